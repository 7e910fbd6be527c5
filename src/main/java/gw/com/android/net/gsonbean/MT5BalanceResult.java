/*
 * Models a balance response read with Gson: a numeric code, a description from the code_desc key,
 * and a data object holding two account blocks under the upper-case keys GTS2 and MT5. Both blocks
 * have the same two Double fields, advisableCredit and freemargin, yet they are separate classes,
 * so a change to one must be mirrored in the other by hand. Any key the response omits leaves its
 * field null, so data, gts2, mt5 and each amount need a null check before use.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * Description：MT5BalanceResult
 */
public class MT5BalanceResult {


    /**
     * code
     */
    @SerializedName("code")
    private Integer code;
    /**
     * codeDesc
     */
    @SerializedName("code_desc")
    private String codeDesc;
    /**
     * data
     */
    @SerializedName("data")
    private DataDTO data;

    /**
     * getCode
     *
     * @return {@link Integer }
     */
    public Integer getCode() {
        // Boxed Integer; null if the response has no code key.
        return code;
    }

    /**
     * getCodeDesc
     *
     * @return {@link String }
     */
    public String getCodeDesc() {
        // Filled from the JSON key code_desc, not codeDesc, through the annotation on the field.
        return codeDesc;
    }

    /**
     * getData
     *
     * @return {@link DataDTO }
     */
    public DataDTO getData() {
        return data;
    }

    /**
     * setCode
     *
     * @param code 代码
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * setCodeDesc
     *
     * @param codeDesc 代码描述
     */
    public void setCodeDesc(String codeDesc) {
        this.codeDesc = codeDesc;
    }

    /**
     * setData
     *
     * @param data 数据
     */
    public void setData(DataDTO data) {
        // Keeps the given DataDTO reference as is; passing null clears both blocks at once.
        this.data = data;
    }

    /**
     * DataDTO
     */
    public static class DataDTO {
        /**
         * GTS2
         */
        @SerializedName("GTS2")
        private GTS2DTO gts2;
        /**
         * MT5
         */
        @SerializedName("MT5")
        private MT5DTO mt5;

        /**
         * getGts2
         *
         * @return {@link GTS2DTO }
         */

        public GTS2DTO getGts2() {
            // Maps the JSON key GTS2; the field name gts2 differs only in case, and Gson matches
            // case-sensitively, so the annotation is what makes the mapping work.
            return gts2;
        }

        /**
         * getMt5
         *
         * @return {@link MT5DTO }
         */

        public MT5DTO getMt5() {
            // Maps the JSON key MT5 in the same way; null if the response omits that block.
            return mt5;
        }

        /**
         * setGts2
         *
         * @param gts2 gts2
         */
        public void setGts2(GTS2DTO gts2) {
            this.gts2 = gts2;
        }

        /**
         * setMt5
         *
         * @param mt5 mt5
         */
        public void setMt5(MT5DTO mt5) {
            this.mt5 = mt5;
        }

        /**
         * GTS2DTO
         */
        public static class GTS2DTO {
            /**
             * advisableCredit
             */
            @SerializedName("advisableCredit")
            private Double advisableCredit;
            /**
             * freemargin
             */
            @SerializedName("freemargin")
            private Double freemargin;

            /**
             * getAdvisableCredit
             *
             * @return {@link Double }
             */
            public Double getAdvisableCredit() {
                // Boxed Double; a missing advisableCredit reads as null, not 0.0, and unboxing it
                // throws NullPointerException.
                return advisableCredit;
            }

            /**
             * getFreemargin
             *
             * @return {@link Double }
             */
            public Double getFreemargin() {
                // Returned as received: for {"freemargin":1250.5} this is 1250.5, with no rounding
                // or scaling here.
                return freemargin;
            }

            /**
             * setAdvisableCredit
             *
             * @param advisableCredit 可建议信用
             */
            public void setAdvisableCredit(Double advisableCredit) {
                this.advisableCredit = advisableCredit;
            }

            /**
             * setFreemargin
             *
             * @param freemargin 自由边际
             */
            public void setFreemargin(Double freemargin) {
                this.freemargin = freemargin;
            }
        }

        /**
         * MT5DTO
         */
        public static class MT5DTO {
            /**
             * advisableCredit
             */
            @SerializedName("advisableCredit")
            private Double advisableCredit;
            /**
             * freemargin
             */
            @SerializedName("freemargin")
            private Double freemargin;

            /**
             * getAdvisableCredit
             *
             * @return {@link Double }
             */
            public Double getAdvisableCredit() {
                // Same rules as the GTS2 block: null when the key is missing.
                return advisableCredit;
            }

            /**
             * getFreemargin
             *
             * @return {@link Double }
             */
            public Double getFreemargin() {
                // Independent of GTS2DTO's freemargin; the two blocks are never combined in this
                // class.
                return freemargin;
            }

            /**
             * setAdvisableCredit
             *
             * @param advisableCredit 可建议信用
             */
            public void setAdvisableCredit(Double advisableCredit) {
                this.advisableCredit = advisableCredit;
            }

            /**
             * setFreemargin
             *
             * @param freemargin 自由边际
             */
            public void setFreemargin(Double freemargin) {
                this.freemargin = freemargin;
            }
        }
    }
}
