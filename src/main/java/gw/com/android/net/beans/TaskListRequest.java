/*
 * Carries a customer number and writes it under "customerNo" when the parameters are collected;
 * left unset, null goes in.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class TaskListRequest extends BaseRequest {
    private String customerNo;

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        params.put("customerNo", customerNo);
    }
}
