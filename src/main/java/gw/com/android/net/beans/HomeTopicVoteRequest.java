/*
 * Carries the caller's customerNo, language, md5, opType and topicId for a topic operation and
 * writes them, with a fresh nonce and timestamp, into the parameter map. Values are written
 * without checks, so any field never set is sent as null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;
import java.util.UUID;

public class HomeTopicVoteRequest extends BaseRequest {

    private String customerNo;

    private String language;

    private String md5;

    private String opType;

    private String topicId;

    public String getCustomerNo() {
        return customerNo;
    }

    public String getLanguage() {
        return language;
    }

    /**
     * Through these overrides md5 is stored in this class's field, and writeParamegers reads that
     * same field.
     */
    @Override
    public String getMd5() {
        return md5;
    }

    public String getOpType() {
        return opType;
    }

    public String getTopicId() {
        return topicId;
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

    public void setOpType(String opType) {
        this.opType = opType;
    }

    public void setTopicId(String topicId) {
        this.topicId = topicId;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        // Nonce and timestamp are created per call, so each write of the same object produces new
        // values.
        map.put("nonceStr", UUID.randomUUID().toString().replace("-", "").toLowerCase());
        map.put("timestamp", String.valueOf(System.currentTimeMillis()));
        map.put("customerNo", customerNo);
        map.put("language", language);
        map.put("md5", md5);
        map.put("opType", opType);
        map.put("topicId", topicId);

    }

}
