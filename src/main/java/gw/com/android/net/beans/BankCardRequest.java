/*
 * Bank-card request that adds the customer number, a fixed alias and the app language to the
 * common parameters.
 */
package gw.com.android.net.beans;

import gw.com.android.app.GTConfig;

import java.util.HashMap;

public class BankCardRequest extends BaseRequest {
    private String customerNumber;

    public BankCardRequest() {
        super();
    }

    public void setCustomerNumber(String customerNumber) {
        this.customerNumber = customerNumber;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        // Null if setCustomerNumber was never called; it is put into the map as is.
        params.put("customerNumber", customerNumber);
        params.put("alias", "36");
        params.put("language", GTConfig.instance().getLanguage());
    }
}
