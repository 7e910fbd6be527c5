/*
 * Maps a JSON reply from the strategy service into Java objects through Gson. The outer object
 * holds a status code, a message and a list of ResultDTO entries, and each entry carries the
 * strategy fields plus two client-side fields. Each JSON key is bound by its SerializedName
 * string, so a Java field can be renamed freely, but changing an annotation string changes which
 * key fills it. itemType and isLike carry no annotation, so Gson matches them by their field
 * names. When the reply lacks those keys they keep their initial values 0 and false, because the
 * implicit no-argument constructor runs the field initializers. Entries reach list code through
 * the MultiTypeItem interface.
 */
package gw.com.android.net.gsonbean;

import adapter.MultiTypeItem;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * 投资策略接口
 */
public class StrategyResultNew {

    /**
     * Boxed, so a missing key leaves it null; comparing it with an int literal unboxes it and
     * throws NullPointerException in that case.
     */
    @SerializedName("code")
    private Integer code;
    @SerializedName("message")
    private String message;
    /**
     * Null when the reply has no result key or sends null, and may also be empty; check both
     * before iterating.
     */
    @SerializedName("result")
    private List<ResultDTO> result;

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<ResultDTO> getResult() {
        return result;
    }

    public void setCode(Integer code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Stores the given list reference itself, so later changes to that list show through
     * getResult.
     */
    public void setResult(List<ResultDTO> result) {
        this.result = result;
    }

    /**
     * One strategy entry, supplying getItemType through MultiTypeItem. Every field read from
     * JSON is boxed, so unboxing a missing one, such as id into an int, throws
     * NullPointerException.
     */
    public static class ResultDTO implements MultiTypeItem {

        @SerializedName("analystDescription")
        private String analystDescription;
        @SerializedName("analystId")
        private Integer analystId;
        @SerializedName("analystImage")
        private String analystImage;
        @SerializedName("analystName")
        private String analystName;
        /**
         * checkSurplus, entryPrice and stopLoss are kept as the strings sent, so any arithmetic on
         * them needs parsing first, and parsing fails on an empty or non-numeric value.
         */
        @SerializedName("checkSurplus")
        private String checkSurplus;
        @SerializedName("companyId")
        private Integer companyId;
        @SerializedName("content")
        private String content;
        /**
         * Dates arrive as strings and are not parsed here, while publishTime is a separate Long;
         * nothing in this class keeps the date strings and publishTime in step.
         */
        @SerializedName("createDate")
        private String createDate;
        @SerializedName("description")
        private String description;
        @SerializedName("displayName")
        private String displayName;
        @SerializedName("enable")
        private Boolean enable;
        @SerializedName("entryPrice")
        private String entryPrice;
        @SerializedName("id")
        private Integer id;
        @SerializedName("imgUrl")
        private String imgUrl;
        @SerializedName("language")
        private Integer language;
        @SerializedName("operator")
        private Integer operator;
        @SerializedName("operatorName")
        private String operatorName;
        @SerializedName("originLikes")
        private Integer originLikes;
        @SerializedName("productCode")
        private String productCode;
        @SerializedName("productName")
        private String productName;
        @SerializedName("publishDate")
        private String publishDate;
        /**
         * A Long rather than an int, so values beyond the int range survive parsing; null when the
         * key is absent.
         */
        @SerializedName("publishTime")
        private Long publishTime;
        @SerializedName("remark")
        private String remark;
        @SerializedName("stopLoss")
        private String stopLoss;
        @SerializedName("tendency")
        private Integer tendency;
        @SerializedName("title")
        private String title;
        @SerializedName("totalLikes")
        private Integer totalLikes;
        @SerializedName("type")
        private Integer type;
        @SerializedName("updateDate")
        private String updateDate;

        /**
         * Value reported through getItemType; this class has no setter for it, so it stays 0
         * unless the JSON itself carries an itemType key.
         */
        private int itemType = 0;
        /**
         * Client-side flag changed through setLike; it is independent of originLikes and
         * totalLikes, which nothing in this class updates when it changes.
         */
        private boolean isLike = false;


        public String getAnalystDescription() {
            return analystDescription;
        }

        public Integer getAnalystId() {
            return analystId;
        }

        public String getAnalystImage() {
            return analystImage;
        }

        public String getAnalystName() {
            return analystName;
        }

        public String getCheckSurplus() {
            return checkSurplus;
        }

        public Integer getCompanyId() {
            return companyId;
        }

        public String getContent() {
            return content;
        }

        public String getCreateDate() {
            return createDate;
        }

        public String getDescription() {
            return description;
        }

        public String getDisplayName() {
            return displayName;
        }

        public Boolean getEnable() {
            return enable;
        }

        public String getEntryPrice() {
            return entryPrice;
        }

        public Integer getId() {
            return id;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        /**
         * Returns itemType, which is 0 for every entry parsed from a reply without an itemType
         * key, so a multi-type list sees all such entries as the same type.
         */
        @Override
        public int getItemType() {
            return itemType;
        }

        public Integer getLanguage() {
            return language;
        }


        public Integer getOperator() {
            return operator;
        }

        public String getOperatorName() {
            return operatorName;
        }

        public Integer getOriginLikes() {
            return originLikes;
        }

        public String getProductCode() {
            return productCode;
        }

        public String getProductName() {
            return productName;
        }

        public String getPublishDate() {
            return publishDate;
        }

        public Long getPublishTime() {
            return publishTime;
        }

        public String getRemark() {
            return remark;
        }

        public String getStopLoss() {
            return stopLoss;
        }

        public Integer getTendency() {
            return tendency;
        }

        public String getTitle() {
            return title;
        }

        public Integer getTotalLikes() {
            return totalLikes;
        }

        public Integer getType() {
            return type;
        }

        public String getUpdateDate() {
            return updateDate;
        }

        /**
         * Returns false until setLike(true) is called, unless the JSON supplied an isLike key.
         */
        public boolean isLike() {
            return isLike;
        }

        public void setAnalystDescription(String analystDescription) {
            this.analystDescription = analystDescription;
        }

        public void setAnalystId(Integer analystId) {
            this.analystId = analystId;
        }

        public void setAnalystImage(String analystImage) {
            this.analystImage = analystImage;
        }

        public void setAnalystName(String analystName) {
            this.analystName = analystName;
        }

        public void setCheckSurplus(String checkSurplus) {
            this.checkSurplus = checkSurplus;
        }

        public void setCompanyId(Integer companyId) {
            this.companyId = companyId;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateDate(String createDate) {
            this.createDate = createDate;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setEnable(Boolean enable) {
            this.enable = enable;
        }

        public void setEntryPrice(String entryPrice) {
            this.entryPrice = entryPrice;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public void setLanguage(Integer language) {
            this.language = language;
        }

        /**
         * Only flips the local flag; totalLikes and originLikes are left unchanged, so a caller
         * showing a count must adjust that count separately.
         */
        public void setLike(boolean isLike) {
            this.isLike = isLike;
        }

        public void setOperator(Integer operator) {
            this.operator = operator;
        }

        public void setOperatorName(String operatorName) {
            this.operatorName = operatorName;
        }

        public void setOriginLikes(Integer originLikes) {
            this.originLikes = originLikes;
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

        public void setPublishTime(Long publishTime) {
            this.publishTime = publishTime;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStopLoss(String stopLoss) {
            this.stopLoss = stopLoss;
        }

        public void setTendency(Integer tendency) {
            this.tendency = tendency;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * totalLikes and originLikes are separate boxed counts from the reply; either may be null,
         * so unboxing them for display needs a null check.
         */
        public void setTotalLikes(Integer totalLikes) {
            this.totalLikes = totalLikes;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public void setUpdateDate(String updateDate) {
            this.updateDate = updateDate;
        }

    }
}
