package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;

import n0.b_2;
import n0.c_2;

public class DepositGuideFragment$$ViewBinder<T extends DepositGuideFragment> implements c_2<T> {
	@Override
	public Unbinder a(final b_2 finder, final T target, Object source) {
		return new DepositGuideFragmentUnbinder<T>(target, finder, source);
	}

	protected static class DepositGuideFragmentUnbinder<T extends DepositGuideFragment> implements Unbinder {
		protected T target;

		private View viewTradeAd;
		private View viewQqService;
		private View viewImmeDeposit;
		private View viewCommonQuestion;

		protected DepositGuideFragmentUnbinder(final T target, b_2 finder, Object source) {
			this.target = target;

			target.mTvUserPhone = finder.e(source, R.id.tv_user_phone, "field 'mTvUserPhone'", TextView.class);
			final View tradeAdView = finder.d(source,
			R.id.iv_trade_ad, "field 'mIvTradeAd' and method 'onClickBtn'");
			// The ad image is both a bound field and a click target of onClickBtn.
			target.mIvTradeAd = (ImageView) finder.a(tradeAdView,
			R.id.iv_trade_ad, "field 'mIvTradeAd'");
			viewTradeAd = tradeAdView;
			tradeAdView.setOnClickListener(new n0.a_2() {
				@Override
				public void a(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
			target.mTvDescContent = finder.e(source, R.id.tv_desc_content, "field 'mTvDescContent'", TextView.class);
			target.mAccountSwitchView = finder.e(source, R.id.trade_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);

			// These three are click targets only. They get no field on the fragment, so this
			// unbinder holds the only references.
			viewQqService = finder.d(source,
			R.id.iv_qq_service, "method 'onClickBtn'");
			viewQqService.setOnClickListener(new n0.a_2() {
				@Override
				public void a(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
			viewImmeDeposit = finder.d(source,
			R.id.tv_imme_deposit, "method 'onClickBtn'");
			viewImmeDeposit.setOnClickListener(new n0.a_2() {
				@Override
				public void a(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
			viewCommonQuestion = finder.d(source,
			R.id.tv_common_question, "method 'onClickBtn'");
			// All four views share onClickBtn, which tells them apart by view id.
			viewCommonQuestion.setOnClickListener(new n0.a_2() {
				@Override
				public void a(View clickedView) {
					target.onClickBtn(clickedView);
				}
			});
		}
	}
}
