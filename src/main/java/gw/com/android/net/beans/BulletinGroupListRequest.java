/*
 * Bulletin-group request that adds customer, push key and language to the common parameters, with
 * its own nonce and an optional timestamp that replace the base values.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class BulletinGroupListRequest extends Base72IntRequest {
    private String customer, jPushKey, lang;
    /**
     * Hides the base nonceStr; the base writes its own nonce first, and the put below replaces it
     * with this one.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    /**
     * Defaults to 0, and then the base construction-time timestamp is sent; after
     * setTimestamp(5000) the entry becomes "5000".
     */
    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setjPushKey(String jPushKey) {
        this.jPushKey = jPushKey;
    }
    @Override
    public void writeParamegers(HashMap<String, String> params) {

        params.put("customer", customer);
        // The push key is sent under the name appKey.
        params.put("appKey", jPushKey);
        params.put("lang", lang);
        if (!TextUtils.isEmpty(nonceStr))
            params.put("nonceStr", String.valueOf(nonceStr));
        if(timestamp != 0)
            params.put("timestamp", String.valueOf(timestamp));
    }
}
