/*
 * Tints the drawable through one ColorStateList built by the static stateColors: selectedColor in
 * the selected or pressed state, normalColor otherwise. setColors and setTintColors give the same
 * result.
 */
package www.com.library.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image whose drawable is tinted by state: one colour normally, another when selected or
 * pressed, so icons follow the theme colours.
 */
public class TintImageView extends ImageView {

    public TintImageView(Context context) {
        super(context);
    }

    public TintImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TintImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTintColors(int normalColor, int selectedColor) {
        setImageTintList(stateColors(normalColor, selectedColor));
    }

    public void setColors(int normalColor, int selectedColor) {
        setTintColors(normalColor, selectedColor);
    }

    /**
     * ColorStateList picks the first state set that matches, in order, so the empty set must stay
     * last as the fallback. Selected is tested before pressed, and both give selectedColor. The
     * method is static and package-private, so code in this package can build the list without an
     * instance.
     */
    static ColorStateList stateColors(int normalColor, int selectedColor) {
        return new ColorStateList(
                new int[][]{{android.R.attr.state_selected}, {android.R.attr.state_pressed}, {}},
                new int[]{selectedColor, selectedColor, normalColor});
    }
}
