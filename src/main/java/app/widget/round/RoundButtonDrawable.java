/*
 * Builds a GradientDrawable for round buttons from QMUIRoundButton style attributes: background
 * and border color lists, border width, and either four corner radii or one radius. When no radius
 * is set and the bounds-adjust attribute is on, the radius is recomputed as half the shorter side
 * on every bounds change, giving a pill or circle. isUniformColor returns true, so state-dependent
 * colors go through GradientDrawable's own ColorStateList setters.
 */
package app.widget.round;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;

import com.qmuiteam.qmui.R;

public class RoundButtonDrawable extends GradientDrawable {

    public static RoundButtonDrawable create(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.QMUIRoundButton, defStyleAttr, 0);
        ColorStateList bgColor = ta.getColorStateList(R.styleable.QMUIRoundButton_qmui_backgroundColor);
        ColorStateList borderColor = ta.getColorStateList(R.styleable.QMUIRoundButton_qmui_borderColor);
        int borderWidth = ta.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_borderWidth, 0);

        boolean isRadiusAdjustBounds = ta.getBoolean(R.styleable.QMUIRoundButton_qmui_isRadiusAdjustBounds, false);
        int radius = ta.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radius, 0);
        int radiusTopLeft = ta.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusTopLeft, 0);
        int radiusTopRight = ta.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusTopRight, 0);
        int radiusBottomLeft = ta.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusBottomLeft, 0);
        int radiusBottomRight = ta.getDimensionPixelSize(R.styleable.QMUIRoundButton_qmui_radiusBottomRight, 0);


        // All attribute reads happen before recycle, because the TypedArray must not be used
        // afterwards.
        ta.recycle();

        RoundButtonDrawable drawable = new RoundButtonDrawable();
        drawable.setBackgroundColor(bgColor);
        drawable.setBorder(borderWidth, borderColor);

        boolean autoRadius = false;
        // Any positive per-corner radius switches to per-corner mode, and corners left at 0 stay
        // square. The array holds x,y pairs clockwise from the top-left, so topLeft 8 with the
        // others at 0 gives {8,8,0,0,0,0,0,0}.
        if (radiusTopLeft > 0 || radiusTopRight > 0 || radiusBottomLeft > 0 || radiusBottomRight > 0) {
            drawable.setCornerRadii(new float[]{radiusTopLeft, radiusTopLeft, radiusTopRight, radiusTopRight,
                    radiusBottomRight, radiusBottomRight, radiusBottomLeft, radiusBottomLeft});
        } else {
            drawable.setCornerRadius(radius);
            // Auto radius applies only when no radius was given and the bounds-adjust attribute is
            // true; per-corner mode keeps it false.
            autoRadius = radius <= 0 && isRadiusAdjustBounds;
        }
        // Always called, so drawables from create replace the field's default of true with this
        // computed value.
        drawable.setAutoRadius(autoRadius);

        return drawable;
    }

    private boolean isUniformColor() {
        return true;
    }

    private ColorStateList backgroundColor;

    public void setBackgroundColor(ColorStateList color) {
        if (isUniformColor()) {
            // isUniformColor returns true, so the list goes straight to
            // GradientDrawable.setColor(ColorStateList) and backgroundColor stays null.
            super.setColor(color);
        } else {
            backgroundColor = color;
            setColor(color != null ? color.getColorForState(getState(), Color.TRANSPARENT) : Color.TRANSPARENT);
        }
    }

    private boolean autoRadius = true;

    public void setAutoRadius(boolean autoRadius) {
        this.autoRadius = autoRadius;
    }

    private ColorStateList borderColor;
    private int borderWidth = 0;

    public void setBorder(int borderWidth, ColorStateList borderColor) {
        if (isUniformColor()) {
            // As with the background, the width and color list go to GradientDrawable.setStroke,
            // leaving borderColor null and borderWidth 0.
            super.setStroke(borderWidth, borderColor);
        } else {
            this.borderWidth = borderWidth;
            this.borderColor = borderColor;
            setStroke(borderWidth, borderColor != null ? borderColor
                    .getColorForState(getState(), Color.TRANSPARENT) : Color.TRANSPARENT);
        }
    }

    @Override
    public boolean isStateful() {
        // With both fields null, the result comes from GradientDrawable's own check.
        return (backgroundColor != null && backgroundColor.isStateful())
                || (borderColor != null && borderColor.isStateful())
                || super.isStateful();
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        if (autoRadius) {
            // Integer division, so 120x48 bounds give a radius of 24.
            setCornerRadius(Math.min(bounds.width(), bounds.height()) / 2);
        }
    }

    @Override
    protected boolean onStateChange(int[] stateSet) {
        // Re-applies a stored color list for the new state set when one is present. It reports a
        // change whenever a list is stored, even if the resulting color is the same.
        boolean superRet = super.onStateChange(stateSet);

        boolean backgroundColorChanged = false;
        if (backgroundColor != null) {
            setColor(backgroundColor.getColorForState(stateSet, Color.TRANSPARENT));
            backgroundColorChanged = true;
        }

        boolean borderColorChanged = false;
        if (borderColor != null) {
            int borderColorForState = borderColor.getColorForState(stateSet, Color.TRANSPARENT);
            setStroke(borderWidth, borderColorForState);
            borderColorChanged = true;
        }

        return superRet || backgroundColorChanged || borderColorChanged;
    }
}
