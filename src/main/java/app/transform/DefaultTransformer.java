/*
 * Applies no transformation at any offset, leaving ViewPager's plain slide; also the factory
 * fallback.
 */
package app.transform;

import android.view.View;

public class DefaultTransformer extends BaseTransformer {

    @Override
    public void transformOutside(View page, float position) {
    }

    @Override
    public void transformLeft(View page, float position) {
    }

    @Override
    public void transformRight(View page, float position) {
    }
}
