/*
 * Fades pages by distance from center, down to minAlpha for neighbours and fully transparent
 * beyond them.
 */
package app.transform;

import androidx.core.view.ViewCompat;

import android.view.View;

public class AlphaTransformer extends BaseTransformer {

    private float minAlpha = 0.4f;

    @Override
    public void transformOutside(View page, float position) {
        ViewCompat.setAlpha(page, 0f);
    }

    @Override
    public void transformLeft(View page, float position) {
        // Offset -0.5 gives 0.4 + 0.6 × 0.5 = 0.7, and offset 0 gives 1.
        page.setAlpha(minAlpha + (1 - minAlpha) * (1 + position));
    }

    @Override
    public void transformRight(View page, float position) {
        page.setAlpha(minAlpha + (1 - minAlpha) * (1 - position));
    }
}
