/*
 * Writes directType, profit and symbol as set, plus a nonce made once at construction and a
 * timestamp supplied by the caller.
 */
package gw.com.android.net.beans;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.UUID;

public class SaveRecordRequest extends BaseRequest {
    private String profit;//盈利
    private String symbol;//商品symbol
    private String directType;//买入、卖出
    String nonceStr;//随机字符串
    /**
     * Primitive long starting at 0; writeParamegers omits timestamp until setTimestamp gives a
     * non-zero value.
     */
    private long timestamp;//时间戳

    public SaveRecordRequest() {
        // 32 lowercase hex characters from a random UUID, kept for the object's life, so every
        // write of one instance sends the same nonce.
        nonceStr = UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }

    public void setDirectType(String directType) {
        this.directType = directType;
    }

    public void setProfit(String profit) {
        this.profit = profit;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public void writeParamegers(HashMap<String, String> map) {
        // These three are put even when null.
        map.put("directType", directType);
        map.put("profit", profit);
        map.put("symbol", symbol);
        if (!TextUtils.isEmpty(nonceStr)) {
            map.put("nonceStr", String.valueOf(nonceStr));
        }
        if (timestamp != 0) {
            map.put("timestamp", String.valueOf(timestamp));
        }
    }
}
