/*
 * Callback through which the task adapters pass a tapped row's position and item back to the host
 * screen.
 */
package gw.com.android.ui.task;

import gw.com.android.net.beans.ActivityTaskItemBean;
import gw.com.android.net.beans.TaskItemsBean;

public interface TaskClickListener {
    public void onTaskStart(int position, TaskItemsBean item);

    public void onActivityTaskStart(int position, ActivityTaskItemBean item, Boolean isActivity);

    public void onTaskAction(int position, TaskItemsBean item, Boolean isActivity);
}
