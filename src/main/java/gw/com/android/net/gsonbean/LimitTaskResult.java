/*
 * Models a JSON response read with Gson: a code and message plus a result that holds one daily
 * task and one other task. Gson fills each @SerializedName field by reflection from the key of
 * that name, so the setters are only needed by code that builds objects by hand. Every numeric
 * field is a boxed Integer and every nested object can be absent, in which case Gson leaves it
 * null, so callers must null-check before unboxing or walking down result, dailyTask and
 * dailyProgress. The nested types are static so Gson can create them without an enclosing
 * instance.
 */
package gw.com.android.net.gsonbean;

import com.google.gson.annotations.SerializedName;

/**
 * Description：任务赛选
 */
public class LimitTaskResult {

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
        // Null when the response has no code key; unboxing it straight into an int throws
        // NullPointerException.
        return code;
    }

    /**
     * getMessage
     *
     * @return {@link String }
     */
    public String getMessage() {
        // Text as sent; Gson leaves it null when the message key is absent.
        return message;
    }

    /**
     * getResult
     *
     * @return {@link ResultDTO }
     */
    public ResultDTO getResult() {
        // Null when result is absent, so getResult().getDailyTask() needs a guard first.
        return result;
    }

    /**
     * setCode
     *
     * @param code code
     */
    public void setCode(Integer code) {
        this.code = code;
    }

    /**
     * setMessage
     *
     * @param message message
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * setResult
     *
     * @param result result
     */
    public void setResult(ResultDTO result) {
        this.result = result;
    }

    /**
     * Holds one dailyTask object and one otherTask object, not lists; a JSON array under either
     * key would make Gson fail to parse the response.
     */
    public static class ResultDTO {
        /**
         * dailyTask
         */
        @SerializedName("dailyTask")
        private DailyTaskDTO dailyTask;
        /**
         * otherTask
         */
        @SerializedName("otherTask")
        private OtherTaskDTO otherTask;

        /**
         * getDailyTask
         *
         * @return {@link DailyTaskDTO }
         */
        public DailyTaskDTO getDailyTask() {
            // May be null even when result is present, if the response omits dailyTask.
            return dailyTask;
        }

        /**
         * getOtherTask
         *
         * @return {@link OtherTaskDTO }
         */
        public OtherTaskDTO getOtherTask() {
            return otherTask;
        }

        /**
         * setDailyTask
         *
         * @param dailyTask dailyTask
         */
        public void setDailyTask(DailyTaskDTO dailyTask) {
            // Setters only replace references; they do not copy the nested object, so later
            // changes to it show through this result.
            this.dailyTask = dailyTask;
        }

        /**
         * setOtherTask
         *
         * @param otherTask otherTask
         */
        public void setOtherTask(OtherTaskDTO otherTask) {
            this.otherTask = otherTask;
        }

        /**
         * Groups a category code and its name with a progress counter; category and categoryName
         * are separate fields and nothing here keeps them in step.
         */
        public static class DailyTaskDTO {
            /**
             * category
             */
            @SerializedName("category")
            private Integer category;
            /**
             * categoryName
             */
            @SerializedName("categoryName")
            private String categoryName;
            /**
             * dailyProgress
             */
            @SerializedName("dailyProgress")
            private DailyProgressDTO dailyProgress;

            /**
             * getCategory
             *
             * @return {@link Integer }
             */
            public Integer getCategory() {
                // Boxed, so a missing category reads as null rather than 0.
                return category;
            }

            /**
             * getCategoryName
             *
             * @return {@link String }
             */
            public String getCategoryName() {
                return categoryName;
            }

            /**
             * getDailyProgress
             *
             * @return {@link DailyProgressDTO }
             */
            public DailyProgressDTO getDailyProgress() {
                // Null when dailyProgress is missing; check it before reading progress or total.
                return dailyProgress;
            }

            /**
             * setCategory
             *
             * @param category category
             */
            public void setCategory(Integer category) {
                this.category = category;
            }

            /**
             * setCategoryName
             *
             * @param categoryName categoryName
             */
            public void setCategoryName(String categoryName) {
                this.categoryName = categoryName;
            }

            /**
             * setDailyProgress
             *
             * @param dailyProgress dailyProgress
             */
            public void setDailyProgress(DailyProgressDTO dailyProgress) {
                this.dailyProgress = dailyProgress;
            }

            /**
             * Two counters stored without any range check, so progress may exceed total or be
             * negative exactly as sent.
             */
            public static class DailyProgressDTO {
                /**
                 * progress
                 */
                @SerializedName("progress")
                private Integer progress;
                /**
                 * total
                 */
                @SerializedName("total")
                private Integer total;

                /**
                 * getProgress
                 *
                 * @return {@link Integer }
                 */
                public Integer getProgress() {
                    // Returns the parsed value as is: for {"progress":2,"total":5} this gives 2
                    // and getTotal gives 5.
                    return progress;
                }

                /**
                 * getTotal
                 *
                 * @return {@link Integer }
                 */
                public Integer getTotal() {
                    // Dividing progress by total needs a guard: a null total throws on unboxing,
                    // and a 0 total under int division throws ArithmeticException.
                    return total;
                }

                /**
                 * setProgress
                 *
                 * @param progress progress
                 */
                public void setProgress(Integer progress) {
                    this.progress = progress;
                }

                /**
                 * setTotal
                 *
                 * @param total total
                 */
                public void setTotal(Integer total) {
                    this.total = total;
                }
            }
        }

        /**
         * Describes a single other task with its own category, two text fields, a quantity and a
         * type id with its name; all six fields can be null independently.
         */
        public static class OtherTaskDTO {
            /**
             * category
             */
            @SerializedName("category")
            private Integer category;
            /**
             * illustrate
             */
            @SerializedName("illustrate")
            private String illustrate;
            /**
             * quantity
             */
            @SerializedName("quantity")
            private Integer quantity;
            /**
             * title
             */
            @SerializedName("title")
            private String title;
            /**
             * typeId
             */
            @SerializedName("typeId")
            private Integer typeId;
            /**
             * typeName
             */
            @SerializedName("typeName")
            private String typeName;

            /**
             * getCategory
             *
             * @return {@link Integer }
             */
            public Integer getCategory() {
                // Same key name as DailyTaskDTO's category but a separate field; the two are not
                // linked.
                return category;
            }

            /**
             * getIllustrate
             *
             * @return {@link String }
             */
            public String getIllustrate() {
                return illustrate;
            }

            /**
             * getQuantity
             *
             * @return {@link Integer }
             */
            public Integer getQuantity() {
                // Boxed Integer, null if quantity is missing; unbox only after a null check.
                return quantity;
            }

            /**
             * getTitle
             *
             * @return {@link String }
             */
            public String getTitle() {
                return title;
            }

            /**
             * getTypeId
             *
             * @return {@link Integer }
             */
            public Integer getTypeId() {
                // typeId and typeName arrive as separate keys and are not cross-checked here.
                return typeId;
            }

            /**
             * getTypeName
             *
             * @return {@link String }
             */
            public String getTypeName() {
                // Returns the name as received; no lookup from typeId happens here.
                return typeName;
            }

            /**
             * setCategory
             *
             * @param category category
             */
            public void setCategory(Integer category) {
                this.category = category;
            }

            /**
             * setIllustrate
             *
             * @param illustrate illustrate
             */
            public void setIllustrate(String illustrate) {
                this.illustrate = illustrate;
            }

            /**
             * setQuantity
             *
             * @param quantity quantity
             */
            public void setQuantity(Integer quantity) {
                // Accepts null, which clears the quantity the same way a missing key does.
                this.quantity = quantity;
            }

            /**
             * setTitle
             *
             * @param title title
             */
            public void setTitle(String title) {
                this.title = title;
            }

            /**
             * setTypeId
             *
             * @param typeId typeId
             */
            public void setTypeId(Integer typeId) {
                this.typeId = typeId;
            }

            /**
             * setTypeName
             *
             * @param typeName typeName
             */
            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }
        }
    }
}
