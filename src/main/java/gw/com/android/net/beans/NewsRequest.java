/*
 * Collects filter values for a news query and writes only those that are set into the parameter
 * map. The nonce and timestamp are fixed when the object is built, unlike requests that make them
 * per write, so reusing one instance sends the same pair each time. Zero numbers and null or empty
 * strings are left out, and channel is always added as "cfint".
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class NewsRequest extends BaseRequest {
    private String apiKey;
    long ctime;
    /**
     * No setter exists, so companyCode is always "CF" and always passes the emptiness check.
     */
    private String companyCode = "CF";
    String nonceStr;//随机字符串
    private String productCode;//品种代码
    /**
     * Boxed, but assigned in the constructor, so the unboxing in the zero check never meets null.
     */
    Long timestamp;//当前时间戳，毫秒
    private String firstTypeId;
    private String firstTypeIds;
    private String secondTypeId;
    private String secondTypeIds;
    private String lang;//语言类型

    public NewsRequest() {
        // Zero means no ctime: writeParamegers omits the key until setCtime gives a non-zero
        // value, e.g. setCtime(1500) adds "ctime" = "1500".
        ctime = 0;
        nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
        timestamp = System.currentTimeMillis();
    }

    public String getApiKey() {
        return apiKey;
    }

    public long getCtime() {
        return ctime;
    }

    public String getFirstTypeId() {
        return firstTypeId;
    }

    public String getFirstTypeIds() {
        return firstTypeIds;
    }

    public String getSecondTypeId() {
        return secondTypeId;
    }

    public String getSecondTypeIds() {
        return secondTypeIds;
    }

    public void setApiKey(String apiKey) {
        this.apiKey = apiKey;
    }

    public void setCtime(long ctime) {
        this.ctime = ctime;
    }

    public void setFirstTypeId(String firstTypeId) {
        this.firstTypeId = firstTypeId;
    }

    public void setFirstTypeIds(String firstTypeIds) {
        this.firstTypeIds = firstTypeIds;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setSecondTypeId(String secondTypeId) {
        this.secondTypeId = secondTypeId;
    }

    public void setSecondTypeIds(String secondTypeIds) {
        this.secondTypeIds = secondTypeIds;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {

        if (ctime != 0) {
            map.put("ctime", String.valueOf(ctime));
        }
        // TextUtils.isEmpty is true for both null and "", so either case skips the key.
        if (!TextUtils.isEmpty(nonceStr)) {
            map.put("nonceStr", String.valueOf(nonceStr));
        }
        if (timestamp != 0) {
            map.put("timestamp", String.valueOf(timestamp));
        }
        if (!TextUtils.isEmpty(companyCode)) {
            map.put("companyCode", String.valueOf(companyCode));
        }
        if (!TextUtils.isEmpty(productCode)) {
            map.put("productCode", String.valueOf(productCode));
        }
        // Singular and plural type ids are independent keys; setting both sends both.
        if (!TextUtils.isEmpty(secondTypeId)) {
            map.put("secondTypeId", String.valueOf(secondTypeId));
        }
        if (!TextUtils.isEmpty(secondTypeIds)) {
            map.put("secondTypeIds", String.valueOf(secondTypeIds));
        }
        if (!TextUtils.isEmpty(firstTypeIds)) {
            map.put("firstTypeIds", String.valueOf(firstTypeIds));
        }
        if (!TextUtils.isEmpty(firstTypeId)) {
            map.put("firstTypeId", String.valueOf(firstTypeId));
        }
        if (!TextUtils.isEmpty(lang)) {
            map.put("lang", String.valueOf(lang));
        }
        map.put("channel", "cfint");
    }
}
