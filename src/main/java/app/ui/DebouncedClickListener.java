/*
 * Runs onDebouncedClick at most once per second per listener instance; ignored clicks don't move
 * the timestamp, and elapsed realtime ignores wall-clock changes.
 */
package app.ui;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    @Override
    public void onClick(View v) {
        long currentTime = SystemClock.elapsedRealtime();
        if (currentTime - lastClickTime > 1000) { // 判断两次点击是否超过1秒，即1000毫秒
            lastClickTime = currentTime;
            onDebouncedClick(v);
        }
    }
    protected abstract void onDebouncedClick(View v);
}
