/*
 * Advertisement request for one account and ad position, which adds those values, a fixed channel
 * and the app language to the common parameters.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;

import java.util.HashMap;

public class AdRequest extends BaseRequest {

    private String account, adPosition;

    public AdRequest() {
        super();
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setAdPosition(String adPosition) {
        this.adPosition = adPosition;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("account", account);
        params.put("adPosition", adPosition);
        // Sent in lower case, while ActivityListRequest upper-cases the same text.
        params.put("channel", "cfint");
        // Read from GTConfig each time parameters are built, not when the request is created.
        params.put("language", GTConfig.instance().getLanguage());
    }
}
