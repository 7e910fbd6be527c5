/*
 * Request that adds a customer number and an aes value to the common BaseRequest parameters.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class ActivityTaskRewardRequest extends BaseRequest {
    private String customerNo;
    private String aes;

    public String getAes() {
        return aes;
    }

    public String getCustomerNo() {
        return customerNo;
    }

    public void setAes(String aes) {
        this.aes = aes;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        // Unset fields go into the map as null values, since nothing here checks them.
        params.put("customerNo",customerNo);
        params.put("aes",aes);
    }
}
