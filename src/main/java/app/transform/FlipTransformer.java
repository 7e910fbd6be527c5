/*
 * Flips pages about their vertical axis while holding them in place, hiding each once it passes
 * halfway.
 */
package app.transform;

import android.view.View;

public class FlipTransformer extends BaseTransformer {

    @Override
    public void transformOutside(View page, float position) {

    }

    @Override
    public void transformLeft(View page, float position) {
        // Translation cancels the slide; at offset -0.6 the rotation is -108° and the page is
        // hidden, so it disappears once turned past 90°.
        page.setTranslationX(-page.getWidth() * position);
        page.setRotationY(180 * position);
        if (position > -0.5) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void transformRight(View page, float position) {
        page.setTranslationX(-page.getWidth() * position);
        page.setRotationY(180 * position);
        if (position < 0.5) {
            page.setVisibility(View.VISIBLE);
        } else {
            page.setVisibility(View.INVISIBLE);
        }
    }
}
