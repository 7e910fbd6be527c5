/*
 * Puts four entries into the parameter map: the token under the key Authorization, customerNumber,
 * locale, and pageType fixed at "app". Only setters exist, and unset fields are put as null.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class IdCardStatusRequest extends BaseRequest {

    private String customerNumber;
    private String locale;
    private String token;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("Authorization", token);
        map.put("customerNumber", customerNumber);
        map.put("locale", locale);
        map.put("pageType", "app");
    }
}
