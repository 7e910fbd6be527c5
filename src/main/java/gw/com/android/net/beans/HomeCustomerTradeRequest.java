/*
 * Customer-trade request that sends one language entry, derived from a locale code by setLanguage.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class HomeCustomerTradeRequest extends BaseRequest {
    private String language;

    public HomeCustomerTradeRequest() {
        super();
    }

    /**
     * Maps the three known locale codes to short codes, e.g. "vi_VN" gives "vi", and any other
     * code such as "fr_FR" falls back to "cn"; a null locale throws NullPointerException from the
     * string switch.
     */
    public void setLanguage(String locale) {
        switch (locale) {
            case "zh_CN":
                language = "cn";
                break;
            case "vi_VN":
                language = "vi";
                break;
            case "en_US":
                language = "en";
                break;
            default:
                language = "cn";
                break;

        }

    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        // Null if setLanguage was never called.
        params.put("language", language);
    }
}
