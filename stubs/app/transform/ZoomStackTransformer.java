// Stand-in for XBanner's ZoomStackTransformer (the XBanner library is not on Maven Central): the
// coming page grows out of a stack under the leaving page.
package app.transform;

import android.view.View;

public class ZoomStackTransformer extends BaseTransformer {
    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
    }

    @Override
    public void transformRight(View page, float position) {
        float scale = 1 - 0.5f * position;
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
