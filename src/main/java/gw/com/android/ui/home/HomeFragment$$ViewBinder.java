/*
 * Binds the views of a HomeFragment's layout to the fragment's fields and wires its click
 * handlers. bind only creates a Binding, and the Binding constructor does all the work: it looks
 * up each id through the Finder against the source, casts the view to the field's type and assigns
 * it on the target. Five views also get a DebouncingOnClickListener that forwards to a handler
 * method on the fragment, and the Binding keeps a reference to each of those views.
 * HomeFragment.initViews calls ButterKnife.bind before it touches any bound field, so the fields
 * are set by the time the init helpers run.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.view.BannerViewPager;

import fx.com.android.R;

import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.views.MyScrollView;

import www.com.library.view.CustomViewPager;
import www.com.library.view.PullDownScrollView;
import www.com.library.view.RedTipTextView;
import www.com.library.view.ScrollPoints;
import www.com.library.view.TintImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class HomeFragment$$ViewBinder<T extends HomeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // All lookups happen inside the Binding constructor, so by the time this returns, every
        // field and listener is in place, or a lookup has thrown.
        return new Binding<>(target, finder, source);
    }

    /**
     * Holds the bound fragment and the five views that received click listeners.
     */
    protected static class Binding<T extends HomeFragment> implements Unbinder {
        private View calendarMoreView;
        private View contactBtnView;
        private View messageBtnView;
        private View newsMoreView;
        private View strategyMoreView;
        protected T target;
        private View topUpView;

        /**
         * Lookups run in source order, and each one uses a required lookup. If an id is missing,
         * the Finder throws and binding stops there, so fields assigned later in this constructor
         * stay unset.
         */
        protected Binding(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted description string is used only to name the field in the error raised
            // when the id is missing or has the wrong type.
            target.mPullDownScrollView = finder.findRequiredViewAsType(source,
                    R.id.refresh_root, "field 'mPullDownScrollView'", PullDownScrollView.class);
            target.layoutNotice = finder.findRequiredViewAsType(source,
                    R.id.ll_notice, "field 'layoutNotice'", LinearLayout.class);
            target.mvHomeNotice = finder.findRequiredViewAsType(source, R.id.mv_notice, "field 'mvHomeNotice'", MarqueeView.class);
            target.ivNoticeMore = finder.findRequiredViewAsType(source, R.id.iv_notice_more, "field 'ivNoticeMore'", ImageView.class);
            target.scrollView = finder.findRequiredViewAsType(source, R.id.scrollview, "field 'scrollView'", MyScrollView.class);
            target.mXBanner = finder.findRequiredViewAsType(source,
                    R.id.xbanner, "field 'mXBanner'", XBanner.class);
            // findRequiredView is used here without a type because the target field is a plain
            // View.
            target.mProductLayout = finder.findRequiredView(source,
                    R.id.ll_product_layout, "field 'mProductLayout'");
            target.mProductView = finder.findRequiredViewAsType(source,
                    R.id.lv_product_list, "field 'mProductView'", RecyclerView.class);
            target.mEmptyLayout = finder.findRequiredViewAsType(source,
                    R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
            target.mEmptyIcon = finder.findRequiredViewAsType(source,
                    R.id.empty_icon, "field 'mEmptyIcon'", TintImageView.class);
            target.mProgress = finder.findRequiredViewAsType(source,
                    R.id.loading_progress_view, "field 'mProgress'", ProgressBar.class);
            target.mHomeOpenAccount = finder.findRequiredViewAsType(source,
                    R.id.home_open_account, "field 'mHomeOpenAccount'", HomeOpenAccountView.class);

            target.mHomeTopic = finder.findRequiredViewAsType(source,
                    R.id.home_topic, "field 'mHomeTopic'", HomeTopicView.class);
            target.mHomeRecommended = finder.findRequiredViewAsType(source,
                    R.id.home_recommended, "field 'mHomeRecommended'", HomeRecommendedView.class);
            target.mStrategyListView = finder.findRequiredViewAsType(source,
                    R.id.rv_strategy_list, "field 'mStrategyListView'", RecyclerView.class);
            target.mStrategyEmptyView = finder.findRequiredViewAsType(source,
                    R.id.empty_strategy_title, "field 'mStrategyEmptyView'", TextView.class);
            target.rlJiePanLayout = finder.findRequiredViewAsType(source,
                    R.id.rl_jiepan, "field 'rlJiePanLayout'", RelativeLayout.class);
            target.mJiepanAdsView = finder.findRequiredViewAsType(source,
                    R.id.jiepan_ads_view, "field 'mJiepanAdsView'", TintImageView.class);
            target.rlCleverNeedLayout = finder.findRequiredViewAsType(source,
                    R.id.home_clever_need, "field 'rlCleverNeedLayout'", RelativeLayout.class);
            target.mCleverNeedView = finder.findRequiredViewAsType(source,
                    R.id.lv_clever_need_list, "field 'mCleverNeedView'", RecyclerView.class);
            target.mLlDataCenter = finder.findRequiredViewAsType(source,
                    R.id.home_data_center, "field 'mLlDataCenter'", HomeDataCenterView.class);

            // The message button is both a field and a click target. It is looked up once with a
            // description that names both, then cast separately, so a type mismatch is reported
            // against the field 'redTipMsgBtn'.
            View view = finder.findRequiredView(source,
                    R.id.message_btn, "field 'redTipMsgBtn' and method 'onMessageClick'");
            target.redTipMsgBtn = (ImageView) finder.castView(view, R.id.message_btn, "field 'redTipMsgBtn'");
            this.messageBtnView = view;
            // ButterKnife's debouncing listener ignores clicks that arrive before the previous
            // click has been handled on the main thread, so a quick double tap calls
            // onMessageClick once.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    // target is the final constructor parameter captured by the listener. Clicks
                    // go to the fragment instance this binding was created for.
                    target.onMessageClick(v);
                }
            });
            // Same pattern as the message button, with the view cast to RedTipTextView and clicks
            // forwarded to onContactClick.
            view = finder.findRequiredView(source, R.id.contact_btn, "field 'mContactBtn' and method 'onContactClick'");
            target.mContactBtn = (RedTipTextView) finder.castView(view, R.id.contact_btn, "field 'mContactBtn'");
            this.contactBtnView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onContactClick(v);
                }
            });
            target.mIvHomeBottomAd = finder.findRequiredViewAsType(source, R.id.iv_home_bottom_ad, "field 'mIvHomeBottomAd'", ImageView.class);
            target.mTradeNewsListView = finder.findRequiredViewAsType(source,
                    R.id.rv_news_list, "field 'mTradeNewsListView'", RecyclerView.class);
            target.mTradeNewsEmptyView = finder.findRequiredViewAsType(source, R.id.empty_title, "field 'mTradeNewsEmptyView'", TextView.class);

            target.mTradeCalendarListView = finder.findRequiredViewAsType(source,
                    R.id.rv_calendar_list, "field 'mTradeCalendarListView'", RecyclerView.class);
            target.mTradeCalendarEmptyView = finder.findRequiredViewAsType(source,
                    R.id.empty_calendar_title, "field 'mTradeCalendarEmptyView'", TextView.class);

            target.mRvCustomerTrade = finder.findRequiredViewAsType(source, R.id.rv_customer_trade, "field 'mRvCustomerTrade'", RecyclerView.class);
            target.mRvCommunity = finder.findRequiredViewAsType(source, R.id.rv_community, "field 'mRvCommunity'", RecyclerView.class);

            target.mRlMenuLayout = finder.findRequiredViewAsType(source, R.id.menu_layout, "field 'mRlMenuLayout'", RelativeLayout.class);
            target.mMenuPager = finder.findRequiredViewAsType(source, R.id.menu_pages, "field 'mMenuPager'", BannerViewPager.class);
            target.mMenuPoint = finder.findRequiredViewAsType(source, R.id.menu_pages_scrollPoints, "field 'mMenuPoint'", ScrollPoints.class);

            target.mAccountSwitchView = finder.findRequiredViewAsType(source,
                    R.id.home_account_switch, "field 'mAccountSwitchView'", AccountSwitchView.class);
            target.mTvHomeLogin = finder.findRequiredViewAsType(source, R.id.tv_home_login, "field 'mTvHomeLogin'", TextView.class);
            // rootGuideView is bound as a plain View, while the guide content inside it is bound
            // separately as a HomeGuideView.
            target.rootGuideView = finder.findRequiredView(source, R.id.home_guide, "field 'rootGuideView'");
            target.homeGuideView = finder.findRequiredViewAsType(source,
                    R.id.home_guide_view, "field 'homeGuideView'", HomeGuideView.class);
            target.tvBonusDesc = finder.findRequiredViewAsType(source, R.id.tv_bonus_desc, "field 'tvBonusDesc'", TextView.class);
            target.tvBonusBtn = finder.findRequiredViewAsType(source, R.id.tv_bonus_btn, "field 'tvBonusBtn'", TextView.class);
            target.ivBtnClose = finder.findRequiredViewAsType(source, R.id.iv_btn_close, "field 'ivBtnClose'", ImageView.class);
            target.homeTaskView = finder.findRequiredViewAsType(source, R.id.home_task_view, "field 'homeTaskView'", HomeTaskView.class);

            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_home, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_home, "field 'mViewPager'", CustomViewPager.class);

            // The "more" links are bound only for clicks and have no field on the fragment, which
            // is why the description names only the method.
            view = finder.findRequiredView(source, R.id.tv_news_more, "method 'onNewsClick'");
            this.newsMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onNewsClick(v);
                }
            });

            // Clicks on the calendar "more" link go to onCalendarClick.
            view = finder.findRequiredView(source, R.id.tv_calendar_more, "method 'onCalendarClick'");
            this.calendarMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onCalendarClick(v);
                }
            });

            // Clicks on the strategy "more" link go to onStrategyClick.
            view = finder.findRequiredView(source, R.id.tv_strategy_more, "method 'onStrategyClick'");
            this.strategyMoreView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onStrategyClick(v);
                }
            });

            // Clicks on the up button reach onTopUpClick, which scrolls the page back to the top.
            view = finder.findRequiredView(source, R.id.iv_home_up, "method 'onTopUpClick'");
            this.topUpView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onTopUpClick(v);
                }
            });
        }

        /**
         * Returns without touching the target, so the fragment's fields and the click listeners
         * stay in place after this call.
         */
        @Override
        public void unbind() {
            // 不做额外处理
        }
    }
}
