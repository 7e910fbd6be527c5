/*
 * Same shape as the paged strategy request but without paging: writeParamegers puts a fresh nonce,
 * the current time in milliseconds, and language and companyId as set, which may be null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;
import java.util.UUID;

public class HomeStrategyRequest extends BaseRequest {
    private String companyId;

    private String language;

    public String getCompanyId() {
        return companyId;
    }

    public String getLanguage() {
        return language;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("nonceStr", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        // The timestamp is read when writeParamegers runs, not when the object is built.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("language", language);
        map.put("companyId", companyId);

    }

}
