package gw.com.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * Wires the two buttons of OrderBottomCheckBoxView by the ids btn_left and btn_right.
 */
public class OrderBottomCheckBoxView$$ViewBinder<T extends OrderBottomCheckBoxView> implements c_2<T> {
    @Override
    public Unbinder a(b_2 finder, T bindTarget, Object source) {
        return new BoundViews<>(bindTarget, finder, source);
    }

    protected static class BoundViews<T extends OrderBottomCheckBoxView> implements Unbinder {
        protected T target;

        private View leftView;

        private View rightView;

        protected BoundViews(final T bindTarget, b_2 finder, Object source) {
            target = bindTarget;
            View leftButton = finder.d(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftClick'");
            // The btn_left view is cast to TextView; a different view type under that id throws
            // ClassCastException.
            bindTarget.mLeftBtn = ((TextView) finder.a(leftButton, R.id.btn_left, "field 'mLeftBtn'"));
            leftView = leftButton;
            // Clicks go to onLeftClick, which ignores them while the left button is selected.
            leftView.setOnClickListener(new a_2() {
                @Override
                public void a(View clicked) {
                    bindTarget.onLeftClick(clicked);
                }
            });
            View rightButton = finder.d(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightClick'");
            bindTarget.mRightBtn = ((TextView) finder.a(rightButton, R.id.btn_right, "field 'mRightBtn'"));
            rightView = rightButton;
            // Clicks go to onRightClick, which ignores them while the right button is selected.
            rightView.setOnClickListener(new a_2() {
                @Override
                public void a(View clicked) {
                    bindTarget.onRightClick(clicked);
                }
            });
        }
    }
}
