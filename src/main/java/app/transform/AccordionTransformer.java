/*
 * Squeezes pages horizontally toward their shared edge as they leave center, leaving pages beyond
 * one page width untouched.
 */
package app.transform;

import android.view.View;

/**
 * Applies an accordion effect.
 */
public class AccordionTransformer extends BaseTransformer {

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        // The pivot sits at the right edge, so at offset -0.5 the page shrinks to half width
        // against that edge.
        page.setPivotX(page.getWidth());
        page.setScaleX(1 + position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setPivotX(0f);
        page.setScaleX(1 - position);
        page.setAlpha(1f);
    }

}
