/*
 * Maps the JSON reply of a version-check request through Gson into a status code, a message and a
 * single ResultDTO describing the published release. Every field is a boxed type or a String bound
 * by SerializedName, so any key missing from the reply leaves its field null rather than zero or
 * false.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

public class VersionResult {

    /**
     * 调用服务器接口检测版本更新服务
     */

    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    /**
     * A single object rather than a list; null when the reply has no result, so check it before
     * reading release details.
     */
    @SerializedName("result")
    private ResultDTO result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public ResultDTO getResult() {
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

    public static class ResultDTO {

        @SerializedName("businessType")
        private String businessType;
        @SerializedName("channel")
        private String channel;
        @SerializedName("content")
        private String content;
        /**
         * Second text field kept beside content; the two are filled independently and either may
         * be null.
         */
        @SerializedName("contentVn")
        private String contentVn;
        @SerializedName("id")
        private Integer id;
        /**
         * Boxed flag; testing getIsNew() directly in an if unboxes it and throws
         * NullPointerException when the key was absent.
         */
        @SerializedName("isNew")
        private Boolean isNew;
        @SerializedName("platform")
        private String platform;
        @SerializedName("status")
        private Integer status;
        /**
         * Held as a Long rather than an int, so values larger than the int range survive parsing.
         */
        @SerializedName("updateTime")
        private Long updateTime;
        @SerializedName("updater")
        private String updater;
        @SerializedName("url")
        private String url;
        /**
         * version is numeric and can be compared directly, while versionName is a string that
         * would need parsing to compare; unboxing a null version throws.
         */
        @SerializedName("version")
        private Integer version;
        @SerializedName("versionName")
        private String versionName;

        public String getBusinessType() {
            return businessType;
        }

        public String getChannel() {
            return channel;
        }

        public String getContent() {
            return content;
        }

        public String getContentVn() {
            return contentVn;
        }

        public Integer getId() {
            return id;
        }

        /**
         * Named getIsNew rather than isIsNew because the field is a Boolean object, and it returns
         * null, not false, when the key was missing.
         */
        public Boolean getIsNew() {
            return isNew;
        }

        public String getPlatform() {
            return platform;
        }

        public Integer getStatus() {
            return status;
        }

        public Long getUpdateTime() {
            return updateTime;
        }

        public String getUpdater() {
            return updater;
        }

        public String getUrl() {
            return url;
        }

        public Integer getVersion() {
            return version;
        }

        public String getVersionName() {
            return versionName;
        }

        public void setBusinessType(String businessType) {
            this.businessType = businessType;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setContentVn(String contentVn) {
            this.contentVn = contentVn;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIsNew(Boolean isNew) {
            this.isNew = isNew;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public void setStatus(Integer status) {
            this.status = status;
        }

        public void setUpdateTime(Long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdater(String updater) {
            this.updater = updater;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setVersion(Integer version) {
            this.version = version;
        }

        public void setVersionName(String versionName) {
            this.versionName = versionName;
        }
    }
}
