/*
 * Connects a ChartMappingPriceBtn's fields to views found under a source through ButterKnife's
 * Finder, and sends clicks on the sell and buy layouts to the target's clickSaleBtn and
 * clickBuyBtn. bind only builds a Binding, whose constructor does every lookup and listener hookup
 * at once. unbind reverses this: it nulls each field, detaches both listeners and drops the
 * target, so a second unbind throws IllegalStateException. Every lookup is required, so an id
 * missing from the inflated layout fails the bind with a message naming the field.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.PriceTextView;

public class ChartMappingPriceBtn$$ViewBinder<T extends ChartMappingPriceBtn>
        implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder,
                         T target,
                         Object source) {
        return new Binding<>(target,
                finder,
                source);
    }

    /**
     * Holds the target plus the two clickable views so unbind can detach exactly the listeners
     * this binding attached.
     */
    protected static class Binding< T extends ChartMappingPriceBtn> implements Unbinder {
        protected T target;
        /**
         * Kept only so unbind can reach the listener views after the target's fields have been
         * nulled.
         */
        private View buyView;
        private View sellView;

        protected Binding(final T target,
                          Finder finder,
                          Object source) {
            this.target = target;

            View view;
            target.container = finder.findRequiredView(source, R.id
                    .chart_price_btn_container, "field 'container'");

            // The description names both the field and the click method because this one id serves
            // both, so a missing-view error points at both users.
            view = finder.findRequiredView(source, R.id.sell_price_layout, "field 'mSaleLayout'" +
                    " and method 'clickSaleBtn'");
            target.mSaleLayout = (RelativeLayout) finder.castView(view, R.id.sell_price_layout, "field 'mSaleLayout'");
            sellView = view;
            // ButterKnife's debouncing listener drops a click that arrives while an earlier one is
            // still being handled; clickSaleBtn also applies its own fast-click check on top of
            // this.
            sellView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.clickSaleBtn(view);
                }
            });

            target.mSellPriceTitleCheck = finder.findRequiredViewAsType(source, R.id.sell_price_title_check, "field 'mSellPriceTitleCheck'", ImageView.class);

            // The buy layout is bound the same way as the sell layout, but its click goes to
            // clickBuyBtn.
            view = finder.findRequiredView(source, R.id.buy_price_layout, "field 'mBuyLayout' " +
                    "and method 'clickBuyBtn'");
            target.mBuyLayout = (RelativeLayout) finder.castView(view, R.id.buy_price_layout, "field 'mBuyLayout'");
            buyView = view;
            buyView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.clickBuyBtn(view);
                }
            });

            target.mBuyPriceTitleCheck = finder.findRequiredViewAsType(source, R.id.buy_price_title_check, "field 'mBuyPriceTitleCheck'", ImageView.class);

            target.mSaleTitle = finder.findRequiredViewAsType(source, R.id.sell_price_title, "field 'mSaleTitle'", TextView.class);
            target.mBuyTitle = finder.findRequiredViewAsType(source, R.id.buy_price_title, "field 'mBuyTitle'", TextView.class);
            target.mSaleV = finder.findRequiredViewAsType(source, R.id.sell_price, "field 'mSaleV'", PriceTextView.class);
            target.mBuyV = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'mBuyV'", PriceTextView.class);
            target.mSpreedPrice = finder.findRequiredViewAsType(source, R.id.spreed_view, "field 'mSpreedPrice'", TextView.class);
        }

        /**
         * Fields are cleared before the listeners, which is fine because the listener views are
         * still held in buyView and sellView.
         */
        @Override public void unbind() {
            T target = this.target;
            // A null target means unbind already ran, since the last step below sets it to null.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.container = null;
            target.mSaleLayout = null;
            target.mSellPriceTitleCheck = null;
            target.mBuyLayout = null;
            target.mBuyPriceTitleCheck = null;
            target.mSaleTitle = null;
            target.mBuyTitle = null;
            target.mSaleV = null;
            target.mBuyV = null;
            target.mSpreedPrice = null;
            buyView.setOnClickListener(null);
            buyView = null;
            sellView.setOnClickListener(null);
            sellView = null;
            this.target = null;
        }
    }
}
