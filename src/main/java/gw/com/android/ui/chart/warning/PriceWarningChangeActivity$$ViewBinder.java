/*
 * Wires PriceWarningChangeActivity's views to their layout ids and sends clicks on eight of them
 * to the activity's handler methods. bind returns a BindingHolder. Its constructor first lets the
 * base holder bind its own views. It then looks up each required view, casts it and stores it in
 * the target's field, and keeps each clickable view in a private field. unbind reverses this: it
 * nulls the target's fields, detaches every listener it set, and then hands over to the base
 * holder.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;

import butterknife.internal.Finder;

import www.com.library.view.NumberInput;

public class PriceWarningChangeActivity$$ViewBinder<T extends PriceWarningChangeActivity> extends BaseActivity$$ViewBinder<T>   {

    /**
     * Returns the holder itself as the Unbinder, so the caller keeps it and calls unbind on it
     * when the views go away.
     */
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new BindingHolder<>(target, finder, source);
    }
    protected static class BindingHolder<T extends PriceWarningChangeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {


		/**
		 * findRequiredView and findRequiredViewAsType fail with an error that quotes the given
		 * field or method text when the id is not found in source. Every id looked up here must
		 * therefore exist in the activity's layout.
		 */
		protected BindingHolder(final T target, Finder finder, Object source) {
			super(target, finder, source);
			target.mTvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
			target.mTvProductBuy = finder.findRequiredViewAsType(source, R.id.tv_product_buy, "field 'mTvProductBuy'", TextView.class);
			target.mTvProductSell = finder.findRequiredViewAsType(source, R.id.tv_product_sell, "field 'mTvProductSell'", TextView.class);
			target.mTvProductQuoteChange = finder.findRequiredViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProductQuoteChange'", TextView.class);
			// When a view has both a field and a click method, the raw View is looked up once and
			// cast into the field with castView. The same instance is kept in a holder field so
			// that unbind can detach its listener later.
			View view = finder.findRequiredView(source, R.id.iv_sell, "field 'mIvSell' and method 'clickSell'");
			target.mIvSell = finder.castView(view, R.id.iv_sell, "field 'mIvSell'");
			sellButton = view;
			// Butter Knife's DebouncingOnClickListener drops a click that arrives while the
			// previous one is still being handled on the main thread, so a quick double tap calls
			// clickSell only once.
			sellButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickSell(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_buy, "field 'mIvBuy' and method 'clickBuy'");
			target.mIvBuy = finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
			buyButton = view;
			buyButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickBuy(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_rise, "field 'mIvRise' and method 'clickRise'");
			target.mIvRise = finder.castView(view, R.id.iv_rise, "field 'mIvRise'");
			riseButton = view;
			riseButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickRise(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_fall, "field 'mIvFall' and method 'clickFall'");
			target.mIvFall = finder.castView(view, R.id.iv_fall, "field 'mIvFall'");
			fallButton = view;
			fallButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickFall(p0);
				}
			});
			// The two step buttons and the number input are bound as fields only. Their click,
			// touch and text listeners are attached by the activity's bindPriceListeners, not
			// here.
			target.mRlPriceLess = finder.findRequiredViewAsType(source, R.id.input_left_btn, "field 'mRlPriceLess'", ImageView.class);
			target.mRlPriceAdd = finder.findRequiredViewAsType(source, R.id.input_right_btn, "field 'mRlPriceAdd'", ImageView.class);
			target.mEditAddWraningPrice = finder.findRequiredViewAsType(source, R.id.number_input, "field 'mEditAddWraningPrice'", NumberInput.class);
			target.tvEditPriceErrorRemind = finder.findRequiredViewAsType(source, R.id.tv_edit_price_error_remind, "field 'tvEditPriceErrorRemind'", TextView.class);
			target.llEditPriceRemind = finder.findRequiredViewAsType(source, R.id.ll_edit_price_remind, "field 'llEditPriceRemind'", LinearLayout.class);
			target.mTvPriceChangeSetting = finder.findRequiredViewAsType(source, R.id.tv_price_change_setting, "field 'mTvPriceChangeSetting'", TextView.class);
			target.mTvPriceTriggering = finder.findRequiredViewAsType(source, R.id.tv_price_triggering, "field 'mTvPriceTriggering'", TextView.class);
			view = finder.findRequiredView(source, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay' and method 'clickExpiryDay'");
			target.mIvTradeExpiryDay = finder.castView(view, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay'");
			expiryDayButton = view;
			expiryDayButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickExpiryDay(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek' and method 'clickExpiryWeek'");
			target.mIvTradeExpiryWeek = finder.castView(view, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek'");
			expiryWeekButton = view;
			expiryWeekButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickExpiryWeek(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.btn_add_wraning, "field 'mBtnAddWraning' and method 'clickAddWraning'");
			target.mBtnAddWraning = finder.castView(view, R.id.btn_add_wraning, "field 'mBtnAddWraning'");
			addWarningButton = view;
			addWarningButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickAddWraning(p0);
				}
			});
			// iv_triggering has no matching field on the activity, so triggerButton is the only
			// reference kept to it.
			triggerButton = finder.findRequiredView(source, R.id.iv_triggering, "method 'clickTriggering'");
			triggerButton.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.clickTriggering(p0);
				}
			});
		}

		/**
		 * The holder's own references to the clicked views, used only by unbind to remove the
		 * listeners set in the constructor.
		 */
		private View sellButton;

		private View buyButton;

		private View riseButton;

		private View fallButton;

		private View expiryDayButton;

		private View expiryWeekButton;

		private View addWarningButton;

		private View triggerButton;

        /**
         * Throws IllegalStateException when the holder's target is already null. Otherwise it
         * nulls every view field it set on the activity, clears the listeners and then calls the
         * base unbind.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTvProductName = null;
            target.mTvProductBuy = null;
            target.mTvProductSell = null;
            target.mTvProductQuoteChange = null;
            target.mIvSell = null;
            target.mIvBuy = null;
            target.mIvRise = null;
            target.mIvFall = null;
            target.mRlPriceLess = null;
            target.mRlPriceAdd = null;
            target.mEditAddWraningPrice = null;
            target.tvEditPriceErrorRemind = null;
            target.llEditPriceRemind = null;
            target.mTvPriceChangeSetting = null;
            target.mTvPriceTriggering = null;
            target.mIvTradeExpiryDay = null;
            target.mIvTradeExpiryWeek = null;
            target.mBtnAddWraning = null;
            // The listener is cleared before the reference is dropped, so the view no longer holds
            // the anonymous listener that captures the activity.
            sellButton.setOnClickListener(null);
            sellButton = null;
            buyButton.setOnClickListener(null);
            buyButton = null;
            riseButton.setOnClickListener(null);
            riseButton = null;
            fallButton.setOnClickListener(null);
            fallButton = null;
            expiryDayButton.setOnClickListener(null);
            expiryDayButton = null;
            expiryWeekButton.setOnClickListener(null);
            expiryWeekButton = null;
            addWarningButton.setOnClickListener(null);
            addWarningButton = null;
            triggerButton.setOnClickListener(null);
            triggerButton = null;
            // The base unbind runs last, after this class has released its own fields and
            // listeners.
            super.unbind();
        }


    }

}
