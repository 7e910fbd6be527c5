/*
 * Draws a divider drawable after each child of a linearly laid-out RecyclerView and reserves room
 * for it through item offsets. The divider comes from the theme's listDivider attribute or from a
 * given resource. A VERTICAL list gets a horizontal line below each child through drawHorizontal,
 * a HORIZONTAL list a vertical line to the right through drawVertical; showLastDivider decides
 * whether the last attached child gets one.
 */
package app.listener;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.core.content.ContextCompat;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private static final int[] ATTRS = new int[]{
            android.R.attr.listDivider
    };

    private Drawable divider;

    private int orientation;

    private boolean showLastDivider=true;

    /**
     * Default divider will be used
     */
    public DividerItemDecoration(Context context, int orientation) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();

        setOrientation(orientation);
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, int resId,boolean showLastDivider) {
        // Chaining loads the theme divider first, which the resource drawable then replaces.
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, resId);
        setOrientation(orientation);
        this.showLastDivider=showLastDivider;
    }

    public DividerItemDecoration(Context context, int orientation,boolean showLastDivider) {
        final TypedArray styledAttributes = context.obtainStyledAttributes(ATTRS);
        divider = styledAttributes.getDrawable(0);
        styledAttributes.recycle();

        setOrientation(orientation);
        this.showLastDivider=showLastDivider;
    }

    /**
     * Custom divider will be used
     */
    public DividerItemDecoration(Context context, int orientation, int resId) {
        this(context, orientation);
        divider = ContextCompat.getDrawable(context, resId);
        setOrientation(orientation);
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            // Space is reserved below or to the right of every item, including the last, whatever
            // showLastDivider says.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            drawHorizontal(c, parent);
        } else {
            drawVertical(c, parent);
        }
    }

    public void drawVertical(Canvas c, RecyclerView parent) {
        final int top = parent .getPaddingTop();
        final int bottom = parent .getHeight() - parent.getPaddingBottom();

        int childCount = parent.getChildCount();
        // Only children currently attached are counted, so the dropped divider belongs to the last
        // visible child, not necessarily the adapter's last item; with no children the count
        // becomes -1 and the loop is skipped.
        if (!showLastDivider) childCount--;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // Example: a child ending at x 200 with right margin 8 and a divider 2 wide gets a
            // divider from 208 to 210, spanning the parent's padded height.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) {
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        int childCount = parent.getChildCount();
        if (!showLastDivider) childCount--;

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();

            // The divider starts below the child's bottom margin and is as tall as its intrinsic
            // height, spanning the parent's padded width.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();

            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }

    public void setOrientation(int orientation) {
        // Any value other than the two LinearLayoutManager constants is rejected with
        // IllegalArgumentException.
        if (orientation != LinearLayoutManager.HORIZONTAL && orientation != LinearLayoutManager.VERTICAL) {
            throw new IllegalArgumentException("invalid orientation");
        }
        this.orientation = orientation;
    }
}
