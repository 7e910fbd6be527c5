/*
 * A view that fills the status-bar height: it takes the width it is given and a height read from
 * the platform's status_bar_height dimension. It paints the navigation background color unless XML
 * already set a background.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import fx.com.android.R;

import app.ui.AppHelper;

public class SystemTitleBarView extends View {

    private Context context;

    public SystemTitleBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStyle(context);
    }

    private void initStyle(Context context) {
        this.context = context;
        if (getBackground() == null) {
            setBackgroundResource(R.color.color_nav_bg);
        }
    }

    /**
     * Returns the spec's size whatever its mode, so even wrap_content takes the full offered
     * width.
     */
    private int measureAxis(int measureSpec) {
        int result = 0;
        int mode = MeasureSpec.getMode(measureSpec);
        result = MeasureSpec.getSize(measureSpec);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureAxis(widthMeasureSpec), getStatusBarHeight(context));
    }

    public int getStatusBarHeight(Context context) {
        try {
            // The dimen is looked up by name in the android package. A missing id, a height of 20
            // px or less, or any exception all fall back to 20 dp converted by AppHelper.
            int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (id > 0) {
                int height = context.getResources().getDimensionPixelSize(id);
                if (height > 20) return height;
                else return AppHelper.dpToPx(context, 20);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return AppHelper.dpToPx(context, 20);
    }

}
