package www.com.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import www.com.common.library.R;

/**
 * An icon with a label beside it (title-bar buttons, check boxes, empty-list hints). Icon and
 * label are tinted together by state (normal / selected or pressed) and follow day or night mode.
 * The layout may give the word shown while the label is empty (android:hint) and the label's colours
 * (text_normal_color, text_select_color).
 */
public class TintImageTextView extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;
    /** 0: the pressed state takes the second colour, 1: the selected state does. */
    private int clickType = 0;
    /** The layout's word shown while the label is empty (android:hint), or null. */
    private CharSequence emptyWord;
    /** True while the label is empty and the layout's word stands in its place. */
    private boolean showingEmptyWord;

    public TintImageTextView(Context context) {
        this(context, null);
    }

    public TintImageTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        iconView = new ImageView(context);
        iconView.setDuplicateParentStateEnabled(true);
        textView = new TextView(context);
        textView.setDuplicateParentStateEnabled(true);
        addView(iconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        iconView.setVisibility(GONE);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TintImageTextView);
        emptyWord = a.getText(R.styleable.TintImageTextView_android_hint);
        int normalColor = a.getColor(R.styleable.TintImageTextView_text_normal_color, 0);
        if (normalColor != 0) {
            textView.setTextColor(stateColors(normalColor, a.getColor(R.styleable.TintImageTextView_text_select_color, normalColor)));
        }
        a.recycle();
        setText(null);
    }

    public void setText(CharSequence text) {
        showingEmptyWord = text == null || text.length() == 0;
        if (showingEmptyWord) {
            text = emptyWord;
        }
        textView.setText(text);
        textView.setVisibility(text == null || text.length() == 0 ? GONE : VISIBLE);
    }

    public void setText(int resId) {
        setText(resId == 0 ? null : getContext().getText(resId));
    }

    public CharSequence getText() {
        return showingEmptyWord ? "" : textView.getText();
    }

    public void setImageResource(int resId) {
        iconView.setImageResource(resId);
        iconView.setVisibility(resId == 0 ? GONE : VISIBLE);
    }

    /** Icon and label in normalColor, or in selectedColor while selected (or pressed). */
    public void setTintColors(int normalColor, int selectedColor) {
        ColorStateList colors = stateColors(normalColor, selectedColor);
        iconView.setImageTintList(colors);
        textView.setTextColor(colors);
    }

    public void setColors(int normalColor, int selectedColor) {
        setTintColors(normalColor, selectedColor);
    }

    /** mode 1 tints icon and label, other modes the icon only; colour 0 takes the tint off. */
    public void setTintColor(int mode, int color) {
        iconView.setImageTintList(color == 0 ? null : ColorStateList.valueOf(color));
        if (mode == 1 && color != 0) {
            textView.setTextColor(color);
        }
    }

    public void setIconTintColor(int mode, int color) {
        iconView.setImageTintList(color == 0 ? null : ColorStateList.valueOf(color));
    }

    /** Night mode draws icon and label in the night text colour, day mode in the title colour. */
    public void setNightMode(boolean night) {
        int color = getResources().getColor(night ? R.color.color_f : R.color.color_nav_title);
        setTintColors(color, color);
    }

    /** clickType as for TintTextView (0 pressed, 1 selected); textStyle a Typeface style. */
    public void setStyle(int clickType, int textStyle) {
        this.clickType = clickType;
        textView.setTypeface(Typeface.defaultFromStyle(textStyle));
    }

    /** Space left and right of the icon, in pixels. */
    public void setIconPadding(int left, int right) {
        iconView.setPadding(left, iconView.getPaddingTop(), right, iconView.getPaddingBottom());
    }

    private ColorStateList stateColors(int normalColor, int selectedColor) {
        int state = clickType == 1 ? android.R.attr.state_selected : android.R.attr.state_pressed;
        return new ColorStateList(new int[][]{{state}, {}}, new int[]{selectedColor, normalColor});
    }
}
