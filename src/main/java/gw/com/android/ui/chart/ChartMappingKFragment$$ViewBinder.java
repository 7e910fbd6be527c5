/*
 * Binds the six view fields of a ChartMappingKFragment from a layout source through a ButterKnife
 * Finder, and gives the arrow view a debounced click handler that calls the fragment's
 * toRightKline. bind returns a ViewBinding that holds the target and the arrow view. Its unbind
 * nulls those same fields and detaches the listener, and it can run only once per binding.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyCombinedChart;

import fx.com.android.R;

import gw.com.android.ui.chart.manager.InterceptView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartMappingKFragment$$ViewBinder<T extends ChartMappingKFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each call creates a new ViewBinding, so every bind needs its own unbind.
        return new ChartMappingKFragment$$ViewBinder.ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends ChartMappingKFragment> implements Unbinder {
        protected T target;
        /**
         * Kept here so unbind can still remove the click listener after target.mArrowView has been
         * nulled.
         */
        private View arrowView;

        protected ViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            target.main_rl = finder.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
            target.mKChartView = finder.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
            target.mMainTitleView = finder.findRequiredViewAsType(source, R.id.main_title, "field 'mMainTitleView'", TextView.class);
            // findRequiredView is used instead of findRequiredViewAsType because the same View is
            // both cast into the field and given the click listener.
            View view=finder.findRequiredView(source, R.id.arrow_view, "field 'mArrowView' and method 'toRightKline'");
            target.mArrowView = finder.castView(view, R.id.arrow_view, "field 'mArrowView'");
            this.arrowView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.toRightKline(view);
                }
            });
            target.start_tv = finder.findRequiredViewAsType(source, R.id.start_tv, "field 'start_tv'", TextView.class);
            target.end_tv = finder.findRequiredViewAsType(source, R.id.end_tv, "field 'end_tv'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one sets target to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.main_rl = null;
            target.mKChartView = null;
            target.mMainTitleView = null;
            target.mArrowView = null;
            target.start_tv = null;
            target.end_tv = null;
            arrowView.setOnClickListener(null);
            arrowView = null;
            this.target = null;
        }
    }
}
