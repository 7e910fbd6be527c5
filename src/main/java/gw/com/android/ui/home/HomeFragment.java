/*
 * Drives the home screen: in initViews it binds the layout, sizes the banner and middle ad,
 * prepares the notice marquee, the horizontal list, the strategy list and the quote tabs, and
 * hooks up the account switch view. Content then arrives along three paths. Ad payload strings
 * come through EventBus and are fanned out by handleAds to HomeAdsPresenter and the adapters.
 * Notices and strategies are fetched through OkgoUtils callbacks. Lifecycle calls (onResume,
 * onHiddenChanged) and pull-to-refresh call refreshAll. As a LoginCallback, its onSuccess and
 * onError end an account switch, and both release the AccountSwitcher saved in
 * accountSwitchCallback.
 */
package gw.com.android.ui.home;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;
import com.sunfusheng.marqueeview.MarqueeView;
import com.youth.banner.view.BannerViewPager;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.HomeBannerBean;
import gw.com.android.net.gsonbean.MarqueeMsgResult;
import gw.com.android.net.gsonbean.StrategyResultNew;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.MyScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.transform.TransformerType;

import app.util.DeviceInfo;
import app.util.StringUtil;

import app.ui.ChannelMessageParser;
import app.ui.AnalyticsUtil;
import app.ui.AppHelper;
import app.ui.CircleCropTransform;
import app.listener.SpaceItemDecoration;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

import ads.AccountSwitcher;
import ads.FuncPresenter;
import ads.HomeAdsPresenter;
import ads.LoginCallback;
import ads.UrlInterceptor;

import app.log.Logger;

import app.listener.DividerItemDecoration;
import app.listener.OnBtnClickListener;
import app.listener.RefreshHeaderView;

import storage.prefs.AlertRecordStore;

import app.calendar.CalendarFilter;

import app.http.CalendarEventParser;
import app.http.OkgoUtils;

import base.BaseFragment;
import base.ChartPagerAdapter;

import data.AccountList;
import data.TickModel;

import adapter.BaseItemAdapter;

import bus.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;

import callback.ResponseCallback;

import response.ApiResponse;

import www.com.library.view.CustomViewPager;
import www.com.library.view.PullDownScrollView;
import www.com.library.view.RedTipTextView;
import www.com.library.view.ScrollPoints;
import www.com.library.view.TintImageView;

/**
 * 首页Fragment
 */
public class HomeFragment extends BaseFragment implements PullDownScrollView.RefreshListener, LoginCallback {
    @BindView(R.id.home_guide_view)
    HomeGuideView homeGuideView;
    @BindView(R.id.scrollview)
    MyScrollView scrollView;
    @BindView(R.id.refresh_root)
    PullDownScrollView mPullDownScrollView;
    @BindView(R.id.xbanner)
    XBanner mXBanner;
    @BindView(R.id.mv_notice)
    MarqueeView mvHomeNotice;
    @BindView(R.id.ll_notice)
    LinearLayout layoutNotice;

    @BindView(R.id.rv_strategy_list)
    RecyclerView mStrategyListView;// 推荐策略

    @BindView(R.id.rv_customer_trade)
    RecyclerView mRvCustomerTrade;
    @BindView(R.id.rv_community)
    RecyclerView mRvCommunity;
    @BindView(R.id.rl_jiepan)
    RelativeLayout rlJiePanLayout;
    @BindView(R.id.menu_layout)
    RelativeLayout mRlMenuLayout;

    @BindView(R.id.menu_pages)
    BannerViewPager mMenuPager;
    @BindView(R.id.menu_pages_scrollPoints)
    ScrollPoints mMenuPoint;

    @BindView(R.id.empty_strategy_title)
    TextView mStrategyEmptyView;
    @BindView(R.id.jiepan_ads_view)
    TintImageView mJiepanAdsView;
    @BindView(R.id.lv_clever_need_list)
    RecyclerView mCleverNeedView;
    @BindView(R.id.home_clever_need)
    RelativeLayout rlCleverNeedLayout;

    @BindView(R.id.message_btn)
    ImageView redTipMsgBtn;// 消息入口
    @BindView(R.id.contact_btn)
    RedTipTextView mContactBtn;
    @BindView(R.id.iv_home_bottom_ad)
    ImageView mIvHomeBottomAd;

    @BindView(R.id.tabs_home)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_home)
    CustomViewPager mViewPager;

    @BindView(R.id.ll_product_layout)
    View mProductLayout;
    @BindView(R.id.lv_product_list)
    RecyclerView mProductView;

    @BindView(R.id.empty_layout)
    LinearLayout mEmptyLayout;
    @BindView(R.id.empty_icon)
    TintImageView mEmptyIcon;

    @BindView(R.id.loading_progress_view)
    ProgressBar mProgress;
    @BindView(R.id.rv_news_list)
    RecyclerView mTradeNewsListView;
    @BindView(R.id.empty_title)
    TextView mTradeNewsEmptyView;
    @BindView(R.id.rv_calendar_list)
    RecyclerView mTradeCalendarListView;
    @BindView(R.id.empty_calendar_title)
    TextView mTradeCalendarEmptyView;
    @BindView(R.id.tv_home_login)
    TextView mTvHomeLogin;
    @BindView(R.id.home_account_switch)
    AccountSwitchView mAccountSwitchView;

    @BindView(R.id.home_open_account)
    HomeOpenAccountView mHomeOpenAccount; // 首页 开户 广告view
    @BindView(R.id.home_topic)
    HomeTopicView mHomeTopic; // 首页 专题 广告view
    @BindView(R.id.home_recommended)
    HomeRecommendedView mHomeRecommended; // 首页 热门推荐 广告view
    @BindView(R.id.home_guide)
    View rootGuideView;
    @BindView(R.id.tv_bonus_desc)
    TextView tvBonusDesc;
    @BindView(R.id.tv_bonus_btn)
    TextView tvBonusBtn;
    @BindView(R.id.iv_btn_close)
    ImageView ivBtnClose;
    @BindView(R.id.home_task_view)
    HomeTaskView homeTaskView;
    @BindView(R.id.home_data_center)
    HomeDataCenterView mLlDataCenter;
    @BindView(R.id.iv_notice_more)
    ImageView ivNoticeMore;

    /**
     * Created in initStrategyList and reused. showStrategies only swaps its data.
     */
    private StrategyAdapter strategyAdapter;
    /**
     * Created in initCleverNeedList. handleAds reads it, so ad events must not be handled before
     * initViews.
     */
    private HomeCleverNeedAdapter cleverNeedAdapter;
    /**
     * Replaced by initMenu each time an ad payload carries menu entries.
     */
    private HomeMenuAdapter menuAdapter;
    /**
     * Kept so the next initMenu can remove it before adding a new one. This stops one page change
     * from driving the points through several stale listeners.
     */
    private ViewPager.OnPageChangeListener menuPageListener;
    private TickModel depositItem;

    /**
     * Set when AccountSwitchView reports a switch. Released and cleared in onSuccess and onError.
     */
    private AccountSwitcher accountSwitchCallback;

    private int refreshCount = 0;
    private String[] tabTitles = new String[4];
    /**
     * Quote fragments keyed by type id string. initQuoteTabs replaces the whole map.
     */
    private HashMap<String, BaseFragment> fragmentCache; // 缓存的行情Fragment
    /**
     * Holds 14 until initQuoteTabs reads the first configured type. After that it follows the
     * selected tab.
     */
    private int quoteTypeId = 14;// 默认

    private List<CalendarEventParser.CalendarEvent> quoteItems = new ArrayList<>();
    private List<StrategyResultNew.ResultDTO> strategyItems = new ArrayList<>();

    /**
     * Passed to DataManager to choose which codes subscribeQuotes sends.
     */
    private String subscribeCodeType = "14";
    private HomeAdsPresenter adsManager = null;
    private CalendarFilter dataHelper = new CalendarFilter();
    private boolean firstShow = true;

    private int refreshIntervalMs = 30000;
    private int tickIntervalMs = 1000;

    // 按类型ID获取行情Fragment，已创建的直接从缓存取
    private BaseFragment getQuoteFragment(String typeId) {
        if (fragmentCache == null) {
            fragmentCache = new HashMap<>();
        }

        if (fragmentCache.containsKey(typeId)) {
            Logger.error("getFragment type " + typeId);
            return fragmentCache.get(typeId);
        }
        Logger.error("getFragment type is new " + typeId);

        // Integer.valueOf throws NumberFormatException for a non-numeric id, before anything is
        // cached.
        HomeQuoteFragment fragment = HomeQuoteFragment.newInstance(Integer.valueOf(typeId));
        fragmentCache.put(typeId, fragment);

        return fragment;
    }

    /**
     * 帮你赚钱列表
     */
    private void initCleverNeedList() {
        // A horizontal, non-reversed layout makes the clever-need items scroll sideways.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL, false);
        mCleverNeedView.setLayoutManager(layoutManager);
        // Item spacing is 10 dp converted to pixels for the current context.
        mCleverNeedView.addItemDecoration(new SpaceItemDecoration(AppHelper.dpToPx(context, 10.0F), 0));

        cleverNeedAdapter = new HomeCleverNeedAdapter(getActivity());
        mCleverNeedView.setAdapter(cleverNeedAdapter);
    }

    /**
     * Called from handleAds whenever the payload has menu entries, so it can run many times. Each
     * call installs a fresh adapter and drops the previous page listener.
     */
    private void initMenu(AccountList menuList) {
        menuAdapter = new HomeMenuAdapter(getActivity(), menuList);
        mMenuPager.setAdapter(menuAdapter);
        if (menuPageListener != null) {
            mMenuPager.removeOnPageChangeListener(menuPageListener);
            menuPageListener = null;
        }

        // Paging points and their listener exist only when there is more than one page. With
        // pageCount 1, the points are hidden and no listener stays attached.
        if (menuAdapter.pageCount > 1) {
            // Creates pageCount points with index 0 selected, using the two mipmap drawables for
            // the point images.
            mMenuPoint.initPoints(getActivity(), menuAdapter.pageCount,
                    0, R.mipmap.a_lip, R.mipmap.a_lip_p, false);

            menuPageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Keeps the highlighted point in step with the visible menu page.
                    mMenuPoint.selectPoint(position);
                }
            };
            mMenuPager.addOnPageChangeListener(menuPageListener);

            mMenuPoint.setVisibility(View.VISIBLE);
        } else {
            mMenuPoint.setVisibility(View.GONE);
        }

    }

    private void initNotice() {
        // The notice bar starts hidden. refreshNotice shows it only after receiving a non-empty
        // list.
        layoutNotice.setVisibility(View.GONE);
        ivNoticeMore.setOnClickListener(view -> onNoticeMoreClick(view));
        mvHomeNotice.setOnItemClickListener((position, message) -> onNoticeItemClick(position, message));
    }

    /**
     * 初始化推荐策略列表
     */
    private void initStrategyList() {
        // Nested scrolling is turned off so the list does not scroll on its own and the
        // surrounding scroll view handles the drag.
        mStrategyListView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mStrategyListView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
        mStrategyListView.setNestedScrollingEnabled(false);
        // The adapter starts with the strategyItems field list. Later results are passed in
        // through setNewData.
        strategyAdapter = new StrategyAdapter(strategyItems);
        mStrategyListView.setAdapter(strategyAdapter);

        strategyAdapter.setOnItemClickListener((adapter, v, position) -> onStrategyItemClick(adapter, v, position));
    }

    /**
     * 初始化Banner广告
     */
    private void initBanner() {
        // Both ad areas are scaled from a 1080-pixel reference width. Example: on a 720-pixel
        // screen, rate is about 0.667, so the banner is 720 x 324 (486 x 0.667) and the middle ad
        // is 720 x 240.
        ViewGroup.LayoutParams params = mXBanner.getLayoutParams();

        float screenWidth = DeviceInfo.getInstance().getScreenWidth(getActivity());
        float ratio = 1080;
        float rate = screenWidth / ratio;
        params.width = (int) screenWidth;
        params.height = (int) (162*3 * rate);
        Logger.error("params.width = " + params.width + ", params.height = " + params.height);

        // Hidden until handleAds finds at least one top banner.
        mXBanner.setVisibility(View.GONE);

        mXBanner.setPageTransformer(TransformerType.Default);

        // Each page model is cast to HomeBannerBean, so any other model type throws here. Glide
        // loads its URL with a placeholder/error image, caches on disk, skips the memory cache,
        // applies a CircleCropTransform built with 10, and cross-fades in.
        mXBanner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                HomeBannerBean item = (HomeBannerBean) model;
                CircleCropTransform transform = new CircleCropTransform(getActivity(), 10);

                RequestOptions options = new RequestOptions()
                        .placeholder(R.mipmap.a_default_adbanner)
                        .error(R.mipmap.a_default_adbanner)
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .skipMemoryCache(true)
                        .transform(transform);
                Glide
                        .with(context)
                        .load(item.getUrl())
                        .apply(options)
                        .transition(new DrawableTransitionOptions().crossFade())
                        .into((ImageView)view);
            }
        });
        mXBanner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                // 顶部Banner轮播
                ConfigSettingDeal deal = new ConfigSettingDeal();

                // position indexes adsManager.topBannerData, not the topBanners list given to
                // setBannerData. The two lists have to stay in the same order for a click to open
                // the banner that was shown.
                if (adsManager != null && adsManager.topBannerData != null){
                    TickModel item = adsManager.topBannerData.get(position);
                    if (item == null) return;

                    String url = item.getString("linkUrl");
                    // A missing item or an empty link stops here, so nothing opens and no click is
                    // logged.
                    if (StringUtil.isEmpty(url)) return;

                    // The link goes through getDealStrUrl before the web item is built. The "has
                    // back" flag makes the page open with a back button.
                    String dealStrUrl = ConfigUtil.instance().getDealStrUrl(url);
                    TickModel itemValue = deal.getItemValue(ConfigType.ADS_DETAIL_TAG, item.getString("title"), dealStrUrl);
                    itemValue.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
                    ActivityManager.showWebPageActivity(getActivity(), itemValue, AppMain.getAppString(R.string.btn_back));

                    // 统计 - 首页点击Banner
                    AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKBANNER.getValue(), AnalyticsUtil.AnalyticsPage.HOME.getValue());
                }
            }
        });

        // 中间广告尺寸
        params = mJiepanAdsView.getLayoutParams();
        // The middle ad and its container are sized now but stay hidden until loadMidVideo decides
        // what to show.
        params.width = (int) screenWidth;
        params.height = (int) (360 * rate);

        Logger.error("params1.width = " + params.width + ", params1.height = " + params.height);
        mJiepanAdsView.setVisibility(View.GONE);
        rlJiePanLayout.setVisibility(View.GONE);
    }

    /**
     * 初始化行情列表
     */
    private void initQuoteTabs() {
        // The first configured type becomes the default. Its fragment is created and cached up
        // front, so the adapter's factory finds it in fragmentCache instead of building a second
        // one.
        AccountList typeList = new ConfigTypesDeal().getHomeQuoteTypeList();

        // A new map replaces any earlier cache, so fragments from a previous setup are not reused.
        fragmentCache = new HashMap<>();
        if (typeList.get(0) != null){
            quoteTypeId = typeList.get(0).getInt(ConfigType.CONFIG_TYPE_TYPE_TAG);// 默认
        }
        HomeQuoteFragment fragment = HomeQuoteFragment.newInstance(quoteTypeId);// 直接创建第一个数据
        fragmentCache.put(String.valueOf(quoteTypeId), fragment);

        mViewPager.setNoScroll(false);
        mTabLayout.setVisibility(View.VISIBLE);

        ChartPagerAdapter adapter = new ChartPagerAdapter(fragmentManager, typeList, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String typeId, int position) {
               return getQuoteFragment(typeId);
            }
        });

        mViewPager.setAdapter(adapter);
        mTabLayout.setViewPager(mViewPager);
        // Setting the offscreen limit to the tab count keeps every quote tab's fragment attached
        // instead of recreating it on swipe.
        mViewPager.setOffscreenPageLimit(typeList.size());

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageSelected(int position) {
                Logger.error("MainQuoteFragment onPageSelected " + position);
                // The bounds check guards the lookup, so an out-of-range position leaves
                // quoteTypeId unchanged.
                if (position >= 0 && position < typeList.size()){
                    TickModel item = typeList.get(position);
                    quoteTypeId = item.getInt(ConfigType.CONFIG_TYPE_TYPE_TAG);
                }
            }
        });
    }

    /**
     *  点击市场动态
     */
    private void onNoticeMoreClick(View v) {
        // Behaves like tapping the message button. Passing null works because onMessageClick does
        // not read its view.
        onMessageClick(null);
    }

    /**
     * 点击市场动态列表
     */
    private void onNoticeItemClick(int position, TextView noticeView) {
        // position indexes the marquee's own message list, and the cast relies on that list having
        // been filled by refreshNotice. A null entry or an empty URL does nothing.
        MarqueeMsgResult.ResultDTO content = (MarqueeMsgResult.ResultDTO) mvHomeNotice.getMessages().get(position);
        if (content == null) return;

        String url = content.getUrl();
        if (StringUtil.isEmpty(url)) return;

        // UrlInterceptor gets the first chance at the URL. Only when it returns false does a web
        // page open, titled with the notice name.
        if (!new UrlInterceptor().handleUrl(getActivity(), url, url)) {
            ConfigSettingDeal settingDeal = new ConfigSettingDeal();
            TickModel model = settingDeal.getItemValue(ConfigType.ADS_DETAIL_TAG, content.getName(), url);
            model.put(ConfigType.CONFIG_TYPE_TYPE_HASBACK_TAG, true);
            ActivityManager.showWebPageActivity(getActivity(), model, AppMain.getAppString(R.string.btn_back));
        }
    }

    /**
     * 策略列表点击事件
     */
    private void onStrategyItemClick(BaseItemAdapter adapter, View v, int position) {
        ((MainActivity) getActivity()).selectTab(ConfigType.TAB_NEWS_TAG, "0");
    }

    /**
     * 收到广告数据后刷新
     */
    private void onAdsRefresh(String ads) {
        // Receives payloads posted under "REPLY_RFRESH_ADS" and hands them to handleAds.
        handleAds(ads);
    }

    /**
     * 执行广告请求
     */
    private void onAdsLoaded(Boolean isLoadAds) {
        // A false value does nothing. A true value refreshes all sections, and requests the ad
        // list again only while hasLoadAds is false.
        if (isLoadAds){
            refreshAll();

            if (!GTConfig.instance().hasLoadAds){
                new FuncPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
            }
        }
    }

    /**
     * The Bundle is ignored. Both bundle events end in refreshData, which resubscribes quotes.
     */
    private void onBundleRefresh(Bundle bundle) {
        refreshData();
    }

    private void onBundleReload(Bundle bundle) {
        refreshData();
    }

    /**
     * The item is ignored, as with the bundle events.
     */
    private void onItemRefresh(TickModel item) {
        refreshData();
    }

    private void onCodeEvent(TickModel item) {
        // A null item is skipped. Otherwise its "CodeId" value goes to refreshByCode.
        if (null != item) {
            refreshByCode(item.getInt("CodeId"));
        }
    }

    /**
     * 更新首页消息通知
     */
    private void onMessageRefresh(Boolean isRefresh) {
        // The flag is ignored. The icon is always recomputed from the stored count.
        refreshMessageIcon();
    }

    private void onLoginClick(View view) {
        // The account type is set to 1 before leaving for the login screen.
        GTConfig.instance().setAccountType(1);
        ActivityManager.backLogin(getActivity(), false);

    }

    public static HomeFragment newInstance() {
        // The arguments Bundle is empty but attached, so getArguments does not return null.
        HomeFragment fragment = new HomeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void handleAds(final String ads) {
        Logger.errorWithTag("HomeFragment", "获取广告数据处理。。。。");

        // trim is applied before the presenter check, and adsManager is null until initViews runs,
        // in which case nothing is loaded.
        final String adsContent = ads.trim();
        if (adsManager == null){
            return;
        }

        // 加载弹出广告
        int accountType = GTConfig.instance().getAccountType();
        Logger.errorWithTag("HomeFragment", "当前账户类型为：" + accountType);
        // For account type 0, the popup shows whenever loadedAdsPop is false. For any other type,
        // it shows only when isElapsed for the "AdsPopTwoHoursShow" record over 2 hours returns
        // false; each showing saves a new record, and otherwise loadedAdsPop is set so later
        // payloads skip the popup.
        switch (accountType){
            case 0:
                if (!GTConfig.instance().loadedAdsPop){
                    adsManager.showPopWindow(adsContent);
                }

                break;
            default:
                boolean canShowInLand = !AlertRecordStore.isElapsed(TimeUnit.HOURS, 2L, "AdsPopTwoHoursShow");

                if (canShowInLand){
                    if (!GTConfig.instance().loadedAdsPop){
                        adsManager.showPopWindow(adsContent);
                        AlertRecordStore.saveRecord("AdsPopTwoHoursShow");// 保存记录
                    }
                } else {
                    // 两小时内不再弹出，视为已弹出
                    GTConfig.instance().loadedAdsPop = true;
                }

                break;
        }

        // 加载顶部轮播图
        adsManager.loadTopBanners(adsContent);
        // Banners autoplay only when there is more than one. Example: a single banner is shown
        // still, while two or more rotate.
        if (adsManager.topBanners.size() > 0){
            mXBanner.setVisibility(View.VISIBLE);
            mXBanner.setAutoPlayAble(adsManager.topBanners.size()>1?true:false);

            mXBanner.setIsClipChildrenMode(true);
            mXBanner.setIsClipChildrenModeLessThree(true);
            mXBanner.setBannerData(adsManager.topBanners);
        } else {
            mXBanner.setVisibility(View.GONE);
        }

        // 加载精彩推荐
        adsManager.loadRecommended(adsContent, mHomeRecommended);

        // 加载开户区域
        adsManager.loadOpenAccount(adsContent, mHomeOpenAccount);

        // 加载中间广告区域
        adsManager.loadMidVideo(getActivity(), adsContent, mJiepanAdsView, rlJiePanLayout);

        Logger.debugWithTag("homefragment", "ads  = " + adsContent);

        // 加载“帮你赚钱”区域
        cleverNeedAdapter.loadAds(adsContent);
        // The clever-need section is shown only if loadAds left the adapter with at least one
        // item.
        if (cleverNeedAdapter.getItemCount() > 0){
            rlCleverNeedLayout.setVisibility(View.VISIBLE);
        } else {
            rlCleverNeedLayout.setVisibility(View.GONE);
        }

        // 加载菜单信息
        AccountList menuList = ChannelMessageParser.parseMessagesByChannel(adsContent, CFCon.ADS_HOME_MENU_TYPE);
        if (menuList != null && menuList.size() > 0){
            mRlMenuLayout.setVisibility(View.VISIBLE);
            initMenu(menuList);// 初始化菜单管理

        } else {
            mRlMenuLayout.setVisibility(View.GONE);
        }

        // 加载底部广告
        adsManager.loadBottomAd(getActivity(), adsContent, mIvHomeBottomAd);
    }

    private void onEmptyRefresh() {
    }

    /**
     * 刷新所有
     */
    private void refreshAll() {
        // Strategies, notices and the topic load asynchronously and update the views in their
        // callbacks. The message icon is updated at once.
        refreshStrategies();
        refreshMessageIcon();
        refreshNotice();
        // This runs from onResume, onHiddenChanged, pull-to-refresh and the ads-loaded event, so
        // requests from these triggers can overlap.
        mHomeTopic.loadTopic(getActivity());

        onEmptyRefresh();
    }

    private void refreshMessageIcon() {
        // A count below 1 shows the unread icon, and anything else shows the red icon. Example: 0
        // gives the unread icon and 3 gives the red one. onMessageClick stores 0, so opening the
        // bulletin switches it back.
        int msgCount = GTConfig.instance().getNotifiCount("notificationCount");

        if(msgCount < 1){
            redTipMsgBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.a_home_message_pressed_unread));
        } else {
            redTipMsgBtn.setImageDrawable(context.getResources().getDrawable(R.mipmap.a_home_message_pressed_red));
        }
    }

    /**
     * 刷新公告信息
     */
    private void refreshNotice() {
        // The user type is fixed at "5". The user id falls back to "00000000" when no current name
        // is set.
        String sUsertype = "5";// 首页是5
        String sUserId = TextUtils.isEmpty(GTConfig.instance().mCurName)?"00000000":GTConfig.instance().mCurName;

        OkgoUtils.getInstance().getPushMsgInfoList(context, sUsertype, sUserId, 0, 3, new ResponseCallback<MarqueeMsgResult>() {

            @Override
            public void onSuccess(ApiResponse<MarqueeMsgResult> response) {
                Logger.error("HomeFragment refreshNotice 获取成功!");
                MarqueeMsgResult noticeResult = response.getData();
                if (noticeResult != null && noticeResult.getResult() != null) {
                    // The marquee restarts even with an empty list, but the bar is visible only
                    // when the list has entries. A null result leaves the bar as it was.
                    mvHomeNotice.startWithList(noticeResult.getResult());

                    if (noticeResult.getResult().isEmpty()){
                        layoutNotice.setVisibility(View.GONE);
                    } else {
                        layoutNotice.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void onFailure(ApiResponse<MarqueeMsgResult> response) {
                // Failure only logs, so the bar keeps whatever state the last success left.
                super.onFailure(response);
                Logger.error("HomeFragment refreshNotice 获取失败!");
            }
        });
    }

    /**
     * 显示策略列表
     * @param strategyItems
     */
    private void showStrategies(List<StrategyResultNew.ResultDTO> strategyItems) {
        // A null or empty list shows the empty text. Otherwise the adapter's data is replaced, not
        // appended to.
        if (strategyItems == null || strategyItems.size() == 0) {
            mStrategyEmptyView.setVisibility(View.VISIBLE);
            mStrategyListView.setVisibility(View.GONE);
        } else {
            mStrategyEmptyView.setVisibility(View.GONE);
            mStrategyListView.setVisibility(View.VISIBLE);
            strategyAdapter.setNewData(strategyItems);
        }
    }

    private void refreshLoginView() {
        // Only account type 0 shows the login link and its click handler. Every other type hides
        // it.
        switch (GTConfig.instance().getAccountType()) {
            case 0:
                mTvHomeLogin.setOnClickListener(this::onLoginClick);
                mTvHomeLogin.setVisibility(View.VISIBLE);
                break;
            case 1:
                mTvHomeLogin.setVisibility(View.GONE);
                break;
            default:
                mTvHomeLogin.setVisibility(View.GONE);
                break;
        }

        // The account switch view refreshes for every account type, after the login link is
        // updated.
        mAccountSwitchView.refresh();
    }

    @Override
    public void onRefresh(PullDownScrollView view) {
        refreshAll();

        // 刷新时，触发广告请求
        if (!GTConfig.instance().hasLoadAds){
            // While hasLoadAds is false, clearing loadedAdsPop lets handleAds show the popup again
            // for the refreshed payload.
            GTConfig.instance().loadedAdsPop = false;
        }

        // Ads are requested on every pull, whether or not the reset above ran.
        new FuncPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);

        // The refresh header closes after a fixed 500 ms, whether or not the requests have
        // finished. The null check covers the view being cleared before the delay ends.
        AppMain.getApp().getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullDownScrollView != null) {
                    mPullDownScrollView.finishRefresh("");
                }
            }
        }, 500);
    }

    @Override
    public void onError(int errCode) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null){
            activity.dismissLoading();
            // 这两个错误码不弹窗
            if (errCode == 1 || errCode == 34) {
                if (null != accountSwitchCallback) {
                    accountSwitchCallback.release();
                    accountSwitchCallback = null;
                }
                return;
            }

            String msg = null;
            // Codes 1100 to 1199 share the "1100" message, with the code appended. Example: 1105
            // gives the "1100" text followed by "1105". Other codes use their own key, and
            // optString returns an empty string when the key is absent.
            if (errCode >= 1100 && errCode < 1200) {
                msg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + errCode;
            } else {
                msg = ConfigUtil.instance().getErrorConfigObject().optString("" + errCode);
            }

            SingleButtonDialog errDialog = SingleButtonDialog.createWithCallbackOnly(activity, msg, new OnBtnClickListener() {
                @Override
                public void onBtnClick(int which) {
                    GTConfig.instance().isPhoneLogin = false;
                    GTConfig.instance().mCurLoginPhone = "";
                    ActivityManager.backLogin(activity, true);// 去登录界面
                }
            });
            // The dialog cannot be dismissed by back or outside taps. Its button clears the
            // phone-login state and returns to the login screen.
            errDialog.setCancelable(false);
            errDialog.show();
        }

        // Reached after the dialog, or when there is no activity, so the switch callback is
        // released in both cases.
        if (null != accountSwitchCallback) {
            accountSwitchCallback.release();
            accountSwitchCallback = null;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_main_home;
    }

    @Override
    protected void initViews() {
        // adsManager is created before binding, and handleAds needs it. ButterKnife.bind must come
        // before any helper below, since they all use bound fields.
        depositItem = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
        adsManager = new HomeAdsPresenter(getActivity());

        ButterKnife.bind(this, rootView);

        mPullDownScrollView.setRefreshListener(this);
        mPullDownScrollView.setPullDownElastic(new RefreshHeaderView(getContext()));

        initBanner();
        initNotice();
        // Must run before any ads payload is handled, because handleAds calls
        // cleverNeedAdapter.loadAds.
        initCleverNeedList();// 帮你赚钱
        initStrategyList();// “推荐策略”
        onEmptyRefresh();
        initQuoteTabs();

        // The switcher handed over here is kept until onSuccess or onError releases it.
        mAccountSwitchView.bind(this, new AccountSwitchView.AccountSwitchCallback() {
            @Override
            public void onAccountSwitched(AccountSwitcher callback) {
                accountSwitchCallback = callback;
            }
        });
    }

    @Override
    protected void setupStatusBar() {
        BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null){
            activity.setStatusBarTransparent(true);
        }
    }

    /**
     * 获取推荐策略
     */
    public void refreshStrategies() {
        // On success, the result list goes to showStrategies. On failure, the base callback
        // handles it and the current list stays.
        OkgoUtils.getInstance().getHomeStrategyNew(context, new ResponseCallback<StrategyResultNew>() {
            @Override
            public void onSuccess(ApiResponse<StrategyResultNew> response) {
                StrategyResultNew strategyResult = response.getData();
                showStrategies(strategyResult.getResult());
            }

            @Override
            public void onFailure(ApiResponse<StrategyResultNew> response) {
                super.onFailure(response);
            }
        });
    }

    @Override
    public void subscribeQuotes() {
        // Quotes are subscribed only while this fragment's activity is on top.
        if (!BaseActivity.isTopActivity(context)) {
            return;
        }

        // DataManager selects codes by subscribeCodeType, and AppTerminal sends the subscription.
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCodes(subscribeCodeType));
    }

    @Override
    public void refreshData() {
        super.refreshData();
        Logger.error("MainHomeFragment 单个面板数据回来刷新界面。。。");
        // Every data refresh resubscribes quotes, after the base class has done its part.
        subscribeQuotes();
    }

    @Override
    public void refreshByCode(int codeId) {
        super.refreshByCode(codeId);
    }

    @Override
    public void onSuccess(Object object) {
        // The cast assumes MainActivity. Loading is dismissed and fragments are released first.
        // showHomeFragment is posted to the app handler so it runs after the current work
        // finishes.
        final MainActivity activity = (MainActivity)getActivity();
        if (activity != null) {
            activity.dismissLoading();
            activity.releaseFragments(false);

            AppMain.getApp().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.showHomeFragment("");
                }
            });
        } else {
            Logger.error("切换账号 getActivity() is null");
        }

        // These steps run even when the activity is gone: the login view is reset to 0, the
        // switcher is released, and ads are requested again.
        AppTerminal.instance().setLoginView(0);

        if (null != accountSwitchCallback) {
            accountSwitchCallback.release();
            accountSwitchCallback = null;
        }

        // 切换账户成功之后，请求首页广告内容
        new FuncPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    // 策略点击更多
    @OnClick(R.id.tv_strategy_more)
    void onStrategyClick(View view) {
        ((MainActivity) getActivity()).selectTab(ConfigType.TAB_NEWS_TAG, "0");
    }

    @OnClick(R.id.tv_calendar_more)
    void onCalendarClick(View view) {
        ((MainActivity) getActivity()).selectTab(ConfigType.TAB_NEWS_TAG, "3");
    }

    @OnClick(R.id.tv_news_more)
    void onNewsClick(View view) {
        ((MainActivity) getActivity()).selectTab(ConfigType.TAB_NEWS_TAG, "2");
    }

    @OnClick(R.id.message_btn)
    void onMessageClick(View view) {
        // Opening the bulletin resets the stored count to 0 and records the read time in
        // milliseconds. The posted "REPLY_RFRESH_MESSAGE" event reaches this fragment's own
        // subscription, which redraws the icon as unread.
        ActivityManager.showBulletinActivity(getActivity(), AppMain.getAppString(R.string.system_bulletin), "首页");
        GTConfig.instance().saveNotifiCount("notificationCount", 0);

        // 保存读取时间
        GTConfig.instance().setStringValue("BULLETIN_MSG_READ_TIME", String.valueOf(System.currentTimeMillis()));

        EventBus.getInstance().post("REPLY_RFRESH_MESSAGE", true);
    }

    @OnClick(R.id.iv_home_up)
    void onTopUpClick(View view) {
        // Scrolls the outer scroll view back to its top-left.
        scrollView.scrollTo(0, 0);
    }

    @OnClick(R.id.contact_btn)
    void onContactClick(View view) {
        // Delegates to ConfigSettingDeal with the current activity.
        new ConfigSettingDeal().openQQ(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment becomes visible again, it redoes the login view, the quote
        // subscription, the transparent status bar and a full refresh. Nothing runs when it is
        // hidden.
        if (!hidden) {
            refreshLoginView();
            subscribeQuotes();

            BaseActivity activity = (BaseActivity) getActivity();
            if (activity != null){
                activity.setStatusBarTransparent(true);
            }

            refreshAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The login view refreshes on every resume. The full refresh is skipped while hidden,
        // because onHiddenChanged(false) does it when the fragment is shown.
        refreshLoginView();

        if (!isHidden()) {
            refreshAll();
        }

        if(null != mXBanner){
            // Autoplay starts here and stops in onStop, matching the visible part of the
            // lifecycle.
            mXBanner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        if(null != mXBanner){
            mXBanner.stopAutoPlay();
        }
    }

    @Override
    public void subscribeEvents() {
        // 加载广告内容
        addSubscription(EventBus.getInstance().observe("8005", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onAdsLoaded(aBoolean)));

        addSubscription(EventBus.getInstance().observe("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> onBundleRefresh(bundle)));

        addSubscription(EventBus.getInstance().observe("5001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> onBundleReload(bundle)));

        // Three topics use observeSticky instead of observe.
        addSubscription(EventBus.getInstance().observeSticky("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> onItemRefresh(item)));

        addSubscription(EventBus.getInstance().observeSticky("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(item -> onCodeEvent(item)));

        // 更新首页消息通知
        addSubscription(EventBus.getInstance().observeSticky("REPLY_RFRESH_MESSAGE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(isRefresh -> onMessageRefresh(isRefresh)));

        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(ads -> onAdsRefresh(ads)));
    }
}
