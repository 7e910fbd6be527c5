// Stand-in for OkGo 3's request base (com.lzy.okgo.request.base.Request): url, tag, params and
// headers; execute() sends the call through the OkHttp client of okgo.OkGo (retrying on I/O
// failure as often as OkGo's retry count says), lets the callback turn the body into its type
// on the I/O thread, and delivers onSuccess/onError on the main thread.
package request;

import android.os.Handler;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import callback.ResponseCallback;
import http.RequestHeaders;
import okgo.OkGo;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import response.ApiResponse;

public abstract class RequestBuilder<R extends RequestBuilder<R>> {
    protected final String url;
    protected Object tag;
    protected final LinkedHashMap<String, String> params = new LinkedHashMap<>();
    protected final LinkedHashMap<String, String> headers = new LinkedHashMap<>();

    RequestBuilder(String url) {
        this.url = url;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R params(Map<String, String> map) {
        if (map != null) {
            params.putAll(map);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R headers(RequestHeaders h) {
        if (h != null) {
            headers.putAll(h.headersMap);
        }
        return (R) this;
    }

    /** The OkHttp request of this builder (GET with query or POST with form body). */
    protected abstract Request buildRequest();

    public <T> void execute(final ResponseCallback<T> cb) {
        final Handler delivery = OkGo.getInstance().getDelivery();
        final Request request;
        try {
            request = buildRequest();
        } catch (final RuntimeException e) {
            deliver(delivery, cb, ApiResponse.<T>error(e, 0));
            return;
        }
        enqueue(OkGo.getInstance().getOkHttpClient().newCall(request), cb, OkGo.getInstance().getRetryCount(), delivery);
    }

    private <T> void enqueue(Call call, final ResponseCallback<T> cb, final int retriesLeft, final Handler delivery) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                // Every IOException is retried here while retries are left, whereas OkGo 3 retries
                // only a SocketTimeoutException.
                if (retriesLeft > 0 && !c.isCanceled()) {
                    enqueue(c.clone(), cb, retriesLeft - 1, delivery);
                    return;
                }
                deliver(delivery, cb, ApiResponse.<T>error(e, 0));
            }

            @Override
            public void onResponse(Call c, Response response) {
                ApiResponse<T> result;
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    // Every non-2xx status goes to onError here, whereas OkGo 3 reports only 404
                    // and codes of 500 and above as errors and converts the other bodies.
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code() + " " + response.message());
                    }
                    result = ApiResponse.success(cb.convertResponse(text), response.code());
                } catch (Throwable t) {
                    result = ApiResponse.error(t, response.code());
                }
                deliver(delivery, cb, result);
            }
        });
    }

    /**
     * Only onSuccess or onError is posted, whereas OkGo 3 also calls onStart before sending and
     * onFinish after either result.
     */
    private static <T> void deliver(Handler delivery, final ResponseCallback<T> cb, final ApiResponse<T> result) {
        delivery.post(new Runnable() {
            @Override
            public void run() {
                if (result.isSuccessful()) {
                    cb.onSuccess(result);
                } else {
                    cb.onError(result);
                }
            }
        });
    }

    protected Request.Builder newBuilder() {
        Request.Builder b = new Request.Builder().tag(tag);
        for (Map.Entry<String, String> e : headers.entrySet()) {
            b.header(e.getKey(), e.getValue());
        }
        return b;
    }
}
