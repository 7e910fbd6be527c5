/*
 * Shrinks neighbouring pages toward minScale and orders them in depth so the centered page sits
 * above its neighbours.
 */
package app.transform;

import androidx.core.view.ViewCompat;

import android.view.View;

public class OverlapTransformer extends BaseTransformer {

    private float minScale = 0.8f;
    /**
     * Because minAlpha is 1, every alpha formula here evaluates to 1.
     */
    private float minAlpha = 1f;

    @Override
    public void transformOutside(View page, float position) {
        page.setAlpha(1);
        page.setScaleX(minScale);
        page.setScaleY(minScale);
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setAlpha(minAlpha + (1 - minAlpha) * (1 + position));
        // Offset -0.1 gives scale 0.9, and any offset past ±0.2 clamps to 0.8.
        float scale = Math.max(minScale, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Z is the offset for left pages and its negation for right ones, so both sides stay at or
        // below zero.
        ViewCompat.setTranslationZ(page, position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setAlpha(minAlpha + (1 - minAlpha) * (1 - position));
        float scale = Math.max(minScale, 1 - Math.abs(position));
        page.setScaleX(scale);
        page.setScaleY(scale);
        ViewCompat.setTranslationZ(page, -position);
    }
}
