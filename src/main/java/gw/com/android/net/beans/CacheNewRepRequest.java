/*
 * Sends a single oldRouting parameter. If setOldRouting was never called, null is put.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class CacheNewRepRequest extends BaseRequest {
    private String oldRouting;

    public void setOldRouting(String oldRouting) {
        this.oldRouting = oldRouting;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("oldRouting", oldRouting);
    }
}
