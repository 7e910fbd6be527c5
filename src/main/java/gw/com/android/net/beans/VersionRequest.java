/*
 * Writes channel, version and a nonceStr into the request parameter map.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class VersionRequest extends BaseRequest {

    private String channel;
    private int version;


    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    @Override
    public void writeParamegers(HashMap<String, String> parameters) {
        // Put unconditionally: an unset channel goes in as a null value, and an unset version as
        // "0".
        parameters.put("channel", channel);
        parameters.put("version", String.valueOf(version));
        if (!TextUtils.isEmpty(nonceStr)) parameters.put("nonceStr", String.valueOf(nonceStr));
    }
}
