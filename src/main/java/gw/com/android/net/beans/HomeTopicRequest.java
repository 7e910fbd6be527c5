/*
 * Builds a topic request in which only customerNo, language and md5 come from the caller;
 * writeParamegers fixes pageNum and pageSize at "1" and type and topicStatus at "0", and adds a
 * fresh nonce and timestamp on each call.
 */
package gw.com.android.net.beans;

import java.util.HashMap;
import java.util.UUID;

public class HomeTopicRequest extends BaseRequest {

    private String customerNo;

    private String language;

    private String md5;

    private String topicStatus;


    public String getCustomerNo() {
        return customerNo;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * The overrides keep md5 in this class's own field, which is the value writeParamegers sends.
     */
    @Override
    public String getMd5() {
        return md5;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    @Override
    public void setMd5(String md5) {
        this.md5 = md5;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("nonceStr", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        // With both paging values at "1", the request asks for the first page holding a single
        // item.
        map.put("pageNum", "1");
        map.put("pageSize", "1");
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("type", "0");
        map.put("customerNo", customerNo);
        map.put("language", language);
        map.put("md5", md5);
        map.put("topicStatus", "0");

    }
}
