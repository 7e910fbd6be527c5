/*
 * Builds the tab strip and pager from the quote types returned by ConfigTypesDeal. Child fragments
 * are made lazily and cached by type string. currentFragment always points at the page in view,
 * and subscription requests are forwarded to it. A page change updates currentType and
 * currentFragment, resubscribes, and broadcasts the new position on the event bus. A delayed
 * refresh two seconds after setup gives the first page a second subscription request.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import base.BaseFragment;
import base.ChartPagerAdapter;

import bus.EventBus;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.flyco.tablayout.SlidingTabLayout;

import data.AccountList;
import data.TickModel;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.BaseActivity;

import java.util.HashMap;
import java.util.List;

import app.log.Logger;

import www.com.library.view.CustomViewPager;

/**
 * Tab host for the self-selected quote lists: one QuoteSelfPercentFragment child per configured quote
 * type, paged by the ViewPager with the SlidingTabLayout above it.
 */
public class QuoteSelfPercentTabFragment extends BaseFragment {
    /**
     * The only child that requestSubscribe and onHiddenChanged forward to; it changes on each page
     * selection.
     */
    QuoteSelfPercentFragment currentFragment = null;
    @BindView(R.id.tabs_self)
    SlidingTabLayout mTabLayout;
    @BindView(R.id.viewpager_self)
    CustomViewPager mViewPager;
    // 类型列表
    private AccountList quoteTypes;
    /**
     * One fragment per type tag, filled by getFragment, so the pager adapter and the page listener
     * share the same child objects.
     */
    private HashMap<String, QuoteSelfPercentFragment> fragmentCache;
    private ChartPagerAdapter pagerAdapter;
    // 当前选中的类型。
    private String currentType = String.valueOf(14);
    /**
     * Holds the delayed refresh; onDestroy clears its callbacks and sets it to null.
     */
    private Handler handler = new Handler();
    private ConfigTypesDeal configTypesDeal;

    public void refreshCurrentFragment() {
        requestSubscribe();
    }

    public static QuoteSelfPercentTabFragment newInstance() {
        QuoteSelfPercentTabFragment fragment = new QuoteSelfPercentTabFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Repeated calls with the same type return the same fragment; a new type creates one through
     * QuoteSelfPercentFragment.newInstance and caches it.
     */
    private QuoteSelfPercentFragment getFragment(String type) {
        if (fragmentCache.containsKey(type)) {
            Logger.error("QuoteSelfPercentFragment getFragment type "+type);
            return fragmentCache.get(type);
        } else {
            Logger.error("QuoteSelfPercentFragment getFragment type is new "+type);
            fragmentCache.put(type, QuoteSelfPercentFragment.newInstance(type));
        }
        return fragmentCache.get(type);
    }

    private void setupTabs() {
        configTypesDeal = new ConfigTypesDeal();
        // quoteTypes must be assigned here before the adapter, page limit and page listener read
        // it.
        quoteTypes = configTypesDeal.getQuoteTypeList();
        if (quoteTypes.getDataCount() > 0) {
            onNoQuoteTypes();
        }
        //创建并填充缓存：
        fragmentCache = new HashMap<>();
        // The first configured type replaces the default "14" as the starting tab.
        if (quoteTypes.getItem(0) != null) {
            currentType = quoteTypes.getItem(0).getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
        }
        currentFragment = QuoteSelfPercentFragment.newInstance(currentType);
        // The first page is cached before the adapter exists, so the adapter's factory receives
        // this same object rather than a second copy.
        fragmentCache.put(currentType, currentFragment);
        // With zero or one type the tabs are hidden and swiping is switched off through
        // setNoScroll.
        if (quoteTypes.getDataCount() <= 1) {
            //只有一个Tab就隐藏
            mTabLayout.setVisibility(View.GONE);
            // 又全禁用滚动。
            mViewPager.setNoScroll(true);
        } else {
            // 启用
            mViewPager.setNoScroll(false);
            mTabLayout.setVisibility(View.VISIBLE);
        }
        // The factory routes every page creation through getFragment, keeping the cache the single
        // source of children.
        pagerAdapter = new ChartPagerAdapter(this.fragmentManager, quoteTypes, new ChartPagerAdapter.FragmentFactory() {
            @Override
            public BaseFragment createFragment(String type, int index) {
                return getFragment(type);
            }
        });
        mViewPager.setAdapter(pagerAdapter);
        mTabLayout.setViewPager(mViewPager);
        //ViewPager的缓存
        mViewPager.setOffscreenPageLimit(quoteTypes.getDataCount());
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                Logger.error("MainQuoteFragment onPageSelected "+position);
                // The bounds check guards getItem against a position outside the current type
                // list.
                if(position>=0&&position<quoteTypes.getDataCount()){
                    TickModel tickModel = quoteTypes.getItem(position);
                    currentType = tickModel.getString(ConfigType.CONFIG_TYPE_TYPE_TAG);
                    currentFragment =getFragment(currentType);
                    requestSubscribe();
                    Logger.debugWithTag("dev", "2position = " + position);
                    // Other screens learn the new tab index through this
                    // "REPLY_QUOTE_SELF_TAB_POSITION" event.
                    EventBus.getInstance().post("REPLY_QUOTE_SELF_TAB_POSITION", position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // 延迟2秒后刷新
        handler.postDelayed(() -> {
            // Runs two seconds after setup; onDestroy removes it if the fragment goes first.
            refreshCurrentFragment();
        }, 2000);
    }

    /**
     * 选择代码类型
     */
    public void selectTypeTab(int type) {
        if (quoteTypes.getDataCount() > 0) {
            List<TickModel> datas = quoteTypes.getDataList();
            for (int index = 0; index < datas.size(); index++) {
                // Each tag is parsed as an int, so a tag that is not numeric throws
                // NumberFormatException; the first matching tag wins.
                if (type == Integer.parseInt(quoteTypes.getItem(index).getString(ConfigType.CONFIG_TYPE_TYPE_TAG))) {
                    setCurrentTab(index);
                    break;
                }
            }
        }
    }

    public void onNoQuoteTypes() {
    }

    public void setCurrentTab(int position) {
        mViewPager.setCurrentItem(position);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_self_tab;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        final BaseActivity mActivity = (BaseActivity) getActivity();
        if (mActivity != null) {
            mActivity.setStatusBarTransparent(false);
        }
        setupTabs();
    }

    @Override
    protected void initAdapter() {
    }

    @Override
    public void loadIfVisible() {
        super.loadIfVisible();
    }


    @Override
    public void registerEvents() {

    }

    @Override
    public void requestSubscribe() {
        // Does nothing until setupTabs has set currentFragment.
        if (currentFragment != null) {
            currentFragment.requestSubscribe();
        }
    }


    //region :Fragment生命周期
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing callbacks stops the delayed refresh from running on a destroyed fragment.
        handler.removeCallbacksAndMessages(null);
        handler = null;
    }


    /**
     * 显示时恢复状态栏设置，并把隐藏状态传给当前子fragment。
     *
     * @param hidden
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        /*手动修改状态栏颜色*/
        if (!hidden) {
            final BaseActivity mActivity = (BaseActivity) getActivity();
            if (mActivity != null) {
                mActivity.setStatusBarTransparent(false);
            }
        }

        /*传递隐藏消息给child*/
        if (currentFragment != null && currentFragment.isResumed()) {
            // Forwarded only while the child is resumed, so a child not yet resumed gets no
            // hidden-state call from here.
            currentFragment.onHiddenChanged(hidden);
        }
        /*调用loadIfVisible*/
        this.loadIfVisible();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
