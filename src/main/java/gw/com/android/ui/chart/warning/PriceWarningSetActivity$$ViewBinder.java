/*
 * Connects the price-warning screen's layout to its activity. bind returns an unbinder whose
 * constructor looks up each required view by id, stores it in the activity's fields, and attaches
 * debounced click listeners that forward to the activity's click methods. The unbinder keeps its
 * own reference to each view that got a listener, so that unbind can detach those listeners after
 * the activity's fields are cleared. unbind throws IllegalStateException if the holder's target is
 * already null when it starts.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.trade.TradeRingStatusView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import www.com.library.view.NumberInput;

/**
 * The bound T is limited to PriceWarningSetActivity so the constructor can write that activity's
 * package-private view fields and call its click methods directly.
 */
public class PriceWarningSetActivity$$ViewBinder<T extends PriceWarningSetActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, final Object source) {
        // All binding work happens in the holder's constructor. The returned Unbinder is the only
        // handle that can later undo it.
        return new PriceWarningSetActivityUnbinder<>(target, finder, source);
    }

    /**
     * Extends the base activity's holder, so the views and listeners declared there are bound and
     * released by super in the same pass as the ones below.
     */
    protected static class PriceWarningSetActivityUnbinder<T extends PriceWarningSetActivity> extends BaseActivityViewBinderHolder<T> {
        /**
         * These fields are separate from the target's fields because unbind still needs each view
         * after the target fields are set to null. The rl_product view has no target field at all,
         * so viewRlProduct is its only reference.
         */
        private View viewBtSell;
        private View viewBtBuy;
        private View viewIvTriggering;
        private View viewBtRise;
        private View viewBtFall;
        private View viewBtTradeExpiryDay;
        private View viewBtTradeExpiryWeek;
        private View viewBtnAddWraning;
        private View viewRlProduct;

        protected PriceWarningSetActivityUnbinder(T target, Finder finder, Object source) {
            // The base holder binds first. unbind later reads the target back from the holder, not
            // from a local copy.
            super(target, finder, source);
            // findRequiredViewAsType fails with an exception naming the quoted field when the id
            // is absent from the layout or the view has another type. That is why the description
            // strings must match the field names.
            target.mRingStatus = finder.findRequiredViewAsType(source, R.id.view_ring_status, "field 'mRingStatus'", TradeRingStatusView.class);
            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
            target.mTvProductBuy = finder.findRequiredViewAsType(source, R.id.tv_product_buy, "field 'mTvProductBuy'", TextView.class);
            target.mTvProductSell = finder.findRequiredViewAsType(source, R.id.tv_product_sell, "field 'mTvProductSell'", TextView.class);
            target.mTvProductQuoteChange = finder.findRequiredViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProductQuoteChange'", TextView.class);
            // A plain findRequiredView is enough here because mBtSell is declared as View. The
            // description names both the field and the handler, so a failure message points at
            // either binding.
            View view = finder.findRequiredView(source, R.id.bt_sell, "field 'mBtSell' and method 'clickSell'");
            target.mBtSell = view;
            viewBtSell = view;
            // DebouncingOnClickListener ignores a second click that arrives before the first one
            // has been handled. A fast double tap on sell therefore calls clickSell once.
            viewBtSell.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickSell(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_buy, "field 'mBtBuy' and method 'clickBuy'");
            target.mBtBuy = view;
            viewBtBuy = view;
            viewBtBuy.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickBuy(v);
                }
            });
            target.mIvSell = finder.findRequiredViewAsType(source, R.id.iv_sell, "field 'mIvSell'", ImageView.class);
            target.mIvBuy = finder.findRequiredViewAsType(source, R.id.iv_buy, "field 'mIvBuy'", ImageView.class);
            view = finder.findRequiredView(source, R.id.iv_triggering, "field 'mIvTriggering' and method 'clickTriggering'");
            // The raw view is found first so it can carry the listener, and castView then checks
            // that it is an ImageView before it is stored in mIvTriggering.
            target.mIvTriggering = (ImageView) finder.castView(view, R.id.iv_triggering, "field 'mIvTriggering'");
            viewIvTriggering = view;
            viewIvTriggering.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickTriggering(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_rise, "field 'mBtRise' and method 'clickRise'");
            target.mBtRise = view;
            viewBtRise = view;
            viewBtRise.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickRise(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_fall, "field 'mBtFall' and method 'clickFall'");
            target.mBtFall = view;
            viewBtFall = view;
            viewBtFall.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickFall(v);
                }
            });
            target.mIvRise = finder.findRequiredViewAsType(source, R.id.iv_rise, "field 'mIvRise'", ImageView.class);
            target.mIvFall = finder.findRequiredViewAsType(source, R.id.iv_fall, "field 'mIvFall'", ImageView.class);
            // The two step buttons and the number input get field bindings only. Their click,
            // touch and text listeners are attached by the activity itself when it binds its price
            // listeners.
            target.mRlPriceLess = finder.findRequiredViewAsType(source, R.id.input_left_btn, "field 'mRlPriceLess'", ImageView.class);
            target.mRlPriceAdd = finder.findRequiredViewAsType(source, R.id.input_right_btn, "field 'mRlPriceAdd'", ImageView.class);
            target.mEditAddWraningPrice = finder.findRequiredViewAsType(source, R.id.number_input, "field 'mEditAddWraningPrice'", NumberInput.class);
            target.tvEditPriceErrorRemind = finder.findRequiredViewAsType(source, R.id.tv_edit_price_error_remind, "field 'tvEditPriceErrorRemind'", TextView.class);
            target.llEditPriceRemind = finder.findRequiredViewAsType(source, R.id.ll_edit_price_remind, "field 'llEditPriceRemind'", LinearLayout.class);
            target.mTvPriceChangeSetting = finder.findRequiredViewAsType(source, R.id.tv_price_change_setting, "field 'mTvPriceChangeSetting'", TextView.class);
            target.mTvPriceTriggering = finder.findRequiredViewAsType(source, R.id.tv_price_triggering, "field 'mTvPriceTriggering'", TextView.class);
            view = finder.findRequiredView(source, R.id.bt_trade_expiry_day, "field 'mBtTradeExpiryDay' and method 'clickExpiryDay'");
            target.mBtTradeExpiryDay = view;
            viewBtTradeExpiryDay = view;
            viewBtTradeExpiryDay.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickExpiryDay(v);
                }
            });
            view = finder.findRequiredView(source, R.id.bt_trade_expiry_week, "field 'mBtTradeExpiryWeek' and method 'clickExpiryWeek'");
            target.mBtTradeExpiryWeek = view;
            viewBtTradeExpiryWeek = view;
            viewBtTradeExpiryWeek.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickExpiryWeek(v);
                }
            });
            target.mIvTradeExpiryDay = finder.findRequiredViewAsType(source, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay'", ImageView.class);
            target.mIvTradeExpiryWeek = finder.findRequiredViewAsType(source, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek'", ImageView.class);
            view = finder.findRequiredView(source, R.id.btn_add_wraning, "field 'mBtnAddWraning' and method 'clickAddWraning'");
            // mBtnAddWraning is typed TextView, so the found view is cast with a descriptive
            // failure, while viewBtnAddWraning keeps the uncast view for the listener.
            target.mBtnAddWraning = (TextView) finder.castView(view, R.id.btn_add_wraning, "field 'mBtnAddWraning'");
            viewBtnAddWraning = view;
            viewBtnAddWraning.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.clickAddWraning(v);
                }
            });

            // rl_product is bound for its click method only. Tapping it calls openProductView,
            // which opens the product drawer.
            viewRlProduct = finder.findRequiredView(source, R.id.rl_product, "method 'openProductView'");
            viewRlProduct.setOnClickListener(new DebouncingOnClickListener() {

                @Override
                public void doClick(View v) {
                    target.openProductView(v);
                }
            });
        }

        /**
         * Undoes the constructor in three steps: clear the activity's view fields, detach and drop
         * every listener this holder added, then let the base holder release its own bindings.
         */
        @Override public void unbind() {
            T target = this.target;
            // A second unbind, or one after the target was cleared, fails here before any field is
            // touched.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // Setting each field to null lets the activity drop its references to the views.
            target.mRingStatus = null;
            target.mDrawerLayout = null;
            target.mTvProductName = null;
            target.mTvProductBuy = null;
            target.mTvProductSell = null;
            target.mTvProductQuoteChange = null;
            target.mBtSell = null;
            target.mBtBuy = null;
            target.mIvSell = null;
            target.mIvBuy = null;
            target.mIvTriggering = null;
            target.mBtRise = null;
            target.mBtFall = null;
            target.mIvRise = null;
            target.mIvFall = null;
            target.mRlPriceLess = null;
            target.mRlPriceAdd = null;
            target.mEditAddWraningPrice = null;
            target.tvEditPriceErrorRemind = null;
            target.llEditPriceRemind = null;
            target.mTvPriceChangeSetting = null;
            target.mTvPriceTriggering = null;
            target.mBtTradeExpiryDay = null;
            target.mBtTradeExpiryWeek = null;
            target.mIvTradeExpiryDay = null;
            target.mIvTradeExpiryWeek = null;
            target.mBtnAddWraning = null;
            // The listeners capture target, so each one is removed before the holder forgets its
            // view. Otherwise a view could still reach the activity through a click.
            viewBtSell.setOnClickListener(null);
            viewBtSell = null;
            viewBtBuy.setOnClickListener(null);
            viewBtBuy = null;
            viewIvTriggering.setOnClickListener(null);
            viewIvTriggering = null;
            viewBtRise.setOnClickListener(null);
            viewBtRise = null;
            viewBtFall.setOnClickListener(null);
            viewBtFall = null;
            viewBtTradeExpiryDay.setOnClickListener(null);
            viewBtTradeExpiryDay = null;
            viewBtTradeExpiryWeek.setOnClickListener(null);
            viewBtTradeExpiryWeek = null;
            viewBtnAddWraning.setOnClickListener(null);
            viewBtnAddWraning = null;
            viewRlProduct.setOnClickListener(null);
            viewRlProduct = null;
            // The base holder is released last, after this class has used target for its own
            // cleanup.
            super.unbind();
        }
    }


}
