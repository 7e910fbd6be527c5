/*
 * Runs the screen that modifies an existing pending order with a single
 * PendingOrderModifyFragment. setupWindow resolves the product from the uiCode in the intent's
 * "params" bundle, and initViews starts the quote subscription. showOrderFragment builds the
 * fragment at most once per store tag and wires its OrderListener into the shared loading, error
 * and result handling. Quote and status refreshes are forwarded to the fragment once it exists.
 */
package gw.com.android.ui.trade;

import android.os.Bundle;
import android.view.View;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.PendingOrderModifyFragment;

import app.log.Logger;

import app.trade.dialog.OrderFailDialog;
import app.trade.dialog.OrderSuccessDialog;

import app.ui.ActivityFragmentStore;

import data.TickModel;

public class PendingOrderModifyActivity extends TradeOrderActivity {
    private PendingOrderModifyFragment modifyFragment;

    @Override
    public int getLayoutResId() {
        return fx.com.android.R.layout.activity_order_modify;
    }

    @Override
    public void initViews() {
        super.initViews();
        subscribeQuotes();
    }

    @Override
    public void loadData() {
    }

    @Override
    protected void setupWindow() {
        super.setupWindow();
        if (getIntent() != null) {
            // uiCode falls back to 0, and the "params" bundle must be present because it is
            // dereferenced directly.
            int uiCode = getIntent().getBundleExtra("params").getInt("uiCode", 0);
            codeId = uiCode;
            codeModel = DataManager.instance().getTickModel(uiCode);
        }
    }

    // Fragment参数直接取自Intent的"params"
    private Bundle buildFragmentArgs() {
        // Unlike the creation screen, the bundle is handed over unchanged, with no product or
        // direction added.
        return getIntent().getBundleExtra("params");
    }

    @Override
    public void refreshFragments() {
        if (null != modifyFragment) {
            modifyFragment.onStatusRefresh();
        }
    }

    @Override
    public void updateFragments(TickModel data) {
        // The base handling runs first, then the modify fragment gets the same data if it has been
        // created.
        super.updateFragments(data);

        if (null != modifyFragment) {
            modifyFragment.onParamsRefresh(data);
        }
    }

    @Override
    public void showOrderFail(TickModel ticker) {
        OrderFailDialog dialog = new OrderFailDialog(PendingOrderModifyActivity.this);
        dialog.setOrderInfo(ticker).show();
    }

    @Override
    public void showOrderSuccess(TickModel ticker) {
        OrderSuccessDialog dialog = new OrderSuccessDialog(PendingOrderModifyActivity.this);
        dialog.setOrderInfo(ticker).show();
    }

    @Override
    public void showOrderFragment() {
        Logger.info("showModifyOrderFragment = " + System.currentTimeMillis());

        orderType = "pending_modify_order";
        fragmentTag = orderType;
        // A fragment already stored under "pending_modify_order" is reused as is, so the listener
        // below is attached only when the fragment is built here.
        modifyFragment = (PendingOrderModifyFragment) ActivityFragmentStore.getInstance().getFragment(this, fragmentTag);

        if (modifyFragment == null) {
            modifyFragment = new PendingOrderModifyFragment();
            modifyFragment.setArguments(buildFragmentArgs());

            modifyFragment.setListener(new BaseOrderFragment.OrderListener() {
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
                    mProgressLayout.setVisibility(View.GONE);
                }

                // 修改成功时保存止损止盈点数
                @Override
                public void onDataUpdate(TickModel data) {
                    // Only the stop-loss and take-profit points are saved, and none of the base
                    // class's updated flags are touched before message 2 is posted.
                    tradeModel.getResult().update(data);

                    GTConfig.instance().saveProductOrderPointLoss(data.getInt("mPrdCode"), data.getValue("requestLossPoint"));
                    GTConfig.instance().saveProductOrderPointWin(data.getInt("mPrdCode"), data.getValue("requestWinPoint"));

                    orderHandler.sendEmptyMessage(2);
                }

                @Override
                public void onFailed(TickModel entity) {
                    // Failure copies the entity into the trade result and posts message 3, leaving
                    // saved settings and flags unchanged.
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

            ActivityFragmentStore.getInstance().putFragment(this, modifyFragment, fragmentTag);
        }

        // The fragment is not shown once the activity is finishing.
        if (!isFinishing()) {
            showFragment(modifyFragment);
        }
    }


}
