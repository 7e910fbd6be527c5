package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView that records whether it is being touched, scrolled or still settling a fling, so
 * lists can hold back row refreshes while the user moves them.
 */
public class EfficientRecyclerView extends RecyclerView {
    public boolean isScrolling = false;
    public boolean isAnimating = false;
    public boolean isTouching = false;

    public EfficientRecyclerView(Context context) {
        super(context);
    }

    public EfficientRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EfficientRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        isScrolling = state != SCROLL_STATE_IDLE;
        isAnimating = state == SCROLL_STATE_SETTLING;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        int action = e.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            isTouching = true;
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            isTouching = false;
        }
        return super.onTouchEvent(e);
    }
}
