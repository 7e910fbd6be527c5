package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;

import app.log.Logger2;
import app.net.RequestCallback;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import x9.a0_2;
import x9.b0_2;
import x9.d_2;
import x9.e_2;
import x9.u_2;
import x9.v_2;
import x9.w_2;
import x9.z_2;

/**
 *
 * http请求管理类
 *
 */
public class HttpManager {

    /**
     * volatile together with the double-checked lock in getInstance lets other threads see only a
     * fully built instance.
     */
    private static volatile HttpManager instance = null;

    private Handler handler;
    private w_2 client;
    private static final String tag = HttpManager.class.getSimpleName();
    private static final u_2 formMediaType = u_2.d("application/x-www-form-urlencoded; charset=utf-8");
    private static final u_2 markdownMediaType = u_2.d("text/x-markdown; charset=utf-8");

    public HttpManager(Context context) {
        client = new w_2().s().c(10, TimeUnit.SECONDS).
                g(15, TimeUnit.SECONDS).j(15, TimeUnit.SECONDS).b();
        // Every callback is posted through this main-looper handler, so RequestCallback methods
        // always run on the main thread.
        handler = new Handler(context.getMainLooper());
    }

    public static HttpManager getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    // Holds the application context, never the caller's activity. Once the
                    // instance exists, later calls ignore their context argument.
                    instance = new HttpManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Headers for unsigned requests. appVersion is fixed text and is not read from the installed
     * app.
     */
    private z_2.a_2 defaultHeaders() {
        return new z_2.a_2()
                .a("Connection", "keep-alive")
                .a("phoneModel", Build.MODEL)
                .a("systemVersion", Build.VERSION.RELEASE)
                .a("appVersion",  "3.2.0");
    }

    /**
     * Signs the params map as it is at this moment, so a key added afterwards is not covered by
     * the sign header.
     */
    private z_2.a_2 buildHeaders(String language, HashMap<String, String> params) {
        //生成签名
        String sign = SignUtils.buildSignature(params, false, false);
        return new z_2.a_2()
                .a("Connection", "keep-alive")
                .a("phoneModel", Build.MODEL)
                .a("systemVersion", Build.VERSION.RELEASE)
                .a("appVersion",  "3.2.0")
                .a("lang", language)
                .a("sign", sign);
    }

    /**
     * A null callback is allowed; the post still happens and does nothing.
     */
    private <T> void notifySuccess(final T data, final RequestCallback<T> callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onSuccess(data);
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

    public <T> d_2 upload(String url, HashMap<String, String> params, File file, String uploadFile, final RequestCallback<T> callback) {

        try {
            //构造表单参数
            v_2.a_2 builder = new v_2.a_2()
                    .e(v_2.j);
            if (file != null) {
                a0_2 imageBody = a0_2.c(u_2.d("image/*"), file);
                builder.b(uploadFile, file.getName(), imageBody);
            }

            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    Logger2.info("params = " + entry.getKey() + entry.getValue());
                    builder.a(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
                }
            }
            Logger2.info("requestUrl = " + url);
            //创建post请求
            z_2 request = defaultHeaders()
                    .k(url)
                    .g(builder.d())
                    .b();
            final d_2 call = client.t(request);
            //异步请求
            call.v(new e_2() {
                       @Override
                       public void a(d_2 call, b0_2 response) {
                           // The failure texts tell three cases apart: an IOException while
                           // reading the body, a response for which M() is false, and the b
                           // callback.
                           if (response.M()) {
                               Logger2.debugWithTag(tag, "response successCallBack----->");
                               try {
                                   String responseStr = response.c().N();
                                   Logger2.debugWithTag(tag, "response ----->" + responseStr);
                                   notifySuccess(responseStr, callback);
                               } catch (IOException e) {
                                   notifyFailure("服务器失败", callback);
                               }
                           } else {
                               Logger2.debugWithTag(tag, "response Exception----->" + response.v());
                               notifyFailure("服务器错误", callback);
                           }
                       }

                       @Override
                       public void b(d_2 call, IOException e) {
                           notifyFailure("访问失败", callback);
                           Logger2.debugWithTag(tag, e.toString());
                       }
                   }
            );
            return call;
        } catch (Exception e) {
            Logger2.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

    /**
     * Keys and values are joined into the query as given, with no encoding, in HashMap iteration
     * order. A null params map throws, which the catch reports as a failure and a null return.
     */
    public <T> d_2 get(String url, HashMap<String, String> params, final RequestCallback<T> callback) {
        StringBuilder params2 = new StringBuilder();
        try {
            int i = 0;
            String requestUrl = url;
            for (String key : params.keySet()) {
                if (i > 0) {
                    params2.append("&");
                }
                params2.append(String.format("%s=%s", key, params.get(key)));
                i++;
            }
            // With an empty map the URL is used unchanged, with no trailing "?".
            if (i != 0) {
                requestUrl = String.format("%s?%s", url, params2.toString());
            }
            Logger2.info("requestUrl = " + requestUrl);
            //创建get请求
            z_2 request = defaultHeaders()
                    .k(requestUrl)
                    .b();
            final d_2 call = client.t(request);
            //异步请求
            call.v(new e_2() {
                       @Override
                       public void a(d_2 call, b0_2 response) {
                           if (response.M()) {
                               Logger2.debugWithTag(tag, "response successCallBack----->");
                               try {
                                   String responseStr = response.c().N();
                                   Logger2.debugWithTag(tag, "response ----->" + responseStr);
                                   notifySuccess(responseStr, callback);
                               } catch (IOException e) {
                                   notifyFailure("服务器失败", callback);
                               }
                           } else {
                               Logger2.debugWithTag(tag, "response Exception----->" + response.v());
                               notifyFailure("服务器错误", callback);
                           }
                       }

                       @Override
                       public void b(d_2 call, IOException e) {
                           notifyFailure("访问失败", callback);
                           Logger2.debugWithTag(tag, e.toString());
                       }
                   }
            );
            return call;
        } catch (Exception e) {
            Logger2.debugWithTag(tag, "response Exception----->");
            Logger2.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }


    public <T> d_2 getWithSign(String url, HashMap<String, String> params,String language,String apiKey,final RequestCallback<T> callback) {
        StringBuilder params2 = new StringBuilder();
        try {
            int i = 0;
            String requestUrl = url;
            for (String key : params.keySet()) {
                if (i > 0) {
                    params2.append("&");
                }
                params2.append(String.format("%s=%s", key, params.get(key)));
                i++;
            }
            if (i != 0) {
                requestUrl = String.format("%s?%s", url, params2.toString());
            }

            // Added after the query string is built, so apiKey is covered by the sign header but
            // not sent in the URL. The caller's map still holds the key afterwards.
            params.put("apiKey",apiKey);

            Logger2.info("requestUrl = " + requestUrl);
            //创建get请求
            z_2 request = buildHeaders(language,params)
                    .k(requestUrl)
                    .b();
            final d_2 call = client.t(request);
            //异步请求
            call.v(new e_2() {
                       @Override
                       public void a(d_2 call, b0_2 response) {
                           if (response.M()) {
                               Logger2.debugWithTag(tag, "response successCallBack----->");
                               try {
                                   String responseStr = response.c().N();
                                   Logger2.debugWithTag(tag, "response ----->" + responseStr);
                                   notifySuccess(responseStr, callback);
                               } catch (IOException e) {
                                   notifyFailure("服务器失败", callback);
                               }
                           } else {
                               Logger2.debugWithTag(tag, "response Exception----->" + response.v());
                               notifyFailure("服务器错误", callback);
                           }
                       }

                       @Override
                       public void b(d_2 call, IOException e) {
                           notifyFailure("访问失败", callback);
                           Logger2.debugWithTag(tag, e.toString());
                       }
                   }
            );
            return call;
        } catch (Exception e) {
            Logger2.debugWithTag(tag, "response Exception----->");
            Logger2.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

    /**
     * Always signed, and the body is built from the same map the signature covers.
     */
    public <T> d_2 postForm(String url, HashMap<String, String> params, String language, final RequestCallback<T> callback) {
        try {

            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, params.get(key)));
                i++;
            }
            String par = builder.toString();
            Logger2.info("params = " + par);
            a0_2 body = a0_2.d(formMediaType, par);
            //创建post请求
            z_2 request = buildHeaders(language, params)
                    .k(url)
                    .g(body)
                    .b();
            final d_2 call = client.t(request);
            //异步请求
            call.v(new e_2() {
                @Override
                public void a(d_2 call, b0_2 response) {
                    if (response.M()) {
                        Logger2.debugWithTag(tag, "response successCallBack----->");
                        try {
                            String responseStr = response.c().N();
                            Logger2.debugWithTag(tag, "response ----->" + responseStr);
                            notifySuccess(responseStr, callback);
                        } catch (IOException e) {
                            notifyFailure( "服务器失败",callback);
                        }
                    } else {
                        Logger2.debugWithTag(tag, "response Exception----->" + response.v());
                        notifyFailure("服务器错误", callback);
                    }
                }

                @Override
                public void b(d_2 call, IOException e) {
                    notifyFailure("访问失败", callback);
                    Logger2.debugWithTag(tag, e.toString());
                }
            });
            return call;
        } catch (Exception e) {
            Logger2.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

    /**
     * Unsigned: apikey and language are not used on this path.
     */
    public <T> d_2 post(String url, HashMap<String, String> params, final RequestCallback<T> callback) {
        return postSigned(url, params, false, "", "",callback);
    }

    public <T> d_2 postSigned(String url, HashMap<String, String> params,boolean usesign,String apikey,String language, final RequestCallback<T> callback) {
        try {

            StringBuilder builder = new StringBuilder();
            int i = 0;
            for (String key : params.keySet()) {
                if (i > 0) {
                    builder.append("&");
                }
                builder.append(String.format("%s=%s", key, params.get(key)));
                i++;
            }
            String par = builder.toString();
            Logger2.info("params = " + par);
            a0_2 body = a0_2.d(formMediaType, par);
            z_2 request;
            // Without usesign, the default headers are used, so no lang or sign header is sent.
            if (usesign) {

                if(!TextUtils.isEmpty(apikey)){
                    // The body was built above, so apiKey goes into the signature only, not the
                    // form body. It is also left in the caller's map.
                    params.put("apiKey",apikey);
                }
                //创建post请求
                request= buildHeaders(language,params)
                        .k(url)
                        .g(body)
                        .b();
            }else{
                //创建post请求
                request= defaultHeaders()
                        .k(url)
                        .g(body)
                        .b();
            }

            final d_2 call = client.t(request);
            //异步请求
            call.v(new e_2() {
                @Override
                public void a(d_2 call, b0_2 response) {
                    if (response.M()) {
                        Logger2.debugWithTag(tag, "response successCallBack----->");
                        try {
                            String responseStr = response.c().N();
                            Logger2.debugWithTag(tag, "response ----->" + responseStr);
                            notifySuccess(responseStr, callback);
                        } catch (IOException e) {
                            notifyFailure( "服务器失败",callback);
                        }
                    } else {
                        Logger2.debugWithTag(tag, "response Exception----->" + response.v());
                        notifyFailure("服务器错误", callback);
                    }
                }

                @Override
                public void b(d_2 call, IOException e) {
                    notifyFailure("访问失败", callback);
                    Logger2.debugWithTag(tag, e.toString());
                }
            });
            return call;
        } catch (Exception e) {
            Logger2.debugWithTag(tag, e.toString());
            notifyFailure("服务器错误", callback);
        }
        return null;
    }

}
