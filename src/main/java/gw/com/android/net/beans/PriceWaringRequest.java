/*
 * Holds one customer value and writes it into the parameter map under "customer"; left unset, null
 * is put.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class PriceWaringRequest extends BaseRequest {
    private String customer;

    public void setCustomer(String customer) {
        this.customer = customer;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("customer", customer);
    }
}
