/*
 * Turns a held touch into repeated clicks. ACTION_DOWN fires one click at once and schedules
 * repeatRunnable after initialDelay. The runnable reposts itself every interval until ACTION_UP or
 * ACTION_CANCEL removes it. With the defaults of 400 and 100, holding just over a second clicks at
 * 0, 400, 500 … 1000 ms.
 */
package gw.com.android.ui.views;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

public class RepeatingClickListener implements View.OnTouchListener
{
    /**
     * Created with the no-argument constructor, so the handler uses the looper of the thread
     * building this listener.
     */
    private Handler handler = new Handler();

    private final int interval;

    private int initialDelay;

    private final View.OnClickListener listener;

    private View downView;

    public RepeatingClickListener(View.OnClickListener listener)
    {
        this(400, 100, listener);
    }

    public RepeatingClickListener(int initialDelay, int interval, View.OnClickListener listener)
    {
        if (listener == null) {
            throw new IllegalArgumentException("null runnable");
        }
        if ((initialDelay < 0) || (interval < 0)) {
            throw new IllegalArgumentException("negative interval");
        }
        this.initialDelay = initialDelay;
        this.interval = interval;
        this.listener = listener;
    }

    private Runnable repeatRunnable = new Runnable() {
        public void run() {
            handler.postDelayed(this, (long) RepeatingClickListener.this.interval);
            listener.onClick(downView);
        }
    };

    public boolean onTouch(View v, MotionEvent event)
    {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Removing first keeps a second down event from starting a parallel repeat chain.
                handler.removeCallbacks(this.repeatRunnable);
                handler.postDelayed(this.repeatRunnable, initialDelay);
                downView = v;
                listener.onClick(v);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                handler.removeCallbacks(this.repeatRunnable);
                downView = null;
        }

        // Returning true claims the gesture, so the up and cancel events that stop repeating are
        // delivered here.
        return true;
    }
}
