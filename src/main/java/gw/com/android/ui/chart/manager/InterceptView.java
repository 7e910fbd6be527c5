/*
 * A RelativeLayout that can be switched to take whole touch gestures away from its children; while
 * intercept is false it leaves the decision to RelativeLayout.
 */
package gw.com.android.ui.chart.manager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptView extends RelativeLayout {

    public InterceptView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean intercept = false;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true routes the gesture to this layout itself, so child views stop receiving
        // it.
        if (intercept) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setIntercept(boolean intercept) {
        this.intercept = intercept;
    }
}
