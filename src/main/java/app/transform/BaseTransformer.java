/*
 * Provides a page-transition base for ViewPager plus a factory keyed by TransformerType.
 * transformPage recomputes each page's offset from its layout position and the pager's scroll. It
 * then dispatches to transformLeft, transformRight or transformOutside, which subclasses
 * implement.
 */
package app.transform;

import android.view.View;
import android.view.ViewParent;

import androidx.viewpager.widget.ViewPager;

public abstract class BaseTransformer implements ViewPager.PageTransformer {

    /**
     * Each call returns a new instance, and a null type throws NullPointerException from the
     * switch.
     */
    public static BaseTransformer createTransformer(TransformerType type) {
        switch (type) {
            case Alpha:
                return new AlphaTransformer();
            case Rotate:
                return new RotateTransformer();
            case Cube:
                return new CubeTransformer();
            case Flip:
                return new FlipTransformer();
            case Accordion:
                return new AccordionTransformer();
            case ZoomFade:
                return new ZoomFadeTransformer();
            case ZoomCenter:
                return new ZoomCenterTransformer();
            case ZoomStack:
                return new ZoomStackTransformer();
            case Stack:
                return new StackTransformer();
            case Depth:
                return new DepthTransformer();
            case Zoom:
                return new ZoomTransformer();
            case Scale:
                return new ScaleTransformer();
            case OverLap:
                return new OverlapTransformer();
            case Default:
            default:
                return new DefaultTransformer();
        }
    }

    // Offset of the page from the pager's current scroll position, in page widths
    private float computeOffset(ViewPager viewPager, View view) {
        // Padding is excluded so offsets are measured against the visible page area.
        final int viewPagerSize = viewPager.getMeasuredWidth() - viewPager.getPaddingLeft() - viewPager.getPaddingRight();
        // For example, width 1080, no padding, page left 1080 and scrollX 540 give 540 / 1080 =
        // 0.5.
        final float currentItemOffset = (float) (view.getLeft() - viewPager.getScrollX() - viewPager.getPaddingLeft()) / viewPagerSize;
        return currentItemOffset;
    }

    @Override
    public void transformPage(View view, float position) {

        // The supplied position is ignored, and views not hosted directly by a ViewPager are left
        // untouched.
        ViewParent parent = view.getParent();
        if (parent instanceof ViewPager) {
            float offset = computeOffset((ViewPager) parent, view);

            // An offset of exactly 0 goes left and exactly 1 goes right; a zero-width pager gives
            // an infinite or NaN offset, which falls to transformOutside.
            if (offset < -1) {
                transformOutside(view, offset);
            } else if (offset <= 0) {
                transformLeft(view, offset);
            } else if (offset <= 1) {
                transformRight(view, offset);
            } else {
                transformOutside(view, offset);
            }
        }

    }

    // Called for pages more than one page width away
    public abstract void transformOutside(View page, float position);

    // Called for offsets in [-1, 0]
    public abstract void transformLeft(View page, float position);

    // Called for offsets in (0, 1]
    public abstract void transformRight(View page, float position);

}
