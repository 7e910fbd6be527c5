package www.com.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * The row of page dots under a pager: one dot per page, the current page's dot drawn with the
 * selected image.
 */
public class ScrollPoints extends LinearLayout {
    private int selectedRes;
    private int normalRes;
    private int selected = -1;
    private boolean loop;

    public ScrollPoints(Context context) {
        this(context, null);
    }

    public ScrollPoints(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
    }

    /**
     * Builds count dots (normalRes) with the dot at selected marked (selectedRes). With loop set the
     * selection given later is a position of an endless pager and is taken modulo count.
     */
    public void initPoints(Context context, int count, int selected, int normalRes, int selectedRes, boolean loop) {
        this.selectedRes = selectedRes;
        this.normalRes = normalRes;
        this.loop = loop;
        removeAllViews();
        int margin = (int) (3 * context.getResources().getDisplayMetrics().density);
        for (int i = 0; i < count; i++) {
            ImageView point = new ImageView(context);
            point.setImageResource(normalRes);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            lp.setMargins(margin, 0, margin, 0);
            addView(point, lp);
        }
        this.selected = -1;
        selectPoint(selected);
    }


    public void changeSelectedPoint(int position) {
        selectPoint(position);
    }

    public void selectPoint(int position) {
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        if (loop) {
            position = ((position % count) + count) % count;
        }
        if (position < 0 || position >= count) {
            return;
        }
        if (selected >= 0 && selected < count) {
            ((ImageView) getChildAt(selected)).setImageResource(normalRes);
        }
        ((ImageView) getChildAt(position)).setImageResource(selectedRes);
        selected = position;
    }
}
