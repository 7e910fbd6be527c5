/*
 * Base screen for placing an order: subclasses supply the order, success and fail fragments, while
 * this class runs the shared loading overlay, quote subscription and event handling. initViews
 * queues message 5 on orderHandler so showOrderFragment runs after setup, and onResume subscribes
 * quotes for codeId and its CodeMiddle code. Bus events, handled on the main thread, refresh the
 * fragments on ticks and pass order results, failures and timeouts to the current
 * BaseOrderFragment. isIdle, set false by showLoading and true by dismissLoading, decides whether
 * Back finishes or asks through an exit dialog. finish and onDestroy clear the static instance and
 * the handler queue.
 */
package gw.com.android.ui.trade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import bus.EventBus;

import app.log.Logger;

import data.TickModel;

import io.reactivex.functions.Consumer;

import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.ActionDialog;
import com.android.ui.dialog.TimeoutDialog;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.Fragment.OrderFailFragment;
import gw.com.android.ui.trade.Fragment.OrderSucFragment;

import java.util.ArrayList;

import app.listener.OnBtnClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;

import app.util.NetworkUtils;
import fx.com.android.R;

public abstract class TradeOrderActivity extends BaseActivity {

    public String orderType = "create_order";
    public int errorType = 0;
    /**
     * False while the loading overlay is up; onKeyUp then shows the exit dialog instead of
     * leaving.
     */
    public boolean isIdle = true;
    /**
     * Model handed to showOrderSuccess or showOrderFail by handler messages 2 and 3; it starts as
     * an empty TickModel.
     */
    public TickModel tradeModel = new TickModel();
    /**
     * Product code this screen trades; it selects the quote subscription and filters the incoming
     * ticks.
     */
    public int codeId;
    /**
     * Optional; when set, a non-zero CodeMiddle value adds a second code to the quote
     * subscription.
     */
    public TickModel codeModel;
    /** The tick of the product being ordered, set by the order form. */
    public TickModel tickModel;
    /**
     * Set to 1010 by onOrderTimeout; handleBack checks for that value before finishing.
     */
    public int errorCode = 0;
    public boolean lotUpdated = false;
    public boolean rangeUpdated = false;
    public boolean pointValueUpdated = false;
    public boolean pointLossUpdated = false;
    public boolean pointWinUpdated = false;
    public String statusText = "";
    public OrderSucFragment successFragment;
    public OrderFailFragment failFragment;
    public int quoteType = 14;
    public int tradeType = 1;
    /**
     * Points at the most recently created screen; finish and onDestroy clear it only while it
     * still refers to themselves, so an older screen closing late leaves a newer screen's
     * reference in place.
     */
    public static TradeOrderActivity instance;

    public abstract void showOrderFragment();

    public abstract void refreshFragments();

    /**
     * Empty here; subclasses override it to push a tick into their fragments. The 5005, 5002 and
     * 5006 handlers call it.
     */
    public void updateFragments(TickModel m) {
    }

    public abstract void showOrderSuccess(TickModel m);

    public abstract void showOrderFail(TickModel m);

    /**
     * Acts only when the current BaseOrderFragment waits on the same notification id as the
     * bundle, so a timeout for an earlier request is ignored. It then hides the overlay, records
     * 1010 in errorCode and shows the timeout dialog unless GTConfig reports mHasKickOut.
     */
    public void onOrderTimeout(Bundle bundle) {
        Logger.error("onOrderFailNotify 下单超时失败处理逻辑 mSeq = "+((BaseOrderFragment) currentFragment).mNotifyId +
                ", notifyId = " + bundle.getInt("iNotification") + ", resultCode = " +  bundle.getInt("iValue") );
        if (currentFragment != null && currentFragment instanceof BaseOrderFragment &&
                ((BaseOrderFragment) currentFragment).mNotifyId == bundle.getInt("iNotification")) {
            dismissLoading();
            errorCode = 1010;
            if (!GTConfig.instance().mHasKickOut) {
                TimeoutDialog.showDialog(this);
            }
        }
    }

    @Override
    public int getLayoutResId() {
        return fx.com.android.R.layout.activity_order_base;
    }

    @BindView(R.id.loading_progress_layout)
    View mProgress;
    @BindView(R.id.loading_view_layout)
    View mProgressLayout;
    @BindView(R.id.morder_alarm_title)
    TextView m_errorTextView;

    /**
     * Also marks the screen idle, which the result cases in orderHandler check.
     */
    @Override
    public void dismissLoading() {
        if (mProgress != null) {
            mProgress.setVisibility(View.GONE);
        }
        isIdle = true;
    }

    @Override
    protected void initViews() {
        // Taps on the overlay and on the error line go to this activity's click handler.
        mProgress.setOnClickListener(this);
        mProgressLayout.setVisibility(View.VISIBLE);
        m_errorTextView.setOnClickListener(this);
        // Runs onLoadData on a later main-loop turn through orderHandler case 5, after the views above
        // are set up.
        orderHandler.sendEmptyMessage(5);
    }

    /**
     * Builds the code list for codeId plus codeModel's CodeMiddle and sends it to AppTerminal.
     * Example: codeId 100, a looked-up list [100, 200] and CodeMiddle 300 give [100, 200, 300];
     * neither code is added twice.
     */
    @Override
    protected void subscribeQuotes() {
        ArrayList<Integer> list = DataManager.instance().getQuoteSubscribeCode(codeId);
        if (list != null && list.size() != 0) {
            if (codeModel != null) {
                int tickId = codeModel.getInt("CodeMiddle");
                if (tickId != 0 && !list.contains(tickId)) {
                    list.add(tickId);
                }
            }
            if (!list.contains(codeId)) {
                list.add(codeId);
            }
        } else {
            if (codeModel != null) {
                int tickId = codeModel.getInt("CodeMiddle");
                if (tickId != 0) {
                    list = DataManager.instance().getQuoteSubscribeCode(tickId);
                    if (list != null && list.size() > 0 && !list.contains(codeId)) {
                        list.add(codeId);
                    }
                }
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(list);
        Log.i("showOrderActivity", "onSendQuote参数是：" + "list=" + list);
    }

    @Override
    public void subscribeNotices() {
        // Keeps the base subscriptions. Each handler below runs on the main thread because of
        // observeOn, so it can touch fragments and views.
        super.subscribeNotices();
        addSubscription(EventBus.getInstance().observeSticky("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // Refreshes the fragments, then feeds them the tick DataManager holds for
                        // codeId.
                        refreshFragments();
                        TickModel tickModel = DataManager.instance().getTickModel(codeId);
                        updateFragments(tickModel);
                    }
                }));
        addSubscription(EventBus.getInstance().observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel m) {
                        // Only ticks for codeId refresh the fragments, while ticks for codeId or
                        // for code 3224113 reach updateFragments.
                        if (m.getInt("CodeId") == codeId) {
                            refreshFragments();
                        }

                        if (m.getInt("CodeId") == codeId || 3224113 == m.getInt("CodeId")) {
                            updateFragments(m);
                        }
                    }
                }));
        // Unlike 5002, this event only updates and never calls refreshFragments.
        addSubscription(EventBus.getInstance().observe("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel m) {
                        if (m.getInt("CodeId") == codeId || 3224113 == m.getInt("CodeId")) {
                            updateFragments(m);
                        }
                    }
                }));

        addSubscription(EventBus.getInstance().observe("7000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        // The trade mode setting is saved before the fragment gets the
                        // notification id, the result value and the model parcel.
                        if (bundle != null && currentFragment != null && currentFragment instanceof BaseOrderFragment) {
                            ((BaseOrderFragment) currentFragment).saveTradeModeSetting();
                            ((BaseOrderFragment) currentFragment).onOrderResult(bundle.getInt("iNotification"),
                                    bundle.getInt("iValue"),(TickModel) bundle.getParcelable("model"));
                        }
                    }
                }));

        addSubscription(EventBus.getInstance().observe("7001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        if (bundle != null && currentFragment != null && currentFragment instanceof BaseOrderFragment) {
                            // Result value 1010 goes to onOrderTimeout, which matches the
                            // notification id itself; any other value reaches the fragment as a
                            // plain failure.
                            if (bundle.getInt("iValue") != 1010) {
                                ((BaseOrderFragment) currentFragment).onOrderFail(bundle.getInt("iNotification"),
                                        bundle.getInt("iValue"));
                            }else {
                                onOrderTimeout(bundle);
                            }
                        }
                    }
                }));
    }

    /**
     * Clears the static instance (when it is this screen) and any queued handler messages, so no
     * pending load or result runs after closing. onDestroy repeats this, and the null check on
     * orderHandler keeps the second pass harmless.
     */
    @Override
    public void finish() {
        super.finish();
        if (instance == this) {
            instance = null;
        }
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
            orderHandler = null;
        }
        dismissLoading();
    }

    @Override
    public void showLoading() {
        // No overlay appears while a success or fail result is showing, so isIdle stays true and
        // Back still leaves directly.
        if (!fragmentTag.equals("suc_order") && !fragmentTag.equals("fail_order")) {
            mProgress.setVisibility(View.VISIBLE);
            isIdle = false;
        }
    }

    /**
     * Main-looper handler: 5 shows the order form, 2 and 3 hide the overlay and then show the
     * success or fail view for tradeModel, and other codes are ignored. finish and onDestroy set
     * it to null, so any later sender must check for null first.
     */
    public Handler orderHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 5:
                    showOrderFragment();
                    break;
                case 2:
                    dismissLoading();
                    if (isIdle) {
                        showOrderSuccess(tradeModel);
                    }
                    break;
                case 3:
                    dismissLoading();
                    if (isIdle) {
                        showOrderFail(tradeModel);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A newer screen replaces any earlier instance here; the idle state and the five update
        // flags start from their defaults.
        instance = this;
        this.isIdle = true;
        this.lotUpdated = false;
        this.rangeUpdated = false;
        this.pointValueUpdated = false;
        this.pointLossUpdated = false;
        this.pointWinUpdated = false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
        if (orderHandler != null) {
            orderHandler.removeCallbacksAndMessages(null);
            orderHandler = null;
        }
        dismissLoading();
    }

    public void onStatusChanged(int status) {

    }

    /**
     * Only the positive button acts, and it calls finish; any other button leaves the dialog's
     * default handling alone.
     */
    public ActionDialog createExitDialog(Activity activity) {
        ActionDialog dialog = ActionDialog.createWithTwoTexts(activity,
                getString(fx.com.android.R.string.exist_dialog_title),
                getString(fx.com.android.R.string.order_result_order_status),
                new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int id) {
                        switch (id) {
                            case fx.com.android.R.id.action_btn_pos:
                                finish();
                                break;
                        }
                    }
                });
        return dialog;
    }

    /**
     * Created on the first busy Back press and reused after that.
     */
    public ActionDialog exitDialog;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is always consumed. When busy it shows the exit dialog, creating it the first time
        // and not showing it again while it is visible; otherwise handleBack closes the screen.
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
                // 主动取消
                handleBack();
            }

            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the subscription is sent again each time the user returns to
        // the screen.
        subscribeQuotes();
    }

    protected void handleBack() {
        // Only a recorded timeout (errorCode 1010) triggers the network check; the screen finishes
        // in every case.
        if (errorCode == 1010) {
            NetworkUtils.isNetworkAvailableOrNotify();
        }
        finish();
    }
}
