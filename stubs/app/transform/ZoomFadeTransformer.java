// Stand-in for XBanner's ZoomFadeTransformer (the XBanner library is not on Maven Central): the
// leaving page shrinks and fades while the coming page stays in place behind it.
package app.transform;

import android.view.View;

public class ZoomFadeTransformer extends BaseTransformer {
    @Override
    public void transformOutside(View page, float position) {
        page.setAlpha(0f);
    }

    @Override
    public void transformLeft(View page, float position) {
        float scale = 1 + position;
        page.setTranslationX(-page.getWidth() * position);
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(scale);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setTranslationX(0f);
        page.setScaleX(1f);
        page.setScaleY(1f);
        page.setAlpha(1f);
    }
}
