/*
 * Paged bulletin list request by type: it adds customer, type, start and app key, plus length and
 * lang only when set, and may replace the base nonce and timestamp with its own.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class BulletinNewTypeListRequest extends Base72IntRequest {
    private String customer, type, appKey,lang;
    private int start, length;
    private long timestamp;
    /**
     * Hides the base nonceStr and replaces its map entry, so the nonce sent is this class's own.
     */
    String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    public long getTimestamp() {
        return timestamp;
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

    public void setLength(int length) {
        this.length = length;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        // Customer, type and app key go in as null values when never set.
        params.put("customer", customer);
        params.put("type", type);
        // start is always sent, 0 by default, while length is left out unless positive, so a
        // length of 0 or below sends no length entry.
        params.put("start", String.valueOf(start));
        if (length > 0) {
            params.put("length", String.valueOf(length));
        }
        params.put("appKey",appKey);
        if (!TextUtils.isEmpty(nonceStr))
            params.put("nonceStr", String.valueOf(nonceStr));
        // With timestamp left at 0, the timestamp the base took at construction stays in the map.
        if(timestamp != 0)
            params.put("timestamp", String.valueOf(timestamp));
        if (!TextUtils.isEmpty(lang)) {
            params.put("lang", String.valueOf(lang));
        }

    }
}
