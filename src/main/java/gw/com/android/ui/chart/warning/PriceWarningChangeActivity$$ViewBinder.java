package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import binding.ClickListener;

import binding.ViewFinder;

import www.com.library.view.NumberInput;

/**
 * Connects each view id in the layout to its field on PriceWarningChangeActivity and, where
 * present, to its click method.
 */
public class PriceWarningChangeActivity$$ViewBinder<T extends PriceWarningChangeActivity> extends BaseActivity$$ViewBinder<T>   {

    @Override
    public Unbinder bind(ViewFinder finder, final T target, Object source) {
        return new BindingHolder<>(target, finder, source);
    }
    protected static class BindingHolder<T extends PriceWarningChangeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {


		/**
		 * super runs first, so the base holder's bindings are in place before these.
		 */
		protected BindingHolder(final T target, ViewFinder finder, Object source) {
			super(target, finder, source);
			target.mTvProductName = finder.findViewAsType(source, R.id.tv_product_name, "field 'mTvProductName'", TextView.class);
			target.mTvProductBuy = finder.findViewAsType(source, R.id.tv_product_buy, "field 'mTvProductBuy'", TextView.class);
			target.mTvProductSell = finder.findViewAsType(source, R.id.tv_product_sell, "field 'mTvProductSell'", TextView.class);
			target.mTvProductQuoteChange = finder.findViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProductQuoteChange'", TextView.class);
			// Views with both a field and a click method are found once, cast into the field, kept
			// in the holder and given a listener that forwards to the activity.
			View view = finder.findView(source, R.id.iv_sell, "field 'mIvSell' and method 'clickSell'");
			target.mIvSell = finder.castView(view, R.id.iv_sell, "field 'mIvSell'");
			sellButton = view;
			sellButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickSell(p0);
				}
			});
			view = finder.findView(source, R.id.iv_buy, "field 'mIvBuy' and method 'clickBuy'");
			target.mIvBuy = finder.castView(view, R.id.iv_buy, "field 'mIvBuy'");
			buyButton = view;
			buyButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickBuy(p0);
				}
			});
			view = finder.findView(source, R.id.iv_rise, "field 'mIvRise' and method 'clickRise'");
			target.mIvRise = finder.castView(view, R.id.iv_rise, "field 'mIvRise'");
			riseButton = view;
			riseButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickRise(p0);
				}
			});
			view = finder.findView(source, R.id.iv_fall, "field 'mIvFall' and method 'clickFall'");
			target.mIvFall = finder.castView(view, R.id.iv_fall, "field 'mIvFall'");
			fallButton = view;
			fallButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickFall(p0);
				}
			});
			// The stepper buttons and the input get fields only. Their listeners are attached in
			// bindPriceListeners.
			target.mRlPriceLess = finder.findViewAsType(source, R.id.input_left_btn, "field 'mRlPriceLess'", ImageView.class);
			target.mRlPriceAdd = finder.findViewAsType(source, R.id.input_right_btn, "field 'mRlPriceAdd'", ImageView.class);
			target.mEditAddWraningPrice = finder.findViewAsType(source, R.id.number_input, "field 'mEditAddWraningPrice'", NumberInput.class);
			target.tvEditPriceErrorRemind = finder.findViewAsType(source, R.id.tv_edit_price_error_remind, "field 'tvEditPriceErrorRemind'", TextView.class);
			target.llEditPriceRemind = finder.findViewAsType(source, R.id.ll_edit_price_remind, "field 'llEditPriceRemind'", LinearLayout.class);
			target.mTvPriceChangeSetting = finder.findViewAsType(source, R.id.tv_price_change_setting, "field 'mTvPriceChangeSetting'", TextView.class);
			target.mTvPriceTriggering = finder.findViewAsType(source, R.id.tv_price_triggering, "field 'mTvPriceTriggering'", TextView.class);
			view = finder.findView(source, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay' and method 'clickExpiryDay'");
			target.mIvTradeExpiryDay = finder.castView(view, R.id.iv_trade_expiry_day, "field 'mIvTradeExpiryDay'");
			expiryDayButton = view;
			expiryDayButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickExpiryDay(p0);
				}
			});
			view = finder.findView(source, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek' and method 'clickExpiryWeek'");
			target.mIvTradeExpiryWeek = finder.castView(view, R.id.iv_trade_expiry_week, "field 'mIvTradeExpiryWeek'");
			expiryWeekButton = view;
			expiryWeekButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickExpiryWeek(p0);
				}
			});
			view = finder.findView(source, R.id.btn_add_wraning, "field 'mBtnAddWraning' and method 'clickAddWraning'");
			target.mBtnAddWraning = finder.castView(view, R.id.btn_add_wraning, "field 'mBtnAddWraning'");
			addWarningButton = view;
			addWarningButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickAddWraning(p0);
				}
			});
			// iv_triggering has no field; only its click is bound.
			triggerButton = finder.findView(source, R.id.iv_triggering, "method 'clickTriggering'");
			triggerButton.setOnClickListener(new ClickListener() {
				@Override
				public void onViewClick(View p0) {
					target.clickTriggering(p0);
				}
			});
		}

		/**
		 * The holder keeps references to every view it set a click listener on.
		 */
		private View sellButton;

		private View buyButton;

		private View riseButton;

		private View fallButton;

		private View expiryDayButton;

		private View expiryWeekButton;

		private View addWarningButton;

		private View triggerButton;


    }

}
