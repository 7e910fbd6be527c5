package gw.com.android.ui.chart.mapping;

import android.view.View;
import android.widget.TextView;

import binding.ClickListener;
import binding.ViewBinder;
import binding.ViewFinder;

import butterknife.Unbinder;

import fx.com.android.R;

public class MappingOrderFragment$$ViewBinder<T extends MappingOrderFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, final T target, Object source) {
        return new OrderUnbinder<>(target, finder, source);
    }

    /**
     * Subclass unbinders call this constructor first, so the submit button is always bound before
     * their own views.
     */
    protected static class OrderUnbinder<T extends MappingOrderFragment> implements Unbinder {

        protected T target;
        private View view7F0900BE;

        protected OrderUnbinder(final T target, ViewFinder finder, Object source) {
            this.target = target;
            // Required view: if mapping_market_submit is missing from the layout, binding fails.
            // Clicks go to onViewClicked, which has its own fast-click guard.
            View view = finder.findRequiredView(source, R.id.mapping_market_submit, "field 'mappingMarketSubmit' and method 'onViewClicked'");
            target.mappingMarketSubmit = (TextView) finder.castView(view, R.id.mapping_market_submit, "field 'mappingMarketSubmit'");
            view7F0900BE = view;
            view.setOnClickListener(new ClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked();
                }
            });
        }
    }
}
