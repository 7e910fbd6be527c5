/*
 * Runs the close-position screen: one MarketOrderCloseFragment built from the "params" launch
 * bundle and cached in ActivityFragmentStore under "close_order". Its listener drives the loading
 * view and the error banner. On success it saves the price range per product and updates
 * tradeModel's order model, then posts 2 or 3 to orderHandler from the base class. Results appear
 * as OrderSuccessDialog or OrderFailDialog over the form rather than as separate fragments.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;

import app.trade.dialog.OrderFailDialog;
import app.trade.dialog.OrderSuccessDialog;
import fx.com.android.R;
import app.log.Logger;
import data.TickModel;
import app.ui.ActivityFragmentStore;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderCloseFragment;

public class MarketOrderCloseActivity extends TradeOrderActivity {

    private MarketOrderCloseFragment closeFragment;

    /**
     * Passes the launch bundle to the fragment unchanged; no keys are added.
     */
    private Bundle buildFragmentArgs() {
        return getIntent().getBundleExtra("params");
    }

    /**
     * The base class handles the detail first; it then goes to the close fragment once that
     * exists.
     */
    @Override
    public void updateFragments(TickModel detail) {
        super.updateFragments(detail);

        if (closeFragment != null) {
            closeFragment.onParamsRefresh(detail);
        }
    }

    @Override
    public void refreshFragments() {
        if (closeFragment != null) {
            closeFragment.onStatusRefresh();
        }
    }

    /**
     * Shows the failure as a dialog on top of the close form, so the form stays in place.
     */
    @Override
    public void showOrderFail(TickModel detail) {
        Logger.info("展示下单失败界面");
        OrderFailDialog orderFailDialog = new OrderFailDialog(MarketOrderCloseActivity.this);
        orderFailDialog.setOrderInfo(detail).show();
    }

    /**
     * Reuses the fragment stored under "close_order" when there is one. Only a newly created
     * fragment gets arguments and a listener, so a stored instance keeps the listener it was built
     * with.
     */
    @Override
    public void showOrderFragment() {
        Logger.info("展示平仓界面");

        orderType = "close_order";
        fragmentTag = "close_order";

        closeFragment = (MarketOrderCloseFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (closeFragment == null) {
            closeFragment = new MarketOrderCloseFragment();
            Bundle bundle = buildFragmentArgs();
            closeFragment.setArguments(bundle);
            closeFragment.setListener(new BaseOrderFragment.OrderListener() {
                @Override
                public void onFinish() {
                    dismissLoading();
                }

                @Override
                public void onError(String msg) {
                    if (!"".equals(msg) && !"fail_order".equals(fragmentTag)
                            && !"suc_order".equals(fragmentTag)) {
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

                // A close saves only the price range, stored under the response's product code,
                // and rangeUpdated records that the save happened.
                @Override
                public void onDataUpdate(TickModel response) {

                    Logger.info("\u5e73\u4ed3\u6210\u529f\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

                    rangeUpdated = true;

                    GTConfig.instance().saveProductOrderRange(
                            response.getInt("mPrdCode"),
                            response.getValue("rangePrice"));

                    // The order model is updated before message 2 is posted, so the result
                    // reflects this response.
                    tradeModel.getOrderModel().update(response);
                    orderHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFailed(TickModel response) {
                    Logger.info("\u5e73\u4ed3\u5931\u8d25\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01\uff01");

                    rangeUpdated = false;
                    tradeModel.getOrderModel().update(response);

                    orderHandler.sendEmptyMessage(3);
                }

                @Override
                public void onBegin() {
                    if (!"suc_order".equals(fragmentTag) &&
                            !"fail_order".equals(fragmentTag)) {
                        showLoading();
                    }
                }
            });
            ActivityFragmentStore.getInstance().putFragment(this, closeFragment, fragmentTag);
        }
        // The fragment switch is skipped once the activity is finishing.
        if (!isFinishing()) {
            showFragment(closeFragment);
        }
    }

    @Override
    public void showOrderSuccess(TickModel detail) {
        new OrderSuccessDialog(MarketOrderCloseActivity.this).setOrderInfo(detail).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_market_close;
    }

    /**
     * Makes the status bar transparent after the base setup, then subscribes to quotes for
     * codeModel.
     */
    @Override
    protected void initViews() {
        super.initViews();
        setStatusBarTransparent(true);
        subscribeQuotes();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Reads fromType and uiCode from "params", both defaulting to 0, and looks up codeModel in
     * DataManager by codeId.
     */
    @Override
    protected void setupWindow() {
        super.setupWindow();

        if (getIntent() != null) {
            Bundle bundle = this.getIntent().getBundleExtra("params");
            errorType = bundle.getInt("fromType", 0);
            codeId = bundle.getInt("uiCode", 0);

            codeModel = DataManager.instance().getTickModel(codeId);
        }
    }
}
