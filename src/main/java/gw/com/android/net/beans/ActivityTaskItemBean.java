/*
 * Plain holder for one task: the constructor fixes the type description and name, and every other
 * field is a String set through its own setter. No value is parsed, checked or converted in this
 * class, so callers that need numbers, dates or known status values must do that themselves.
 */
package gw.com.android.net.beans;

//一个任务
public class ActivityTaskItemBean {
    private String typeDesc;
    private String typeName;
    private String taskActivityId;
    private String activityName;
    private String activityDesc;
    /**
     * Only stored; this class does not choose between jumpApp and jumpWeb.
     */
    private String jumpType;
    private String jumpApp;
    private String jumpWeb;
    /**
     * Kept as text; any numeric use needs parsing by the caller.
     */
    private String rewardAmount;
    /**
     * Stored as given; no status values are checked or defined here.
     */
    private String achieveStatus;
    /**
     * Kept as text and never converted to a date here.
     */
    private String effectiveEndTime;

    /**
     * Only typeDesc and typeName are given here; the other fields stay null until their setters
     * run, so their getters may return null.
     */
    public ActivityTaskItemBean(String typeDesc, String typeName) {
        super();
        this.typeDesc = typeDesc;
        this.typeName = typeName;
    }


    public String getAchieveStatus() {
        return achieveStatus;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public String getJumpApp() {
        return jumpApp;
    }

    public String getJumpType() {
        return jumpType;
    }

    public String getJumpWeb() {
        return jumpWeb;
    }

    public String getRewardAmount() {
        return rewardAmount;
    }

    public String getTaskActivityId() {
        return taskActivityId;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setAchieveStatus(String achieveStatus) {
        this.achieveStatus = achieveStatus;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setEffectiveEndTime(String effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public void setJumpApp(String jumpApp) {
        this.jumpApp = jumpApp;
    }

    public void setJumpType(String jumpType) {
        this.jumpType = jumpType;
    }

    public void setJumpWeb(String jumpWeb) {
        this.jumpWeb = jumpWeb;
    }

    public void setRewardAmount(String rewardAmount) {
        this.rewardAmount = rewardAmount;
    }

    public void setTaskActivityId(String taskActivityId) {
        this.taskActivityId = taskActivityId;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
