/*
 * Runs HttpManager's get and upload against a local WebStub server on a free port, using a base
 * URL built once per class. call wraps one request in a String callback and runs the main looper
 * until the reply arrives. The upload test goes in order: the status is 1, a small zip is
 * uploaded, then the status is 0; an unreachable port then ends in onFailure. The second test
 * checks that a query value containing '&' and spaces reaches the server unchanged.
 */
package app.util;

import android.app.Application;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import callback.RequestCallback;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The trade-log upload as TransactionLogUtil runs it, against the web stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HttpManagerStandInTest {
    private static String BASE;

    @BeforeClass
    public static void startStandIn() {
        WebStub.stop(); // fresh state, on a free port
        WebStub.start(0);
        BASE = "http://127.0.0.1:" + WebStub.port() + "/api/";
    }

    @AfterClass
    public static void stopStandIn() {
        WebStub.stop();
    }

    /** Sends with the given call and runs the main looper until the reply (from an OkHttp thread) arrives. */
    private static String call(java.util.function.Consumer<RequestCallback<String>> send) throws InterruptedException {
        // A one-element array lets the callback write the result that this method returns.
        final String[] box = new String[1];
        send.accept(new RequestCallback<String>() {
            @Override
            public void onSuccess(String data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                box[0] = "failure: " + message;
            }
        });
        // The same 15 s wait as in the other network tests: run the main looper, sleep 10 ms, and
        // check again.
        long end = System.currentTimeMillis() + 15000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no reply within 15 s", box[0]);
        return box[0];
    }

    @Test
    public void uploadedLogClearsTheUploadRequest() throws Exception {
        final HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        final HashMap<String, String> params = new HashMap<>();
        params.put("customerNo", "60012345");
        // Before the upload, the status for this customerNo is 1.
        assertEquals("{\"code\":200,\"data\":{\"status\":1}}", call(cb -> http.get(BASE + "getUploadLogStatu", params, cb)));

        final File zip = File.createTempFile("trade", ".zip");
        // The bytes start with the ZIP local-file signature 'P','K',3,4 followed by two zero
        // bytes. The file goes out as the "zipFile" part.
        Files.write(zip.toPath(), new byte[]{'P', 'K', 3, 4, 0, 0});
        assertEquals("{\"code\":200,\"code_desc\":\"\"}", call(cb -> http.upload(BASE + "uploadLogFile", params, zip, "zipFile", cb)));

        // After the upload the same query returns 0, so the three calls must run in this order.
        assertEquals("{\"code\":200,\"data\":{\"status\":0}}", call(cb -> http.get(BASE + "getUploadLogStatu", params, cb)));
        // an unreachable host ends in onFailure with the transport text
        assertEquals("failure: 访问失败", call(cb -> http.get("http://127.0.0.1:1/api/getUploadLogStatu", params, cb)));
    }

    @Test
    public void queryValueReachesTheServerAsSent() throws Exception {
        final HttpManager http = HttpManager.getInstance(RuntimeEnvironment.getApplication());
        final HashMap<String, String> params = new HashMap<>();
        params.put("op", "create");
        params.put("customer", "60012345");
        params.put("codeid", "1");
        // The '&' and the spaces would change the query if sent unencoded. The check is that the
        // reply contains the value exactly as given.
        params.put("prdName", "S&P 500");
        assertTrue(call(cb -> http.get(BASE + "setIndexWaring", params, cb)).contains("\"prdName\":\"S&P 500\""));
    }
}
