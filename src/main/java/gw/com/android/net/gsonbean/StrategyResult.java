/*
 * Models a response read with Gson: a code and message plus one result object describing a single
 * strategy entry. Prices and dates in that object are kept as strings exactly as sent, while
 * tendency and type are boxed Integers, so every field may be null when its key is absent.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

public class StrategyResult {
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    @SerializedName("result")
    private ResultDTO result;

    public Integer getCode() {
        // Null if the code key is absent; unbox only after a check.
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultDTO getResult() {
        // A single object, not a list; null when the result key is missing.
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Values are stored as received, with no parsing or cross-field checks.
     */
    public static class ResultDTO {
        @SerializedName("checkSurplus")
        private String checkSurplus;
        @SerializedName("entryPrice")
        private String entryPrice;
        @SerializedName("productCode")
        private String productCode;
        @SerializedName("productName")
        private String productName;
        @SerializedName("publishDate")
        private String publishDate;
        @SerializedName("stopLoss")
        private String stopLoss;
        @SerializedName("tendency")
        private Integer tendency;
        @SerializedName("tendencyStr")
        private String tendencyStr;
        @SerializedName("title")
        private String title;
        @SerializedName("type")
        private Integer type;

        public String getCheckSurplus() {
            return checkSurplus;
        }

        public String getEntryPrice() {
            // Returned as text; turning it into a number is up to the caller and throws
            // NumberFormatException for non-numeric text.
            return entryPrice;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getPublishDate() {
            // Kept as the string sent, so any date parsing and its format rules live with the
            // caller.
            return publishDate;
        }

        public String getStopLoss() {
            return stopLoss;
        }

        public Integer getTendency() {
            // tendency and tendencyStr are filled from separate keys, so this integer and the text
            // from getTendencyStr may disagree.
            return tendency;
        }

        public String getTendencyStr() {
            return tendencyStr;
        }

        public String getTitle() {
            return title;
        }

        public Integer getType() {
            // Boxed Integer; null when the type key is missing.
            return type;
        }

        public void setCheckSurplus(String checkSurplus) {
            this.checkSurplus = checkSurplus;
        }

        public void setEntryPrice(String entryPrice) {
            this.entryPrice = entryPrice;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public void setPublishDate(String publishDate) {
            this.publishDate = publishDate;
        }

        public void setStopLoss(String stopLoss) {
            this.stopLoss = stopLoss;
        }

        public void setTendency(Integer tendency) {
            this.tendency = tendency;
        }

        public void setTendencyStr(String tendencyStr) {
            this.tendencyStr = tendencyStr;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(Integer type) {
            this.type = type;
        }
    }
}
