/*
 * Calendar request that adds language, time and optional status and limit, and on every build
 * generates a fresh nonce and timestamp in place of the base ones.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class CalendarRequest extends BaseRequest {

    private String lang, limit,actualStatus;
    private long time;
    public CalendarRequest() {
        super();
    }

    public void setActualStatus(String actualStatus) {
        this.actualStatus = actualStatus;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }


    public void setTime(long time) {
        this.time = time;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("lang", lang);
        params.put("companyCode", "CF");
        // Generated anew on each call, so two getParamegers calls on one request carry different
        // nonces and timestamps.
        params.put("nonceStr",
                UUID.randomUUID().toString().replace("-", "").toLowerCase());
        params.put("timestamp",String.valueOf(System.currentTimeMillis()));
        // Always sent; if setTime was never called it is "0".
        params.put("time", String.valueOf(time));
        params.put("version","v2");
        // actualStatus and limit are left out when null or empty.
        if (!TextUtils.isEmpty(actualStatus)) {
            params.put("actualStatus",String.valueOf(actualStatus));
        }
        if (!TextUtils.isEmpty(limit))
            params.put("limit",String.valueOf(limit));
    }
}
