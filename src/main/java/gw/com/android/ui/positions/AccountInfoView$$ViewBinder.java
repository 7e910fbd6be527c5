/*
 * Connects an AccountInfoView to the views of its inflated layout and routes their clicks back to
 * it. bind creates a ViewUnbinder whose constructor finds each id on source through the Finder,
 * stores the view in the target's field, and gives each clickable view a debouncing listener that
 * calls the matching target method. The unbinder keeps its own reference to every clickable view
 * so that unbind can detach those listeners later. unbind clears the target's fields, removes the
 * listeners and drops the target, so it can run only once and a second call throws.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * Implements ButterKnife's ViewBinder contract for AccountInfoView and its subclasses; the type
 * parameter lets the same binder fill fields that a subclass inherits.
 */
public class AccountInfoView$$ViewBinder<T extends AccountInfoView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // All lookups and listener wiring happen inside the ViewUnbinder constructor, so a missing
        // required view fails here, during bind, rather than on first use.
        return new ViewUnbinder<T>(target, finder, source);
    }

    /**
     * Holds the bound target plus one View field per click-bound id. These fields exist so unbind
     * can remove the listeners, because several of the views (trade setting, stats, order record,
     * the description labels) have no matching field on the target.
     */
    protected static class ViewUnbinder<T extends AccountInfoView> implements Unbinder {
        /**
         * Set in the constructor and nulled at the end of unbind; a null value marks the bindings
         * as already cleared.
         */
        protected T target;
        private View eyeView;
        private View arrowUpView;
        private View tvUserDepositView;
        private View tradeSettingView;
        private View llUserDepositView;
        private View ivStatsView;
        private View tvStatsView;
        private View llStatsView;
        private View orderRecordView;
        private View userBalanceSheetView;
        private View newsOrderView;
        private View userReportView;
        private View directionsView;
        private View balanceDescView;
        private View freeMarginDescView;
        private View marginLevelDescView;
        private View usedMarginDescView;
        private View minMarginDescView;

        /**
         * Ids are resolved against source, which AccountInfoView passes as the root returned by
         * inflate. findRequiredView and findRequiredViewAsType throw when an id is absent or has
         * the wrong type, and the quoted string names the field or method in that error.
         */
        protected ViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mRlTradeTop = finder.findRequiredViewAsType(source, R.id.rl_trade_top, "field 'mRlTradeTop'", RelativeLayout.class);
            target.mLlAccountCard = finder.findRequiredViewAsType(source, R.id.ll_account_card, "field 'mLlAccountCard'", LinearLayout.class);
            target.mTvMoneySum = finder.findRequiredViewAsType(source, R.id.tv_money_sum, "field 'mTvMoneySum'", TextView.class);
            // A clickable view that also has a target field is found once as a plain View and then
            // cast for the typed field, so the same instance gets both the field and the click
            // listener.
            eyeView = finder.findRequiredView(source, R.id.iv_me_main_eye, "field 'mIvMeMainEye' and method 'onEyeView'");
            target.mIvMeMainEye = (ImageView) finder.castView(eyeView, R.id.iv_me_main_eye, "field 'mIvMeMainEye'");
            // Each listener captures the final target. DebouncingOnClickListener drops repeat
            // clicks that come in quick succession before it calls doClick, which passes the
            // clicked view on to the target method.
            eyeView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onEyeView(p0);
                }
            });
            target.mLlAccountMoney = finder.findRequiredViewAsType(source, R.id.ll_account_money, "field 'mLlAccountMoney'", LinearLayout.class);
            target.mTvAccountContent = finder.findRequiredViewAsType(source, R.id.tv_account_content, "field 'mTvAccountContent'", TextView.class);
            arrowUpView = finder.findRequiredView(source, R.id.iv_arrow_up, "field 'mIvArrawUp' and method 'onFoldView'");
            target.mIvArrawUp = (ImageView) finder.castView(arrowUpView, R.id.iv_arrow_up, "field 'mIvArrawUp'");
            arrowUpView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onFoldView(p0);
                }
            });
            target.mTvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_product_quote_change, "field 'mTvProfitLoss'", TextView.class);
            target.mTvAvailable = finder.findRequiredViewAsType(source, R.id.tv_available, "field 'mTvAvailable'", TextView.class);
            target.mTvBalance = finder.findRequiredViewAsType(source, R.id.tv_balance, "field 'mTvBalance'", TextView.class);
            target.mTvNetWorth = finder.findRequiredViewAsType(source, R.id.tv_net_worth, "field 'mTvNetWorth'", TextView.class);
            target.mTvOccupationMargin = finder.findRequiredViewAsType(source, R.id.tv_occupation_margin, "field 'mTvOccupationMargin'", TextView.class);
            target.mTvDepositLevel = finder.findRequiredViewAsType(source, R.id.tv_deposit_level, "field 'mTvDepositLevel'", TextView.class);
            target.mTvForcedPoint = finder.findRequiredViewAsType(source, R.id.tv_forced_point, "field 'mTvForcedPoint'", TextView.class);
            target.mRlBottomAd = finder.findRequiredViewAsType(source, R.id.rl_bottom_ad, "field 'mRlBottomAd'", RelativeLayout.class);
            target.mAccountSwitchView = finder.findRequiredViewAsType(source, R.id.trade_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);
            // Chained assignment: vUserDeposit is declared as View on the target, so no cast is
            // needed, and the same object is kept locally for unbind.
            tvUserDepositView = target.vUserDeposit = finder.findRequiredView(source, R.id.tv_user_deposit, "field 'vUserDeposit' and method 'onDepositView'");
            tvUserDepositView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDepositView(p0);
                }
            });
            // From here on, views are bound for clicks only, and no target field receives them.
            tradeSettingView = finder.findRequiredView(source, R.id.iv_trade_setting, "method 'onTradeSettingView'");
            tradeSettingView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onTradeSettingView(p0);
                }
            });
            // ll_user_deposit and tv_user_deposit both call onDepositView, so tapping either area
            // starts the same deposit action.
            llUserDepositView = finder.findRequiredView(source, R.id.ll_user_deposit, "method 'onDepositView'");
            llUserDepositView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDepositView(p0);
                }
            });
            // Three ids (iv_stats, tv_stats, ll_stats) forward to onClickStats. Each still needs
            // its own listener and field, because every view is detached separately in unbind.
            ivStatsView = finder.findRequiredView(source, R.id.iv_stats, "method 'onClickStats'");
            ivStatsView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickStats(p0);
                }
            });
            tvStatsView = finder.findRequiredView(source, R.id.tv_stats, "method 'onClickStats'");
            tvStatsView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickStats(p0);
                }
            });
            llStatsView = finder.findRequiredView(source, R.id.ll_stats, "method 'onClickStats'");
            llStatsView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClickStats(p0);
                }
            });
            orderRecordView = finder.findRequiredView(source, R.id.ll_order_record, "method 'onOrderRecord'");
            orderRecordView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onOrderRecord(p0);
                }
            });
            userBalanceSheetView = finder.findRequiredView(source, R.id.ll_user_bs, "method 'onBalanceView'");
            userBalanceSheetView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onBalanceView(p0);
                }
            });
            newsOrderView = finder.findRequiredView(source, R.id.iv_news_order, "method 'onNewsOrderView'");
            newsOrderView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNewsOrderView(p0);
                }
            });
            userReportView = finder.findRequiredView(source, R.id.ll_user_report, "method 'onReportView'");
            userReportView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onReportView(p0);
                }
            });
            directionsView = finder.findRequiredView(source, R.id.iv_directions, "method 'onDirectionsView'");
            directionsView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDirectionsView(p0);
                }
            });
            // Five description labels share onDesc, and the target tells them apart by the id of
            // the view passed in. These ids must keep matching the id checks in onDesc, or a label
            // falls back to that method's default text.
            balanceDescView = finder.findRequiredView(source, R.id.tv_balance_desc, "method 'onDesc'");
            balanceDescView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDesc(p0);
                }
            });
            freeMarginDescView = finder.findRequiredView(source, R.id.tv_free_margin_desc, "method 'onDesc'");
            freeMarginDescView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDesc(p0);
                }
            });
            marginLevelDescView = finder.findRequiredView(source, R.id.tv_margin_level_desc, "method 'onDesc'");
            marginLevelDescView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDesc(p0);
                }
            });
            usedMarginDescView = finder.findRequiredView(source, R.id.tv_used_margin_desc, "method 'onDesc'");
            usedMarginDescView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDesc(p0);
                }
            });
            minMarginDescView = finder.findRequiredView(source, R.id.tv_min_margin_desc, "method 'onDesc'");
            minMarginDescView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDesc(p0);
                }
            });
        }

        /**
         * The target check comes first, so a repeated call throws instead of failing later on the
         * view fields that are already null.
         */
        @Override
        public void unbind() {
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            // After these assignments, any code on the target that reads these fields sees null,
            // so it must not touch the views once unbind has run.
            target.mRlTradeTop = null;
            target.mLlAccountCard = null;
            target.mTvMoneySum = null;
            target.mIvMeMainEye = null;
            target.mLlAccountMoney = null;
            target.mTvAccountContent = null;
            target.mIvArrawUp = null;
            target.mTvProfitLoss = null;
            target.mTvAvailable = null;
            target.mTvBalance = null;
            target.mTvNetWorth = null;
            target.mTvOccupationMargin = null;
            target.mTvDepositLevel = null;
            target.mTvForcedPoint = null;
            target.mRlBottomAd = null;
            target.mAccountSwitchView = null;
            target.vUserDeposit = null;

            // Each listener is set to null before its reference is dropped. Every anonymous
            // listener captures target, and without this step it would keep the target reachable
            // for as long as the view lives.
            eyeView.setOnClickListener(null);
            eyeView = null;
            arrowUpView.setOnClickListener(null);
            arrowUpView = null;
            tvUserDepositView.setOnClickListener(null);
            tvUserDepositView = null;
            tradeSettingView.setOnClickListener(null);
            tradeSettingView = null;
            llUserDepositView.setOnClickListener(null);
            llUserDepositView = null;
            ivStatsView.setOnClickListener(null);
            ivStatsView = null;
            tvStatsView.setOnClickListener(null);
            tvStatsView = null;
            llStatsView.setOnClickListener(null);
            llStatsView = null;
            orderRecordView.setOnClickListener(null);
            orderRecordView = null;
            userBalanceSheetView.setOnClickListener(null);
            userBalanceSheetView = null;
            newsOrderView.setOnClickListener(null);
            newsOrderView = null;
            userReportView.setOnClickListener(null);
            userReportView = null;
            directionsView.setOnClickListener(null);
            directionsView = null;
            balanceDescView.setOnClickListener(null);
            balanceDescView = null;
            freeMarginDescView.setOnClickListener(null);
            freeMarginDescView = null;
            marginLevelDescView.setOnClickListener(null);
            marginLevelDescView = null;
            usedMarginDescView.setOnClickListener(null);
            usedMarginDescView = null;
            minMarginDescView.setOnClickListener(null);
            minMarginDescView = null;

            // Nulled last, so the guard at the top of unbind throws on any later call.
            this.target = null;
        }
    }
}
