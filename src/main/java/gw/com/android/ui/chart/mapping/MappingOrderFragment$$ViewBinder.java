/*
 * Binds the order fragment's submit button. The unbinder looks up the view, stores it in the
 * fragment field and sends debounced clicks to onViewClicked. unbind clears the field, detaches
 * the listener and drops the target. Subclass binders extend OrderUnbinder and call this
 * constructor before they bind their own views.
 */
package gw.com.android.ui.chart.mapping;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

public class MappingOrderFragment$$ViewBinder<T extends MappingOrderFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new OrderUnbinder<>(target, finder, source);
    }

    protected static class OrderUnbinder<T extends MappingOrderFragment> implements Unbinder {

        /**
         * Protected so that subclass unbinders can read it; a null value marks the binding as
         * already cleared.
         */
        protected T target;
        private View view7F0900BE;

        protected OrderUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            View view = finder.findRequiredView(source, R.id.mapping_market_submit, "field 'mappingMarketSubmit' and method 'onViewClicked'");
            target.mappingMarketSubmit = (TextView) finder.castView(view, R.id.mapping_market_submit, "field 'mappingMarketSubmit'");
            view7F0900BE = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mappingMarketSubmit = null;
            view7F0900BE.setOnClickListener(null);
            view7F0900BE = null;
            // Cleared last, so a repeated unbind hits the null check above instead of touching
            // released views.
            this.target = null;
        }
    }
}
