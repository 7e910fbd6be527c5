/*
 * Holds a flat set of task fields as a plain mutable bean. Each private field is reached only
 * through a getter and setter that store or return it unchanged, with no validation and Java's own
 * defaults: null for objects and the list, 0 for the int and long fields. Times come in two
 * shapes: startTime, endTime, createdDate and updatedDate are longs, while openAccountStartTime,
 * openAccountEndTime and limitDays are strings, so comparing them needs parsing first. The channel
 * accessors are the one pair whose name differs from the field they touch.
 */
package gw.com.android.net.beans;

import java.util.List;

/**
 * Carries no serialization annotations, so any mapper that binds by field name sees the Java field
 * names as they stand, such as androidChannel rather than channel.
 */
public class TaskListBean {
    private int id;
    private String taskId;
    private String activeNo;
    private String activeName;
    private String activeDescribe;
    private String taskContent;
    private int activeType;
    private String bonusDesc;
    /**
     * A primitive long, so a bean that never had it set reads as 0 rather than null, and callers
     * cannot tell an unset time from a zero one.
     */
    private long startTime;
    private long endTime;
    private String limitType;
    /**
     * Kept as text, unlike startTime and endTime; its format is whatever the setter was given.
     */
    private String openAccountStartTime;
    private String openAccountEndTime;
    private String userList;
    private String androidChannel;
    private String status;
    private long createdDate;
    private long updatedDate;
    private String updatedUser;
    private int listType;
    private String limitDays;//限制天数
    private String url;
    /**
     * Null until setTaskItemsBean runs; a null field and an empty list are different states for
     * code that iterates it.
     */
    private List<TaskItemsBean> taskItemsBean;
    private String activeDescribeVn;//体验金活动说明越南语
    private String bonusDescVn;//体验金金额描述越南语

    public String getActiveDescribe() {
        return activeDescribe;
    }

    public String getActiveDescribeVn() {
        return activeDescribeVn;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getActiveNo() {
        return activeNo;
    }

    public int getActiveType() {
        return activeType;
    }

    public String getBonusDesc() {
        return bonusDesc;
    }

    public String getBonusDescVn() {
        return bonusDescVn;
    }

    /**
     * Reads androidChannel, so the property name (channel) and the field name differ; renaming
     * either side must keep this pairing.
     */
    public String getChannel() {
        return androidChannel;
    }

    public long getCreatedDate() {
        return createdDate;
    }

    public long getEndTime() {
        return endTime;
    }

    public int getId() {
        return id;
    }

    public String getLimitDays() {
        return limitDays;
    }

    public String getLimitType() {
        return limitType;
    }

    public int getListType() {
        return listType;
    }

    public String getOpenAccountEndTime() {
        return openAccountEndTime;
    }

    public String getOpenAccountStartTime() {
        return openAccountStartTime;
    }

    public long getStartTime() {
        return startTime;
    }

    public String getStatus() {
        return status;
    }

    public String getTaskContent() {
        return taskContent;
    }

    public String getTaskId() {
        return taskId;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it show up in this
     * bean.
     */
    public List<TaskItemsBean> getTaskItemsBean() {
        return taskItemsBean;
    }

    public long getUpdatedDate() {
        return updatedDate;
    }

    public String getUpdatedUser() {
        return updatedUser;
    }

    public String getUrl() {
        return url;
    }

    public String getUserList() {
        return userList;
    }

    public void setActiveDescribe(String activeDescribe) {
        this.activeDescribe = activeDescribe;
    }

    public void setActiveDescribeVn(String activeDescribeVn) {
        this.activeDescribeVn = activeDescribeVn;
    }

    public void setActiveName(String activeName) {
        this.activeName = activeName;
    }

    public void setActiveNo(String activeNo) {
        this.activeNo = activeNo;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public void setBonusDesc(String bonusDesc) {
        this.bonusDesc = bonusDesc;
    }

    public void setBonusDescVn(String bonusDescVn) {
        this.bonusDescVn = bonusDescVn;
    }

    /**
     * Writes androidChannel; the parameter name matches the getter, not the field.
     */
    public void setChannel(String channel) {
        this.androidChannel = channel;
    }

    public void setCreatedDate(long createdDate) {
        this.createdDate = createdDate;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLimitDays(String limitDays) {
        this.limitDays = limitDays;
    }

    public void setLimitType(String limitType) {
        this.limitType = limitType;
    }

    public void setListType(int listType) {
        this.listType = listType;
    }

    public void setOpenAccountEndTime(String openAccountEndTime) {
        this.openAccountEndTime = openAccountEndTime;
    }

    public void setOpenAccountStartTime(String openAccountStartTime) {
        this.openAccountStartTime = openAccountStartTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTaskContent(String taskContent) {
        this.taskContent = taskContent;
    }

    public void setTaskId(String taskId) {
        this.taskId = taskId;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list change this bean too.
     */
    public void setTaskItemsBean(List<TaskItemsBean> taskItemsBean) {
        this.taskItemsBean = taskItemsBean;
    }

    public void setUpdatedDate(long updatedDate) {
        this.updatedDate = updatedDate;
    }

    public void setUpdatedUser(String updatedUser) {
        this.updatedUser = updatedUser;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserList(String userList) {
        this.userList = userList;
    }
}
