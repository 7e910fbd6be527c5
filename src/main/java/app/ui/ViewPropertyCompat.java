/*
 * Sets alpha, pivot, scale and X translation on a view. When ViewTransformAnimation.isPreHoneycomb
 * is true, each value goes to the object ViewTransformAnimation.getInstance returns for that view.
 * Otherwise it goes to the View's own setter.
 */
package app.ui;

import android.view.View;

public final class ViewPropertyCompat {
    public static void setAlpha(View view, float alpha) {
        // The same flag check is repeated in every setter, so all properties take one route at a
        // time.
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getInstance(view).setAlpha(alpha);
        } else {
            view.setAlpha(alpha);
        }
    }

    public static void setPivotX(View view, float pivotX) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getInstance(view).setPivotX(pivotX);
        } else {
            view.setPivotX(pivotX);
        }
    }

    public static void setPivotY(View view, float pivotY) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getInstance(view).setPivotY(pivotY);
        } else {
            view.setPivotY(pivotY);
        }
    }

    public static void setScaleX(View view, float scaleX) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getInstance(view).setScaleX(scaleX);
        } else {
            view.setScaleX(scaleX);
        }
    }

    public static void setScaleY(View view, float scaleY) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getInstance(view).setScaleY(scaleY);
        } else {
            view.setScaleY(scaleY);
        }
    }

    public static void setTranslationX(View view, float tx) {
        if (ViewTransformAnimation.isPreHoneycomb) {
            ViewTransformAnimation.getInstance(view).setTranslationX(tx);
        } else {
            view.setTranslationX(tx);
        }
    }
}
