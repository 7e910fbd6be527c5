/*
 * Holds the right-hand page still so the left-hand page slides away to reveal it.
 */
package app.transform;

import android.view.View;

public class StackTransformer extends BaseTransformer{

    @Override
    public void transformOutside(View page, float position) {

    }

    @Override
    public void transformLeft(View page, float position) {

    }

    @Override
    public void transformRight(View page, float position) {
        // Cancels the pager's slide for pages at offsets in (0, 1].
        page.setTranslationX(-page.getWidth() * position);
    }
}
