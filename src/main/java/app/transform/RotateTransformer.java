/*
 * Swings pages around their bottom center like a fan, up to maxAngle degrees at one page away.
 */
package app.transform;

import android.view.View;

public class RotateTransformer extends BaseTransformer {

    private float maxAngle = 15;

    @Override
    public void transformOutside(View page, float position) {
        page.setPivotX(page.getMeasuredWidth() * 0.5f);
        page.setPivotY(page.getMeasuredHeight());
        page.setRotation(0);
    }

    @Override
    public void transformLeft(View page, float position) {
        // Offset -0.5 gives -7.5°; right pages reuse this with positive offsets, so offset 1 gives
        // 15°.
        float rotation = maxAngle * position;
        page.setPivotX(page.getMeasuredWidth() * 0.5f);
        page.setPivotY(page.getMeasuredHeight());
        page.setRotation(rotation);
    }

    @Override
    public void transformRight(View page, float position) {
        transformLeft(page, position);
    }
}
