package callback;

import com.google.gson.Gson;

import org.json.JSONObject;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import app.util.JsonUtils;
import data.AccountList;
import gw.com.android.net.MyException;
import gw.com.android.net.beans.BaseResponse;
import response.ApiResponse;

/**
 * Callback of the OkGo requests. The body text is turned into the type argument of the subclass:
 * String as it is, BaseResponse (code 0 or 200, else MyException with the body) with an AccountList
 * or Gson result, any other type through Gson. Success and failure arrive on the main thread.
 */
public class ResponseCallback<T> {
    private String apiKey;

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public String getApiKey() {
        return apiKey;
    }

    public void onSuccess(ApiResponse<T> response) {
        onResponse(response);
    }

    public void onResponse(ApiResponse<T> response) {
    }

    public void onError(ApiResponse<T> response) {
        onFailure(response);
    }

    public void onFailure(ApiResponse<T> response) {
    }

    /** Runs on the I/O thread; a throw turns the reply into onError with that exception. */
    @SuppressWarnings("unchecked")
    public T convertResponse(String body) throws Exception {
        Type type = resultType();
        if (!(type instanceof Class) && !(type instanceof ParameterizedType) || type == String.class) {
            return (T) body;
        }
        if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == BaseResponse.class) {
            JSONObject json = new JSONObject(body);
            int code = json.optInt("code", -1);
            if (code != 0 && code != 200) {
                throw new MyException(body);
            }
            if (((ParameterizedType) type).getActualTypeArguments()[0] == AccountList.class) {
                BaseResponse<AccountList> result = new BaseResponse<>();
                result.code = code;
                result.message = json.has("message") ? json.optString("message") : json.optString("code_desc", null);
                result.result = new AccountList();
                JsonUtils.fillJsonList(result.result, json.has("result") ? json.opt("result") : json.opt("ch_msg"));
                return (T) result;
            }
        }
        return new Gson().fromJson(body, type);
    }

    private Type resultType() {
        for (Class<?> c = getClass(); c != null && c != ResponseCallback.class; c = c.getSuperclass()) {
            Type s = c.getGenericSuperclass();
            if (s instanceof ParameterizedType && ((ParameterizedType) s).getRawType() == ResponseCallback.class) {
                return ((ParameterizedType) s).getActualTypeArguments()[0];
            }
        }
        return String.class;
    }
}
