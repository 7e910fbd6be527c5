/*
 * Shrinks and fades pages as they leave center, clamped at minScale and minAlpha, and shifts them
 * back toward center.
 */
package app.transform;

import androidx.core.view.ViewCompat;

import android.view.View;

public class ZoomTransformer extends BaseTransformer {

    private float minScale = 0.85f;
    private float minAlpha = 0.65f;

    @Override
    public void transformOutside(View page, float position) {
        ViewCompat.setAlpha(page, 0f);
    }

    @Override
    public void transformLeft(View page, float position) {
        // At offset -0.1, scale is 0.9 and alpha is 0.65 + (0.05 / 0.15) × 0.35 ≈ 0.77; from -0.15
        // on, scale and alpha stay at 0.85 and 0.65.
        float scale = Math.max(minScale, 1 + position);
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        // Shifts the page right by the horizontal shrink minus a quarter of the vertical shrink,
        // and the right side mirrors this leftward.
        page.setTranslationX(horzMargin - vertMargin / 2);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(minAlpha + (scale - minScale) / (1 - minScale) * (1 - minAlpha));
    }

    @Override
    public void transformRight(View page, float position) {
        float scale = Math.max(minScale, 1 - position);
        float vertMargin = page.getHeight() * (1 - scale) / 2;
        float horzMargin = page.getWidth() * (1 - scale) / 2;
        page.setTranslationX(-horzMargin + (vertMargin / 2));
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(minAlpha + (scale - minScale) / (1 - minScale) * (1 - minAlpha));
    }
}
