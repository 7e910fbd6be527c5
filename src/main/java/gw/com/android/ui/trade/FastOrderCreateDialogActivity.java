/*
 * Runs the quick order-entry dialog, which switches between a market-order fragment, a
 * pending-order fragment and their success and failure screens. setupWindow reads the "params"
 * launch bundle into codeId, tradeType and errorType. initViews then builds both order fragments.
 * Their listeners save the submitted per-product settings into GTConfig, update tradeModel's order
 * model and post 2 or 3 to dialogOrderHandler, which clears the loading view and, while isIdle
 * holds, pops a result dialog. Each screen is cached in ActivityFragmentStore under the tag held
 * in fragmentTag, and orderType records which order screen a result screen returns to.
 */
package gw.com.android.ui.trade;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import app.trade.dialog.OrderFailDialog;
import app.trade.dialog.OrderSuccessDialog;
import bus.EventBus;
import io.reactivex.functions.Consumer;
import fx.com.android.R;
import app.listener.OnBtnClickListener;
import app.log.Logger;
import data.TickModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.ActivityFragmentStore;
import app.ui.DebouncedClickListener;
import app.ui.StatusBarUtil;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.FastMarketOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderFailFragment;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;
import gw.com.android.ui.trade.Fragment.PendingOrderFragment;

public class FastOrderCreateDialogActivity extends TradeOrderActivity {

    /**
     * Product display name, looked up from codeModel at start and again whenever a refreshed
     * product arrives.
     */
    private String prdName;

    /**
     * initViews creates both fragments, so these are set before any screen is shown. The show
     * methods replace them with instances already held in ActivityFragmentStore when the store has
     * one.
     */
    private FastMarketOrderFragment marketOrderFragment;
    private PendingOrderFragment pendingOrderFragment;

    /**
     * Listener callbacks post here instead of touching views directly. Message 2 means the order
     * succeeded and 3 means it failed; in both cases tradeModel's order model has already been
     * updated from the response. Message 5 reopens the market-order screen.
     */
    public Handler dialogOrderHandler = new Handler(){

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2: //成功
                    dismissLoading();
                    // The result dialogs appear only while isIdle is set; otherwise the message
                    // just clears the loading view.
                    if (isIdle) {
                        OrderSuccessDialog dialog = new OrderSuccessDialog(FastOrderCreateDialogActivity.this);
                        dialog.setOrderInfo(tradeModel).show();
                    }
                    break;
                case 3: //失败
                    dismissLoading();
                    if (isIdle) {
                        OrderFailDialog dialog = new OrderFailDialog(FastOrderCreateDialogActivity.this);
                        dialog.setOrderInfo(tradeModel).show();
                    }
                    break;
                case 5:
                    showOrderFragment();
            }
        }
    };

    /**
     * Builds the market-order fragment with the shared launch arguments and wires its listener to
     * the loading view, the error banner and dialogOrderHandler. It does not register the fragment
     * in ActivityFragmentStore; showOrderFragment does that.
     */
    private void createMarketOrderFragment() {
        marketOrderFragment = new FastMarketOrderFragment();
        Bundle bundle = buildFragmentArgs();
        marketOrderFragment.setArguments(bundle);

        marketOrderFragment.setListener(new BaseOrderFragment.OrderListener() {
            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(String msg) {
                // An empty message, or a result screen being current, hides the banner instead of
                // showing text.
                if (!"".equals(msg) && fragmentTag != "fail_order" && fragmentTag != "suc_order") {
                    m_errorTextView.setText(msg);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShow() {
                mProgressLayout.setVisibility(View.GONE);
            }

            // On success the lot, price range, point value and loss and win points are stored
            // under the response's product code, and all five updated flags are raised.
            @Override
            public void onDataUpdate(TickModel response) {
                Logger.info("showCreateOrderFragment onSuc----------------");
                GTConfig.instance().saveProductOrderLot(
                        response.getInt("mPrdCode"),
                        response.getValue("mCurLot"));
                GTConfig.instance().saveProductOrderRange(
                        response.getInt("mPrdCode"),
                        response.getValue("rangePrice"));
                GTConfig.instance().saveProductOrderPointValue(
                        response.getInt("mPrdCode"),
                        response.getValue("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(
                        response.getInt("mPrdCode"),
                        response.getValue("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(
                        response.getInt("mPrdCode"),
                        response.getValue("requestWinPoint"));

                lotUpdated = true;
                rangeUpdated = true;
                pointValueUpdated = true;
                pointLossUpdated = true;
                pointWinUpdated = true;

                // The model must be updated before message 2 is posted, because the handler builds
                // the dialog from tradeModel.
                tradeModel.getOrderModel().update(response);

                dialogOrderHandler.sendEmptyMessage(2);
            }

            @Override
            public void onFailed(TickModel response) {

                Logger.info("showCreateOrderFragment onFail----------------");

                // Failure lowers the same five flags; values saved by earlier successes stay in
                // GTConfig.
                lotUpdated = false;
                rangeUpdated = false;
                pointValueUpdated = false;
                pointLossUpdated = false;
                pointWinUpdated = false;

                tradeModel.getOrderModel().update(response);
                dialogOrderHandler.sendEmptyMessage(3);
            }

            @Override
            public void onBegin() {
                // While a success or failure screen is current, the start of a new submission does
                // not bring up the loading view.
                if (fragmentTag == "suc_order" || fragmentTag == "fail_order") {
                    return;
                }
                showLoading();
            }
        });
    }

    /**
     * Same wiring as createMarketOrderFragment, for the pending-order fragment. Its success path
     * saves the lot, point value and loss and win points, but not the price range, and it never
     * touches rangeUpdated.
     */
    private void createPendingOrderFragment() {
        pendingOrderFragment = new PendingOrderFragment();
        Bundle bundle = buildFragmentArgs();
        pendingOrderFragment.setArguments(bundle);

        pendingOrderFragment.setListener(new BaseOrderFragment.OrderListener() {
            @Override
            public void onFinish() {
                dismissLoading();
            }

            @Override
            public void onError(String msg) {
                if (!"".equals(msg) && fragmentTag != "fail_order" && fragmentTag != "suc_order") {
                    m_errorTextView.setText(msg);
                    m_errorTextView.setVisibility(View.VISIBLE);
                } else {
                    m_errorTextView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onShow() {
                mProgress.setVisibility(View.GONE);
            }

            @Override
            public void onDataUpdate(TickModel response) {

                Logger.info("onSuc----------------");
                lotUpdated = true;
                pointValueUpdated = true;
                pointLossUpdated = true;
                pointWinUpdated = true;

                GTConfig.instance().saveProductOrderLot(
                        response.getInt("mPrdCode"),
                        response.getValue("mCurLot"));
                GTConfig.instance().saveProductOrderPointValue(
                        response.getInt("mPrdCode"),
                        response.getValue("orderPointValue"));
                GTConfig.instance().saveProductOrderPointLoss(
                        response.getInt("mPrdCode"),
                        response.getValue("requestLossPoint"));
                GTConfig.instance().saveProductOrderPointWin(
                        response.getInt("mPrdCode"),
                        response.getValue("requestWinPoint"));

                // As on the market path, the model is updated before message 2 so the dialog shows
                // the new response.
                tradeModel.getOrderModel().update(response);

                dialogOrderHandler.sendEmptyMessage(2);

            }

            @Override
            public void onFailed(TickModel response) {

                Logger.info("onFail----------------");

                lotUpdated = false;
                pointValueUpdated = false;
                pointLossUpdated = false;
                pointWinUpdated = false;

                tradeModel.getOrderModel().update(response);

                dialogOrderHandler.sendEmptyMessage(3);
            }

            @Override
            public void onBegin() {
                if (fragmentTag == "suc_order" || fragmentTag == "fail_order") {
                    return;
                }
                showLoading();
            }
        });
    }

    /**
     * 加载名称
     */
    private void loadPrdName() {

        // Re-run after REPLY_REFRESH_PRODUCT replaces codeModel, so the name follows the current
        // product.
        prdName = DataManager.instance().getPrdName(codeModel);
    }

    /**
     * Takes the "params" bundle the activity was started with and writes back the values
     * setupWindow parsed, under the keys the fragments read. For example, fromType read as 3 comes
     * back as mFromType=3, alongside uiCode and orderDir. The launching intent must carry a
     * "params" bundle.
     */
    private Bundle buildFragmentArgs() {
        Bundle bundle = getIntent().getBundleExtra("params");
        bundle.putInt("uiCode",codeId);
        bundle.putInt("orderDir",tradeType);
        bundle.putInt("mFromType", errorType);
        return bundle;
    }

    private void initPlaceholder() {
    }

    /**
     * Pushes new product details to whichever order fragments exist; the null checks cover calls
     * made before initViews has created them.
     */
    @Override
    public void updateFragments(TickModel detail) {
        if (marketOrderFragment != null) {
            marketOrderFragment.onParamsRefresh(detail);
        }

        if (pendingOrderFragment != null) {
            pendingOrderFragment.onParamsRefresh(detail);
        }
    }

    /**
     * Same forwarding for status refreshes, which carry no data.
     */
    @Override
    public void refreshFragments() {
        if (marketOrderFragment != null) {
            marketOrderFragment.onStatusRefresh();
        }

        if (pendingOrderFragment != null) {
            pendingOrderFragment.onStatusRefresh();
        }
    }

    /**
     * Reuses the cached screen under "fail_order" and only hands it the new detail; a fresh one
     * gets the detail as its "mDetail" argument. Any button on it returns to an order screen: the
     * market one when orderType is "create_order", the pending one otherwise.
     */
    @Override
    public void showOrderFail(TickModel detail) {
        fragmentTag = "fail_order";

        failFragment = (OrderFailFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (failFragment == null) {
            failFragment = new OrderFailFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mDetail", detail);
            failFragment.setArguments(bundle);
            failFragment.setResultListener(new OnBtnClickListener() {
                @Override
                public void onBtnClick(int mId) {
                    if (orderType.equals("create_order")) {
                        showOrderFragment();
                    } else {
                        showPendingOrder();
                    }
                }
            });
            ActivityFragmentStore.getInstance().putFragment(this, failFragment, fragmentTag);
        } else {
            failFragment.setDetail(detail);
        }

        // Hides any error banner left over from the order screen before switching.
        m_errorTextView.setVisibility(View.GONE);
        showFragment(failFragment);

    }

    /**
     * Sets orderType and fragmentTag to "create_order" first, so the listener checks and later
     * result screens treat the market screen as current. If the store has no fragment under that
     * tag, the field's fragment is registered, and created first if missing. If the store has one,
     * the field adopts it so callbacks and refreshes reach the displayed instance.
     */
    @Override
    public void showOrderFragment() {
        orderType = "create_order";

        fragmentTag = "create_order";

        FastMarketOrderFragment fragment = (FastMarketOrderFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (fragment == null) {
            if (marketOrderFragment == null) {
                createMarketOrderFragment();
                ActivityFragmentStore.getInstance().putFragment(this, marketOrderFragment, fragmentTag);
            } else {
                ActivityFragmentStore.getInstance().putFragment(this, marketOrderFragment, fragmentTag);
            }
        } else {
            marketOrderFragment = fragment;
        }
        showFragment(marketOrderFragment);
    }

    /**
     * Mirrors showOrderFail under "suc_order", except that only btn_custom_left returns to an
     * order screen; other button ids do nothing here.
     */
    @Override
    public void showOrderSuccess(TickModel detail) {
        fragmentTag = "suc_order";
        successFragment = (OrderSucFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (successFragment == null) {
            successFragment = new OrderSucFragment();
            Bundle bundle = new Bundle();
            bundle.putParcelable("mDetail", detail);
            successFragment.setArguments(bundle);
            successFragment.setListener(new OnBtnClickListener() {
                @Override
                public void onBtnClick(int mId) {
                    if (mId == R.id.btn_custom_left) {

                        if (orderType.equals("create_order")) {
                            showOrderFragment();
                        } else {
                            showPendingOrder();
                        }
                    }
                }
            });
            ActivityFragmentStore.getInstance().putFragment(this, successFragment, fragmentTag);
        } else {
            successFragment.setDetail(detail);
        }
        m_errorTextView.setVisibility(View.GONE);
        showFragment(successFragment);
    }

    /**
     * Pending-order counterpart of showOrderFragment under "pending_order". After it runs, result
     * screens send the user back here, because orderType is no longer "create_order".
     */
    public void showPendingOrder() {
        orderType = "pending_order";

        fragmentTag = "pending_order";

        PendingOrderFragment fragment = (PendingOrderFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (fragment == null) {
            if (pendingOrderFragment == null) {
                createPendingOrderFragment();
                ActivityFragmentStore.getInstance().putFragment(this, pendingOrderFragment, fragmentTag);
            } else {
                ActivityFragmentStore.getInstance().putFragment(this, pendingOrderFragment, fragmentTag);
            }
        } else {
            pendingOrderFragment = fragment;
        }
        showFragment(pendingOrderFragment);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_fast_order_create_dialog;
    }

    /**
     * StatusBarUtil runs before super.initViews, and quotes are subscribed before the fragments
     * are built. Both order fragments are created here but neither is shown yet, so whichever
     * screen is chosen later already has its listener.
     */
    @Override
    public void initViews() {
        StatusBarUtil.apply(this);

        super.initViews();

        subscribeQuotes();
        initPlaceholder();
        createPendingOrderFragment();
        createMarketOrderFragment();

        loadPrdName();

        // A debounced tap on divider_trans_view calls onBackPressed.
        findViewById(R.id.divider_trans_view).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    protected void loadData() {

    }

    /**
     * Adds three subscriptions, each delivered on the main thread and tracked through
     * addSubscription.
     */
    @Override
    public void subscribeNotices() {
        super.subscribeNotices();

        // A refreshed product replaces codeModel and codeId, reloads the name and resubscribes
        // quotes for it. Exceptions are printed and swallowed, so a bad event does not close the
        // dialog.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel codeModel) {
                        try {
                            FastOrderCreateDialogActivity.this.codeModel = codeModel;
                            codeId = codeModel.getInt("CodeId");
                            loadPrdName();
                            subscribeQuotes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));

        // "MARKET_ORDER" opens the market screen and "PENDING_ORDER" the pending one; any other
        // string is ignored.
        addSubscription(EventBus.getInstance().observeSticky("REPLY_TRADE_TYPE", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String type) {
                        try {
                            if ("MARKET_ORDER".equals(type)) {
                                showOrderFragment();
                            } else if ("PENDING_ORDER".equals(type)) {
                                showPendingOrder();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));


        // The Boolean is never read; each event just makes both existing order fragments reload
        // the trade mode.
        addSubscription(EventBus.getInstance().observeSticky("REPLY_TRADE_MODE", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isNormal) {

                        if (marketOrderFragment != null) {
                            marketOrderFragment.loadTradeMode();
                        }

                        if (pendingOrderFragment != null) {
                            pendingOrderFragment.loadTradeMode();
                        }
                    }
                }));
    }

    /**
     * Reads the launch arguments before the views are set up. fromType, uiCode and orderDir fall
     * back to 0 when absent, while zoneType is a top-level intent extra that defaults to 14.
     * codeModel is then looked up in DataManager by codeId.
     */
    @Override
    protected void setupWindow() {
        super.setupWindow();

        if (getIntent() != null) {
            Bundle bundle = this.getIntent().getBundleExtra("params");
            errorType = bundle.getInt("fromType", 0);
            codeId = bundle.getInt("uiCode", 0);

            codeModel = DataManager.instance().getTickModel(codeId);
            quoteType = getIntent().getIntExtra("zoneType", 14);
            tradeType = bundle.getInt("orderDir");
            Log.i("showOrderActivity", "参数是："+"mUiCode="+codeId+",mFromType="+errorType);
        }

        setStatusBarTransparent(true);
    }

    /**
     * Calling overridePendingTransition(0,0) right after finish turns off the exit animation.
     */
    @Override
    public void finish(){
        super.finish();
        overridePendingTransition(0,0);
    }

    /**
     * When request 102 returns result 200, this dialog closes as well.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 102
                && resultCode == 200) {
            finish();
        }
    }

    /**
     * The Back key is always consumed here. While isIdle is false, Back raises the exit dialog,
     * which is created on first use; the isShowing check keeps it from being shown twice. When
     * idle, handleBack takes over.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!isIdle) {

                if (exitDialog == null) {
                    exitDialog = createExitDialog(this);
                    exitDialog.show();
                }
                if (!exitDialog.isShowing()) {
                    exitDialog.show();
                }

            } else {
                handleBack();
            }
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }
}
