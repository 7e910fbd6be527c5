// Stand-in for XBanner's ZoomCenterTransformer (the XBanner library is not on Maven Central):
// pages shrink towards their centre as they move away from the middle.
package app.transform;

import android.view.View;

public class ZoomCenterTransformer extends BaseTransformer {
    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        zoom(page, 1 + position);
    }

    @Override
    public void transformRight(View page, float position) {
        zoom(page, 1 - position);
    }

    private void zoom(View page, float scale) {
        page.setPivotX(page.getWidth() * 0.5f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setScaleX(scale);
        page.setScaleY(scale);
    }
}
