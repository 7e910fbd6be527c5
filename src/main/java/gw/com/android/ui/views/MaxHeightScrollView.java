/*
 * A ScrollView that never grows taller than 400 dp, however much height its parent offers. Content
 * shorter than the cap keeps its own height.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import app.ui.AppHelper;

public class MaxHeightScrollView extends ScrollView {

    private Context context;
    private int maxHeight;

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initContext(context);
    }

    private void initContext(Context context) {
        this.context = context;
        maxHeight = AppHelper.dpToPx(context, 400.0F);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Replaces the parent's height spec outright, so even an exact height becomes AT_MOST
            // 400 dp.
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
