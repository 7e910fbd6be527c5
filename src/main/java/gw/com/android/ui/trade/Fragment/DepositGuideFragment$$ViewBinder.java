/*
 * Attaches the deposit guide's views to a DepositGuideFragment and releases them. Every lookup is
 * required, so the Finder throws when the layout lacks any of these ids, rather than leaving a
 * field null. The trade ad image, the QQ service icon, the deposit button and the common question
 * entry each get a debounced click listener that calls onClickBtn. unbind may run once after bind;
 * it clears the four view fields, removes the four listeners and clears the target.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class DepositGuideFragment$$ViewBinder<T extends DepositGuideFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new DepositGuideFragmentUnbinder<T>(target, finder, source);
	}

	protected static class DepositGuideFragmentUnbinder<T extends DepositGuideFragment> implements Unbinder {
		protected T target;

		private View viewTradeAd;
		private View viewQqService;
		private View viewImmeDeposit;
		private View viewCommonQuestion;

		protected DepositGuideFragmentUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			target.mTvUserPhone = finder.findRequiredViewAsType(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
			// Found once and used both as the typed mIvTradeAd field and as a click source, which
			// is why the description names both the field and the method.
			final View tradeAdView = finder.findRequiredView(source,
			R.id.iv_trade_ad, "field 'mIvTradeAd' and method 'onClickBtn'");
			target.mIvTradeAd = (ImageView) finder.castView(tradeAdView,
			R.id.iv_trade_ad, "field 'mIvTradeAd'");
			viewTradeAd = tradeAdView;
			tradeAdView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
			target.mTvDescContent = finder.findRequiredViewAsType(source, R.id.tv_desc_content, "field 'mTvDescContent'", TextView.class);
			target.mAccountSwitchView = finder.findRequiredViewAsType(source, R.id.trade_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);

			// These three views are only click sources; no field of the target holds them.
			viewQqService = finder.findRequiredView(source,
			R.id.iv_qq_service, "method 'onClickBtn'");
			viewQqService.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
			viewImmeDeposit = finder.findRequiredView(source,
			R.id.tv_imme_deposit, "method 'onClickBtn'");
			viewImmeDeposit.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
			viewCommonQuestion = finder.findRequiredView(source,
			R.id.tv_common_question, "method 'onClickBtn'");
			viewCommonQuestion.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
				@Override
				public void doClick(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
		}

		@Override public void unbind() {
			T target = this.target;
			// A repeated unbind finds target null and throws.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.mTvUserPhone = null;
			target.mIvTradeAd = null;
			target.mTvDescContent = null;
			target.mAccountSwitchView = null;
			// No null checks are needed, because the constructor either stored all four views or
			// threw.
			viewTradeAd.setOnClickListener(null);
			viewTradeAd = null;
			viewQqService.setOnClickListener(null);
			viewQqService = null;
			viewImmeDeposit.setOnClickListener(null);
			viewImmeDeposit = null;
			viewCommonQuestion.setOnClickListener(null);
			viewCommonQuestion = null;
			this.target = null;
		}
	}
}
