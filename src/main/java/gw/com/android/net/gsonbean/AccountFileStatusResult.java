package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * Here code is a String, unlike the Integer code in the other results, so compare it with equals
 * and not ==.
 */
public class AccountFileStatusResult {

    /**
     * code
     */
    @SerializedName("code")
    private String code;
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
     * @return {@link String }
     */
    public String getCode() {
        return code;
    }

    /**
     * getCodeDesc
     *
     * @return {@link String }
     */
    public String getCodeDesc() {
        // The annotation on this field says code_desc while the field is codeDesc; keep the
        // annotation string when renaming.
        return codeDesc;
    }

    /**
     * getData
     *
     * @return {@link DataDTO }
     */
    public DataDTO getData() {
        // May be null; check it before reading either status.
        return data;
    }

    /**
     * setCode
     *
     * @param code 代码
     */
    public void setCode(String code) {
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
        this.data = data;
    }

    /**
     * DataDTO
     */
    public static class DataDTO {
        /**
         * bankStatus
         */
        @SerializedName("bankStatus")
        private Boolean bankStatus;
        /**
         * idCardStatus
         */
        @SerializedName("idCardStatus")
        private Boolean idCardStatus;

        /**
         * getBankStatus
         *
         * @return {@link Boolean }
         */
        public Boolean getBankStatus() {
            // Boxed Boolean that can be null. Unboxing it in an if throws NullPointerException, so
            // test it with Boolean.TRUE.equals.
            return bankStatus;
        }

        /**
         * getIdCardStatus
         *
         * @return {@link Boolean }
         */
        public Boolean getIdCardStatus() {
            // Same null rule as getBankStatus.
            return idCardStatus;
        }

        /**
         * setBankStatus
         *
         * @param bankStatus 银行状态
         */
        public void setBankStatus(Boolean bankStatus) {
            this.bankStatus = bankStatus;
        }

        /**
         * setIdCardStatus
         *
         * @param idCardStatus 身份证状态
         */
        public void setIdCardStatus(Boolean idCardStatus) {
            this.idCardStatus = idCardStatus;
        }
    }
}
