/*
 * Common base for the request types: at creation its fields snapshot device, app version, current
 * account, a random nonce and a timestamp. getParamegers turns these into an ordered map and then
 * calls the writeParamegers hook, which is the only method subclasses override. A key a subclass
 * puts again replaces the base value but keeps its original position. Two getParamegers calls on
 * one object give the same nonce and timestamp unless a subclass writes fresh ones.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.UUID;

import app.util.DeviceInfo;

public class BaseRequest {
    private String businessType = "36";
    private String tradePlatform = "GTS2";
    protected String faidStr;
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    protected String platform = "Android";
    protected String flavor = "cfint";
    /**
     * These initializers run in the constructor, so AppMain.getApp() must already be available
     * whenever a request is created.
     */
    protected int appVerCode = DeviceInfo.getInstance(). getVersionCode(AppMain.getApp());
    protected String appVerName = DeviceInfo.getInstance(). getVersionName(AppMain.getApp());
    protected String phoneModel = DeviceInfo.getInstance(). getModel();
    protected String manufacturer = DeviceInfo.getInstance(). getManufacturer();
    /**
     * Captured once at construction; switching the current account later does not change an
     * existing request.
     */
    protected String accountNo = GTConfig.instance().mCurName;
    /**
     * Set at construction with no setter, so the timestamp entry is written on every call.
     */
    private long timestamp = System.currentTimeMillis();
    private String md5;

    public int getAppVerCode() {
        return appVerCode;
    }

    public String getAppVerName() {
        return appVerName;
    }


    public String getBusinessType() {
        return businessType;
    }

    public String getMd5() {
        return md5;
    }

    public HashMap<String, String> getParamegers() {
        HashMap<String, String> params = new LinkedHashMap<>();
        params.put("platform", platform);
        params.put("flavor", flavor);
        params.put("appVerCode", String.valueOf(appVerCode));
        params.put("appVerName", appVerName);
        params.put("phoneModel", phoneModel);
        params.put("manufacturer", manufacturer);
        // Optional entries are left out when null or empty instead of being sent blank.
        if(!TextUtils.isEmpty(accountNo)) {
            params.put("accountNo", accountNo);
        }
        if(!TextUtils.isEmpty(faidStr)) {
            params.put("faidStr", faidStr);
        }
        if(!TextUtils.isEmpty(md5)) {
            params.put("md5", md5);
        }
        params.put("businessType", businessType);
        params.put("tradePlatform", tradePlatform);
        if(!TextUtils.isEmpty(nonceStr)) {
            params.put("nonceStr", String.valueOf(nonceStr));
        }
        if(timestamp != 0) {
            params.put("timestamp", String.valueOf(timestamp));
        }
        // Runs last so subclass values can replace any common entry with the same key.
        writeParamegers(params);
        return params;
    }

    public String getPhoneModel() {
        return phoneModel;
    }



    public String getPlatform() {
        return platform;
    }

    public void setAppVerCode(int appVerCode) {
        this.appVerCode = appVerCode;
    }

    public void setAppVerName(String appVerName) {
        this.appVerName = appVerName;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setPhoneModel(String phoneModel) {
        this.phoneModel = phoneModel;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    /**
     * The default hook adds nothing, so a plain BaseRequest sends only the common entries.
     */
    public void writeParamegers(HashMap<String, String> params) {
    }
}
