package gw.com.android.net.beans;

import json.JsonKey;

import java.io.Serializable;

public class BaseResponse<T> implements Serializable {
    private static final long serialVersionUID = -686453405647539973L;
    public int code;
    /**
     * value and alternate name the two JSON keys that can fill this field.
     */
    @JsonKey(alternate = "code_desc", value = "message")
    public String message;
    @JsonKey(alternate = "ch_msg", value = "result")
    public T result;


}
