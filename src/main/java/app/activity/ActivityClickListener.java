/*
 * Callback for a tap on one activity row, with its position.
 */
package app.activity;

import gw.com.android.net.beans.ActivityBean;

public interface ActivityClickListener {
    void onItemClick(int position, ActivityBean activity);
}
