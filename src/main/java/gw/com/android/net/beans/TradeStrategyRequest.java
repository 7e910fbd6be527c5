/*
 * Describes one page of a paged fetch by turning page number and page size into decimal strings
 * for the "pageNo" and "pageSize" parameters.
 */
package gw.com.android.net.beans;

import java.util.HashMap;

public class TradeStrategyRequest extends BaseRequest {
    private int pageNo;
    private int pageSize;

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    @Override
    public void writeParamegers(HashMap<String, String> params) {
        // Unset fields stay at 0, so both parameters are then sent as "0".
        params.put("pageNo", String.valueOf(pageNo));
        params.put("pageSize", String.valueOf(pageSize));
    }
}
