/*
 * Groups task items under one type description and name, in a list that begins empty rather than
 * null.
 */
package gw.com.android.net.beans;

import java.util.ArrayList;
import java.util.List;

public class ActivityTaskListBean {
    private String typeDesc;
    private String typeName;
    /**
     * Starts as an empty ArrayList, so getActivityList stays non-null unless setActivityList is
     * given null.
     */
    private List<ActivityTaskItemBean> activityList = new ArrayList<>();


    public List<ActivityTaskItemBean> getActivityList() {
        return activityList;
    }

    public String getTypeDesc() {
        return typeDesc;
    }

    public String getTypeName() {
        return typeName;
    }

    /**
     * Stores the given list itself without copying, so later changes to it show through the bean.
     */
    public void setActivityList(List<ActivityTaskItemBean> activityList) {
        this.activityList = activityList;
    }

    public void setTypeDesc(String typeDesc) {
        this.typeDesc = typeDesc;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
