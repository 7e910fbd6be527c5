/*
 * Reads attribute values from a Context's current theme, following references, either as a pixel
 * size or as a float.
 */
package ui.display;

import android.content.Context;
import android.util.TypedValue;

public class ThemeUtils {

    public static int getThemeDimensionPixelSize(Context ctx, int themeAttrId) {
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(themeAttrId, tv, true);
        // The dimension is converted with the context's display metrics and rounded to whole
        // pixels.
        return TypedValue.complexToDimensionPixelSize(tv.data, DisplayUtils.getDisplayMetrics(ctx));
    }

    public static float getThemeFloat(Context ctx, int themeAttrId) {
        TypedValue tv = new TypedValue();
        ctx.getTheme().resolveAttribute(themeAttrId, tv, true);
        return tv.getFloat();
    }
}
