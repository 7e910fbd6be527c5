/*
 * Builds and sends the app's HTTP requests and hands each result back only through a
 * ResponseCallback. Most endpoint methods look up their URL in ConfigUtil by a ConfigType key and
 * fill a request bean, often with the current account name from GTConfig, the language, a
 * millisecond timestamp or an MD5 digest of an API key. Several of them also give that API key to
 * the callback with setApiKey before sending. The bean's parameter map then goes to one of the
 * four helpers at the bottom: postWithParams and sendRequestWithHeaders build POST requests, while
 * sendPost and sendPostWithHeaders build GET requests through NetClient.get. Two methods supply
 * their own callbacks that log, and for the optional-list fetch store the data in DataManager and
 * post an event.
 */
package app.http;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.AdRequest;
import gw.com.android.net.beans.BankCardRequest;
import gw.com.android.net.beans.BaseRequest;
import gw.com.android.net.beans.BulletinGroupListRequest;
import gw.com.android.net.beans.BulletinNewTypeListRequest;
import gw.com.android.net.beans.BulletinNewTypeStatusRequest;
import gw.com.android.net.beans.CacheNewRepRequest;
import gw.com.android.net.beans.HomeStrategyLikeRequest;
import gw.com.android.net.beans.HomeStrategyNewRequest;
import gw.com.android.net.beans.IdCardStatusRequest;
import gw.com.android.net.beans.OpenMT5Request;
import gw.com.android.net.beans.OptiSaveRequest;
import gw.com.android.net.beans.SaveGoogleTokenRequest;
import gw.com.android.net.beans.TaskListRequest;
import gw.com.android.net.beans.VersionRequest;
import gw.com.android.net.gsonbean.OptiGetResult;

import java.util.Locale;
import java.util.Map;

import callback.ResponseCallback;
import client.NetClient;
import bus.EventBus;
import response.ApiResponse;
import http.RequestHeaders;
import app.log.Logger;
import prefs.PreferenceStore;
import request.GetRequestBuilder;
import request.PostRequestBuilder;
import app.util.DeviceInfo;
import app.util.SignUtils;

public class OkgoUtils {
    /**
     * Created on the first getInstance call and reused after that; the class holds no other state,
     * so every request starts only from the arguments and the global config.
     */
    private static OkgoUtils instance;
    public static OkgoUtils getInstance(){
        if(instance == null){
            instance = new OkgoUtils();
        }
        return instance;
    }

    /**
     * Sends the token and the app's lang_type string through postBaseRequest, which ends in
     * sendPost and so a GET.
     */
    public <T> void  getAppFileStatus(Context cxt, String token, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_APP_FILE_STAUS);
        IdCardStatusRequest mRequest = new IdCardStatusRequest();
        mRequest.setToken(token);
        mRequest.setLocale(AppMain.getAppString(R.string.lang_type));

        postBaseRequest(url, cxt, mRequest, cb);
    }

    /**
     * Serializes DataManager's self-selected list to a JSON string and sends it with
     * postSaveOptional; both outcomes are only logged, and nothing is retried or stored.
     */
    public void saveOptionalForAccount(Context cxt){
        postSaveOptional(cxt, DataManager.instance().getSelfListToJSONArray().toString(), new ResponseCallback<String>() {

            @Override
            public void onSuccess(ApiResponse<String> response) {
                Logger.error("OkgoUtils saveOptionalForAccount 成功 result="+response.body());
            }
            @Override
            public void onError(ApiResponse<String> response) {
                // Runs the base class error handling first and then logs.
                super.onError(response);
                Logger.error("OkgoUtils saveOptionalForAccount 获取失败!");
            }
        });
    }

    /**
     * Fetches the saved optional list through fetchOptionalByAccount and applies it to
     * DataManager.
     */
    public void getOptionalListByAccount(Context cxt){
        fetchOptionalByAccount(cxt, new ResponseCallback<OptiGetResult>() {
            @Override
            public void onSuccess(ApiResponse<OptiGetResult> response) {
                OptiGetResult result = response.body();
                // A null body or a null result changes nothing: no data is added, the load-state
                // flag stays unset and no event is posted.
                if(result != null && result.getResult() != null){
                    Logger.error("OkgoUtils getOptionalListByAccount 获取成功!");
                    // Data is stored and the load state "14" marked before event "5001" is posted,
                    // so subscribers that react to the event already find the new list.
                    DataManager.instance().addSelfTickListNew(result);
                    DataManager.instance().setLoadDataState("14", true);
                    Bundle bundle = new Bundle();
                    EventBus.getInstance().post("5001", bundle);
                }
            }
            @Override
            public void onError(ApiResponse<OptiGetResult> response) {
                super.onError(response);
                Logger.error("OkgoUtils getOptionalListByAccount 获取失败!");
            }
            
        });
    }

    /**
     * The md5 field is the digest of the API key for APP_API_KEY_SAVE_HIGHLIGHT_RECORD, and the
     * same key is set on the callback before the request goes out.
     */
    public <T>void getAppVersion(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_APP_VERSION);
        VersionRequest mRequest = new VersionRequest();
        mRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
        // Locale.ROOT keeps the result "CFINT" on every device; under a Turkish default locale a
        // plain toUpperCase would turn the "i" into a dotted capital I.
        mRequest.setChannel("cfint".toUpperCase(Locale.ROOT));
        mRequest.setVersion(DeviceInfo.getInstance().getVersionCode(cxt));

        cb.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD));
        postRequest(url, cxt, mRequest, cb);
    }

    public <T>void getAdInfo(Context cxt, String adPos, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.AD_URL_TAG);
        // A null or empty current name becomes "", so the bean always gets a non-null account.
        String account = TextUtils.isEmpty(GTConfig.instance().mCurName) ? "" : GTConfig.instance().mCurName;
        AdRequest mRequest = new AdRequest();
        mRequest.setAccount(account);
        mRequest.setAdPosition(adPos);
        // Goes out as a POST with the bean's parameter map.
        postWithParams(url, cxt, mRequest.getParamegers(), cb);
    }

    /**
     * Sent as a GET through sendPost, with the account number set to "" when no name is logged in.
     */
    public <T>void getTaskList(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.TASK_LIST);
        String account = TextUtils.isEmpty(GTConfig.instance().mCurName) ? "" : GTConfig.instance().mCurName;
        TaskListRequest mRequest = new TaskListRequest();
        mRequest.setCustomerNo(account);
        sendPost(url, cxt, mRequest.getParamegers(), cb);
    }

    /**
     * Passes the given routing string through unchanged as the old routing value; sent as a GET.
     */
    public <T>void getCacheNewRep(Context cxt, String routing, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_CACHE_NEW_REP);
        CacheNewRepRequest mRequest = new CacheNewRepRequest();
        mRequest.setOldRouting(routing);
        sendPost(url, cxt, mRequest.getParamegers(), cb);
    }

    /**
     * Signs with the APP_API_KEY_INSCRS_PUSH_MSG key rather than the key the optional-list calls
     * use, and sends as a GET.
     */
    public <T>void getTaskBankCardPoint(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_TASK_BANKCARD_POINT);
        String account = TextUtils.isEmpty(GTConfig.instance().mCurName) ? "" : GTConfig.instance().mCurName;
        BankCardRequest mRequest = new BankCardRequest();
        mRequest.setCustomerNumber(account);
        mRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_INSCRS_PUSH_MSG)));
        cb.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_INSCRS_PUSH_MSG));
        postBaseRequest(url, cxt, mRequest, cb);
    }
  
    public <T>void getPushMsgTypeInfo(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_PUSH_MSG_TYPE_INFO_FOR_APP);
        BulletinGroupListRequest mRequest = new BulletinGroupListRequest();
        // Unlike the methods above, the current name goes in as it is, so null or empty is not
        // replaced here.
        mRequest.setCustomer(GTConfig.instance().mCurName);
        mRequest.setjPushKey(AppMain.getAppString(R.string.firebase_msg_key_prd));
        // The timestamp is taken when the bean is built, in milliseconds since the epoch.
        mRequest.setTimestamp(System.currentTimeMillis());
        mRequest.setLang(GTConfig.instance().getLanguage());
        postWithParams(url, cxt, mRequest.getParamegers(),  cb);
    }

    /**
     *
     * @param cxt 上下文
     * @param type   公告类型
     * @param account    交易账号
     * @param start 公告开始位置
     * @param length  公告长度，仅在大于0时设置
     * @param cb 返回数据
     */
    public <T>void getPushMsgInfoList(Context cxt, String type, String account, int start, int length, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_PUSH_MSG_INFOLIST_FOR_APP);
        BulletinNewTypeListRequest mRequest = new BulletinNewTypeListRequest();
        mRequest.setCustomer(account);
        mRequest.setType(type);
        mRequest.setStart(start);
        // getPushMsgInfoListFromStart passes 0 here, so its requests never have a length set on
        // the bean.
        if(length > 0){
            mRequest.setLength(length);
        }
        mRequest.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));
        mRequest.setTimestamp(System.currentTimeMillis());
        mRequest.setLang(GTConfig.instance().getLanguage());
        postWithParams(url, cxt, mRequest.getParamegers(),  cb);
    }

     /**
      * Same request as getPushMsgInfoList with length 0.
      */
     public <T>void getPushMsgInfoListFromStart(Context cxt, String type, String account, int start, ResponseCallback<T> cb){
          getPushMsgInfoList(cxt,type, account,start,0,cb);
     }


    public <T>void getPushMsgInfoStatus(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_PUSH_MSG_INFO_STATUS_FOR_APP);
        BulletinNewTypeStatusRequest mRequest = new BulletinNewTypeStatusRequest();

        // With no logged-in name, the fixed customer "00000000" is sent in place of an empty
        // value.
        if(TextUtils.isEmpty(GTConfig.instance().mCurName)){
        	mRequest.setCustomer("00000000");
        }else{
        	mRequest.setCustomer(GTConfig.instance().mCurName);
        }
        // The read time comes from the stored BULLETIN_MSG_READ_TIME value, so the reply depends
        // on what other code last saved under that key.
        mRequest.setTime(GTConfig.instance().getStringValue("BULLETIN_MSG_READ_TIME"));
        mRequest.setAppKey(AppMain.getAppString(R.string.firebase_msg_key_prd));
        mRequest.setTimestamp(System.currentTimeMillis());
        mRequest.setLang(GTConfig.instance().getLanguage());
        postWithParams(url, cxt, mRequest.getParamegers(),  cb);
    }
    
    public <T> void getSentimentData(Context cxt, ResponseCallback<T>cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SENTIMENT_DATA_URL_TAG);
        // Sends only the parameters a bare BaseRequest produces, as a GET.
        sendPost(url, cxt, new BaseRequest().getParamegers(),  cb);
    }
    public <T>void getPlatformAccountBalance(Context cxt, String authorization, ResponseCallback<T> cb) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_PLATFORM_ACCOUNT_BALANCE_TAG);
        BaseRequest mRequest = new BaseRequest();
        //head
        RequestHeaders headers = new RequestHeaders();
        // The authorization string is sent exactly as passed in; this call goes out as a GET with
        // that header.
        headers.put("Authorization", authorization);
        sendPostWithHeaders(url, cxt, headers, mRequest.getParamegers(), cb);
    }

    public <T>void getOpenMt5Account(Context cxt, String authorization, ResponseCallback<T> cb) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_OPEN_MT5_ACCOUNT_TAG);
        // Held as BaseRequest, but the parameters come from OpenMT5Request's getParamegers; sent
        // as a POST with the header.
        BaseRequest mRequest = new OpenMT5Request();
        //head
        RequestHeaders headers = new RequestHeaders();
        headers.put("Authorization", authorization);
        sendRequestWithHeaders(url, cxt, headers, mRequest.getParamegers(), cb);
    }

    /**
     * Builds the same customer-number bean as getTaskList and differs only in the URL key.
     */
    public <T>void getUploadLogStatus(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_UPLOAD_LOG_STATU_URL);
        String account = TextUtils.isEmpty(GTConfig.instance().mCurName) ? "" : GTConfig.instance().mCurName;
        TaskListRequest mRequest = new TaskListRequest();
        mRequest.setCustomerNo(account);
        sendPost(url, cxt, mRequest.getParamegers(), cb);
    }

    public <T>void getHomeStrategyNew(Context cxt, ResponseCallback<T> cb) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_NEW_URL_TAG);
        HomeStrategyNewRequest mRequest = new HomeStrategyNewRequest();
        // "0" is chosen only when the language equals "en_US" exactly; any other value, null
        // included, gives "3".
        mRequest.setLanguage("en_US".equals(GTConfig.instance().getLanguage()) ? "0" : "3");
        mRequest.setCompanyId("10011");
        // Page size "2" and page number "0" are fixed, so this call always asks for the same first
        // page.
        mRequest.setPageSize("2");
        mRequest.setPageNum("0");
        mRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY)));
        cb.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY));
        postWithParams(url, cxt, mRequest.getParamegers(), cb);
    }

    public <T>void postHomeStrategyLike(Context cxt,String articleId,String flag,ResponseCallback<T> cb) {
        String url = ConfigUtil.instance().getUrlPath(ConfigType.HOME_STRATEGY_LIKE_URL_TAG);
        HomeStrategyLikeRequest mRequest = new HomeStrategyLikeRequest();
        mRequest.setLanguage("en_US".equals(GTConfig.instance().getLanguage()) ? "0" : "3");
        mRequest.setCompanyId("10011");
        mRequest.setId(articleId);
        // The caller's flag is passed straight into the count field without any check.
        mRequest.setCount(flag);
        mRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY)));
        cb.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_HOME_STRATEGY));
        postWithParams(url, cxt, mRequest.getParamegers(), cb);
    }

    public <T>void saveGoogleToken(Context cxt, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SAVE_GOOGLE_TOKEN);
        String account = TextUtils.isEmpty(GTConfig.instance().mCurName) ? "" : GTConfig.instance().mCurName;
        SaveGoogleTokenRequest mRequest = new SaveGoogleTokenRequest();
        mRequest.setAccountNo(account);

        // Reads the token saved under GOOGLE_FIREBASE_TOKEN; the log line below records only
        // whether it is empty, and the request is sent either way.
        String token = PreferenceStore.getInstance().getString("GOOGLE_FIREBASE_TOKEN");
        Logger.error("OkgoUtils saveGoogleToken:" + (TextUtils.isEmpty(token) ? "empty" : "present"));
        mRequest.setToken(token);
        postRequest(url, cxt, mRequest, cb);
    }

    /**
     * Shares its md5, channel and API key with getAppVersion and fetchOptionalByAccount, and adds
     * the JSON list as the optional parameter; sent as a POST.
     */
    private <T> void postSaveOptional(Context cxt, String optiArrayStr, ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.SAVE_OPTI_FOR_ACCOUNT);
        OptiSaveRequest mRequest = new OptiSaveRequest();
        mRequest.setOptionalParam(optiArrayStr);
        mRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
        mRequest.setChannel("cfint".toUpperCase(Locale.ROOT));
        cb.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD));
        postRequest(url, cxt, mRequest, cb);
    }

    /**
     * Uses the same signing fields as postSaveOptional but sets no list, and goes out as a GET
     * through postBaseRequest.
     */
    private <T> void fetchOptionalByAccount(Context cxt,  ResponseCallback<T> cb){
        String url = ConfigUtil.instance().getUrlPath(ConfigType.GET_OPTI_BY_ACCOUNT);
        OptiSaveRequest mRequest = new OptiSaveRequest();
        mRequest.setMd5(SignUtils.digest(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));
        mRequest.setChannel("cfint".toUpperCase(Locale.ROOT));
        cb.setApiKey(ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD));
        postBaseRequest(url, cxt, mRequest, cb);
    }

    /**
     * Despite the name, this sends a GET, because it calls sendPost.
     */
    public <T>void postBaseRequest(String url, Context cxt, BaseRequest request, ResponseCallback<T> cb){
        sendPost(url, cxt, request.getParamegers(), cb);
    }

    /**
     * Sends a POST through postWithParams.
     */
    public <T>void postRequest(String url, Context cxt, BaseRequest request, ResponseCallback<T> cb){
        postWithParams(url, cxt, request.getParamegers(), cb);
    }

    /**
     * Static so it can be called without the singleton; the tag is set first and execute comes
     * last, after the parameters are added, because execute sends the request.
     */
    public static <T> void postWithParams(String url, Object cxt, Map<String, String> params, ResponseCallback<T> cb){
        PostRequestBuilder tbuilder = NetClient.post(url).tag(cxt);
        tbuilder.params(params);
        tbuilder.execute(cb);
    }

    /**
     * Builds a GET via NetClient.get even though the name says post; the params map is applied as
     * the request's parameters.
     */
    public <T>void sendPost(String url, Object cxt, Map<String, String> params, ResponseCallback<T> cb){
        GetRequestBuilder tbuilder = NetClient.get(url).tag(cxt);
        tbuilder.params(params);
        tbuilder.execute(cb);
    }

    /**
     * GET with headers; headers and params must both be applied before execute.
     */
    public <T>void sendPostWithHeaders(String url, Object cxt, RequestHeaders headers, Map<String, String> params, ResponseCallback<T> cb){
        GetRequestBuilder tbuilder = NetClient.get(url).tag(cxt);
        tbuilder.headers(headers);
        tbuilder.params(params);
        tbuilder.execute(cb);
    }

    /**
     * POST counterpart of sendPostWithHeaders, used by getOpenMt5Account.
     */
    public <T>void sendRequestWithHeaders(String url, Object cxt, RequestHeaders headers, Map<String, String> params, ResponseCallback<T> cb){
        PostRequestBuilder tbuilder = NetClient.post(url).tag(cxt);
        tbuilder.headers(headers);
        tbuilder.params(params);
        tbuilder.execute(cb);
    }
}
