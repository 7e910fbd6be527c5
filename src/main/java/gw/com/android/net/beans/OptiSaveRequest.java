/*
 * Adds optionalParam and channel to the parameter map only when each is non-empty, so a null or ""
 * value leaves its key out entirely rather than sending an empty value.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class OptiSaveRequest extends Base72IntRequest {
    private String optionalParam;
    private String channel;

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setOptionalParam(String optionalParam) {
        this.optionalParam = optionalParam;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        if (!TextUtils.isEmpty(optionalParam)) {
            map.put("optionalParam", optionalParam);
        }
        if (!TextUtils.isEmpty(channel)) {
            map.put("channel", channel);
        }
    }
}
