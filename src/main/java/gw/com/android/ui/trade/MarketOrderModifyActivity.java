/*
 * Runs the screen that edits an open position: one MarketOrderModifyFragment built from the
 * unchanged "params" launch bundle and cached in ActivityFragmentStore under "modify_order". On
 * success its listener updates tradeModel's order model, stores the loss and win points per
 * product in GTConfig and posts 2 to orderHandler from the base class. On failure it updates the
 * model and posts 3. Results appear as dialogs over the form.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;

import app.trade.dialog.OrderFailDialog;
import app.trade.dialog.OrderSuccessDialog;
import fx.com.android.R;
import data.TickModel;
import app.ui.ActivityFragmentStore;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.MarketOrderModifyFragment;

public class MarketOrderModifyActivity extends TradeOrderActivity {

    private MarketOrderModifyFragment modifyFragment;

    private Bundle buildFragmentArgs() {
        return getIntent().getBundleExtra("params");
    }

    /**
     * The base class handles the detail first; it then goes to the modify fragment once that
     * exists.
     */
    @Override
    public void updateFragments(TickModel detail) {
        super.updateFragments(detail);

        if (modifyFragment != null) {
            modifyFragment.onParamsRefresh(detail);
        }
    }

    @Override
    public void refreshFragments() {
        if (modifyFragment != null) {
            modifyFragment.onStatusRefresh();
        }
    }

    @Override
    public void showOrderFail(TickModel detail) {
        OrderFailDialog orderFailDialog = new OrderFailDialog(MarketOrderModifyActivity.this);
        orderFailDialog.setOrderInfo(detail).show();
    }

    /**
     * Only a newly created fragment gets arguments and a listener; one already stored under
     * "modify_order" is reused as it is. The switch is skipped while the activity is finishing.
     */
    @Override
    public void showOrderFragment() {
        orderType = "modify_order";
        fragmentTag = "modify_order";

        modifyFragment = (MarketOrderModifyFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);
        if (modifyFragment == null) {
            modifyFragment = new MarketOrderModifyFragment();
            Bundle bundle = buildFragmentArgs();
            modifyFragment.setArguments(bundle);
            modifyFragment.setListener(new BaseOrderFragment.OrderListener() {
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

                // Here the model is updated before the loss and win points are saved, and no
                // updated flags are set; both steps finish before message 2 is posted.
                @Override
                public void onDataUpdate(TickModel response) {
                    tradeModel.getOrderModel().update(response);
                    GTConfig.instance().saveProductOrderPointLoss(
                            response.getInt("mPrdCode"),
                            response.getValue("requestLossPoint"));
                    GTConfig.instance().saveProductOrderPointWin(
                            response.getInt("mPrdCode"),
                            response.getValue("requestWinPoint"));
                    orderHandler.sendEmptyMessage(2);
                }

                // A failed modification leaves GTConfig untouched and only updates the model
                // before posting 3.
                @Override
                public void onFailed(TickModel response) {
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
            ActivityFragmentStore.getInstance().putFragment(this, modifyFragment, fragmentTag);
        }
        if (!isFinishing()) {
            showFragment(modifyFragment);
        }
    }

    /**
     * Shows success as a dialog over the form, so the modify form stays underneath.
     */
    @Override
    public void showOrderSuccess(TickModel detail) {
        new OrderSuccessDialog(MarketOrderModifyActivity.this).setOrderInfo(detail).show();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_order_modify;
    }

    @Override
    protected void initViews() {
        super.initViews();
        subscribeQuotes();
    }

    @Override
    protected void loadData() {

    }

    /**
     * Reads fromType and uiCode from "params", both defaulting to 0, then looks up codeModel in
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
