/*
 * Holds one task item as nine text fields and one int status, with getters and setters and no
 * logic. Reward count, type and value stay as text, so callers must parse them.
 */
package gw.com.android.net.beans;

public class TaskItemsBean {


    /**
     * The name $$hashKey is kept as is, and its accessors get$$hashKey and set$$hashKey follow it,
     * so any mapping by name must use that exact spelling.
     */
    private String $$hashKey;


    private String describe;


    /**
     * describeVn and titleVn are separate from describe and title; nothing here picks one over the
     * other.
     */
    private String describeVn;


    private String rewardCount;


    private String rewardType;


    private String rewardValue;


    /**
     * The only primitive field, so an item whose status is never set reads 0 rather than null.
     */
    private int status;


    private String task;


    private String title;


    private String titleVn;

    public String get$$hashKey() {
        return $$hashKey;
    }

    public String getDescribe() {
        return describe;
    }

    public String getDescribeVn() {
        return describeVn;
    }

    public String getRewardCount() {
        return rewardCount;
    }

    public String getRewardType() {
        return rewardType;
    }

    public String getRewardValue() {
        return rewardValue;
    }

    public int getStatus() {
        return status;
    }

    public String getTask() {
        return task;
    }

    public String getTitle() {
        return title;
    }

    public String getTitleVn() {
        return titleVn;
    }

    public void set$$hashKey(String $$hashKey) {
        this.$$hashKey = $$hashKey;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setDescribeVn(String describeVn) {
        this.describeVn = describeVn;
    }

    public void setRewardCount(String rewardCount) {
        this.rewardCount = rewardCount;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public void setRewardValue(String rewardValue) {
        this.rewardValue = rewardValue;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTask(String task) {
        this.task = task;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleVn(String titleVn) {
        this.titleVn = titleVn;
    }
}
