/*
 * Binds a main-indicator ItemView to its row layout and undoes that binding later. bind returns an
 * ItemViewUnbinder. Its constructor finds the item_title TextView and the item_layout container
 * and stores both on the target. It also sends debounced clicks on the container to the target's
 * onClick. unbind works in reverse: it clears the target's fields, removes the click listener,
 * then drops its own references.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChartIndicatorPopWindow$DataAdapter$ItemView$$ViewBinder<T extends ChartIndicatorPopWindow.DataAdapter.ItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemViewUnbinder(target, finder, source);
    }

    protected static class ItemViewUnbinder<T extends ChartIndicatorPopWindow.DataAdapter.ItemView> implements Unbinder {
        protected T target;
        private View clickView = null;

        protected ItemViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'",
                    TextView.class);

            View view = finder.findRequiredView(source, R.id.item_layout,
                    "field 'mItemLayout' and method 'onClick'");
            target.mItemLayout = finder.castView(view, R.id.item_layout,
                    "field 'mItemLayout'");

            // The container is kept here so that unbind can remove the listener it attaches.
            clickView = view;
            clickView.setOnClickListener(new DebouncingOnClickListener() {
                public void doClick(android.view.View clickedView) {

                    target.onClick(clickedView);
                }
            });
        }

        @Override
        public void unbind() {
            // A second unbind call stops here, because the first call nulled target. That means
            // clickView, which is already null by then, is never touched again.
            if (target == null) return;
            target.mView = null;
            target.mItemLayout = null;
            clickView.setOnClickListener(null);
            clickView = null;
            target = null;
        }
    }
}
