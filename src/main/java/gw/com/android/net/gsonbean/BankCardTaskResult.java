package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * Description：银行卡任务
 */
public class BankCardTaskResult {

    /**
     * code
     */
    @SerializedName("code")
    private Integer code;
    /**
     * message
     */
    @SerializedName("message")
    private String message;
    /**
     * result
     */
    @SerializedName("result")
    private ResultDTO result;

    /**
     * getCode
     *
     * @return {@link Integer }
     */
    public Integer getCode() {
        // Boxed Integer. Using == between two Integers compares identity and can fail for values
        // outside -128 to 127, so use equals, or unbox after a null check.
        return code;
    }

    /**
     * getMessage
     *
     * @return {@link String }
     */

    public String getMessage() {
        return message;
    }

    /**
     * getResult
     *
     * @return {@link ResultDTO }
     */
    public ResultDTO getResult() {
        // Null when no result was set; check it before reading the quantities.
        return result;
    }

    /**
     * setCode 代码
     *
     * @param code code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * setMessage  信息
     *
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * setResult 结果
     *
     * @param result result
     */
    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Three separate counts. Each can be null on its own, and unboxing a null one into an int
     * throws NullPointerException.
     */
    public static class ResultDTO {
        /**
         * bankQuantity
         */
        @SerializedName("bankQuantity")
        private Integer bankQuantity;
        /**
         * cardQuantity 数量
         */
        @SerializedName("cardQuantity")
        private Integer cardQuantity;
        /**
         * realAccountQuantity
         */
        @SerializedName("realAccountQuantity")
        private Integer realAccountQuantity;

        /**
         * getBankQuantity
         *
         * @return {@link Integer }
         */
        public Integer getBankQuantity() {
            return bankQuantity;
        }

        /**
         * getCardQuantity
         *
         * @return {@link Integer }
         */
        public Integer getCardQuantity() {
            // Not derived from bankQuantity or realAccountQuantity; each count is set on its own.
            return cardQuantity;
        }

        /**
         * getRealAccountQuantity
         *
         * @return {@link Integer }
         */

        public Integer getRealAccountQuantity() {
            return realAccountQuantity;
        }

        /**
         * setBankQuantity
         *
         * @param bankQuantity bankQuantity
         */
        public void setBankQuantity(Integer bankQuantity) {
            this.bankQuantity = bankQuantity;
        }

        /**
         * setCardQuantity
         *
         * @param cardQuantity cardQuantity
         */
        public void setCardQuantity(Integer cardQuantity) {
            this.cardQuantity = cardQuantity;
        }

        /**
         * setRealAccountQuantity
         *
         * @param realAccountQuantity realAccountQuantity
         */
        public void setRealAccountQuantity(Integer realAccountQuantity) {
            this.realAccountQuantity = realAccountQuantity;
        }
    }
}
