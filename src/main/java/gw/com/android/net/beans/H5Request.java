/*
 * H5 request adding device id, language and time zone to the common parameters, each only when
 * non-empty.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class H5Request extends BaseRequest {
    private String deviceId, lang, timeZone;

    public String getTimeZone() {
        return timeZone;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setTimeZone(String timeZone) {
        this.timeZone = timeZone;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        // If none of the three is set, the request sends only the BaseRequest entries.
        if(!TextUtils.isEmpty(deviceId)) {
            params.put("deviceId", deviceId);
        }
        if(!TextUtils.isEmpty(lang)) {
            params.put("lang", lang);
        }
        if(!TextUtils.isEmpty(timeZone)) {
            params.put("timeZone", timeZone);
        }
    }
}
