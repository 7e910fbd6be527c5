/*
 * Shows text cut to a set number of lines, with a state label that toggles between the cut text
 * and the full text by animating this layout's height. setText marks a measure as pending and
 * binds the child views on first use. The next onMeasure then finds out whether the text
 * overflows, records the full and collapsed heights, and shows or hides the label. onClick flips
 * the state and runs ExpandAnimation between those heights, while updateState sets a state at once
 * with no animation. The label strings come only from setExpandCollapseTexts, so they stay null
 * until it is called.
 */
package gw.com.android.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.LinearLayout;
import android.widget.TextView;

import fx.com.android.R;

public class ExpandableTextView extends LinearLayout implements View.OnClickListener {
    /**
     * 要显示的全部内容.
     */
    protected TextView contentTextView;
    /**
     * 展开收缩提示.
     */
    private TextView stateTextView;

    /**
     * 控制动画时间.
     */
    private int animationDuration;

    /**
     * 记录TextView的完整高度
     */
    private int fullTextHeight;

    /**
     * 折叠后的高度.
     */
    private int collapsedHeight;
    /**
     * Gap between this layout's height and the content view's height, captured after a collapsed
     * measure; ExpandAnimation subtracts it so the text's max height follows the layout height. It
     * stays 0 until the posted runnable in onMeasure runs.
     */
    private int heightOffset;

    /**
     * 收缩文本.
     */
    private String collapseText;
    /**
     * 展开文本.
     */
    private String expandText;

    /**
     * 折叠状态.
     */
    private boolean collapsed = true;
    /**
     * Number of lines shown when collapsed; read from attribute index 5, default 3.
     */
    private int collapsedLines;

    /**
     * 将按钮 {"展开","收起"}设置为图标使用.
     */
    private Drawable expandIcon, collapseIcon;

    private float shrinkRatio;
    /**
     * Set by setText and cleared by the next onMeasure, so the multi-pass measure runs once per
     * text change.
     */
    private boolean pendingMeasure;
    private int clickMode;

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
    }

    /**
     * Runs lazily from setText, so the children with these ids must exist by then; a clickMode
     * other than 0 or 1 attaches no listener at all.
     */
    private void bindViews() {
        contentTextView = ((TextView) findViewById(R.id.expandable_text));
        stateTextView = ((TextView) findViewById(R.id.expandable_state_text));

        // 0: 整体可点击切换; 1: 仅提示文字可点击切换
        switch (clickMode) {
            case 0:
                setOnClickListener(this);
                contentTextView.setOnClickListener(this);
                stateTextView.setOnClickListener(this);
                break;
            case 1:
                contentTextView.setClickable(false);
                setClickable(false);
                stateTextView.setOnClickListener(this);
                break;
        }
    }

    /**
     * 精确测量TextView 高度的方法.
     *
     * @param tv
     *            要测量的TextView
     */
    private int measureTextHeight(TextView tv) {
        // The top of the line one past the last line is the bottom of the text; adding the
        // compound padding gives the full view height. This needs a non-null layout, so call it
        // only after a measure pass.
        int padding = tv.getCompoundPaddingTop() + tv.getCompoundPaddingBottom();
        Layout l = tv.getLayout();
        return padding + l.getLineTop(tv.getLineCount());
    }

    private void readAttributes(AttributeSet attrs) {
        // Attributes are read by position in the styleable array, so these indices must follow its
        // declared order. Defaults are 3 lines, 200 ms, 0.7 and click mode 0.
        final TypedArray array = getContext().obtainStyledAttributes(attrs, R.styleable.ExpandableTextView);

        collapsedLines = array.getInt(5, 3);
        animationDuration = array.getInt(1, 200);
        shrinkRatio = array.getFloat(0, 0.7f);

        expandIcon = array.getDrawable(4);
        collapseIcon = array.getDrawable(3);
        clickMode = array.getInt(2, 0);
        array.recycle();
    }

    /**
     * Applies a state without animation. It expects layout params to exist already.
     */
    public void updateState(boolean shrink, CharSequence text) {
        this.clearAnimation();
        collapsed = shrink;

        if (null != stateTextView) {
            stateTextView.setText(collapsed ? expandText : collapseText);
        }
        this.clearAnimation();

        if (collapsed) {
            if (null != contentTextView) {
                contentTextView.setMaxLines(collapsedLines);
            }
        } else {
            if (null != contentTextView) {
                contentTextView.setMaxLines(Integer.MAX_VALUE);
            }
        }

        ViewGroup.LayoutParams params = getLayoutParams();
        // Undoes the fixed height that ExpandAnimation wrote into the params, so the view can wrap
        // its content again.
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        setText(text);
        this.requestLayout();
    }

    public CharSequence getText() {
        if (contentTextView == null) {
            return "";
        }
        return contentTextView.getText();
    }

    public void setExpandCollapseTexts(String expandedText, String collapsedText) {
        this.expandText = expandedText;
        this.collapseText = collapsedText;
    }

    @Override
    public void onClick(View v) {
        // The label is visible only when the text overflows collapsedLines, so short text never
        // toggles.
        if (stateTextView.getVisibility() != View.VISIBLE) {
            return;
        }
        collapsed = !collapsed;
        stateTextView.setText(collapsed ? expandText : collapseText);
        Animation animation;
        if( collapsed ) {
            animation = new ExpandAnimation(this, getHeight(), collapsedHeight);
        }else {
            // Grows the layout by the hidden part of the text; for example 120 + 300 − 90 = 330 px
            // when the content view is 90 px tall and the full text is 300 px.
            animation = new ExpandAnimation(this, getHeight(), getHeight() + fullTextHeight - contentTextView.getHeight());
        }
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Clearing ends the fill-after transform, but the height written into the layout
                // params stays at the end value.
                clearAnimation();
            }
        });
        this.clearAnimation();
        this.startAnimation(animation);
    }

    @SuppressLint("DrawAllocation")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        Log.d("ExpandableTextView", " onMeasure ");
        // A text change triggers three measures: one at full length to count lines, one at
        // collapsedLines, and one more at full length if the view is expanded.
        if (pendingMeasure && getVisibility() != View.GONE) {
            pendingMeasure = false;
            stateTextView.setVisibility(View.GONE);
            contentTextView.setMaxLines(Integer.MAX_VALUE);
            // 保持顺序，先自行调用 super.onMeasure, 然后才可以通过 getLineCount
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            // If the text fits, the label stays GONE and the full text is shown with no stored
            // heights.
            if (contentTextView.getLineCount() > collapsedLines) {
                fullTextHeight = measureTextHeight(contentTextView);
                Log.i("ExpandableTextView", " mMaxTextHeight" + fullTextHeight);
                contentTextView.setMaxLines(collapsedLines);
                stateTextView.setVisibility(View.VISIBLE);
                // 重新测量高度
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                // collapsedHeight is measured with collapsedLines in either state; collapsing
                // animates back to it.
                collapsedHeight = this.getMeasuredHeight();
                if (!collapsed) {
                    contentTextView.setMaxLines(Integer.MAX_VALUE);
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                }

                if (collapsed) {
                    // Posted so the heights are read after layout has applied the new
                    // measurements.
                    contentTextView.post(new Runnable() {
                        @Override
                        public void run() {
                            heightOffset = ExpandableTextView.this.getHeight() - contentTextView.getHeight();
                        }
                    });
                }
            }
        }else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    public void setText(CharSequence charSequence) {
        // An empty text hides the whole view, and a null text throws at length().
        pendingMeasure = true;
        if (contentTextView == null) {
            bindViews();
        }
        contentTextView.setText(charSequence);
        setVisibility(charSequence.length() == 0 ? View.GONE : View.VISIBLE);
    }

    protected class ExpandAnimation extends Animation {

        private final int startHeight;
        private final int endHeight;
        private final View targetView;

        public ExpandAnimation(View targetView, int startHeight, int endHeight) {
            this.targetView = targetView;
            this.startHeight = startHeight;
            this.endHeight = endHeight;
            this.setDuration(animationDuration);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation transformation) {
            // Height is interpolated linearly; for example start 100, end 300 and time 0.5 give
            // 200, and the text then gets a max height of 200 minus heightOffset.
            final int newHeight = (int) (startHeight + (endHeight - startHeight) * interpolatedTime);
            contentTextView.setMaxHeight(newHeight - heightOffset);
            targetView.getLayoutParams().height = newHeight;
            targetView.requestLayout();
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }
    }
}
