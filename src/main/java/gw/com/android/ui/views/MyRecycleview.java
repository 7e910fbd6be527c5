/*
 * A LinearLayoutManager whose vertical scrolling can be turned off and on at runtime through
 * setCanScroll.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

public class MyRecycleview extends LinearLayoutManager {

    private boolean canScroll = true;

    public MyRecycleview(Context context) {
        super(context);
    }

    public void setCanScroll(boolean canScroll){
        this.canScroll = canScroll;
    }

    @Override
    public boolean canScrollVertically() {
        // Scrolling needs both the flag and the base orientation check; horizontal scrolling is
        // unaffected.
        return canScroll && super.canScrollVertically();
    }

    public MyRecycleview(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
