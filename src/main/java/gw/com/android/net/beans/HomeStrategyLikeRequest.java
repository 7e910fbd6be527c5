/*
 * Holds four values set through setters. Each call to writeParamegers also adds a newly generated
 * nonce and timestamp, so repeated writes differ.
 */
package gw.com.android.net.beans;

import java.util.HashMap;
import java.util.UUID;

/**
 * Like (count "1") or unlike (count "-1") of one home strategy; same signing fields as
 * HomeStrategyNewRequest.
 */
public class HomeStrategyLikeRequest extends BaseRequest {
    private String companyId;
    private String language;
    private String id;
    private String count;

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCount(String count) {
        this.count = count;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        // A random UUID with its dashes removed, giving 32 lowercase hex characters.
        map.put("nonceStr", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        // Milliseconds since the epoch, written as decimal text.
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        // A field whose setter was never called is put as null.
        map.put("language", language);
        map.put("companyId", companyId);
        map.put("id", id);
        map.put("count", count);
    }
}
