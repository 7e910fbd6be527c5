// Stand-in for XBanner's CubeTransformer (the XBanner library is not on Maven Central): pages turn
// about their shared edge like the faces of a cube.
package app.transform;

import android.view.View;

public class CubeTransformer extends BaseTransformer {
    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
        page.setPivotX(page.getWidth());
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }

    @Override
    public void transformRight(View page, float position) {
        page.setPivotX(0);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(90f * position);
    }
}
