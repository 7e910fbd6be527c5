/*
 * Device-information request: the caller sets device, network, package and campaign fields, and
 * writeParamegers always adds the integer type and source but adds each other string field only
 * when it is non-empty.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class CollectDeviceInfoRequest extends BaseRequest {
    /**
     * The underscored names match the parameter keys written below.
     */
    private String android_id, os_version, network_type, pkg, channel, source, utm_campaign;
    /**
     * Defaults to 0 and is sent even when never set.
     */
    private int type = 0;
    public CollectDeviceInfoRequest() {
        super();
        // source is private and set only here, so it is always sent as "app".
        source = "app";
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNetwork_type(String network_type) {
        this.network_type = network_type;
    }

    public void setOs_version(String os_version) {
        this.os_version = os_version;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUtm_campaign(String utm_campaign) {
        this.utm_campaign = utm_campaign;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("type", String.valueOf(type));
        // Fields left null or empty are omitted rather than sent blank.
        if(!TextUtils.isEmpty(android_id)) {
            params.put("android_id", android_id);
        }
        if(!TextUtils.isEmpty(os_version)) {
            params.put("os_version", os_version);
        }
        if(!TextUtils.isEmpty(network_type)) {
            params.put("network_type", network_type);
        }
        if(!TextUtils.isEmpty(pkg)) {
            params.put("pkg", pkg);
        }
        if(!TextUtils.isEmpty(channel)) {
            params.put("channel", channel);
        }
        params.put("source", source);
        if(!TextUtils.isEmpty(utm_campaign)) {
            params.put("utm_campaign", utm_campaign);
        }

    }
}
