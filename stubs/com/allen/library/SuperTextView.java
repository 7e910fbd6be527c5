// Stand-in for SuperTextView (com.allen.library.SuperTextView, not served by Maven Central): a
// settings row with an icon and a text on the left and a text and an icon on the right, set from
// the layout (attributes sLeftTextString, sRightTextString, sLeftIconRes, sRightIconRes, declared in
// res/values/attrs_library_stubs.xml) or in code. Only the members the app calls.
package com.allen.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fx.com.android.R;

/**
 * Builds two groups in code, icon then text pinned to the left edge and text then icon pinned to
 * the right, both centred vertically, with an 8dp gap used as the texts' side padding. The
 * constructor then reads the four layout attributes, setting an icon only when its resource id is
 * nonzero. Both setters return this, so calls can be chained.
 */
public class SuperTextView extends RelativeLayout {

    private final ImageView leftIcon;
    private final TextView leftText;
    private final TextView rightText;
    private final ImageView rightIcon;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int gap = (int) (8 * getResources().getDisplayMetrics().density);

        LinearLayout left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        leftIcon = new ImageView(context);
        leftText = new TextView(context);
        left.addView(leftIcon);
        left.addView(leftText);
        leftText.setPadding(gap, 0, gap, 0);
        LayoutParams leftParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(left, leftParams);

        LinearLayout right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        rightText = new TextView(context);
        rightIcon = new ImageView(context);
        right.addView(rightText);
        right.addView(rightIcon);
        rightText.setPadding(gap, 0, gap, 0);
        LayoutParams rightParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        rightParams.addRule(ALIGN_PARENT_RIGHT);
        rightParams.addRule(CENTER_VERTICAL);
        addView(right, rightParams);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SuperTextView);
        leftText.setText(a.getString(R.styleable.SuperTextView_sLeftTextString));
        rightText.setText(a.getString(R.styleable.SuperTextView_sRightTextString));
        int leftRes = a.getResourceId(R.styleable.SuperTextView_sLeftIconRes, 0);
        if (leftRes != 0) {
            leftIcon.setImageResource(leftRes);
        }
        int rightRes = a.getResourceId(R.styleable.SuperTextView_sRightIconRes, 0);
        if (rightRes != 0) {
            rightIcon.setImageResource(rightRes);
        }
        a.recycle();
    }

    public SuperTextView setRightIcon(int resId) {
        rightIcon.setImageResource(resId);
        return this;
    }

    public SuperTextView setLeftTextIsBold(boolean bold) {
        leftText.setTypeface(null, bold ? Typeface.BOLD : Typeface.NORMAL);
        return this;
    }
}
