/*
 * Drives the order-creation screen, a drawer layout whose left menu picks the product and whose
 * main area switches between a market-order fragment and a pending-order fragment. setupWindow
 * reads the product id, direction and source type from the intent's "params" bundle. initViews
 * then locks the right drawer and points the left menu at that product. Event-bus notices later
 * swap the product or the shown fragment. Each fragment is built lazily, registered in
 * ActivityFragmentStore under its tag, and reports through an OrderListener that drives the shared
 * error view, saves settings to GTConfig and posts result messages to orderHandler.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.ui.trade.Fragment.OrderType;
import gw.com.android.ui.trade.Fragment.PendingOrderFragment;

import app.log.Logger;

import app.trade.dialog.OrderFailDialog;
import app.trade.dialog.OrderSuccessDialog;

import app.ui.ActivityFragmentStore;
import app.ui.ViewPropertyCompat;

import app.util.ClickUtils;

import data.TickModel;

import io.reactivex.android.schedulers.AndroidSchedulers;

import bus.EventBus;
import fx.com.android.R;

public class OrderCreateActivity extends TradeOrderActivity {

    /**
     * Filled in by the generated view binder, which also sets it back to null on unbind.
     */
    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;
    private OrderCreateLeftMenuFragment leftMenuFragment;
    private MarketOrderFragment marketFragment;
    private PendingOrderFragment pendingFragment;
    private String productName;
    /**
     * Pending sub-type last written into a new pending fragment's arguments; it starts at 2, the
     * value onTradeTypeChanged passes for PENDING_LIMIT, while PENDING_STOP passes 4.
     */
    private int pendingOrderType = 2;

    @Override
    public int getLayoutResId() {
        return fx.com.android.R.layout.activity_order_create;
    }

    @Override
    public void initViews() {
        super.initViews();
        subscribeQuotes();

        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);  // 锁住右侧抽屉
        mDrawerLayout.setScrimColor(0xffffff);
        initDrawerListener();

        // codeModel here is the model that setupWindow looked up from the intent's uiCode.
        productName = DataManager.instance().getPrdName(codeModel);

        // 关联左侧菜单Fragment
        FragmentManager fm = getSupportFragmentManager();
        // The left menu is declared in the layout and fetched by id, so the cast and the call
        // below need it to be present and of this type.
        leftMenuFragment = (OrderCreateLeftMenuFragment) fm.findFragmentById(fx.com.android.R.id.id_left_menu);
        leftMenuFragment.selectCodeId(codeId);
    }

    @Override
    protected void loadData() {
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        if (getIntent() != null) {
            Bundle params = getIntent().getBundleExtra("params");
            // Missing keys fall back to 0 for fromType, uiCode and orderDir, and zoneType falls
            // back to 14; the "params" bundle itself must be present because it is dereferenced
            // without a check.
            errorType = params.getInt("fromType", 0);
            codeId = params.getInt("uiCode", 0);
            codeModel = DataManager.instance().getTickModel(codeId);
            quoteType = getIntent().getIntExtra("zoneType", 14);
            tradeType = params.getInt("orderDir");
            Log.i("showOrderActivity", "参数是：mUiCode=" + codeId + ",mFromType=" + errorType);
        }
        this.setStatusBarTransparent(true);  // 设置透明状态栏
    }

    // 订阅产品刷新与交易方式切换事件
    @Override
    public void subscribeNotices() {
        super.subscribeNotices();

        // observeOn moves delivery to the main thread, which both handlers need because they
        // change views and the drawer.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onRefreshProduct));

        addSubscription(EventBus.getInstance().observe("REPLY_TRADE_TYPE", OrderType.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTradeTypeChanged));
    }

    // 来自按键返回
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // A back press is handled in order: an open left drawer is closed first, then a
                // busy screen gets the exit dialog, and only an idle screen goes back.
                if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                    mDrawerLayout.closeDrawer(GravityCompat.START);
                    return true;
                }

                if (!isIdle) {
                    // The dialog is created once and kept; on the first press it is created and
                    // shown, so the isShowing check below is false and show is not repeated, while
                    // later presses re-show it only if it was dismissed.
                    if (exitDialog == null) {
                        exitDialog = createExitDialog(this);
                        exitDialog.show();
                    }

                    if (!exitDialog.isShowing()) {
                        exitDialog.show();
                    }
                } else {
                    this.handleBack();
                }
                // Back is always consumed here, so the base class never sees it.
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    // 初始化市价单Fragment
    private void initMarketFragment() {
        marketFragment = new MarketOrderFragment();
        marketFragment.setArguments(buildFragmentArgs());

        // Tapping the product in the market fragment runs closeDrawerIfIdle, which opens the left
        // product menu.
        marketFragment.setProductClickListener(this::closeDrawerIfIdle);

        marketFragment.setListener(new BaseOrderFragment.OrderListener() {
            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(String msg) {
                // The message is shown only when it is non-empty and no "fail_order" or
                // "suc_order" screen is current; otherwise the error view is hidden.
                if (!"".equals(msg) && !"fail_order".equals(fragmentTag) && !"suc_order".equals(fragmentTag)) {
                    m_errorTextView.setText(msg);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            // 隐藏进度条View
            @Override
            public void onShow() {
                mProgressLayout.setVisibility(View.GONE);
            }

            // 成功时保存本次下单参数
            @Override
            public void onDataUpdate(TickModel data) {
                Logger.info("showCreateOrderFragment onSuc----------------");
                // Saves the submitted lot, range, point value and stop-loss and take-profit points
                // for the product code, so they can be reused for the next order of the same
                // product.
                GTConfig.instance().saveProductOrderLot(data.getInt("mPrdCode"), data.getValue("mCurLot"));
                GTConfig.instance().saveProductOrderRange(data.getInt("mPrdCode"), data.getValue("rangePrice"));
                GTConfig.instance().saveProductOrderPointValue(data.getInt("mPrdCode"), data.getValue("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(data.getInt("mPrdCode"), data.getValue("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(data.getInt("mPrdCode"), data.getValue("requestWinPoint"));

                // All five flags are set before the result model is updated and message 2 is
                // posted to orderHandler.
                lotUpdated = true;
                rangeUpdated = true;
                pointValueUpdated = true;
                pointLossUpdated = true;
                pointWinUpdated = true;
                tradeModel.getResult().update(data);

                orderHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFailed(TickModel entity) {
                Logger.info("showCreateOrderFragment onFail----------------");
                // On failure the five flags are cleared, the failed entity is copied into the
                // trade result, and message 3 is posted instead of 2.
                lotUpdated = false;
                rangeUpdated = false;
                pointValueUpdated = false;
                pointLossUpdated = false;
                pointWinUpdated = false;
                tradeModel.getResult().update(entity);

                orderHandler.sendEmptyMessage(3);
            }

            @Override
            public void onBegin() {
                // The loading indicator is skipped while a success or failure screen is showing.
                if (!"suc_order".equals(fragmentTag) && !"fail_order".equals(fragmentTag)) {
                    showLoading();
                }
            }
        });
    }

    // 初始化挂单Fragment
    private void initPendingFragment() {
        pendingFragment = new PendingOrderFragment();
        pendingFragment.setArguments(buildFragmentArgs());

        // The pending fragment reports title taps through setProductTitleListener rather than
        // setProductClickListener, but they lead to the same drawer handling.
        pendingFragment.setProductTitleListener(this::closeDrawerIfIdle);
        pendingFragment.setListener(new BaseOrderFragment.OrderListener() {
            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(String msg) {
                if (!"".equals(msg) && !"fail_order".equals(fragmentTag) && !"suc_order".equals(fragmentTag)) {
                    m_errorTextView.setText(msg);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShow() {
                // This listener hides mProgress, while the market listener hides mProgressLayout.
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onDataUpdate(TickModel data) {
                // Same steps as the market listener, except range is neither saved nor flagged, so
                // rangeUpdated keeps its previous value.
                Logger.info("onSuc----------------");
                lotUpdated = true;
                pointValueUpdated = true;
                pointLossUpdated = true;
                pointWinUpdated = true;
                GTConfig.instance().saveProductOrderLot(data.getInt("mPrdCode"), data.getValue("mCurLot"));
                GTConfig.instance().saveProductOrderPointValue(data.getInt("mPrdCode"), data.getValue("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(data.getInt("mPrdCode"), data.getValue("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(data.getInt("mPrdCode"), data.getValue("requestWinPoint"));

                tradeModel.getResult().update(data);

                orderHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFailed(TickModel entity) {
                Logger.info("onFail----------------");
                // As on the success path, rangeUpdated is left at its previous value here.
                lotUpdated = false;
                pointValueUpdated = false;
                pointLossUpdated = false;
                pointWinUpdated = false;
                tradeModel.getResult().update(entity);

                orderHandler.sendEmptyMessage(3);
            }

            @Override
            public void onBegin() {
                if (!"suc_order".equals(fragmentTag) && !"fail_order".equals(fragmentTag)) {
                    showLoading();
                }
            }
        });
    }

    // Fragment参数，取自Intent的"params"并补充当前产品与方向
    private Bundle buildFragmentArgs() {
        // Writes the current codeId, tradeType and errorType into the intent's params bundle under
        // the keys the fragments read, so a product chosen later through onRefreshProduct reaches
        // a fragment created after it; note errorType goes in as "mFromType" although it was read
        // as "fromType".
        Bundle params = getIntent().getBundleExtra("params");
        params.putInt("uiCode", codeId);
        params.putInt("orderDir", tradeType);
        params.putInt("mFromType", errorType);
        return params;
    }

    // 处理抽屉、侧滑事件
    private void initDrawerListener() {
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                // Whichever drawer closes, the right drawer is locked closed again.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                // Raises the main content's elevation while a drawer is open and hides the soft
                // keyboard.
                mDrawerLayout.getChildAt(0).setElevation(30);
                ClickUtils.hideKeyboard(activeActivity);
            }

            // 根据滑动进度缩放并平移主内容
            @Override
            public void onDrawerSlide(View panel, float progress) {
                View mContent = mDrawerLayout.getChildAt(0);
                // Example at progress 0.5: rightScale = 1 - 0.1 = 0.9 and leftScale = 0.8 + 0.1 =
                // 0.9; at progress 1 both reach 0.8 and at 0 both are 1.
                float rightScale = 1 - progress * 0.2f;
                float leftScale = 0.8f + 0.2f * (1 - progress);
                // The panel must carry a tag because getTag() is dereferenced; "LEFT" takes this
                // branch and any other tag takes the right-drawer branch.
                if (panel.getTag().equals("LEFT")) {
                    // The menu grows from 0.7 to full size while fading from 0.6 to 1 alpha; at
                    // progress 0.5, mScale = 1 - 0.15 = 0.85 and alpha = 0.8, while the content
                    // shifts right by half the panel width and shrinks around its left-middle
                    // pivot.
                    float mScale = (float) (1 - 0.3 * (1 - progress));
                    ViewPropertyCompat.setScaleX(panel, mScale);
                    ViewPropertyCompat.setScaleY(panel, mScale);
                    ViewPropertyCompat.setAlpha(panel, 0.6f + (0.4f * progress));
                    ViewPropertyCompat.setTranslationX(mContent, panel.getMeasuredWidth() * progress);
                    ViewPropertyCompat.setPivotX(mContent, 0);
                    ViewPropertyCompat.setPivotY(mContent, mContent.getMeasuredHeight() / 2.0f);
                    mContent.invalidate();
                    ViewPropertyCompat.setScaleX(mContent, leftScale);
                    ViewPropertyCompat.setScaleY(mContent, leftScale);
                } else {                //抽屉在右边
                    // For the right drawer the content moves left by the revealed width and
                    // shrinks toward its right edge.
                    ViewPropertyCompat.setTranslationX(mContent, -panel.getMeasuredWidth() * progress);
                    ViewPropertyCompat.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewPropertyCompat.setPivotY(mContent, mContent.getMeasuredHeight() / 2.0f);
                    mContent.invalidate();
                    ViewPropertyCompat.setScaleX(mContent, rightScale);
                    ViewPropertyCompat.setScaleY(mContent, rightScale);
                }
            }
        });
    }

    // 切换产品后刷新报价
    private void onRefreshProduct(TickModel tickModel) {
        try {
            // The product and its id are replaced before quotes are resubscribed, so the new
            // subscription follows the new product.
            codeModel = tickModel;
            codeId = tickModel.getInt("CodeId");
            if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
            }

            subscribeQuotes();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 当切换交易方式时刷新
    private void onTradeTypeChanged(OrderType type) {
        // Any OrderType other than these three cases is ignored.
        switch (type) {
            case MARKET:
                showOrderFragment();
                break;
            case PENDING_LIMIT:
                showPendingOrder(tradeType, 2);
                break;
            case PENDING_STOP:
                showPendingOrder(tradeType, 4);
                break;
        }
    }

    @Override
    public void updateFragments(TickModel mInfoTicker) {
        // Both checks are needed because each fragment is only created the first time its order
        // type is shown.
        if (null != marketFragment) {
            marketFragment.onParamsRefresh(mInfoTicker);
        }
        if (null != pendingFragment) {
            pendingFragment.onParamsRefresh(mInfoTicker);
        }
    }

    @Override
    public void refreshFragments() {
        if (null != marketFragment) {
            marketFragment.onStatusRefresh();
        }
        if (null != pendingFragment) {
            pendingFragment.onStatusRefresh();
        }
    }

    /**
     * Opens the left drawer and unlocks it, unless the current tag is "suc_order" or "fail_order";
     * fragmentTag must be non-null here because equalsIgnoreCase is called on it.
     */
    public void closeDrawerIfIdle() {
        if (!fragmentTag.equalsIgnoreCase("suc_order") && !fragmentTag.equalsIgnoreCase("fail_order")) {
            mDrawerLayout.openDrawer(Gravity.LEFT);
            mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
        }
    }

    @Override
    public void showOrderFail(TickModel model) {
        // A new dialog is built for each result, filled with the model and shown at once.
        OrderFailDialog dialog = new OrderFailDialog(OrderCreateActivity.this);
        dialog.setOrderInfo(model).show();
    }

    @Override
    public void showOrderSuccess(TickModel model) {
        OrderSuccessDialog dialog = new OrderSuccessDialog(OrderCreateActivity.this);
        dialog.setOrderInfo(model).show();
    }

    // 切换到市价单时候调用
    @Override
    public void showOrderFragment() {
        // Showing an order form re-enables swiping the left product menu.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

        orderType = "create_order";
        fragmentTag = orderType;
        // A fragment already stored under "create_order" is reused; otherwise the existing field,
        // or a newly built fragment, is registered under that tag before being shown.
        MarketOrderFragment mf = (MarketOrderFragment) ActivityFragmentStore.getInstance().getFragment(OrderCreateActivity.this, fragmentTag);
        if (mf == null) {
            if (marketFragment == null) {
                initMarketFragment();
                ActivityFragmentStore.getInstance().putFragment(OrderCreateActivity.this, marketFragment, fragmentTag);
            } else {
                ActivityFragmentStore.getInstance().putFragment(OrderCreateActivity.this, marketFragment, fragmentTag);
            }
        } else {
            marketFragment = mf;
        }
        showFragment(marketFragment);
    }

    // 切换到挂单时候调用
    public void showPendingOrder(int direction, int type) {
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);

        orderType = "pending_order";
        fragmentTag = orderType;
        // Same lookup as the market flow, but keyed by "pending_order"; direction and type are
        // written into the arguments only when the store had no fragment under that tag.
        PendingOrderFragment pf = (PendingOrderFragment) ActivityFragmentStore.getInstance().getFragment(OrderCreateActivity.this, fragmentTag);
        if (pf == null) {
            if (pendingFragment == null) {
                initPendingFragment();
                ActivityFragmentStore.getInstance().putFragment(OrderCreateActivity.this, pendingFragment, fragmentTag);
            } else {
                ActivityFragmentStore.getInstance().putFragment(OrderCreateActivity.this, pendingFragment, fragmentTag);
            }
            // 更新挂单方向与挂单类型
            Bundle args = pendingFragment.requireArguments();
            // The activity fields change too, so tradeType also flows into later buildFragmentArgs
            // calls; for example a PENDING_STOP event leaves pendingOrderType at 4.
            tradeType = direction;
            args.putInt("orderDir", direction);
            pendingOrderType = type;
            args.putInt("orderType", type);
            pendingFragment.setArguments(args);
        } else {
            // When reusing a stored fragment, direction is ignored, and tradeType and
            // pendingOrderType keep their previous values.
            pendingFragment = pf;
            // 更新挂单类型，挂单页显示时读取
            pendingFragment.requireArguments().putInt("orderType", type);
        }
        showFragment(pendingFragment);
    }
}
