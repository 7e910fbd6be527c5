/*
 * Shows a content view inside an ArrowLayout bubble centered horizontally on screen, either above
 * or below an anchor view, and dims the host activity's window while the popup is open. The call
 * order is setContent, then show. setContent measures the content, picks the side and position in
 * computeLocation, and wraps the content in the bubble. show places the window and starts the
 * alpha animation, and dismissal runs the same animation in the other direction by toggling the
 * reversed flag.
 */
package gw.com.android.ui.views;

import android.animation.Animator;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import fx.com.android.R;
import app.ui.FloatValueAnimator;
import app.util.DeviceInfo;

public class ArrowPopupWindow extends PopupWindow implements PopupWindow.OnDismissListener
{
    private Activity activity;

    private float windowAlpha = 1.0f;

    private FloatValueAnimator animator;

    private ArrowLayout arrowLayout;

    private View anchorView;

    private int anchorWidth;

    private boolean reversed = false;

    private int[] location;

    private int xOffset;

    private int arrowPosition;

    private int arrowOrientation;

    /**
     * A positive anchorWidth fixes the popup width; zero or less lets computeLocation use the
     * content's measured width instead.
     */
    public ArrowPopupWindow(Activity _activity, int anchorWidth, int anchorHeight)
    {
        this.anchorWidth = anchorWidth;
        this.init(_activity, anchorWidth, anchorHeight);
    }

    /**
     * An alpha of exactly 1 removes the dim-behind flag and any other value adds it, so the window
     * only dims while faded.
     */
    private void setWindowAlpha(float alpha) {
        Window window = activity.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = alpha;
        window.setAttributes(lp);
        if (alpha == 1f) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
    }

    private int getArrowPosition()
    {
        return this.arrowPosition;
    }

    private int getArrowOrientation()
    {
        return this.arrowOrientation;
    }

    private void init(Activity _activity, int anchorWidth, int anchorHeight)
    {
        this.activity = _activity;

        this.animator = new FloatValueAnimator();

        this.setWidth(anchorWidth);

        this.setHeight(anchorHeight);

        this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        this.setOutsideTouchable(true);

        this.setFocusable(true);

        this.setOnDismissListener(this);

        this.setAnimationStyle(R.style.popp_anim);
    }

    private void setArrowPosition(int arrowPos)
    {
        this.arrowPosition = arrowPos;
    }

    private void setArrowOrientation(int orientation)
    {
        this.arrowOrientation = orientation;
    }

    /**
     * The animated value runs from 0.5 to 1 over 300 ms. When not reversed, the alpha is 1.5 -
     * fraction, going from 1.0 down to 0.5. When reversed, the alpha equals the fraction, going
     * from 0.5 back up to 1.0. Each finished run flips reversed, so show and dismiss alternate
     * fading out and in.
     */
    private void animateArrow()
    {
        this.animator.setRangeAndDuration(0.5F, 1.0F, 300L);
        this.animator.setUpdateListener(new FloatValueAnimator.AnimationUpdateListener() {
            @Override
            public void onValueUpdate(float fraction) {
                ArrowPopupWindow.this.windowAlpha = (!ArrowPopupWindow.this.reversed ? 1.5F - fraction : fraction);
                ArrowPopupWindow.this.setWindowAlpha(ArrowPopupWindow.this.windowAlpha);
            }
        });
        this.animator.setEndListener(new FloatValueAnimator.AnimationEndListener() {
            @Override
            public void onEnd(Animator animation) {
                ArrowPopupWindow.this.reversed = (!ArrowPopupWindow.this.reversed);
            }
        });
        this.animator.start();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }

    /**
     * Measures the content with unconstrained specs to get its natural height. The popup goes on
     * top when the space below the anchor is under a third of the screen. Example: on a 1920-pixel
     * screen, an anchor at y 1500 with height 100 leaves 320 < 640, so orientation is 1 and y is
     * 1500 - contentHeight - 30.
     */
    protected int[] computeLocation(View anchor, View popup)
    {
        int[] loc = new int[2];

        int[] anchorLocation = new int[2];

        anchor.getLocationOnScreen(anchorLocation);

        int anchorHeight = anchor.getHeight();

        int anchorWidth = anchor.getWidth();

        this.xOffset = anchorLocation[0];

        int screenHeight = DeviceInfo.getInstance().getScreenHeight(anchor.getContext());

        int screenWidth = DeviceInfo.getInstance().getScreenWidth(anchor.getContext());

        View contentView = popup;

        contentView.measure(0, 0);

        int realContentHeight = contentView.getMeasuredHeight();

        anchorWidth = this.anchorWidth > 0 ? this.anchorWidth : contentView.getMeasuredWidth();

        this.anchorWidth = anchorWidth;

        boolean onTop = screenHeight - anchorLocation[1] - anchorHeight < screenHeight / 3;

        int screenPadding = 0; //上下间距

        int arrowMarginRight = anchorWidth / 2;

        setArrowPosition(3);//3 右方，2 左方
        setArrowOrientation(onTop ? 1 : 4);

        loc[0] = ((screenWidth - this.anchorWidth) / 2);

        loc[1] = (onTop ? anchorLocation[1] - realContentHeight - screenPadding - 30 : anchorLocation[1]
                + anchorHeight + screenPadding);
        return loc;
    }

    /**
     * Depends on computeLocation having set xOffset to the anchor's screen x and having set
     * anchorWidth. Example: width 600, anchor x 400, anchor width 100 gives 600 - 400 - 100 + 50 =
     * 150.
     */
    public int adjustXOffset() {
        if (this.xOffset > this.anchorWidth / 2) {
            this.xOffset = (this.anchorWidth - this.xOffset - this.anchorView.getWidth() + 50);
        }
        return this.xOffset;
    }

    /**
     * The content height is the popup height minus 30 and its bottom margin is 30, leaving that
     * strip free for the bubble's arrow.
     */
    public void setContent(View contentView, View anchor) {
        this.anchorView = anchor;

        this.location = computeLocation(anchor, contentView);

        this.arrowLayout = new ArrowLayout(this.activity);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, this.getHeight()-30);
        params.bottomMargin = 30;
        contentView.setLayoutParams(params);

        this.arrowLayout.setArrow(getArrowPosition(), getArrowOrientation(), adjustXOffset());

        this.arrowLayout.addView(contentView);

        this.setContentView(this.arrowLayout);
    }

    /**
     * Requires setContent first, since anchorView and location are only set there.
     */
    public void show()
    {
        showAtLocation(this.anchorView, 8388661, this.location[0], this.location[1]);
        update();
        animateArrow();
    }

    /**
     * Runs the animation again with reversed flipped by the previous run, bringing the window
     * alpha back to 1.
     */
    @Override
    public void onDismiss()
    {
        animateArrow();
    }
}
