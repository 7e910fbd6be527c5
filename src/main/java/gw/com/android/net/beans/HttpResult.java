package gw.com.android.net.beans;

/**
 * Reply of the task services: code as text ("0" or "200" on success), msg and data.
 */
public class HttpResult<T> {
    private String code;
    private String msg;
    private T data;

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
