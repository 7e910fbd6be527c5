// Stand-in for NewbieGuide's RelativeGuide (com.app.hubert.guide, not served by Maven Central): a
// guide layout placed on one side (Gravity.TOP/BOTTOM/LEFT/RIGHT) of the highlighted view, padding
// px away; subclasses fill it in onLayoutInflated.
package com.app.hubert.guide.model;

import android.view.View;

public class RelativeGuide {

    private final int layoutRes;
    private final int gravity;
    private final int padding;

    public RelativeGuide(int layoutRes, int gravity, int padding) {
        this.layoutRes = layoutRes;
        this.gravity = gravity;
        this.padding = padding;
    }

    protected void onLayoutInflated(View view) {
    }

    public void inflated(View view) {
        onLayoutInflated(view);
    }

    public int getLayoutRes() {
        return layoutRes;
    }

    public int getGravity() {
        return gravity;
    }

    public int getPadding() {
        return padding;
    }
}
