/*
 * Writes customerNo, limit and page into the parameter map exactly as set; all three are text, and
 * any unset one goes in as null. No paging defaults are applied here.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class TaskBounsRewardRequest extends BaseRequest {
    private String customerNo;

    private String limit;

    private String page;

    public String getCustomerNo() {
        return customerNo;
    }

    public String getLimit() {
        return limit;
    }

    public String getPage() {
        return page;
    }

    public void setCustomerNo(String customerNo) {
        this.customerNo = customerNo;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public void setPage(String page) {
        this.page = page;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        map.put("customerNo", customerNo);
        map.put("limit", limit);
        map.put("page", page);
    }
}
