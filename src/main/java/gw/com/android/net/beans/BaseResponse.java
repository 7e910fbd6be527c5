/*
 * Generic Gson response envelope with code, message and typed result; message may also arrive as
 * code_desc and result as ch_msg.
 */
package gw.com.android.net.beans;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = -686453405647539973L;
    public int code;
    @SerializedName(alternate = "code_desc", value = "message")
    public String message;
    @SerializedName(alternate = "ch_msg", value = "result")
    public T result;


}
