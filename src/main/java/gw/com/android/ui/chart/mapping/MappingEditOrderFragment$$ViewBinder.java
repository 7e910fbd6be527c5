/*
 * Binds the edit-order fragment's views on top of the base order binding. The base unbinder binds
 * the submit button first. This one then binds the profit, loss and discard views and routes
 * clicks on the three clickable ones to a single handler. unbind runs the other way round: it
 * clears this class's fields and listeners before handing over to the base, which drops the
 * target.
 */
package gw.com.android.ui.chart.mapping;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

public class MappingEditOrderFragment$$ViewBinder<T extends MappingEditOrderFragment> extends MappingOrderFragment$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new EditOrderUnbinder<>(target, finder, source);
    }

    protected static class EditOrderUnbinder<T extends MappingEditOrderFragment> extends OrderUnbinder<T> {

        /**
         * Kept only so unbind can detach the click listener from the profit parent view; the next
         * two fields do the same for the loss parent and the discard text.
         */
        private View view7F09008B;
        private View view7F090090;

        private View view7F0900C0;

        protected EditOrderUnbinder(final T target, Finder finder, Object source) {
            // Must run first, because it stores target, which unbind reads later and the base
            // unbind clears.
            super(target, finder, source);

            target.mOrderProfitBottomPrice = finder.findRequiredViewAsType(source, R.id.order_profit_bottom_price, "field 'mOrderProfitBottomPrice'", TextView.class);
            // One lookup serves both the field and the click binding; castView then checks that
            // the view is a LinearLayout.
            View view = finder.findRequiredView(source, R.id.order_profit_bottom_price_parent, "field 'mOrderProfitBottomPriceParent' and method 'onClickBottomDiscard'");
            target.mOrderProfitBottomPriceParent = (LinearLayout) finder.castView(view, R.id.order_profit_bottom_price_parent, "field 'mOrderProfitBottomPriceParent'");
            view7F09008B = view;
            // All three clickable views call onClickBottomDiscard with the clicked view, so that
            // method has to tell them apart by p0; the debouncing listener drops rapid repeat
            // clicks.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBottomDiscard(p0);
                }
            });
            target.mOrderLossBottomPrice = finder.findRequiredViewAsType(source, R.id.order_loss_bottom_price, "field 'mOrderLossBottomPrice'", TextView.class);
            view = finder.findRequiredView(source, R.id.order_loss_bottom_price_parent, "field 'mOrderLossBottomPriceParent' and method 'onClickBottomDiscard'");
            target.mOrderLossBottomPriceParent = (LinearLayout) finder.castView(view, R.id.order_loss_bottom_price_parent, "field 'mOrderLossBottomPriceParent'");
            view7F090090 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBottomDiscard(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.mapping_market_discard, "field 'mMappingMarketDiscard' and method 'onClickBottomDiscard'");
            target.mMappingMarketDiscard = (TextView) finder.castView(view, R.id.mapping_market_discard, "field 'mMappingMarketDiscard'");
            view7F0900C0 = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickBottomDiscard(p0);
                }
            });
            // root_view gets no listener and is not kept here, so unbind only nulls the field.
            target.root_view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target null, because super.unbind cleared it the first time,
            // and throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mOrderProfitBottomPrice = null;
            target.mOrderProfitBottomPriceParent = null;
            target.mOrderLossBottomPrice = null;
            target.mOrderLossBottomPriceParent = null;
            target.mMappingMarketDiscard = null;
            target.root_view = null;
            view7F09008B.setOnClickListener(null);
            view7F09008B = null;
            view7F090090.setOnClickListener(null);
            view7F090090 = null;
            view7F0900C0.setOnClickListener(null);
            view7F0900C0 = null;
            // Called last: the base nulls target, and the check above needs target to still be set
            // when it runs.
            super.unbind();
        }
    }
}
