/*
 * Shows open positions and runs the close flow for one of them. The adapter's close listener calls
 * closePosition, which starts a 5-second timeout, builds the request in sendCloseRequest and sends
 * it in requestOrder. sendCloseRequest fills orderParams for the server, closeRequest for the
 * result dialogs and closeParams for the trade log. Replies arrive as bus events "7000" and "7001"
 * and are matched to the request by seqNo. They lead to the success, failure or kicked-out dialog,
 * and success and failure each also save a trade log. Other subscriptions refresh the whole list,
 * single rows and the bottom ad.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;
import android.view.View;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;

import com.android.ui.dialog.SingleButtonDialog;
import com.android.ui.dialog.TimeoutDialog;

import data.TickModel;

import ads.HomeAdsPresenter;
import ads.MarginCalculator;

import app.balance.PriceCalculator;
import io.reactivex.functions.Consumer;
import app.log.Logger;
import app.trade.dialog.OrderFailDialog;
import app.trade.dialog.OrderSuccessDialog;
import app.ui.DateUtil;
import app.ui.TransactionLogUtil;
import app.util.NumberUtils;
import app.util.NetworkUtils;
import util.TimeFormatter;

import storage.prefs.AlertRecordStore;

import bus.EventBus;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class PositionFragment extends SubFragment {
    /**
     * Used only in refreshAds, to load the bottom position ad into the ad views.
     */
    private HomeAdsPresenter loadingDialog = null;
    private int resultCode;
    /**
     * Replaced only when DataManager has a record for the closed id. After a lookup miss it keeps
     * the previous close's record, or null on the first close, and subName is read from it.
     */
    private TickModel positionModel;//持仓的item实体类
    /**
     * Both result dialogs receive this model; each matching reply appends closeRequest to its
     * record list first.
     */
    public TickModel resultModel = new TickModel();
    /**
     * Read for Range, MarginInitial_ and Digits_ when the request and the log are built.
     */
    public TickModel productModel = new TickModel();

    /**
     * closeParams holds log fields and orderParams holds the request JSON. closeParams is rebuilt
     * for each close; orderParams is not reset, so its keys remain unless overwritten.
     */
    JSONObject closeParams = new JSONObject();
    JSONObject orderParams = new JSONObject();
    /**
     * Filled in sendCloseRequest, then completed with the server's figures in onCloseOrderResult
     * before it is shown.
     */
    public TickModel closeRequest = new TickModel();// 对应每张成交单的信息

    /**
     * Passed to reqOrder and registered together with each seq in GTSDataListener; fixed at 12
     * here.
     */
    private int requestType = 12;
    /**
     * Id of the position being closed. It is cleared to 0 when there is no network and when the
     * 5-second timer fires.
     */
    private int orderId;
    /**
     * One timer per fragment: each new close cancels the previous timer before scheduling a new
     * one.
     */
    private Timer closeTimer;
    /**
     * onCloseOrderResult, onCloseOrderFailed and onKickedOut all ignore replies whose
     * iNotification differs from this value.
     */
    private int seqNo;//seqNo用来做成交回报的唯一标志的

    private String productName;
    private String subName;

    private int type = 0;
    /**
     * type and codeId are read from the arguments in setArguments and handed to PositionAdapter;
     * each is 0 when its key is missing.
     */
    private int codeId;

    /**
     * uiCode is stored under the "codeId" key, which setArguments reads back.
     */
    public static PositionFragment newInstance(int type, int uiCode) {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("codeId", uiCode);
        fragment.setArguments(args);
        return fragment;
    }

    private void closePosition(TickModel model) {
        startClose(model);
    }

    private void startClose(TickModel model) {
        // With no network, orderId is cleared and neither the loading dialog nor the timer starts.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            orderId = 0;
            return;
        }

        ((BaseActivity) activity).showLoadingDialog(true);
        //如果5s没有收到回报，直接回复成orderId=0
        if (closeTimer != null) {
            // Cancels a timeout left over from an earlier close, so only the latest one can fire.
            closeTimer.cancel();
        }
        closeTimer = new Timer();
        // If 5000 ms pass, the task clears orderId and dismisses the loading dialog, unless the
        // activity is null or finishing.
        closeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                orderId = 0;
                if (activity != null && !((BaseActivity) activity).isFinishing()){
                    ((BaseActivity) activity).dismissLoading();
                }
            }
        }, 5000);
        // When the close is refused, the loading dialog is dismissed and nothing is sent, but the
        // scheduled timer stays in place.
        if (!sendCloseRequest(model)) {
            ((BaseActivity) activity).dismissLoading();
            return;
        }
        requestOrder();
    }

    public boolean sendCloseRequest(TickModel tickModel) {
        // Checks the product's Zone and TradeState first. A refusal here is the only path that
        // returns false.
        boolean isAllowed = PriceCalculator.isOrderAllowed((BaseActivity) activity, tickModel.getInt("Zone"), tickModel.getInt("TradeState"),false);
        if (!isAllowed) {
            return false;
        }
        try {
            int codeId;
            int direction;
            orderId = tickModel.getInt("Id");

            TickModel currentOrderRecordModel = DataManager.instance().getPositionModel(orderId);
            if (currentOrderRecordModel != null) {
                positionModel = currentOrderRecordModel;
            }

            codeId = tickModel.getInt("CodeId");
            int localDirection = tickModel.getInt("Direction");
            // A close trades the opposite way: Direction 1 becomes 2, and any other value becomes
            // 1.
            if (localDirection == 1) {
                direction = 2;
            } else {
                direction = 1;
            }
            ((PositionAdapter) adapter).loadTradeParams(codeId, direction);

            productName = DataManager.instance().getPrdName(tickModel);
            subName = DataManager.instance().getSubName(positionModel);

            orderParams.put("Id", tickModel.getInt("Id"));
            orderParams.put("CodeId", tickModel.getInt("CodeId"));
            orderParams.put("Direction", direction);
            orderParams.put("ExpireType", 1);

            // Example: a position with Direction 2 closes with direction 1 at its BuyPrice; a
            // position with Direction 1 closes with direction 2 at its SellPrice.
            if (direction == 1) {
                orderParams.put("OrderPrice", tickModel.getString("BuyPrice"));
            } else {
                orderParams.put("OrderPrice", tickModel.getString("SellPrice"));
            }
            //加上seq
            int localSeq = GTSDataListener.seqLimit++;
            seqNo = localSeq;
            GTSDataListener.instance().addSeqList("" + localSeq, "" + requestType);
            Logger.error("平仓下单的seq == " + seqNo);
            orderParams.put("Volume", tickModel.getString("Volume"));

            // rangePrice has to be a whole-number string, because closeRequest stores it through
            // Integer.parseInt.
            String rangePrice = GTConfig.instance().getProductRange(codeId, "" + productModel.getInt("Range"));
            orderParams.put("Range", rangePrice);
            // OrderType 8 and ExpireType 1 are sent as fixed values on every close built here.
            orderParams.put("OrderType", 8);
            orderParams.put("Seq", localSeq);

            // These keys describe the close for the result dialogs; mCurTime is the send time in
            // epoch milliseconds.
            closeRequest.putString("mCurrentTag", "close_order_quick");
            closeRequest.putInt("mPrdCode", codeId);
            closeRequest.putInt("rangePrice", Integer.parseInt(rangePrice));
            closeRequest.putString("mSymbol", productName);
            closeRequest.putInt("mTradeDir", direction);
            closeRequest.putString("mCurLot", orderParams.optString("Volume"));
            closeRequest.putString("mCurTime", String.valueOf(System.currentTimeMillis()));
            closeRequest.putInt("orderMode", BaseOrderFragment.TradeMode.LOT.getCode());

            // Runs last because it reads productName and the OrderPrice already put into
            // orderParams.
            fillCloseParams(codeId, direction, tickModel);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return true;
    }

    private void fillCloseParams(int code, int dir, TickModel tickModel) {
        closeParams = new JSONObject();
        try {
            closeParams.put("close_order_time", DateUtil.currentDateTime());
            closeParams.put("product_name", productName);
            String tradeType = AppMain.getAppString(R.string.order_trade_type_sale_rcn);
            closeParams.put("trade_type", tradeType);
            closeParams.put("symbol_price", orderParams.getString("OrderPrice"));
            closeParams.put("order_lot", tickModel.getString("Volume"));

            // The margin comes from the lot size, productModel's MarginInitial_ and the close
            // direction. A non-numeric Volume throws in Float.parseFloat, and the catch then
            // leaves order_margin unset.
            MarginCalculator marginCalculator = new MarginCalculator(code);
            closeParams.put("order_margin", marginCalculator.getLockMoneyRounded(Float.parseFloat(tickModel.getString("Volume")), NumberUtils.parseFloat(productModel.getString("MarginInitial_")), dir));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestOrder() {
        // A return code of 0 leaves the loading dialog up while the reply events are awaited. Any
        // other code dismisses it and shows an error.
        int jsonObjectRc = AppTerminal.instance().reqOrder(requestType, orderParams.toString());
        if (jsonObjectRc != 0) {
            ((BaseActivity) activity).dismissLoading();
            // Code 97 selects the SERVER_ERROR_1016 message, and every other non-zero code selects
            // the "1068" entry of the error config.
            if (jsonObjectRc == 97){
                SingleButtonDialog.showSimple((BaseActivity) activity, ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
            } else {
                SingleButtonDialog.showSimple((BaseActivity) activity, ConfigUtil.instance().mErrorConfigObject.optString("1068"));
            }
        }
    }

    /**
     * failCode is set only for the matching seq with a non-zero iValue, and iValue 1 maps to
     * SERVER_ERROR_1016. The dialog and log run only for the matching seq.
     */
    public void onCloseOrderFailed(int iNotification, int iValue) {
        // Replies for any other seq are ignored.
        if (seqNo != iNotification) {
            return;
        }
        try {
            if (iValue != 0) {
                if (iValue == 1) {
                    int errorCode = NumberUtils.parseInt(ConfigType.SERVER_ERROR_1016);
                    closeRequest.putInt("failCode", errorCode);
                } else {
                    closeRequest.putInt("failCode", iValue);
                }
            }
            // closeRequest, possibly carrying failCode, reaches the failure dialog through
            // resultModel. The log then records is_success as false.
            resultModel.getRecordList().add(closeRequest);
            ((BaseActivity) activity).dismissLoading();
            new OrderFailDialog((BaseActivity) activity).setOrderInfo(resultModel).show();
            closeParams.put("is_success", false);
            closeParams.put("log_event_type", "close_order");
            TransactionLogUtil.saveTradeLog(closeParams, (BaseActivity) activity);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void onCloseOrderResult(int iNotification, int iValue, TickModel tickModel) {
        Logger.error("平仓成功后  orderId = " + iValue + " notifyId == " + iNotification);
        // Only the reply for this fragment's last seq is handled. With a null model the server
        // fields are skipped, but the success dialog still shows.
        if (seqNo == iNotification) {
            if (tickModel != null) {
                // Adds the server's close price, close time, profit, interest, commission and
                // profit state to the data the success dialog shows.
                closeRequest.putInt("mOrderID", orderId);
                closeRequest.putString("mSymbol", productName);
                closeRequest.putString("mSubName", subName);
                closeRequest.putString("Commission", tickModel.getString("Commission"));
                closeRequest.putString("mPrice", tickModel.getString("ClosePrice"));
                String formatTime = TimeFormatter.getInstance().formatTime(tickModel.getInt("CloseTime_"));
                closeRequest.putString("mTime", formatTime);
                closeRequest.putString("Profit", tickModel.getString("Profit"));
                closeRequest.putString("Interest", tickModel.getString("Interest"));
                closeRequest.putInt("ProfitState", tickModel.getInt("ProfitState"));
            }

            resultModel.getRecordList().add(closeRequest);
            int prdId = closeRequest.getInt("mPrdCode");
            // Saves the range used for this close in GTConfig, keyed by product code.
            GTConfig.instance().saveProductOrderRange(prdId, closeRequest.getString("rangePrice"));
            ((BaseActivity) activity).dismissLoading();
            new OrderSuccessDialog((BaseActivity) activity).setOrderInfo(resultModel).show();

            try {
                closeParams.put("is_success", true);
                // The log takes the open time, the open price at productModel's Digits_, the order
                // id and any non-zero stop loss or take profit from the reply. This symbol_price
                // replaces the close price that fillCloseParams set.
                closeParams.put("open_order_time", TimeFormatter.getInstance().formatTime(tickModel.getInt("Time")));
                closeParams.put("symbol_price", NumberUtils.formatParsedScale(tickModel.getString("OpenPrice"), productModel.getInt("Digits_")));
                closeParams.put("order_id", "" + tickModel.getInt("Id"));
                if (!NumberUtils.isZero(NumberUtils.parseFloat(tickModel.getString("StopLoss")))) {
                    closeParams.put("set_loss_price", tickModel.getString("StopLoss"));
                }
                if (!NumberUtils.isZero(NumberUtils.parseFloat(tickModel.getString("StopProfit")))) {
                    closeParams.put("set_profit_price ", tickModel.getString("StopProfit"));
                }

                closeParams.put("log_event_type", "close_order");
                TransactionLogUtil.saveTradeLog(closeParams, (BaseActivity) activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void initAdapter() {
        loadingDialog = new HomeAdsPresenter(getActivity());

        tabType = ConfigType.TAB_POSITION_TYPE;
        // type and codeId must already hold the argument values. closePosition becomes the
        // adapter's close callback, which starts the whole close flow.
        adapter = new PositionAdapter(getActivity(), mListView, type, codeId);
        ((PositionAdapter) adapter).setCloseListener(this::closePosition);
        mListView.setAdapter(adapter);
        mListView.setVisibility(View.VISIBLE);
    }

    @Override
    public void setArguments(Bundle bundle) {
        super.setArguments(bundle);
        // Reads the values as soon as arguments are set, so they are ready before initAdapter. A
        // null bundle makes requireArguments throw.
        codeId = requireArguments().getInt("codeId", 0);
        type = requireArguments().getInt("type", 0);
        Logger.error("mUiCode = " + codeId + ", mType = " + type);
    }

    @Override
    protected void registerObservers() {
        addSubscription(EventBus.getInstance().observeSticky("2001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        onPositionListRefresh(bundle);
                    }
                }));
        // The changed ids arrive as an integer list under the "object" key.
        addSubscription(EventBus.getInstance().observe("2005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        onPositionListUpdated(bundle);
                    }
                }));
        addSubscription(EventBus.getInstance().observe("2002", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        onNotifyItemChanged(bundle);
                    }
                }));
        addSubscription(EventBus.getInstance().observeSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) {
                        refreshAds(s);
                    }
                }));
        // The "7000" and "7001" handlers act only while MainActivity is on top and its trade
        // fragment's current tab is a PositionFragment; they then filter by seqNo.
        addSubscription(EventBus.getInstance().observe("7000", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        onCloseOrderSuccess(bundle);

                    }
                }));
        addSubscription(EventBus.getInstance().observe("7001", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        handleTradeEvent(bundle);
                    }
                }));
    }

    private void onPositionListRefresh(Bundle bundle) {
        Logger.info("持仓列表刷新MainActivity 持仓列表回包接收到回调");
        refreshState();
    }

    private void onPositionListUpdated(Bundle bundle) {
        // Dropped while the bundle is null, the list is busy, or the views or adapter are gone.
        if (bundle != null && mListView != null && !mListView.isScrolling && !mListView.isAnimating && adapter != null) {
            adapter.onItemsChanged(bundle.getIntegerArrayList("object"));
        }
    }

    private void onNotifyItemChanged(Bundle bundle) {
        // Hands iNotification to refreshItem, which applies its own visibility and list-state
        // checks.
        if (bundle != null) {
            refreshItem(bundle.getInt("iNotification"));
        }
    }

    private void refreshAds(String compId) {
        // Skips loading the ad once AlertRecordStore holds a record for 2 and
        // "ONCE_SESSION_POSITION_TAG".
        if (!AlertRecordStore.isRecorded(2, "ONCE_SESSION_POSITION_TAG")) {
            loadingDialog.loadPositionAd(getActivity(), compId, mPositionAdImg, mPositionAdClose, mRlBottomAd);
        }
    }

    private void onCloseOrderSuccess(Bundle bundle) {
        // The test checks the type of the current tab, not this instance; the seqNo check in
        // onCloseOrderResult picks the fragment that sent the close.
        if (activity!= null && activity instanceof MainActivity && BaseActivity.isTopActivity(activity) && ((MainActivity) activity).getRefreshHelper() instanceof MainTradeFragment && ((MainTradeFragment) ((MainActivity) activity).getRefreshHelper()).getCurrentFragment() instanceof PositionFragment){
            onCloseOrderResult(bundle.getInt("iNotification"), bundle.getInt("iValue"), (TickModel) bundle.getParcelable("model"));
        }
    }

    private void handleTradeEvent(Bundle bundle) {
        if (activity!= null && activity instanceof MainActivity && BaseActivity.isTopActivity(activity) && ((MainActivity) activity).getRefreshHelper() instanceof MainTradeFragment && ((MainTradeFragment) ((MainActivity) activity).getRefreshHelper()).getCurrentFragment() instanceof PositionFragment){
            // An iValue of 1010 goes to onKickedOut; any other value is handled as a failed close.
            if (bundle.getInt("iValue") != 1010) {
                onCloseOrderFailed(bundle.getInt("iNotification"), bundle.getInt("iValue"));
            } else {
                onKickedOut(bundle);
            }
        }
    }

    public void onKickedOut(Bundle bundle) {
        if (seqNo == bundle.getInt("iNotification")) {
            ((BaseActivity) activity).dismissLoading();
            resultCode = 1010;
            // The timeout dialog is skipped when GTConfig already records a kick-out.
            if (!GTConfig.instance().mHasKickOut) {
                TimeoutDialog.showDialog((BaseActivity) activity);
            }
        }
    }

    @Override
    public void setupEmptyView() {
        // Positions keep the layout's empty text; only this tab offers the new-order button.
        mTvNewOrder.setVisibility(View.VISIBLE);
    }
}
