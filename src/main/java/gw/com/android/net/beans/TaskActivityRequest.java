/*
 * Writes customerNo only when it is non-empty and always writes flavor as the literal "cfint",
 * independent of any field.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;

public class TaskActivityRequest extends BaseRequest {
    private String customerNo;

    private String flavor;


    public String getCustomerNo() {
        return customerNo;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        // A null or empty customer number leaves the key out rather than sending an empty value.
        if (!TextUtils.isEmpty(customerNo)) {
            map.put("customerNo", customerNo);
        }
        map.put("flavor", "cfint");
    }
}
