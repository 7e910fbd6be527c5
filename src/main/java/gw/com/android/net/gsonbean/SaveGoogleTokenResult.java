package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Description：SaveGoogleToken
 */
public class SaveGoogleTokenResult {

    /**
     * code
     */
    @SerializedName("code")
    private Integer code;

    /**
     * 代码描述
     */
    @SerializedName("code_desc")
    private String message;
    /**
     * CH_MSG 信息
     */
    @SerializedName("ch_msg")
    private ResultDTO result;

    /**
     * getCode
     *
     * @return {@link Integer }
     */
    public Integer getCode() {
        // Boxed Integer that may be null; compare it with equals rather than ==.
        return code;
    }

    /**
     * getMessage
     *
     * @return {@link String }
     */
    public String getMessage() {
        // The field is annotated code_desc, not message; the getter name follows the field.
        return message;
    }

    /**
     * getResult
     *
     * @return {@link ResultDTO }
     */
    public ResultDTO getResult() {
        // The field is annotated ch_msg, not result. It may be null.
        return result;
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
     * setMessage
     *
     * @param message 信息
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * setResult
     *
     * @param result 结果
     */
    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * ResultDTO
     */
    public static class ResultDTO {
        /**
         * allTopics
         */
        @SerializedName("allTopics")
        private List<String> allTopics;
        /**
         * subTopics
         */
        @SerializedName("subTopics")
        private List<String> subTopics;

        /**
         * getAllTopics
         *
         * @return {@link List }<{@link String }>
         */
        public List<String> getAllTopics() {
            // Either list may be null; check it before iterating.
            return allTopics;
        }

        /**
         * getSubTopics
         *
         * @return {@link List }<{@link String }>
         */
        public List<String> getSubTopics() {
            // Separate from allTopics, and nothing here checks that one list is part of the other.
            return subTopics;
        }

        /**
         * setAllTopics
         *
         * @param allTopics 所有主题
         */
        public void setAllTopics(List<String> allTopics) {
            // Keeps the caller's list reference without copying it.
            this.allTopics = allTopics;
        }

        /**
         * setSubTopics
         *
         * @param subTopics 副主题
         */
        public void setSubTopics(List<String> subTopics) {
            this.subTopics = subTopics;
        }
    }
}
