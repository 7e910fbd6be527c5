/*
 * Bulletin status request keyed by a time string: it adds customer, time and app key, lang only
 * when non-empty, and its own nonce and optional timestamp over the base values.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class BulletinNewTypeStatusRequest extends Base72IntRequest {
    /**
     * time is free text passed through unchanged and is separate from the numeric timestamp.
     */
    private String customer, time, appKey,lang;
    private long timestamp;
    /**
     * Hides the base nonceStr; its put below overwrites the base entry.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    public long getTimestamp() {
        return timestamp;
    }

    public String getTime() {
        return time;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("customer", customer);
        params.put("time", time);
        params.put("appKey", appKey);
        if (!TextUtils.isEmpty(nonceStr))
            params.put("nonceStr", String.valueOf(nonceStr));
        // Skipped while 0, leaving the timestamp the base recorded at construction.
        if(timestamp != 0)
            params.put("timestamp", String.valueOf(timestamp));
        if (!TextUtils.isEmpty(lang)) {
            params.put("lang", String.valueOf(lang));
        }

    }
}
