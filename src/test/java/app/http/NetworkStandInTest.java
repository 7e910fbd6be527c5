/*
 * Sends the app's news and bulletin requests to a local WebStub HTTP server under Robolectric,
 * with the terminal shadowed. Once per class the server starts on a free port. Before each test,
 * the bundled config asset is rewritten to that port, written to the file cache under a versioned
 * name, and reloaded by ConfigUtil. Each callback stores its result in a one-element array, and
 * await runs the main looper until the array is filled. The tests check parsed lists, paging by
 * ctime, and how error replies map to MyException.
 */
package app.http;

import android.app.Activity;
import android.app.Application;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import app.ui.FileCacheUtil;
import app.util.DeviceInfo;
import callback.RequestCallback;
import callback.ResponseCallback;
import data.AccountList;
import gw.com.jni.library.terminal.ShadowGTSTerminal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.net.MyException;
import gw.com.android.net.beans.BaseResponse;
import response.ApiResponse;
import webstub.WebStub;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Requests of the app's HTTP layer against the web stand-in the shipped config points at. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGTSTerminal.class)
public class NetworkStandInTest {

    @BeforeClass
    public static void startStandIn() {
        WebStub.stop(); // fresh state, on a free port
        // Port 0 lets the system pick a free port, and WebStub.port() reports the one chosen.
        WebStub.start(0);
    }

    /** The shipped config with its hosts on the stand-in's port, as a cached config update (read first). */
    @Before
    public void pointConfigAtStandIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String config;
        // Reads the shipped config from the assets under ConfigUtil's file name.
        try (InputStream in = app.getAssets().open(ConfigUtil.instance().mFileName)) {
            config = new String(readAll(in), StandardCharsets.UTF_8);
        }
        // The cache name is the asset name plus the app's version code. String.replace changes
        // every host on the default port to the actual port.
        FileCacheUtil.writeFile(ConfigUtil.instance().mFileName + DeviceInfo.getInstance().getVersionCode(app),
                config.replace("127.0.0.1:" + WebStub.DEFAULT_PORT, "127.0.0.1:" + WebStub.port()));
        // Reloading after the write makes ConfigUtil read the cached copy rather than the state it
        // held before.
        ConfigUtil.reloadConfigData();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // The loop stops when read returns -1 at the end of the stream, or 0.
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    @AfterClass
    public static void stopStandIn() {
        WebStub.stop();
    }

    /** Runs the main looper until the callback has stored its result (replies come from OkHttp threads). */
    private static void await(Object[] box) throws InterruptedException {
        // The deadline is 15 s. Each pass runs the pending main-looper tasks, so replies posted
        // from OkHttp threads reach the callback, then sleeps 10 ms.
        long end = System.currentTimeMillis() + 15000;
        while (box[0] == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertNotNull("no reply within 15 s", box[0]);
    }

    @Test
    public void newsListComesBackParsedToTheCallback() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        // A one-element array because anonymous classes can capture only effectively final locals;
        // the array reference is final but its slot can be written. The failure path stores a
        // String, so await ends and the instanceof message shows it.
        final Object[] box = new Object[1];
        new TaskNewsApi().getNewsList(activity, 0, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                box[0] = "failure: " + message;
            }
        });
        await(box);
        assertTrue(String.valueOf(box[0]), box[0] instanceof AccountList);
        AccountList first = (AccountList) box[0];
        // The first page, requested with cursor 0, holds 10 items.
        assertEquals(10, first.size());
        // the app copies articleId to id; the newest article comes first
        assertEquals("2000", first.get(0).getString("id"));

        // next page: older than the last item's ctime
        box[0] = null;
        // The last (tenth) item's ctime becomes the cursor for the next request.
        long cursor = Long.parseLong(first.get(9).getString("ctime"));
        new TaskNewsApi().getNewsList(activity, cursor, new RequestCallback() {
            @Override
            public void onSuccess(Object data) {
                box[0] = data;
            }

            @Override
            public void onFailure(String message) {
                box[0] = "failure: " + message;
            }
        });
        await(box);
        AccountList second = (AccountList) box[0];
        assertEquals(5, second.size());
        assertEquals("1990", second.get(0).getString("id"));
    }

    @Test
    public void bulletinRepliesBecomeListsOrMyException() throws Exception {
        Activity activity = Robolectric.setupActivity(Activity.class);
        final Object[] box = new Object[1];
        // This request's reply holds two items, so the first call is expected to succeed.
        OkgoUtils.getInstance().getPushMsgInfoList(activity, "5", "00000000", 1, 2, new ResponseCallback<BaseResponse<AccountList>>() {
            @Override
            public void onSuccess(ApiResponse<BaseResponse<AccountList>> response) {
                box[0] = response.body();
            }

            @Override
            public void onError(ApiResponse<BaseResponse<AccountList>> response) {
                box[0] = response.getException();
            }
        });
        await(box);
        // If onError ran instead, box holds an exception and this unchecked cast throws, which
        // fails the test.
        BaseResponse<AccountList> page = (BaseResponse<AccountList>) box[0];
        assertEquals(2, page.result.size());
        assertEquals("Fed minutes due tonight", page.result.get(0).getString("title"));

        // a reply with a code other than 0/200 reaches onError as MyException carrying the server text
        box[0] = null;
        // Changed from the first call: the first argument is empty, and the two numbers are 0 and
        // 3.
        OkgoUtils.getInstance().getPushMsgInfoList(activity, "", "00000000", 0, 3, new ResponseCallback<BaseResponse<AccountList>>() {
            @Override
            public void onError(ApiResponse<BaseResponse<AccountList>> response) {
                box[0] = response.getException();
            }

            @Override
            public void onSuccess(ApiResponse<BaseResponse<AccountList>> response) {
                // Storing a marker here ends the wait on the wrong path and makes the instanceof
                // check fail, printing the value.
                box[0] = "success";
            }
        });
        await(box);
        assertTrue(String.valueOf(box[0]), box[0] instanceof MyException);
        assertEquals("type is required", ((MyException) box[0]).getResponse().message);
    }
}
