/*
 * Builds the paged activity-list request: the caller sets account and paging and grows length in
 * steps of ITEM_COUNT, then writeParamegers adds entries on top of the common BaseRequest ones,
 * replacing some and signing with an md5 digest of a configured API key.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.HashMap;
import java.util.Locale;
import java.util.UUID;

import app.util.SignUtils;

public class ActivityListRequest extends BaseRequest {
    public static final int ITEM_COUNT = 10;
    private String account, channel;
    /**
     * Hides the base nonceStr, and the put in writeParamegers replaces the base nonce entry with
     * this value.
     */
    private String nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();

    private String validity = "0";
    private static final String ADPosition = "50";

    private int start = 0, length = 0;

    public int getLength() {
        return length;
    }

    /**
     * After resetLength and two calls, length is 20, while start stays wherever setStart left it.
     */
    public void addLength() {
        this.length += ITEM_COUNT;
    }

    public void resetLength() {
        this.length = 0;
    }

    public ActivityListRequest() {
        super();
        // Locale.ROOT keeps the upper-casing independent of the device language.
        channel = "cfint".toUpperCase(Locale.ROOT);
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setValidity(String validity) {
        this.validity = validity;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("account", account);
        params.put("adPosition", ADPosition);
        params.put("channel", channel);
        params.put("language", GTConfig.instance().getLanguage());
        // These keys were already written by BaseRequest, so the puts replace the
        // construction-time timestamp and accountNo but keep their order; this timestamp is taken
        // at each call.
        params.put("timestamp",String.valueOf(System.currentTimeMillis()));
        params.put("length", "" + length);
        params.put("start", "" + start);
        params.put("accountNo", "");
        params.put("validity", validity);
        params.put("nonceStr", nonceStr);
        // The digest covers only the configured key, not account, paging or time.
        params.put("md5", SignUtils.digest(
                ConfigUtil.instance().getUrlApiKey(ConfigType.APP_API_KEY_SAVE_HIGHLIGHT_RECORD)));

    }
}
