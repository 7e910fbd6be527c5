/*
 * Binds one indicator list row. It finds the item_title TextView into the holder's mView and
 * routes item_layout clicks through a debouncing listener to ItemView.onClick. unbind clears that
 * field, detaches the listener and nulls the stored target.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChartSetActivity$DataAdapter$ItemView$$ViewBinder<T extends ChartSetActivity.DataAdapter.ItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemViewBinding<>(target, finder, source);
    }

    protected static class ItemViewBinding<T extends ChartSetActivity.DataAdapter.ItemView> implements Unbinder {

        protected T target;
        private View itemLayoutView;

        protected ItemViewBinding(final T target, Finder finder, Object source) {
            // Stored so that unbind can clear the same holder's field.
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            itemLayoutView = finder.findRequiredView(source, R.id.item_layout, "method 'onClick'");
            itemLayoutView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            itemLayoutView.setOnClickListener(null);
            itemLayoutView = null;
            // Clearing target makes a repeated unbind throw at the null check above.
            this.target = null;
        }
    }
}
