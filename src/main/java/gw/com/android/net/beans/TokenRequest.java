/*
 * Carries a customer number and a password and writes both into the parameter map under
 * "customerNumber" and "password"; a setter left uncalled puts null for its key.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class TokenRequest extends BaseRequest {
    private String customerNumber;
    private String password;

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("customerNumber", customerNumber);
        params.put("password", password);
    }
}
