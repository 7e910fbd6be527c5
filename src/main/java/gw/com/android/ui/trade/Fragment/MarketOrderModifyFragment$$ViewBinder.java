/*
 * Binds the market order modify fragment's views to its layout and clears them again. The
 * constructor looks up each required view by id and stores it in the fragment's package-visible
 * fields, then hooks the toolbar back button to onToolbarNavClick. unbind nulls those fields and
 * detaches the listener before handing off to the base binder.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.ui.views.OrderBottomView;

import butterknife.internal.Finder;

public class MarketOrderModifyFragment$$ViewBinder<T extends MarketOrderModifyFragment> extends BaseOrderFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // The returned binder is the Unbinder the caller later uses to release the bindings.
        return new FieldBinder<>(target, finder, source);
    }

    protected static class FieldBinder<T extends MarketOrderModifyFragment> extends BaseOrderFragment$$ViewBinder.OrderFragmentUnbinder<T> {
        private View clickListenerTool;

        protected FieldBinder(final T target, Finder finder, Object source) {
            // The base binder runs first, so the views shared with BaseOrderFragment are bound
            // before this fragment's own.
            super(target, finder, source);
            // findRequiredViewAsType fails when the id is missing from the inflated layout or the
            // view has another type, so the layout must contain every one of these ids.
            target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
            target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
            target.tvLot = finder.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
            target.tvOrderId = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
            target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
            target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
            target.tvCurrentPrice = finder.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
            target.mBottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", OrderBottomView.class);
            target.setTPSLLineChart = finder.findRequiredViewAsType(source, R.id.chart_set_tpsl, "field 'setTPSLLineChart'", MyLightningLineChart.class);
            View findRequiredView = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onToolbarNavClick'");
            // The button is kept so unbind can detach its listener later.
            this.clickListenerTool = findRequiredView;
            // The debouncing listener drops rapid repeat taps before they reach the fragment.
            findRequiredView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onToolbarNavClick();
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target is treated as bindings already cleared, so a repeated unbind throws
            // instead of nulling fields twice.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvProductName = null;
            target.tvDirection = null;
            target.tvLot = null;
            target.tvOrderId = null;
            target.tvProfitLoss = null;
            target.tvOpenPrice = null;
            target.tvCurrentPrice = null;
            target.mBottomView = null;
            target.setTPSLLineChart = null;
            // Removing the listener drops the anonymous listener's captured reference to the
            // fragment.
            clickListenerTool.setOnClickListener(null);
            clickListenerTool = null;
            // The base unbind runs last, after this class has finished using target.
            super.unbind();
        }
    }
}
