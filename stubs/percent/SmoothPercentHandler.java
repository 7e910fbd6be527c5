// Stand-in for MagicProgressWidget's SmoothHandler (com.liulishuo.magicprogresswidget, not served by
// Maven Central; the app names it percent.SmoothPercentHandler): moves a target's percent towards an
// aim in small steps on the main thread. A percent set on the target from outside (reported through
// commitPercent) stops the movement.
package percent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public class SmoothPercentHandler extends Handler {

    private static final int STEP = 1;
    private static final long STEP_DELAY_MS = 16;
    private static final float STEP_PERCENT = 0.02f;

    private final WeakReference<PercentTarget> targetRef;
    private float aim;
    private boolean internalSetting;

    public SmoothPercentHandler(WeakReference<PercentTarget> targetRef) {
        super(Looper.getMainLooper());
        this.targetRef = targetRef;
    }

    /** Moves the target's percent to the given one (clamped to [0, 1]) a step at a time. */
    public void setSmoothPercent(float percent) {
        removeMessages(STEP);
        aim = Math.max(0, Math.min(1, percent));
        sendEmptyMessage(STEP);
    }

    /** Told of every percent the target takes; one not set by this handler ends the movement. */
    public void commitPercent(float percent) {
        if (!internalSetting) {
            removeMessages(STEP);
            aim = percent;
        }
    }

    @Override
    public void handleMessage(Message msg) {
        PercentTarget target = targetRef.get();
        if (target == null || msg.what != STEP) {
            return;
        }
        float current = target.getPercent();
        float next = current < aim ? Math.min(aim, current + STEP_PERCENT) : Math.max(aim, current - STEP_PERCENT);
        internalSetting = true;
        target.setPercent(next);
        internalSetting = false;
        if (next != aim) {
            sendEmptyMessageDelayed(STEP, STEP_DELAY_MS);
        }
    }
}
