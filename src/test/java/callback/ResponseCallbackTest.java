/*
 * Checks ResponseCallback.convertResponse, which parses a reply body into the type fixed by the
 * callback's generic argument. For BaseResponse<AccountList>, "code_desc" becomes message and each
 * "ch_msg" element becomes one list item. A BaseResponse<Boolean> fills result from "result", and
 * a String callback returns the body unchanged.
 */
package callback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import data.AccountList;
import gw.com.android.net.beans.BaseResponse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The reply rules the bulletin, notice and status screens rest on (body text -> the callback's type). */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ResponseCallbackTest {

    @Test
    public void baseResponseListReadsTheAlternateKeys() throws Exception {
        // The empty braces make an anonymous subclass, which keeps the type argument in the
        // class's generic superclass where it can be read at runtime.
        ResponseCallback<BaseResponse<AccountList>> cb = new ResponseCallback<BaseResponse<AccountList>>() {
        };
        BaseResponse<AccountList> ok = cb.convertResponse(
                "{\"code\":200,\"code_desc\":\"ok\",\"ch_msg\":[{\"id\":\"m1\",\"title\":\"Notice\"},{\"id\":\"m2\",\"title\":\"Other\"}]}");
        assertEquals("ok", ok.message);
        assertEquals(2, ok.result.size());
        assertEquals("Other", ok.result.get(1).getString("title"));
        // An empty "result" array gives an empty list, not null.
        assertEquals(0, cb.convertResponse("{\"code\":0,\"message\":\"\",\"result\":[]}").result.size());
    }

    @Test
    public void otherTypesGoThroughGson() throws Exception {
        BaseResponse<Boolean> unread = new ResponseCallback<BaseResponse<Boolean>>() {
        }.convertResponse("{\"code\":0,\"result\":true}");
        assertTrue(unread.result);
        // For a String target the body is not parsed at all.
        String raw = "{\"code\":7}";
        assertEquals(raw, new ResponseCallback<String>() {
        }.convertResponse(raw));
    }
}
