/*
 * Leaves the left-hand page untouched while the right-hand page fades and shrinks in place,
 * clamped at minScale.
 */
package app.transform;

import androidx.core.view.ViewCompat;

import android.view.View;

public class DepthTransformer extends BaseTransformer {

    private float minScale = 0.80f;

    @Override
    public void transformOutside(View page, float position) {
        ViewCompat.setAlpha(page, 0f);
    }

    @Override
    public void transformLeft(View page, float position) {
        // Resets values that an earlier right-side pass may have set on this page.
        page.setAlpha(1);
        page.setTranslationX(0);
        page.setScaleX(1);
        page.setScaleY(1);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setAlpha(1 - position);

        // Counteract the default swipe
        page.setTranslationX(-page.getWidth() * position);

        // Scale the page down (between minScale and 1)
        float scaleFactor = minScale + (1 - minScale) * (1 - position);
        // At offset 0.5 this gives alpha 0.5 and scale 0.8 + 0.2 × 0.5 = 0.9.
        page.setScaleX(scaleFactor);
        page.setScaleY(scaleFactor);
    }
}
