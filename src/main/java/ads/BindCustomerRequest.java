/*
 * Sends one customer request at a time to the config server, either binding a customer number with
 * a password or looking up customers by mobile number and password, and hands the parsed reply to
 * a caller-supplied callback. Each request method stores the request id and callback, builds a
 * JSON body, registers the id with GTSDataListener and sends it through AppTerminal. Replies
 * arrive as Bundles on the EventBus key subscribed in the constructor, on the Android main thread.
 * onBindResult turns each non-null reply into at most one onResult or onFailure call. The
 * isRequesting flag is the shared guard: a request method sets it and any reply clears it.
 */
package ads;

import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import app.log.Logger;

import bus.EventBus;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;

import org.json.JSONException;
import org.json.JSONObject;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class BindCustomerRequest extends BasePresenter {
    private final String TAG = BindCustomerRequest.class.getSimpleName();
    /**
     * Created lazily by getInstance, which is synchronized so that concurrent first calls create a
     * single instance.
     */
    private static BindCustomerRequest instance = null;
    /**
     * While this is true, all three request methods return at once, so a second call made before a
     * reply is dropped and its callback is never invoked. onBindResult clears it on every reply,
     * even a null Bundle.
     */
    public boolean isRequesting = false;
    private BindCustomerCallback callback;

    /**
     * Id of the pending request; a reply with iValue 0 is accepted only when its iNotification
     * equals this value.
     */
    private int requestId = 0;

    public synchronized static BindCustomerRequest getInstance() {
        if (instance == null) {
            instance = new BindCustomerRequest();
        }
        return instance;
    }

    public BindCustomerRequest() {
        init();
        // The subscription is kept in helper, and observeOn moves delivery to the main thread, so
        // onBindResult and the callbacks it fires run there.
        helper = EventBus.getInstance().observe("REPLY_TYPE_BINDCUSTOMER", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle b) {
                        onBindResult(b);
                    }
                });
    }


    /**
     * An accountType of 2 sends tradeEnvironment DEMO, and any other value, such as 1, sends REAL.
     * The id is registered with GTSDataListener under "bindCustomer" before the request is sent.
     * If building the JSON throws, nothing is sent.
     */
    public void bindCustomer(String requestRefer, int requestId, int accountType, String realAccount, String pass, BindCustomerRequest.BindCustomerCallback callback) {
        if (isRequesting) return;
        isRequesting = true;
        this.requestId = requestId;
        this.callback = callback;
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("customerNumber", realAccount);
            if (accountType == 2)
                jsonObject.put("tradeEnvironment", "DEMO");
            else
                jsonObject.put("tradeEnvironment", "REAL");
            jsonObject.put("password", pass);

            GTSDataListener.instance().addSeqList(requestId + "", "bindCustomer");
            AppTerminal.instance().NormalReqConfigSvr("bindCustomer", jsonObject.toString(), requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same flow as bindCustomer, but the id is registered as "get_CustomerByMobile"
     * and the request is sent as "getCustomerByMobileNoAndPassword". A null or empty mobilePrefix
     * falls back to the app's mobile_prefix string, because TextUtils.isEmpty treats both alike.
     */
    public void queryCustomerByMobile(String requestRefer, int requestId, String mobileNo, String pass, String mobilePrefix, BindCustomerRequest.BindCustomerCallback callback) {
        if (isRequesting) return;
        this.requestId = requestId;
        isRequesting = true;
        this.callback = callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileNo", mobileNo);
            jsonObject.put("password", pass);
            jsonObject.put("mobilePrefix", TextUtils.isEmpty(mobilePrefix) ? AppMain.getAppString(R.string.mobile_prefix) : mobilePrefix);

            GTSDataListener.instance().addSeqList(requestId + "", "get_CustomerByMobile");
            AppTerminal.instance().NormalReqConfigSvr("getCustomerByMobileNoAndPassword", jsonObject.toString(), requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Behaves like queryCustomerByMobile called with an empty prefix: the app's mobile_prefix
     * string is always sent.
     */
    public void queryCustomerByMobileDefaultPrefix(String requestRefer, int requestId, String mobileNo, String pass, BindCustomerRequest.BindCustomerCallback callback) {
        if (isRequesting) return;
        this.requestId = requestId;
        isRequesting = true;
        this.callback = callback;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobileNo", mobileNo);
            jsonObject.put("password", pass);
            jsonObject.put("mobilePrefix", AppMain.getAppString(R.string.mobile_prefix));

            GTSDataListener.instance().addSeqList(requestId + "", "get_CustomerByMobile");
            AppTerminal.instance().NormalReqConfigSvr("getCustomerByMobileNoAndPassword", jsonObject.toString(), requestId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The callback is cleared before it is called, so each request's callback fires at most once.
     * A callback that starts a new request from onFailure keeps its new callback instead of having
     * it wiped afterwards.
     */
    private void notifyFailure(int errCode) {
        BindCustomerCallback cb = callback;
        callback = null;
        if (cb != null) {
            cb.onFailure(errCode);
        }
    }

    /**
     * A nonzero iValue of 1012 is passed through as the failure type. Any other nonzero iValue, a
     * reply for another request id, or a JSON error gives failure type 0. With iValue 0, the
     * strObject text is parsed and its "result" object is checked in three steps: the code is not
     * "OK", the nested "result" key is missing, or "error" is non-null. Each of these reports a
     * failure, and only an object that passes all three is given to onResult.
     */
    protected void onBindResult(Bundle b) {
        isRequesting = false;
        if (b != null) {
            int resultCode = b.getInt("iValue");
            String rgsUrl = b.getString("strObject");
            Logger.info(TAG + "rgsUrl：：" + rgsUrl + "..iValue::" + resultCode);
            // For example, iValue 0 with iNotification 5 while requestId is 7 skips this branch
            // and, not being 1012, reports failure 0.
            if (resultCode == 0 && requestId == b.getInt("iNotification")) {
                try {
                    JSONObject resultJson = new JSONObject(rgsUrl).getJSONObject("result");
                    if (!"OK".equals(resultJson.getString("code"))) {
                        // Maps the error object's code to a failure type; an unlisted code, or a
                        // missing or null error, leaves 0. For example,
                        // {"code":"FAIL","error":{"code":"RA0002"}} gives 36.
                        int errType = 0;
                        if (!resultJson.isNull("error")) {
                            String answer = resultJson.getJSONObject("error").getString("code");
                            if ("RA0001".equals(answer)) {   //账户不存在
                                errType = 1;         // 帐号不存在
                            } else if ("RA0002".equals(answer)) {  //账户重复绑定
                                errType = 36;        //该手机号已绑定其他账户！
                            } else if ("RA0007".equals(answer)) {   //绑定失败
                                errType = 7;        //绑定失败
                            }
                        }
                        notifyFailure(errType);
                        return;
                    }
                    // Reached only when code is "OK"; the object must still carry its own "result"
                    // key.
                    if (!resultJson.has("result")) {
                        int errType = 0;
                        if (!resultJson.isNull("error")) {
                            String answer = resultJson.getJSONObject("error").getString("code");
                            if ("RA0001".equals(answer)) {   //账户不存在
                                errType = 1;         // 帐号不存在
                            } else if ("RA0002".equals(answer)) {  //账户重复绑定
                                errType = 36;        //该手机号已绑定其他账户！
                            } else if ("RA0007".equals(answer)) {   //绑定失败
                                errType = 7;        //绑定失败
                            }
                        }
                        notifyFailure(errType);
                        return;
                    }
                    // isNull is true for a missing key as well as for JSON null, so only an actual
                    // error object fails here.
                    if (!resultJson.isNull("error")) {
                        int errType = 0;
                        String answer = resultJson.getJSONObject("error").getString("code");
                        if ("RA0001".equals(answer)) {   //账户不存在
                            errType = 1;         // 帐号不存在
                        } else if ("RA0002".equals(answer)) {  //账户重复绑定
                            errType = 36;        //该手机号已绑定其他账户！
                        } else if ("RA0007".equals(answer)) {   //绑定失败
                            errType = 7;        //绑定失败
                        }
                        notifyFailure(errType);
                        return;
                    }
                    BindCustomerCallback cb = callback;
                    callback = null;
                    // The whole result object, including its code and inner result, is passed on,
                    // not only the inner result.
                    cb.onResult(resultJson);
                } catch (JSONException e) {
                    e.printStackTrace();
                    notifyFailure(0);
                }
            } else if (resultCode == 1012) {
                notifyFailure(1012);
            } else {
                notifyFailure(0);
            }
        }
    }

    /**
     * onFailure receives one of the types produced above: 0, 1, 7, 36 or 1012.
     */
    public interface BindCustomerCallback {
        public void onResult(Object obj);

        public void onFailure(int type);
    }
}
