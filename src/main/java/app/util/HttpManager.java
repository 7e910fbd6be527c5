/*
 * Sends HTTP requests through one shared OkHttpClient, with a 10 s connect timeout and 15 s read
 * and write timeouts, and hands each result back on the main thread. Each request method builds
 * its URL or body from a string map. It then picks either the plain header set or the set that
 * carries the language and a signature computed from the params, and enqueues the call
 * asynchronously. The OkHttp callback sends a 2xx response to notifySuccess with the body text and
 * anything else to notifyFailure with a fixed message; both post through the main-looper Handler.
 * Methods return the Call so callers can cancel it, or null when building the request threw.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.log.Logger;
import callback.RequestCallback;
import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 *
 * http请求管理类
 *
 */
public class HttpManager {

    /**
     * Volatile so that the double-checked locking in getInstance never publishes a partly
     * constructed instance to another thread.
     */
    private static volatile HttpManager instance = null;

    /**
     * Bound to the main looper, so every callback method runs on the UI thread rather than on
     * OkHttp's worker thread.
     */
    private Handler handler;
    private OkHttpClient client;
    private static final String tag = HttpManager.class.getSimpleName();
    /**
     * Content type of the bodies built by postForm and postSigned, whose text is the URL-encoded
     * key=value string.
     */
    private static final MediaType formMediaType = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final MediaType markdownMediaType = MediaType.parse("text/x-markdown; charset=utf-8");

    /**
     * Builds its own client and Handler. getInstance is the shared path; a direct call creates a
     * separate client with its own connection pool.
     */
    public HttpManager(Context context) {
        client = new OkHttpClient().newBuilder().connectTimeout(10, TimeUnit.SECONDS).
                readTimeout(15, TimeUnit.SECONDS).writeTimeout(15, TimeUnit.SECONDS).build();
        handler = new Handler(context.getMainLooper());
    }

    /**
     * Only the first call's context matters, since it supplies the main looper. Later calls return
     * the existing instance whatever context they pass.
     */
    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Headers sent with every unsigned request: device model, OS release and a fixed app version
     * string.
     */
    private Request.Builder defaultHeaders() {
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion",  "3.2.0");
    }

    /**
     * Adds lang and sign to the default set. The signature is computed from params at this moment,
     * so any field that must be signed, such as apiKey, has to be in the map before this call.
     */
    private Request.Builder buildHeaders(String language, HashMap<String, String> params) {
        //生成签名
        String sign = SignUtils.buildSignature(params, false, false);
        return new Request.Builder()
                .addHeader("Connection", "keep-alive")
                .addHeader("phoneModel", Build.MODEL)
                .addHeader("systemVersion", Build.VERSION.RELEASE)
                .addHeader("appVersion",  "3.2.0")
                .addHeader("lang", language)
                .addHeader("sign", sign);
    }

    /**
     * Every caller passes the response body as a String, so T must be String for onSuccess to get
     * a usable value. The cast is unchecked and is not verified here.
     */
    private <T> void notifySuccess(final Object data, final RequestCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // A null callback is allowed; the posted result is then dropped.
                if (callback != null) {
                    callback.onSuccess((T) data);
                }
            }
        });
    }


    private <T> void notifyFailure(final String errorMessage, final RequestCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFailure(errorMessage);
                }
            }
        });
    }

    public <T> Call upload(String url, HashMap<String, String> params, File file, String uploadFile, final RequestCallback<T> callback) {

        try {
            //构造表单参数
            MultipartBody.Builder builder = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM);
            if (file != null) {
                RequestBody imageBody = RequestBody.create(MediaType.parse("image/*"), file);
                builder.addFormDataPart(uploadFile, file.getName(), imageBody);
            }

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Logger.info("params = " + entry.getKey() + entry.getValue());
                    builder.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            Logger.info("requestUrl = " + url);
            //创建post请求
            Request request = defaultHeaders()
                    .url(url)
                    .post(builder.build())
                    .build();
            // Each branch of the callback below calls exactly one of notifySuccess or
            // notifyFailure.
            final Call call = client.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                       @Override
                       public void onResponse(Call call, Response response) {
                           if (response.isSuccessful()) {
                               Logger.debugWithTag(tag, "response successCallBack----->");
                               try {
                                   // string() reads the whole body and closes it, so only the
                                   // error branch has to close the response explicitly.
                                   String responseStr = response.body().string();
                                   Logger.debugWithTag(tag, "response ----->" + responseStr);
                                   notifySuccess(responseStr, callback);
                               } catch (IOException e) {
                                   // Reading the body failed after a 2xx status. This is reported
                                   // with its own message, distinct from the one for an HTTP error
                                   // status.
                                   notifyFailure("服务器失败", callback);
                               }
                           } else {
                               Logger.debugWithTag(tag, "response Exception----->" + response.code());
                               // Only the status code is logged. The callback gets a fixed
                               // message, not the code or the body.
                               notifyFailure("服务器错误", callback);
                               response.close();
                           }
                       }

                       @Override
                       public void onFailure(Call call, IOException e) {
                           // Network-level failures such as no connection, a timeout or a
                           // cancelled call also reach the callback.
                           notifyFailure("访问失败", callback);
                           Logger.debugWithTag(tag, e.toString());
                       }
                   }
            );
            return call;
        } catch (Exception e) {
            Logger.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

    /**
     * Keys and values are URL-encoded (UTF-8) and joined into the query in HashMap iteration
     * order. A null params map throws, which the catch reports as a failure and a null return.
     */
    public <T> Call get(String url, HashMap<String, String> params, final RequestCallback<T> callback) {
        StringBuilder query = new StringBuilder();
        try {
            int i = 0;
            String requestUrl = url;
            // An empty map leaves i at 0, so the URL is used as is with no '?'. Example: {q: "a
            // b"} on /s gives /s?q=a+b, since URLEncoder encodes a space as '+'. A null value
            // becomes the text "null".
            for (String key : params.keySet()) {
                if (i > 0) {
                    query.append("&");
                }
                query.append(String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")));
                i++;
            }
            if (i != 0) {
                requestUrl = String.format("%s?%s", url, query.toString());
            }
            Logger.info("requestUrl = " + requestUrl);
            //创建get请求
            Request request = defaultHeaders()
                    .url(requestUrl)
                    .build();
            final Call call = client.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                       @Override
                       public void onResponse(Call call, Response response) {
                           if (response.isSuccessful()) {
                               Logger.debugWithTag(tag, "response successCallBack----->");
                               try {
                                   String responseStr = response.body().string();
                                   Logger.debugWithTag(tag, "response ----->" + responseStr);
                                   notifySuccess(responseStr, callback);
                               } catch (IOException e) {
                                   notifyFailure("服务器失败", callback);
                               }
                           } else {
                               Logger.debugWithTag(tag, "response Exception----->" + response.code());
                               notifyFailure("服务器错误", callback);
                               response.close();
                           }
                       }

                       @Override
                       public void onFailure(Call call, IOException e) {
                           notifyFailure("访问失败", callback);
                           Logger.debugWithTag(tag, e.toString());
                       }
                   }
            );
            return call;
        } catch (Exception e) {
            Logger.debugWithTag(tag, "response Exception----->");
            Logger.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }


    /**
     * Builds the same query string as get, then sends the signed headers with language instead of
     * the defaults.
     */
    public <T> Call getWithSign(String url, HashMap<String, String> params,String language,String apiKey,final RequestCallback<T> callback) {
        StringBuilder query = new StringBuilder();
        try {
            int i = 0;
            String requestUrl = url;
            for (String key : params.keySet()) {
                if (i > 0) {
                    query.append("&");
                }
                query.append(String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")));
                i++;
            }
            if (i != 0) {
                requestUrl = String.format("%s?%s", url, query.toString());
            }

            // apiKey is put in after the query was built, so the signature covers it but the URL
            // does not carry it. It is written into the caller's map, which keeps it afterwards.
            params.put("apiKey",apiKey);

            Logger.info("requestUrl = " + requestUrl);
            //创建get请求
            Request request = buildHeaders(language,params)
                    .url(requestUrl)
                    .build();
            final Call call = client.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                       @Override
                       public void onResponse(Call call, Response response) {
                           if (response.isSuccessful()) {
                               Logger.debugWithTag(tag, "response successCallBack----->");
                               try {
                                   String responseStr = response.body().string();
                                   Logger.debugWithTag(tag, "response ----->" + responseStr);
                                   notifySuccess(responseStr, callback);
                               } catch (IOException e) {
                                   notifyFailure("服务器失败", callback);
                               }
                           } else {
                               Logger.debugWithTag(tag, "response Exception----->" + response.code());
                               notifyFailure("服务器错误", callback);
                               response.close();
                           }
                       }

                       @Override
                       public void onFailure(Call call, IOException e) {
                           notifyFailure("访问失败", callback);
                           Logger.debugWithTag(tag, e.toString());
                       }
                   }
            );
            return call;
        } catch (Exception e) {
            Logger.debugWithTag(tag, "response Exception----->");
            Logger.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

    /**
     * POSTs params as a URL-encoded form body with signed headers carrying language. No apiKey is
     * added, so the signature covers exactly the keys sent. A null params map throws, which is
     * reported as a failure with null returned.
     */
    public <T> Call postForm(String url, HashMap<String, String> params, String language, final RequestCallback<T> callback) {
        try {

            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")));
                i++;
            }
            String par = builder.toString();
            Logger.info("params = " + par);
            // An empty map gives an empty body, which is still sent with the form content type.
            RequestBody body = RequestBody.create(formMediaType, par);
            //创建post请求
            Request request = buildHeaders(language, params)
                    .url(url)
                    .post(body)
                    .build();
            final Call call = client.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        Logger.debugWithTag(tag, "response successCallBack----->");
                        try {
                            String responseStr = response.body().string();
                            Logger.debugWithTag(tag, "response ----->" + responseStr);
                            notifySuccess(responseStr, callback);
                        } catch (IOException e) {
                            notifyFailure( "服务器失败",callback);
                        }
                    } else {
                        Logger.debugWithTag(tag, "response Exception----->" + response.code());
                        notifyFailure("服务器错误", callback);
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure("访问失败", callback);
                    Logger.debugWithTag(tag, e.toString());
                }
            });
            return call;
        } catch (Exception e) {
            Logger.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

    /**
     * Unsigned form POST: with usesign false, postSigned ignores the empty apikey and language
     * passed here.
     */
    public <T> Call post(String url, HashMap<String, String> params, final RequestCallback<T> callback) {
        return postSigned(url, params, false, "", "",callback);
    }

    /**
     * Form POST whose body text is fixed before any change to params; usesign chooses signed or
     * default headers.
     */
    public <T> Call postSigned(String url, HashMap<String, String> params,boolean usesign,String apikey,String language, final RequestCallback<T> callback) {
        try {

            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", URLEncoder.encode(key, "UTF-8"), URLEncoder.encode(String.valueOf(params.get(key)), "UTF-8")));
                i++;
            }
            String par = builder.toString();
            Logger.info("params = " + par);
            RequestBody body = RequestBody.create(formMediaType, par);
            Request request;
            if (usesign) {

                // Added only when non-empty, and only after the body text was built, so apiKey
                // enters the signature but not the body. It stays in the caller's map.
                if(!TextUtils.isEmpty(apikey)){
                    params.put("apiKey",apikey);
                }
                //创建post请求
                request= buildHeaders(language,params)
                        .url(url)
                        .post(body)
                        .build();
            }else{
                //创建post请求
                request= defaultHeaders()
                        .url(url)
                        .post(body)
                        .build();
            }

            final Call call = client.newCall(request);
            //异步请求
            call.enqueue(new Callback() {
                @Override
                public void onResponse(Call call, Response response) {
                    if (response.isSuccessful()) {
                        Logger.debugWithTag(tag, "response successCallBack----->");
                        try {
                            String responseStr = response.body().string();
                            Logger.debugWithTag(tag, "response ----->" + responseStr);
                            notifySuccess(responseStr, callback);
                        } catch (IOException e) {
                            notifyFailure( "服务器失败",callback);
                        }
                    } else {
                        Logger.debugWithTag(tag, "response Exception----->" + response.code());
                        notifyFailure("服务器错误", callback);
                        response.close();
                    }
                }

                @Override
                public void onFailure(Call call, IOException e) {
                    notifyFailure("访问失败", callback);
                    Logger.debugWithTag(tag, e.toString());
                }
            });
            return call;
        } catch (Exception e) {
            Logger.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

}
