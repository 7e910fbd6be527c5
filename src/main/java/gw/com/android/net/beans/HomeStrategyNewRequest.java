/*
 * Carries the parameters of a paged request and copies them into a map when writeParamegers is
 * called. The nonce and timestamp are made fresh on every call, so writing the same object twice
 * yields two different nonces.
 */
package gw.com.android.net.beans;

import java.util.HashMap;
import java.util.UUID;

public class HomeStrategyNewRequest extends BaseRequest {
    private String companyId;

    private String language;

    /**
     * pageNum and pageSize are text and are sent as given; unset values go into the map as null.
     */
    private String pageNum;
    private String pageSize;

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

    public void setPageNum(String pageNum) {
        this.pageNum = pageNum;
    }

    public void setPageSize(String pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        // Removing the four dashes from a random UUID string leaves 32 lowercase hex characters.
        map.put("nonceStr", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("language", language);
        map.put("companyId", companyId);
        map.put("pageSize", pageSize);
        map.put("pageNum", pageNum);

    }
}
