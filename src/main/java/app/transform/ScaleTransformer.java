package app.transform;

import android.view.View;

public class ScaleTransformer extends BaseTransformer {

    @Override
    public void transformOutside(View page, float position) {
        // Only vertical scale changes. Far pages stay at the 0.8 floor, which nearby pages reach
        // at offset 0.2.
        page.setScaleY(0.8f);
    }

    @Override
    public void transformLeft(View page, float position) {
        // scale the page down (between 0.8 and 1)
        page.setScaleY(Math.max(0.8f, 1 - Math.abs(position)));
    }

    @Override
    public void transformRight(View page, float position) {
        // scale the page down (between 0.8 and 1)
        page.setScaleY(Math.max(0.8f, 1 - Math.abs(position)));
    }
}
