/*
 * Binds a ChartPriceBar's root view and eight price text views as required lookups, and the
 * product name and sub-name views as optional lookups. unbind nulls every field and drops the
 * target, so a second call throws IllegalStateException. No listeners are attached, so the binding
 * holds nothing besides the target.
 */
package gw.com.android.ui.chart.views;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChartPriceBar$$ViewBinder<T extends ChartPriceBar>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder,
                         T target,
                         Object source) {
        return new Binding<>(target,
                finder,
                source);
    }

    protected static class Binding< T extends ChartPriceBar> implements Unbinder {
        protected T target;

        /**
         * Unlike the button binder, there are no click targets, so the target needs no final
         * capture.
         */
        protected Binding(T target,
                          Finder finder,
                          Object source) {
            this.target = target;

            // Each required lookup fails the bind, with the field name in its message, when the id
            // is missing from the inflated layout.
            target.mRootView = finder.findRequiredView(source, R.id
                    .chart_price_bar_root,"field 'mRootView'");
            target.mNewPriceView = finder.findRequiredViewAsType(source, R.id.price_new, "field 'mNewPriceView'", TextView.class);
            target.mTimeView = finder.findRequiredViewAsType(source, R.id.price_time, "field 'mTimeView'", TextView.class);
            target.mRangeView = finder.findRequiredViewAsType(source, R.id.price_range, "field 'mRangeView'", TextView.class);
            target.mPrecentView = finder.findRequiredViewAsType(source, R.id.price_precent, "field 'mPrecentView'", TextView.class);
            target.mOpenView = finder.findRequiredViewAsType(source, R.id.price_open, "field 'mOpenView'", TextView.class);
            target.mHighView = finder.findRequiredViewAsType(source, R.id.price_high, "field 'mHighView'", TextView.class);
            target.mCloseView = finder.findRequiredViewAsType(source, R.id.price_close, "field 'mCloseView'", TextView.class);
            target.mLowView = finder.findRequiredViewAsType(source, R.id.price_low, "field 'mLowView'", TextView.class);
            // Optional lookups give null when the layout lacks the id, which is why ChartPriceBar
            // null-checks these two fields before using them.
            target.mProNameView = finder.findOptionalViewAsType(source, R.id.product_name, "field 'mProNameView'", TextView.class);
            target.mProSubNameView = finder.findOptionalViewAsType(source, R.id.product_sub_name, "field 'mProSubNameView'", TextView.class);
        }

        /**
         * The order of clearing does not matter here, because no listener has to be detached.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mRootView = null;
            target.mNewPriceView = null;
            target.mTimeView = null;
            target.mRangeView = null;
            target.mPrecentView = null;
            target.mOpenView = null;
            target.mHighView = null;
            target.mCloseView = null;
            target.mLowView = null;
            target.mProNameView = null;
            target.mProSubNameView = null;
            this.target = null;
        }
    }
}
