/*
 * Sends one parameter, toPlatform, whose value is always "MT5" since nothing can change it.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class OpenMT5Request extends BaseRequest {

    private String toPlatform = "MT5";

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("toPlatform", toPlatform);
    }
}
