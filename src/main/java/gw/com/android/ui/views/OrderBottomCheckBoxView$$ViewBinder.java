/*
 * Connects OrderBottomCheckBoxView's two buttons to its fields and click handlers through Butter
 * Knife. bind creates a BoundViews, which looks up btn_left and btn_right, casts them to TextView
 * and stores them in mLeftBtn and mRightBtn. It also wraps onLeftClick and onRightClick in
 * debouncing click listeners. unbind reverses every step and can run only once.
 */
package gw.com.android.ui.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderBottomCheckBoxView$$ViewBinder<T extends OrderBottomCheckBoxView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T bindTarget, Object source) {
        return new BoundViews<>(bindTarget, finder, source);
    }

    protected static class BoundViews<T extends OrderBottomCheckBoxView> implements Unbinder {
        protected T target;

        private View leftView;

        private View rightView;

        protected BoundViews(final T bindTarget, Finder finder, Object source) {
            target = bindTarget;
            // The description text appears in the error Butter Knife raises when the required view
            // is missing.
            View leftButton = finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftClick'");
            bindTarget.mLeftBtn = ((TextView) finder.castView(leftButton, R.id.btn_left, "field 'mLeftBtn'"));
            leftView = leftButton;
            leftView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    bindTarget.onLeftClick(clicked);
                }
            });
            View rightButton = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightClick'");
            bindTarget.mRightBtn = ((TextView) finder.castView(rightButton, R.id.btn_right, "field 'mRightBtn'"));
            rightView = rightButton;
            rightView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    bindTarget.onRightClick(clicked);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mLeftBtn = null;
            target.mRightBtn = null;
            // The listeners are removed so the views no longer hold references back to the target.
            leftView.setOnClickListener(null);
            leftView = null;
            rightView.setOnClickListener(null);
            rightView = null;
            this.target = null;
        }
    }
}
