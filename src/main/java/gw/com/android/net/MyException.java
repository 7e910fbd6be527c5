/*
 * Wraps an error message that is expected to be a JSON response body, parsing it with Gson into a
 * BaseResponse that callers read back through getResponse.
 */
package gw.com.android.net;

import com.google.gson.Gson;

import gw.com.android.net.beans.BaseResponse;

public class MyException extends IllegalStateException {

    private BaseResponse response;
    public MyException(String message) {
        super(message);
        response = new Gson().fromJson(message, BaseResponse.class);
    }

    public BaseResponse getResponse() {
        return response;
    }
}
