/*
 * Bulletin list request that extends BaseRequest directly, keeping the base businessType, and adds
 * customer, type, start offset, push key and language.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class BulletinTypeListRequest extends BaseRequest {
    private String customer, type, jPushKey, lang;
    private int start;

    public BulletinTypeListRequest() {
        super();
    }

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setjPushKey(String jPushKey) {
        this.jPushKey = jPushKey;
    }


    @Override
    public void writeParamegers(HashMap<String, String> params) {

        // No value is checked; unset strings go in as null and start defaults to 0.
        params.put("customer", customer);
        params.put("type", type);
        params.put("start", String.valueOf(start));
        // The push key travels under the name appKey.
        params.put("appKey", jPushKey);
        params.put("lang", lang);


    }
}
