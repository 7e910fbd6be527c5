/*
 * Screen for opening a market order: the user picks buy or sell, enters size either as lots or as
 * a dollar amount, sets a price-offset range with a seek bar, and submits. setArguments loads the
 * product and subscribes to bus events, initViews builds the inputs, calculators and fast-pick
 * grids, and loadData fills in prices, limits and defaults. The lot and amount inputs mirror each
 * other through one shared text watcher that converts whichever value changed into the other,
 * while refreshHandler merges UI refreshes into messages 5002 and 5006. validateInput runs
 * checkInputError and fills mJsonData and mOrderData, sendOrder hands mJsonData to the terminal,
 * and onOrderResult matches the reply by sequence number and reports it. trackingData gathers
 * analytics fields along the way and is logged on success or failure.
 */
package gw.com.android.ui.trade.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.trade.TradeOrderActivity;
import gw.com.android.ui.trade.adapter.OrderCreateAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateLotFastInputAdapter;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;
import gw.com.android.ui.views.TradeNumericEdit;

import java.text.NumberFormat;
import java.util.Locale;

import ads.ContractDetail;
import ads.MarginCalculator;

import app.balance.OrderContext;
import app.balance.PriceCalculator;
import app.listener.OnItemClickListener;
import app.log.Logger;
import app.trade.dialog.OrderAmountDialog;
import app.trade.dialog.OrderDepositDialog;
import app.trade.dialog.OrderLotDialog;
import app.ui.DateUtil;
import app.ui.GridSpacingDecoration;
import app.ui.ThemeColors;
import app.ui.TrackingEvents;
import app.ui.TransactionLogUtil;
import app.util.NumberUtils;
import util.TimeFormatter;

import data.AccountList;
import data.TickModel;

import bus.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.NumberInput;
import fx.com.android.R;

/**
 * 市价开仓
 */
public abstract class MarketOrderFragmentOld extends BaseOrderFragment {
    //下单统计数据
    JSONObject trackingData = new JSONObject();

    @BindView(R.id.bottom_view)
    OrderBottomView mBottomview;

    @BindView(R.id.morder_amount_ll)
    LinearLayout morder_simplify_ll;

    @BindView(R.id.morder_lot_ll)
    LinearLayout morder_standard_ll;
    @BindView(R.id.morder_title_lot)
    TitleRangeSingleView mLotTitleView;
    @BindView(R.id.morder_title_amount)
    TitleRangeSingleView mAmountTitleView;
    @BindView(R.id.morder_input_lot)
    TradeNumericEdit mLotEditView = null;
    @BindView(R.id.morder_input_amount)
    TradeNumericEdit mAmountEditView = null;
    @BindView(R.id.order_create_bottom_margin)
    TextView order_create_bottom_margin;
    @BindView(R.id.morder_input_amount_lot_text)
    TextView mOrderInputAmountLotText;
    @BindView(R.id.btn_custom_tips)
    TextView btn_custom_tips;
    @BindView(R.id.btn_custom_tips_image)
    ImageView btn_custom_tips_image;
    @BindView(R.id.morder_input_amount_step_text)
    TextView morder_input_amount_step_text;
    @BindView(R.id.morder_input_lot_step_text)
    TextView mOrderInputLotStepText;
    @BindView(R.id.morder_input_offset_parent)
    LinearLayout morder_input_offset_parent;
    @BindView(R.id.fragment_morder_input_offset)
    TextView fragment_morder_input_offset;
    @BindView(R.id.fragment_morder_input_offset_iv)
    ImageView fragment_morder_input_offset_iv;
    @BindView(R.id.buy_price_layout)
    View buy_price_layout;
    @BindView(R.id.sell_price_layout)
    View sell_price_layout;
    @BindView(R.id.morder_input_offset_edit_parent)
    View morder_input_offset_edit_parent;
    @BindView(R.id.trade_offset_seek)
    SeekBar trade_offset_seek;
    @BindView(R.id.morder_lot_value_fast_list)
    RecyclerView morder_lot_value_fast_list;
    @BindView(R.id.morder_amount_value_fast_list)
    RecyclerView morder_amount_value_fast_list;
    /**
     * Amount-mode step, set in updateVolumeLimits by passing VolumesStep_ through
     * PriceCalculator.roundValue; it is shown in the amount hint and used by the amount-mode
     * check.
     */
    protected double amountStep;

    /**
     * Label chosen in setArguments from the order_url code; it stays null for any code other than
     * the six handled there.
     */
    private String sourcePage;
    private int sourceType;
    /**
     * Amount-mode bounds, converted from VolumesMin_ and VolumesMax_ in updateVolumeLimits; both
     * stay 0 until that method runs.
     */
    private double minAmount;
    private double maxAmount;
    private OrderDepositDialog balanceNoteDialog;
    private OrderLotDialog lotNoteDialog;
    private OrderAmountDialog amountNoteDialog;
    protected MarginCalculator marginCalc;
    /**
     * Created in loadProductInfo, and again on demand in amountLeftLayoutNote and
     * updateVolumeLimits; it supplies the contract properties shown in the note dialogs.
     */
    private ContractDetail noteDataLoader;
    /**
     * Last non-null result of getContractProperties; it is kept so a later null result does not
     * leave the note dialogs without data.
     */
    private AccountList currentNoteData;
    /**
     * Backing lists for the two fast-pick grids; both are cleared and refilled from VolumesList on
     * every loadData.
     */
    private AccountList lotFastDataList;
    private AccountList amountFastDataList;
    private OrderCreateLotFastInputAdapter lotFastInputAdapter;
    private OrderCreateAmountFastInputAdapter amountFastInputAdapter;
    private String subName;
    private double offsetAmount = 0d;
    /**
     * Initial seek position as text, read from local config with the product's Range as default;
     * setOffsetProgress parses it with Integer.parseInt on a first load, so it must hold an
     * integer.
     */
    private String productRange = "";


    /**
     * Runs UI refreshes for this fragment. Senders remove any pending message of the same kind
     * before sending, so a burst of edits or ticks produces one refresh per kind.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Lighter refresh: the margin text plus the bottom view's product data for the
                // current lot and amount.
                case 5002:
                    // Exceptions are caught per message, so one failed refresh does not escape
                    // handleMessage.
                    try {
                        if (mLotEditView != null) {
                            refreshMarginText();
                        }
                        mBottomview.setProductDataWithoutPrice(tradeHelper,
                                mLotEditView.getText().toString(),
                                mAmountEditView.getValueString(),
                                mParamModel, mPendingOrder, noteDataLoader, marginCalc);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                // Full refresh: bottom view, quote prices, offset range (false keeps the current
                // seek position), margin text, and finally the error check, so the error state
                // reflects the refreshed values.
                case 5006:
                    try {
                        mBottomview.setProductDataWithoutPrice(tradeHelper, mLotEditView.getValueString(), mAmountEditView.getValueString(), mParamModel, mPendingOrder, noteDataLoader, marginCalc);

                        //价格刷新
                        refreshPriceViews();
                        refreshOffsetRange(false);
                        refreshMarginText();


                        checkInputError();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    };
    /**
     * Shared by both numeric edits; the editText argument tells which edit changed.
     */
    private final NumberInput.TextChangeListener inputWatcher = new NumberInput.TextChangeListener() {

        @Override
        public void afterTextChanged(EditText editText, Editable s) {
            // A typed lot value no longer matches a fast-pick chip, so the highlight is cleared
            // before the amount is recomputed from the lot.
            if (editText == mLotEditView.getNumericInput()) {
                if (!TextUtils.isEmpty(mLotEditView.getNumericInput().getTextValue())) {
                    lotFastInputAdapter.setSelectedKey(null);
                    lotFastInputAdapter.notifyDataSetChanged();
                }
                updateAmountFromLot();
                refreshMarginText();
            } else if (editText == mAmountEditView.getNumericInput()) {
                onNumericChanged(mAmountEditView, marginCalc, this);
                if (!TextUtils.isEmpty(mAmountEditView.getNumericInput().getTextValue())) {
                    amountFastInputAdapter.setSelectedKey(null);
                    amountFastInputAdapter.notifyDataSetChanged();
                }
                updateLotFromAmount();
                refreshMarginText();
            }

            // Checked because onDestroy nulls the handler, and a text change can still arrive
            // after that.
            if (refreshHandler != null) {
                refreshHandler.removeMessages(5006);
                refreshHandler.sendEmptyMessage(5006);
            }

            checkInputError();
        }

        @Override
        public void beforeTextChanged(EditText editText, CharSequence s, int start, int count, int after) {
        }
    };

    /**
     * Records the failure in trackingData, which recordOrderLog filled during validateInput, sends
     * it under the ORDER_SUCCESS event with is_success false, and saves it to the trade log.
     */
    @Override
    public void onOrderFail(int orderId, int errorNo) {
        super.onOrderFail(orderId, errorNo);
        try {
            trackingData.put("is_success", false);
            trackingData.put("trade_status", "开仓失败");
            trackingData.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
            TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), trackingData);
            TransactionLogUtil.saveTradeLog(trackingData, getActivity());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onOrderResult(int seq, int orderId, TickModel tickModel) {
        // Only the reply whose seq equals mNotifyId, the number assigned in validateInput, belongs
        // to this order; other replies are ignored.
        if (mNotifyId == seq) {
            Logger.error("下单成功后  orderId = " + orderId + " mSeq == " + mNotifyId);
            // A null tick model skips both the listener callback and the tracking.
            if (tickModel != null) {
                //下单成功，记录订单参数
                mOrderData.putInt("mOrderID", orderId);
                mOrderData.putString("mSymbol", mOrderTitle);
                mOrderData.putString("mSubName", subName);
                mOrderData.putString("Commission", tickModel.getString("Commission"));
                mOrderData.putString("mPrice", NumberUtils.formatParsedScale(tickModel.getString("OpenPrice"), mParamModel.getInt("Digits_")));
                mOrderData.putString("mTime", TimeFormatter.getInstance().format(tickModel.getInt("Time")));
                // A stop loss that parses as zero is stored as an empty string; the same rule
                // applies to the take profit below.
                if (NumberUtils.isZero(NumberUtils.parseFloat(tickModel.getString("StopLoss")))) {
                    mOrderData.putString("mLoss", "");
                } else {
                    mOrderData.putString("mLoss", tickModel.getString("StopLoss"));
                }
                if (NumberUtils.isZero(NumberUtils.parseFloat(tickModel.getString("StopProfit")))) {
                    mOrderData.putString("mWin", "");
                } else {
                    mOrderData.putString("mWin", tickModel.getString("StopProfit"));
                }

                //回调下单结果
                if (mListener != null) {
                    Logger.error("onOrderSuccessNotify mStatusListener 下单成功后  orderId = " + orderId);
                    mListener.onDataUpdate(mOrderData);
                }

                // The success record reuses the fields recordOrderLog already put into
                // trackingData and adds the fill details. Zero stops remove their keys, so a stop
                // left over from an earlier order does not carry over.
                try {
                    trackingData.put("is_success", true);
                    trackingData.put("trade_status", "开仓成功");
                    trackingData.put("open_order_time", TimeFormatter.getInstance().format(tickModel.getInt("Time")));
                    trackingData.put("symbol_price", NumberUtils.formatParsedScale(tickModel.getString("OpenPrice"), mParamModel.getInt("Digits_")));
                    trackingData.put("order_id", "" + tickModel.getInt("Id"));
                    if (!NumberUtils.isZero(NumberUtils.parseFloat((tickModel.getString("StopLoss"))))) {
                        trackingData.put("set_loss_price", tickModel.getString("StopLoss"));
                    } else {
                        trackingData.remove("set_loss_price");
                    }
                    if (!NumberUtils.isZero(NumberUtils.parseFloat((tickModel.getString("StopProfit"))))) {
                        trackingData.put("set_profit_price ", tickModel.getString("StopProfit"));
                    } else {
                        trackingData.remove("set_profit_price ");
                    }
                    trackingData.put("log_event_type", TrackingEvents.EventType.OPEN_ORDER.getValue());
                    TrackingEvents.trackEvent(TrackingEvents.EventType.ORDER_SUCCESS.getValue(), trackingData);
                    TransactionLogUtil.saveTradeLog(trackingData, getActivity());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onParamsRefresh(TickModel params) {
        super.onParamsRefresh(params);
        if (params != null) {
            // Params for this fragment's product replace mPendingOrder, recompute the stop levels
            // for the current side and queue a full refresh. Params for any other product only
            // refresh the margin text, and only once marginCalc exists.
            if (mUiCode == params.getInt("CodeId")) {
                Log.i("showOrderActivity", "onSymbolNotify.参数是：mUiCode=" + mUiCode);

                mPendingOrder = params;

                if (tradeHelper != null) {
                    // Stop levels are only recomputed once initViews has created tradeHelper.
                    PriceCalculator.setupStopLevels(params, mParamModel, tradeHelper, mOrderSide);
                    if (refreshHandler != null) {
                        refreshHandler.removeMessages(5006);
                        refreshHandler.sendEmptyMessage(5006);
                    }
                }

            } else if (marginCalc != null) {
                refreshMarginText();
            }
        }
    }

    /**
     * 发送下单请求
     */
    @Override
    public void sendOrder() {
        TrackingEvents.trackEvent(TrackingEvents.EventType.REQUERY_ORDER.getValue(), trackingData);
        // A non-zero result is treated as failure: the listener is told to finish, and the server
        // error text from the error config is shown.
        int result = AppTerminal.instance().reqOrder(mState, mJsonData.toString());
        if (result != 0) {
            if (mListener != null) {
                mListener.onFinish();
            }
            SingleButtonDialog.showSimple(getActivity(), ConfigUtil.instance().mErrorConfigObject.optString(ConfigType.SERVER_ERROR_1016));
        }
    }

    @Override
    protected void showAmountMode() {
        // The amount is converted from the current lot before the amount section is shown, so
        // switching modes keeps both values in step.
        try {
            updateAmountFromLot();
            if (refreshHandler != null) {
                refreshHandler.sendEmptyMessage(5002);
            }

            morder_simplify_ll.setVisibility(View.VISIBLE);
            morder_standard_ll.setVisibility(View.GONE);
            checkInputError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void showLotMode() {
        try {
            // Mirror of showAmountMode: the lot is converted from the current amount before the
            // lot section is shown.
            updateLotFromAmount();
            if (refreshHandler != null) {
                refreshHandler.sendEmptyMessage(5002);
            }

            morder_simplify_ll.setVisibility(View.GONE);
            morder_standard_ll.setVisibility(View.VISIBLE);
            checkInputError();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void loadTradeMode() {
        super.loadTradeMode();

        if (mBottomview != null) {
            mBottomview.setQuantityMode(mTradeMode);
        }
    }

    @OnClick(R.id.morder_input_amount_left_Layout)
    void amountLeftLayoutNote(View v) {

        try {
            // Unlike the other note handlers, this one reloads contract properties first. If both
            // the fresh and the cached result are null, no dialog is shown.
            if (noteDataLoader == null) {
                noteDataLoader = new ContractDetail(mUiCode,mZoneType);
            }
            AccountList nd = noteDataLoader.getContractProperties();
            if (nd != null) {
                currentNoteData = nd;
            }
            if (currentNoteData != null) {
                // amountNoteDialog is created in initOffsetAndNotes during loadData; a tap before
                // that throws, and the catch absorbs the failure.
                amountNoteDialog.bindVolumeRange(mOrderSide, marginCalc, currentNoteData, mParamModel);
                amountNoteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.btn_custom_tips_image)
    void bottomBalanceNote(View v) {
        try {
            // Uses only the cached contract data; nothing is reloaded here, so this shows nothing
            // until updateVolumeLimits or the amount note has filled currentNoteData.
            if (currentNoteData != null) {
                balanceNoteDialog.bindData(currentNoteData);
                balanceNoteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.buy_price_layout)
    void changeBuyDir(View v) {
        // Direction codes match mOrderSide: 1 is buy and 2 is sell.
        setOrderDirection(1);
    }

    @OnClick(R.id.sell_price_layout)
    void changeSellDir(View v) {
        setOrderDirection(2);
    }

    @OnClick(R.id.order_change_type_pending)
    void changeTradeTypePending(View v) {
        // Only posts a request on the bus; switching to a pending order is left to whatever
        // observes REPLY_TRADE_TYPE.
        EventBus.getInstance().post("REPLY_TRADE_TYPE", "PENDING_ORDER");
    }

    protected String getAvailableFunds() {
        // Formats the account's Available text as US currency, for example "1234.5" becomes
        // "$1,234.50". If parsing fails, for example when the text is null or not a number, the
        // Throwable catch falls back to "$" followed by the raw text.
        String available = DataManager.instance().mAccount.getString("Available");
        String availableAsdollar = "";
        try {
            double av = Double.valueOf(available);
            availableAsdollar = NumberFormat.getCurrencyInstance(Locale.US).format(av);
        } catch (Throwable t) {
            availableAsdollar = "$" + available;
        }
        return availableAsdollar;
    }

    protected String getOrderMargin() {
        // In amount mode the entered amount is itself the margin. In lot mode the margin is
        // derived from the lot, MarginInitial_ and the side, which needs marginCalc to exist.
        if (mTradeMode == TradeMode.AMOUNT) {
            return mAmountEditView.getValueString();
        } else {
            return marginCalc.getLockMoneyNumber(mLotEditView.getFloatValue(), NumberUtils.parseFloat(mParamModel.getString("MarginInitial_")), mOrderSide);
        }
    }

    @Override
    protected void initViews() {
        super.initViews();

        mAmountTitleView.setTextSize(9);
        morder_input_amount_step_text.setTextSize(9);

        // The side selection is shown from mOrderSide right away, before any price data is loaded.
        if (this.mOrderSide == 1) {
            m_buyLayout.setSelected(true);
            m_sellLayout.setSelected(false);
        } else {
            m_buyLayout.setSelected(false);
            m_sellLayout.setSelected(true);
        }
        mLotEditView.setLongClickable(false);
        // Both edits share inputWatcher, and both report focus changes to onFocusChange, which
        // rechecks the input.
        mLotEditView.setAfterTextChangedListener(this.inputWatcher);
        mLotEditView.getNumericInput().setOnFocusChangeListener(this);
        mLotEditView.getInputTitleText().setVisibility(View.VISIBLE);
        mLotEditView.getNumericInput().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);



        mAmountEditView.setLongClickable(false);
        mAmountEditView.setAfterTextChangedListener(this.inputWatcher);
        mAmountEditView.getNumericInput().setOnFocusChangeListener(this);
        mAmountEditView.getInputTitleText().setVisibility(View.VISIBLE);
        mAmountEditView.getInputTitleText().setText(AppMain.getAppString(fx.com.android.R.string.USD));
        mAmountEditView.getNumericInput().setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);

        if (mBottomview != null) {
            mBottomview.setQuantityMode(mTradeMode);
        }

        this.mBottomview.setPriceType(false);
        this.mBottomview.setFoldView(false);
        this.mBottomview.setFocusChange(this);
        // Lets the bottom view ask for a recheck when its own stop inputs change, so its hint can
        // enter the combined error.
        this.mBottomview.setErrorCheckLisenter(new OrderBottomView.ErrorCheckListener() {

            @Override
            public void check() {
                checkInputError();
            }
        });


        //初始化下单传递的参数
        mTradeParams = new TickModel();
        mState = 10;
        tradeHelper = new OrderContext();

        // Tied to the code at creation; switchProduct reloads its margin levels for a new code
        // instead of creating a new calculator.
        marginCalc = new MarginCalculator(mUiCode);


        btn_custom_tips.setVisibility(View.VISIBLE);
        btn_custom_tips_image.setVisibility(View.VISIBLE);

        // The fast-pick lists start empty here and are filled later by loadLotFastList and
        // loadAmountFastList.
        lotFastDataList = new AccountList();
        lotFastInputAdapter = new OrderCreateLotFastInputAdapter(this.mActivity, morder_lot_value_fast_list, lotFastDataList, AppMain.getAppString(fx.com.android.R.string.order_trade_lot_unit));
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(this.mActivity, 3);
        int spanCount = 3;
        // The spacing decoration uses the same span count of 3 as the grid layout manager, so the
        // spacing matches the columns.
        morder_lot_value_fast_list.addItemDecoration(new GridSpacingDecoration(8, 20, spanCount));
        morder_lot_value_fast_list.setLayoutManager(gridLayoutManager2);
        morder_lot_value_fast_list.setAdapter(lotFastInputAdapter);
        lotFastInputAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel item) {
                MarketOrderFragmentOld.this.onLotFastItemClick(position, item);
            }
        });

        // The amount grid mirrors the lot grid, with "$" as the unit and its own click handler.
        amountFastDataList = new AccountList();
        amountFastInputAdapter = new OrderCreateAmountFastInputAdapter(this.mActivity, morder_amount_value_fast_list, amountFastDataList, "$");

        GridLayoutManager amountGridLayoutManager = new GridLayoutManager(this.mActivity, 3);
        morder_amount_value_fast_list.addItemDecoration(new GridSpacingDecoration(8, 20, spanCount));
        morder_amount_value_fast_list.setLayoutManager(amountGridLayoutManager);
        morder_amount_value_fast_list.setAdapter(amountFastInputAdapter);
        amountFastInputAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel item) {
                MarketOrderFragmentOld.this.onAmountFastItemClick(position, item);
            }
        });

    }

    @Override
    protected void loadData() {
        // Stop levels are computed for the current side before prices and the bottom view are
        // drawn from tradeHelper.
        PriceCalculator.setupStopLevels(mPendingOrder, mParamModel, tradeHelper, mOrderSide);
        refreshPriceViews();
        mBottomview.loadProductWithoutPrice(tradeHelper, mLotEditView.getValueString(), mAmountEditView.getValueString(), mParamModel, mPendingOrder, noteDataLoader, marginCalc);

        // This runs on every loadData, including product switches, so the seek listener and the
        // three note dialogs are rebuilt with the current title and sub name.
        initOffsetAndNotes();

        // true moves the seek bar to the saved productRange instead of keeping its current
        // position.
        refreshOffsetRange(true);
        // Lot limits are applied before the lot text is written.
        applyLotLimits();
        String lotText = NumberUtils.formatParsedScale(mPriceText, 2);
        mLotEditView.setText(lotText);
        // The amount is derived from the two-decimal lot text through PriceCalculator.roundValue,
        // so both fields start out consistent.
        mAmountEditView.setText("" + PriceCalculator.roundValue(NumberUtils.parseFloat(lotText), mOrderSide, marginCalc, mParamModel));

        // Fills amountStep, minAmount and maxAmount, which the amount-mode check in checkInputError
        // depends on.
        updateVolumeLimits();
        // The fast lists come last, after updateVolumeLimits, which uses the same marginCalc and
        // mParamModel for its conversions.
        loadLotFastList();
        loadAmountFastList();
    }


    public void onNotification(int iNotification) {
        // Any notification code reloads the margin levels for the current code and redraws the
        // margin text; nothing happens before initViews has created marginCalc.
        if (marginCalc != null) {
            marginCalc.loadMarginLevels(mUiCode);
            refreshMarginText();
        }
    }


    @Override
    public void onStatusRefresh() {
        super.onStatusRefresh();
        // Trade params are reloaded before the light refresh is queued, so that refresh draws from
        // them.
        loadTradeParams();

        if (refreshHandler != null) {
            refreshHandler.removeMessages(5002);
            refreshHandler.sendEmptyMessage(5002);
        }
    }


    @OnClick(R.id.morder_input_lot_left_Layout)
    void lotLeftLayoutNote(View view) {
        try {
            // Shows cached contract data only; unlike the amount note, nothing is reloaded here.
            if (currentNoteData != null) {
                lotNoteDialog.bindData(currentNoteData, mParamModel);
                lotNoteDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.morder_input_offset_parent)
    void offsetChanged(View view) {
        try {
            // Toggles the offset edit panel; the _p arrow icon marks the open state.
            if (View.VISIBLE == morder_input_offset_edit_parent.getVisibility()) {
                morder_input_offset_edit_parent.setVisibility(View.GONE);
                fragment_morder_input_offset_iv.setImageResource(fx.com.android.R.mipmap.a_chart_open);
            } else {
                morder_input_offset_edit_parent.setVisibility(View.VISIBLE);
                fragment_morder_input_offset_iv.setImageResource(fx.com.android.R.mipmap.a_chart_open_p);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Pending messages are dropped, and nulling the handler makes every later sender skip
        // posting, since each checks it for null first.
        refreshHandler.removeCallbacksAndMessages(null);
        refreshHandler = null;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // The bottom view handles its own focus state first, then the combined error is
        // recomputed.
        mBottomview.handleInputFocus(v, hasFocus);
        this.checkInputError();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        // When the fragment is shown again, it picks up changes made elsewhere through flags and
        // fields on TradeOrderActivity.instance: default lot, range, product and direction, in
        // that order.
        if (hidden == false) {
            //手数刷新
            if (TradeOrderActivity.instance != null) {
                if (TradeOrderActivity.instance.lotUpdated) {
                    // Re-reads the saved default lot for this product, with the product's
                    // Defaultlot as fallback, and shows it with two decimals.
                    mPriceText = GTConfig.instance().getProductOrderLot(mUiCode, mParamModel.getString("Defaultlot"));

                    if (mLotEditView != null) {
                        mLotEditView.setText(NumberUtils.formatParsedScale(mPriceText,2));
                    }
                }
            }

            //范围刷新
            if (TradeOrderActivity.instance != null) {
                if (TradeOrderActivity.instance.rangeUpdated) {
                    productRange = GTConfig.instance().getProductRange(mUiCode, mParamModel.getString("Range") + "");
                    // true jumps the seek bar to the newly saved range.
                    refreshOffsetRange(true);
                }
            }

            //产品切换
            if (TradeOrderActivity.instance != null) {
                // A different code on the activity means another product was chosen, so the whole
                // product state is reloaded through switchProduct.
                if (mUiCode != TradeOrderActivity.instance.codeId) {
                    mUiCode = TradeOrderActivity.instance.codeId;
                    mPendingOrder = DataManager.instance().getTickModel(mUiCode);
                    switchProduct(DataManager.instance().getTickModel(mUiCode));
                }
            }

            // 买卖方向切换
            syncOrderDirection();

            // Runs after all the updates above, so the error reflects the final lot, range,
            // product and side.
            this.checkInputError();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        syncOrderDirection();
    }


    @Override
    public void subscribeEvents() {
        //通知消息
        addSubscription(
                EventBus.getInstance().observe("13000", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle params) {
                                try {
                                    if (params != null) {
                                        int iNotification = params.getInt("iNotification");
                                        onNotification(iNotification);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }));

        // This event and "6002" below only redraw the margin text, and only once marginCalc
        // exists.
        addSubscription(
                EventBus.getInstance().observe("2001", Bundle.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Bundle>() {
                            @Override
                            public void accept(Bundle params) {
                                try {
                                    //刷新保证金
                                    if (marginCalc != null) {
                                        refreshMarginText();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }));

        addSubscription(
                EventBus.getInstance().observe("6002", TickModel.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TickModel>() {
                            @Override
                            public void accept(TickModel params) {
                                try {
                                    //刷新保证金
                                    if (marginCalc != null) {
                                        refreshMarginText();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        }));

        //刷新产品数据
        addSubscription(
                EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT", TickModel.class)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<TickModel>() {
                            @Override
                            public void accept(TickModel model) {
                                try {
                                    MarketOrderFragmentOld.this.switchProduct(model);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }));
    }

    /**
     * Sets the seek maximum to ran, then either jumps to postion on a first load or keeps the
     * current progress clamped to the new maximum. For example, progress 80 with ran 50 becomes
     * 50. The label is written directly because SeekBar only calls onProgressChanged when the
     * progress actually changes.
     */
    public void setOffsetProgress(int ran, boolean isfirst, String postion) {

        if (null != trade_offset_seek) {
            trade_offset_seek.setMax(ran);//设置SeekBar的最大值
        }

        if (null != trade_offset_seek) {
            if (isfirst == true) {
                // Integer.parseInt throws on non-integer text; refreshOffsetRange catches the
                // exception, which leaves the label unset.
                trade_offset_seek.setProgress(Integer.parseInt(postion));//设置SeekBar的当前进度
                fragment_morder_input_offset.setText(String.valueOf(postion));
            } else {
                int offSetPosition = trade_offset_seek.getProgress();
                if (offSetPosition > ran) {
                    offSetPosition = ran;
                }
                trade_offset_seek.setProgress(offSetPosition);//设置SeekBar的当前进度
                fragment_morder_input_offset.setText(String.valueOf(offSetPosition));
            }
        }


    }

    @Override
    public void setArguments(Bundle args) {
        super.setArguments(args);
        if (args != null) {
            args.getInt("zoneType");
            sourceType = args.getInt("order_url");

            // Maps the entry-point code to a page label that recordOrderLog puts into trackingData
            // as order_url.
            if (sourceType == 0) {
                sourcePage = "行情界面";
            } else if (sourceType == 1) {
                sourcePage = "图表界面";
            } else if (sourceType == 2) {
                sourcePage = "持仓界面";
            } else if (sourceType == 3) {
                sourcePage = "搜索界面";
            } else if (sourceType == 4) {
                sourcePage = "首页";
            } else if (sourceType == 14) {
                sourcePage = "消息中心界面";
            }

            mUiCode = args.getInt("uiCode");
            mPendingOrder = DataManager.instance().getTickModel(mUiCode);
            // Defaults to 1, which is buy.
            mOrderSide = args.getInt("orderDir", 1);

            // Without a tick model the host activity is finished, and product loading and event
            // subscription are skipped.
            if (mPendingOrder == null) {
                if (getActivity() != null) {
                    getActivity().finish();
                }
                Logger.error("mTickModel对象为空，出现异常");
                return;
            }
            // The product must be loaded before the subscriptions, because their handlers read
            // product state.
            loadProductInfo();
            //初始化通知消息
            subscribeEvents();
        }
    }

    protected void refreshMarginText() {
        // Computed before the view checks below, so in lot mode marginCalc must already exist when
        // this method is called.
        String amountAvl = getOrderMargin();

        if (order_create_bottom_margin != null) {
            if (mParamModel != null) {
                String margin = "";

                if (marginCalc == null) {
                    return;
                }

                // Lot mode writes a lot-and-margin hint into the lot step text. Amount mode writes
                // the amount with its converted lot into the amount text, and the step hint,
                // prefixed with a comma, into the step text.
                if (mTradeMode == TradeMode.LOT) {
                    if (mOrderInputLotStepText != null ) {
                        margin = AppMain.getAppString(fx.com.android.R.string.lot_edit_text_tips, String.valueOf(mLotEditView.getFloatValue()), amountAvl);
                        SpannableStringBuilder stringBuilder = highlightDigits(margin);
                        mOrderInputLotStepText.setText(stringBuilder);
                    }
                    margin = AppMain.getAppString(fx.com.android.R.string.order_title_margin);
                } else {
                    String volume = "";
                    margin = AppMain.getAppString(fx.com.android.R.string.amount_edit_text_tips, amountAvl, PriceCalculator.formatValue(mAmountEditView.getValueString(), marginCalc, mParamModel));
                    volume = "," + AppMain.getAppString(fx.com.android.R.string.amount_input_tips, String.valueOf(amountStep));

                    SpannableStringBuilder stringBuilder = highlightDigits(margin);
                    mOrderInputAmountLotText.setText(stringBuilder);

                    morder_input_amount_step_text.setText(volume);

                    margin = AppMain.getAppString(fx.com.android.R.string.order_investment_amount);
                }
                // The tips line is the mode's label followed by " $" and the margin, for example
                // label + " $" + "250.00".
                margin = margin + " $" + amountAvl;

                btn_custom_tips.setText(margin);

                // KeepAssetsshow defaults to true; when it is false the balance is masked instead
                // of shown.
                if (GTConfig.instance().getBooleanValue("KeepAssetsshow", true)) {
                    order_create_bottom_margin.setText(
                            AppMain.getAppString(fx.com.android.R.string.order_title_margin_balance) + " " + getAvailableFunds());
                } else {
                    order_create_bottom_margin.setText(
                            AppMain.getAppString(fx.com.android.R.string.order_title_margin_balance) + "* * * *");
                }
                // The confirm button takes the trend colour for 1 when buying and for -1
                // otherwise.
                m_ConfirmButton.setBackgroundColor(ThemeColors.getInstance().getTrendTextColor(
                        this.mOrderSide == 1 ? 1 : -1));
            }
        }
    }

    /**
     * checkInputError reports an error as true, so that case returns false here. Returns true once
     * mJsonData and mOrderData are filled, even if a JSONException cut that short.
     */
    @Override
    public boolean validateInput() {
        if (checkInputError()) {
            return false;
        }

        // Even a valid input is refused when PriceCalculator.isOrderAllowed rejects the product's
        // zone and trade state.
        if (!PriceCalculator.isOrderAllowed(getActivity(), mPendingOrder.getInt("Zone"), mPendingOrder.getInt("TradeState"), true)) {
            return false;
        }

        try {
            mJsonData.put("CodeId", mUiCode);
            mJsonData.put("Direction", mOrderSide);

            // A market order is priced at the current quote for its side: BuyPrice for buy,
            // SellPrice for sell.
            if (mOrderSide == 1) {
                mJsonData.put("OrderPrice", mPendingOrder.getString("BuyPrice"));
            } else {
                mJsonData.put("OrderPrice", mPendingOrder.getString("SellPrice"));
            }

            // The sequence number is taken from the shared counter, which is then incremented, and
            // registered with GTSDataListener together with mState; onOrderResult later compares
            // replies against it.
            mNotifyId = GTSDataListener.seqLimit++;
            GTSDataListener.instance().addSeqList(mNotifyId + "", mState + "");
            Logger.error("市价开仓下单的seq == " + mNotifyId);

            String Volume = "";
            String loss = "";
            String win = "";
            String lossAmount = "";
            String winAmount = "";
            // Only the volume differs between modes: the lot text to two decimals, or the amount
            // converted with formatValue. The stop values and stop amounts come from the bottom
            // view in both modes.
            if (this.mTradeMode == TradeMode.LOT) {
                Volume = NumberUtils.formatParsedScale(mLotEditView.getText(), 2);
                loss = mBottomview.getLossPrice();
                win = mBottomview.getWinPrice();
                lossAmount = mBottomview.getLossAmount();
                winAmount = mBottomview.getWinAmount();
            } else {
                Volume = PriceCalculator.formatValue(mAmountEditView.getValueString(), marginCalc, mParamModel);
                loss = mBottomview.getLossPrice();
                win = mBottomview.getWinPrice();
                lossAmount = mBottomview.getLossAmount();
                winAmount = mBottomview.getWinAmount();
            }
            mJsonData.put("Volume", Volume);
            mJsonData.put("StopLoss", loss);
            mJsonData.put("StopProfit", win);
            mJsonData.put("ExpireType", 1);
            // The offset is sent as the seek label text; the same text is parsed as an integer for
            // rangePrice below.
            mJsonData.put("Range", fragment_morder_input_offset.getText().toString());
            mJsonData.put("OrderType", 1);
            mJsonData.put("UseDip", 0);
            mJsonData.put("Seq", mNotifyId);

            mOrderData.putValue("orderPointType", mBottomview.getPointType());
            mOrderData.putInt("orderMode", mTradeMode.getCode());
            mOrderData.putString("StopLoss", loss);
            mOrderData.putString("StopProfit", win);
            mOrderData.putString("StopLossAmount", lossAmount);
            mOrderData.putString("StopProfitAmount", winAmount);
            mOrderData.putString("mCurrentTag", "create_order");
            mOrderData.putString("mSymbol", this.mOrderTitle);
            mOrderData.putInt("mPrdCode", this.mUiCode);
            mOrderData.putInt("mTradeDir", this.mOrderSide);
            mOrderData.putInt("rangePrice", Integer.parseInt(fragment_morder_input_offset.getText().toString()));
            // mCurLot reuses the volume just put into mJsonData, so in amount mode it holds the
            // converted lot.
            mOrderData.putString("mCurLot", mJsonData.optString("Volume"));
            mOrderData.putString("mCurAmount", mAmountEditView.getValueString());
            mOrderData.putString("mCurTime", "" + System.currentTimeMillis());
            mOrderData.putString("mPrice", NumberUtils.formatParsedScale(mJsonData.optString("OrderPrice"), mParamModel.getInt("Digits_")));

            // Called last, once the volume is known; it fills the trackingData fields that the
            // success and failure handlers send later.
            recordOrderLog(Volume);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 从手数初始化金额
     */
    private void updateAmountFromLot() {
        try {
            // Converts the lot into an amount and writes it with the amount watcher detached, so
            // the write does not fire inputWatcher and convert straight back into the lot. An
            // empty or non-numeric lot makes parseDouble throw, which is caught and leaves the
            // amount unchanged.
            String amountValue = PriceCalculator.formatRounded(Double.parseDouble(mLotEditView.getValueString()), mOrderSide, marginCalc, mParamModel);
            amountFastInputAdapter.setSelectedKey(null);
            amountFastInputAdapter.notifyDataSetChanged();
            mAmountEditView.setAfterTextChangedListener(null);
            mAmountEditView.setText(amountValue);
            // Moves the cursor to the end of the new text.
            mAmountEditView.getNumericInput().setSelection(mAmountEditView.getNumericInput().getTextValue().length());
            mAmountEditView.setAfterTextChangedListener(inputWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 从金额初始化手数
     */
    private void updateLotFromAmount() {
        try {
            // Mirror of updateAmountFromLot: formatValue converts the amount into a lot, which is
            // written with the lot watcher detached.
            String Amount = PriceCalculator.formatValue(mAmountEditView.getValueString(), marginCalc, mParamModel);

            lotFastInputAdapter.setSelectedKey(null);
            lotFastInputAdapter.notifyDataSetChanged();
            mLotEditView.setAfterTextChangedListener(null);
            mLotEditView.setText(Amount);
            mLotEditView.getNumericInput().setSelection(mLotEditView.getNumericInput().getTextValue().length());
            mLotEditView.setAfterTextChangedListener(inputWatcher);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when there is an error. The field's own
     * range/step hint takes precedence over the bottom view's stop hint. An exception counts as an
     * error, so an order cannot go through on a failed check.
     */
    private boolean checkInputError() {

        boolean flag = false;
        if (mTradeMode == TradeMode.LOT) {
            try {
                String Volume = mLotEditView.getText();

                String Min = mParamModel.getString("VolumesMin_");
                String Max = mParamModel.getString("VolumesMax_");
                String VolumeStep = mParamModel.getString("VolumesStep_");
                // An empty string from checkVolumeStep means the lot is valid; any other text is
                // the hint to show.
                String hintTxt = PriceCalculator.checkVolumeStep(Min, Max, VolumeStep, Volume);
                if (!"".equals(hintTxt)) {
                    mLotTitleView.setSelectedStyle();
                    mLotEditView.setErrorColor(true);
                } else {
                    mLotTitleView.setNormalStyle();
                    mLotEditView.setErrorColor(false);
                    hintTxt = "";
                }

                // The bottom view's hint is used only when the field itself is valid.
                String mBottomHintTxt = mBottomview.validateInputs();
                if (!"".equals(mBottomHintTxt)) {
                    if ("".equals(hintTxt)) {
                        hintTxt = mBottomHintTxt;
                    }
                }
                // Errors are reported to the listener only while the fragment is visible, so a
                // hidden fragment does not report.
                if (this.isVisible()) {
                    if (mListener != null) {
                        mListener.onError(hintTxt);
                    }
                }

                // For example, an empty hint gives false (no error), and any hint text gives true.
                flag = "".equals(hintTxt);
                flag = !flag;
            } catch (Exception e) {
                e.printStackTrace();
                flag=true;
            }
        } else {
            try {
                flag = false;
                String Amount = mAmountEditView.getText();
                // Amount mode checks against minAmount, maxAmount and amountStep rather than the
                // raw lot limits in mParamModel.
                String hintTxt = PriceCalculator.checkVolume(minAmount, maxAmount, amountStep, Amount);
                if (!"".equals(hintTxt)) {
                    mAmountTitleView.setSelectedStyle();
                    mAmountEditView.setErrorColor(true);
                    // In amount mode the step hint also takes the error colour, and it returns to
                    // the normal colour once the amount is valid.
                    morder_input_amount_step_text.setTextColor(ThemeColors.getInstance().chartColorBAlt);
                } else {
                    mAmountTitleView.setNormalStyle();
                    mAmountEditView.setErrorColor(false);
                    morder_input_amount_step_text.setTextColor(ThemeColors.getInstance().themeColorH);
                    hintTxt = "";
                }

                String mBottomHintTxt = mBottomview.validateInputs();
                if (!"".equals(mBottomHintTxt)) {
                    if ("".equals(hintTxt)) {
                        hintTxt = mBottomHintTxt;
                    }
                }
                if (isVisible()) {
                    if (mListener != null) {
                        mListener.onError(hintTxt);
                    }
                }

                flag = "".equals(hintTxt);
                flag = !flag;

            } catch (Exception e) {
                e.printStackTrace();
                flag = true;
            }
        }
        return flag;
    }

    private void recordOrderLog(String Volume) {
        try {
            // Fills the order fields of trackingData; later calls overwrite them, so the success
            // or failure record always carries the latest submission.
            trackingData.put("order_url", sourcePage);
            trackingData.put("open_order_time", DateUtil.currentDateTime());
            trackingData.put("order_type", AppMain.getAppString(fx.com.android.R.string.order_create_market_rcn));
            trackingData.put("product_name", mOrderTitle);
            // org.json removes a key when it is put with a null value, so these fields are left
            // out of the record rather than stored as null.
            trackingData.put("delegate_type", null);
            String side;
            if (this.mOrderSide == 2) {
                side = AppMain.getAppString(fx.com.android.R.string.order_trade_type_sale_rcn);
            } else {
                side = AppMain.getAppString(fx.com.android.R.string.order_trade_type_buy_rcn);
            }
            trackingData.put("trade_direction", side);

            String mode = "";
            if (mTradeMode == TradeMode.LOT) {
                mode = AppMain.getAppString(fx.com.android.R.string.trade_order_lots_rcn);
            } else {
                mode = AppMain.getAppString(fx.com.android.R.string.trade_order_amount_rcn);
            }

            trackingData.put("trade_type", mode);
            if (this.mOrderSide == 1) {
                trackingData.put("symbol_price", mPendingOrder.getString("BuyPrice"));
            } else {
                trackingData.put("symbol_price", mPendingOrder.getString("SellPrice"));
            }
            trackingData.put("order_lot", Volume);
            trackingData.put("order_amount", mAmountEditView.getValueString());
            trackingData.put("effective_date", null);
            // Stop settings count as set only while the bottom view's fold view is visible.
            if (mBottomview.getFoldViewVisibility() == View.VISIBLE) {
                String set_profit_loss = AppMain.getAppString(fx.com.android.R.string.order_title_loss_and_profit_rcn);
                trackingData.put("set_profit_loss", set_profit_loss);
            } else {
                trackingData.put("set_profit_loss", null);
            }
            trackingData.put("set_profit_loss_type", mode);
            // Lot mode records whether stops were entered as prices or as points; amount mode
            // always records the amount label.
            if (mTradeMode == TradeMode.LOT) {
                if (mBottomview.getCurLotType() == OrderBottomView.PriceOrPointMode.PRICE) {
                    trackingData.put("profit_loss_type", "价格");
                } else {
                    trackingData.put("profit_loss_type", "点数");
                }
            } else {
                trackingData.put("profit_loss_type", "金额");
            }

            trackingData.put("order_margin", getOrderMargin());
            trackingData.put("source", "下单页面");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initOffsetAndNotes() {

        // Mirrors every progress change into the label that validateInput later sends as Range.
        trade_offset_seek.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                fragment_morder_input_offset.setText(String.valueOf(progress));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // The dialogs take the current title and sub name, so this must run after loadProductInfo
        // has set them.
        balanceNoteDialog = new OrderDepositDialog(mActivity, this.mOrderTitle, subName);
        lotNoteDialog = new OrderLotDialog(mActivity, this.mOrderTitle, subName);
        amountNoteDialog = new OrderAmountDialog(mActivity, this.mOrderTitle, subName);
    }

    private void refreshOffsetRange(boolean isfirst) {
        try {
            // The product's Range sets the seek maximum; parse failures, such as a non-integer
            // productRange on a first load, are caught here.
            setOffsetProgress(NumberUtils.parseInt(mParamModel.getString("Range")), isfirst, productRange);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void loadAmountFastList() {
        try {
            if (mParamModel != null) {
                // Each ";"-separated lot in VolumesList becomes one amount chip; for example,
                // "0.1;1" gives two entries, each converted with formatRounded. A non-numeric
                // entry throws and ends the loop, leaving the list only partly filled.
                String[] amounts = mParamModel.getString("VolumesList").split(";");
                amountFastDataList.clear();
                for (int i = 0; i < amounts.length; i++) {
                    String el = amounts[i];
                    TickModel lfd = new TickModel();
                    lfd.putString("volume", PriceCalculator.formatRounded(Double.parseDouble(el), mOrderSide, marginCalc, mParamModel));
                    amountFastDataList.add(lfd);
                }
            }
            amountFastInputAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadLotFastList() {
        if (mParamModel != null) {
            // The lot chips keep the raw VolumesList strings without any conversion.
            String[] lots = mParamModel.getString("VolumesList").split(";");
            lotFastDataList.clear();
            for (int i = 0; i < lots.length; i++) {
                String el = lots[i];
                TickModel lfd = new TickModel();
                lfd.putString("volume", el);
                lotFastDataList.add(lfd);
            }
        }
        lotFastInputAdapter.notifyDataSetChanged();
    }

    private void updateVolumeLimits() {
        // Reads the same three lot limits as applyLotLimits and applies them again, then converts
        // them into the amount-mode limits.
        double Min = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
        double Max = NumberUtils.parseDouble(mParamModel.getString("VolumesMax_"));
        double VolumeStep = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));

        if (mLotEditView != null) {
            mLotEditView.setMin(Min);
            mLotEditView.setMax(Max);
            mLotEditView.setMinSteps(VolumeStep);

            mLotEditView.setDigits(mParamModel.getString("VolumesMax_"));

            mLotTitleView.setRangeTips(AppMain.getAppString(fx.com.android.R.string.order_create_pending_lot_range) + " ",
                    AppMain.getAppString(fx.com.android.R.string.order_hint_lot, String.valueOf(Min)),
                    AppMain.getAppString(fx.com.android.R.string.order_hint_lot, String.valueOf(Max)));
            // The amount-mode limits are the lot limits converted through roundValue for the
            // current side, so they are only as current as the last call to this method.
            amountStep = PriceCalculator.roundValue(VolumeStep, mOrderSide, marginCalc, mParamModel);
            minAmount = PriceCalculator.roundValue(Min, mOrderSide, marginCalc, mParamModel);
            maxAmount = PriceCalculator.roundValue(Max, mOrderSide, marginCalc, mParamModel);

            // The amount field's digit setting comes from a fixed maximum value rather than from
            // the product.
            mAmountEditView.setDigits("100000000.00");
            mAmountTitleView.setRangeTips(AppMain.getAppString(fx.com.android.R.string.order_create_pending_amount_range),
                    AppMain.getAppString(fx.com.android.R.string.order_hint_amount, String.valueOf(minAmount)),
                    AppMain.getAppString(fx.com.android.R.string.order_hint_amount, String.valueOf(maxAmount)));
        }
        // Also refreshes currentNoteData, which the lot and balance notes show without reloading.
        if (noteDataLoader == null) {
            noteDataLoader = new ContractDetail(mUiCode,mZoneType);
        }
        AccountList nd = noteDataLoader.getContractProperties();
        if (nd != null) {
            currentNoteData = nd;
        }
    }

    private void syncOrderDirection() {
        if (TradeOrderActivity.instance != null
                && this.mOrderSide != TradeOrderActivity.instance.tradeType) {
            setOrderDirection(TradeOrderActivity.instance.tradeType);
        }
    }

    private void onAmountFastItemClick(int position, TickModel AccountModel) {

        try {
            String balance = AccountModel.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(balance)) {

                // The chip is selected before the text is written with the watcher detached, so
                // the watcher cannot clear the highlight just set; the lot is then converted
                // explicitly, and a full refresh is queued.
                amountFastInputAdapter.setSelectedKey(balance);
                amountFastInputAdapter.notifyDataSetChanged();
                mAmountEditView.setAfterTextChangedListener(null);
                mAmountEditView.setText(balance);
                mAmountEditView.getNumericInput().setSelection(mAmountEditView.getNumericInput().getTextValue().length());
                mAmountEditView.setAfterTextChangedListener(inputWatcher);
                updateLotFromAmount();
                if (refreshHandler != null) {
                    refreshHandler.removeMessages(5006);
                    refreshHandler.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void onLotFastItemClick(int position, TickModel AccountModel) {

        try {
            String balance = AccountModel.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(balance)) {

                // Mirror of onAmountFastItemClick for the lot chips: select the chip, write the
                // text without the watcher, convert into the amount, and queue a full refresh.
                lotFastInputAdapter.setSelectedKey(balance);
                lotFastInputAdapter.notifyDataSetChanged();

                mLotEditView.setAfterTextChangedListener(null);
                mLotEditView.setText(balance);
                mLotEditView.getNumericInput().setSelection(mLotEditView.getNumericInput().getTextValue().length());
                mLotEditView.setAfterTextChangedListener(inputWatcher);

                updateAmountFromLot();
                if (refreshHandler != null) {
                    refreshHandler.removeMessages(5006);
                    refreshHandler.sendEmptyMessage(5006);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Lot part of updateVolumeLimits. loadData calls it before writing the lot text so the input
     * accepts it.
     */
    private void applyLotLimits() {
        double Min = NumberUtils.parseDouble(mParamModel.getString("VolumesMin_"));
        double Max = NumberUtils.parseDouble(mParamModel.getString("VolumesMax_"));
        double VolumeStep = NumberUtils.parseDouble(mParamModel.getString("VolumesStep_"));
        mLotEditView.setMin(Min);
        mLotEditView.setMax(Max);
        mLotEditView.setMinSteps(VolumeStep);
        mLotEditView.setDigits(mParamModel.getString("VolumesMax_"));
    }

    /**
     * 加载当前产品信息及本地配置
     */
    private void loadProductInfo() {
        if (TradeOrderActivity.instance != null) {
            // Publishes the code and tick model on the activity; onHiddenChanged compares this
            // code with mUiCode to detect a product change.
            TradeOrderActivity.instance.codeId = mPendingOrder.getInt("CodeId");
            TradeOrderActivity.instance.tickModel = DataManager.instance().getTickModel(mUiCode);
        }
        mOrderTitle = DataManager.instance().getPrdName(mPendingOrder);
        subName = DataManager.instance().getSubName(mPendingOrder);
        // The code is taken from the model itself, so after switchProduct it follows the new
        // model.
        mUiCode = mPendingOrder.getInt("CodeId");
        mZoneType = mPendingOrder.getInt("Zone");
        noteDataLoader = new ContractDetail(mUiCode, mZoneType);
        loadTradeParams();
        // Each setting is read from local config per product, falling back to the product defaults
        // or to "0".
        mPriceText = GTConfig.instance().getProductOrderLot(mUiCode, mParamModel.getString("Defaultlot"));
        productRange = GTConfig.instance().getProductRange(mUiCode, mParamModel.getString("Range"));
        mPointValue = GTConfig.instance().getProductOrderPointValue(mUiCode, "0");
        mPointLoss = GTConfig.instance().getProductOrderPointLoss(mUiCode, "0");
        mPointWin = GTConfig.instance().getProductOrderPointWin(mUiCode, "0");
    }

    /**
     * 切换产品
     */
    private void switchProduct(TickModel model) {
        // Null models are ignored. Margin levels are reloaded for the new code before loadData
        // redraws with them. A CLICK_PRODUCT event is tracked each time.
        if (model != null) {
            mPendingOrder = model;
            loadTradeParams();
            loadProductInfo();
            if (marginCalc != null) {
                marginCalc.loadMarginLevels(mUiCode);
                this.refreshMarginText();
            }
            loadData();
            JSONObject object = new JSONObject();
            try {
                object.put("source", "交易图表");
                object.put("product_name", mPendingOrder.getString("SubSymbolName"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_PRODUCT.getValue(), object);
        }
    }

    /**
     * 更新买卖方向
     */
    private void setOrderDirection(int direction) {
        this.mOrderSide = direction;
        if (TradeOrderActivity.instance != null) {
            // Writes the side to the activity too, so syncOrderDirection on resume or re-show
            // agrees with it.
            TradeOrderActivity.instance.tradeType = direction;
        }
        if (this.mOrderSide == 2) {
            m_buyLayout.setSelected(false);
            m_sellLayout.setSelected(true);
        } else {
            m_buyLayout.setSelected(true);
            m_sellLayout.setSelected(false);
        }
        // Stop levels depend on the side, so they are recomputed before the bottom view, margin
        // text and prices are redrawn.
        PriceCalculator.setupStopLevels(mPendingOrder, mParamModel, tradeHelper, this.mOrderSide);
        mBottomview.loadProductWithoutPrice(tradeHelper,
                mLotEditView.getValueString(),
                mAmountEditView.getValueString(),
                mParamModel, mPendingOrder, noteDataLoader, marginCalc);
        refreshMarginText();
        refreshPriceViews();
    }

    protected void updateDirectionViews() {
        // Highlights the chosen side: confirm button text, price title colours, price arrow styles
        // and background selection all follow mOrderSide.
        if (this.mOrderSide == 1) {
            m_ConfirmButton.setText(AppMain.getAppString(fx.com.android.R.string.order_trade_type_buy));
            current_bid_price_title.setTextColor(getResources().getColor(fx.com.android.R.color.color_666666));
            current_ask_price_title.setTextColor(getResources().getColor(fx.com.android.R.color.color_e));

            ThemeColors.getInstance().applyHomeArrowStyle(m_buypriceView, mPendingOrder.getInt("BuyPriceState"), mPendingOrder.getInt("BuyPriceArraw"), true, true);
            ThemeColors.getInstance().applyHomeArrowStyle(m_sellpriceView, mPendingOrder.getInt("SellPriceState"), mPendingOrder.getInt("SellPriceArraw"), true, false);
        } else {
            m_ConfirmButton.setText(AppMain.getAppString(fx.com.android.R.string.order_trade_type_sale));
            current_bid_price_title.setTextColor(getResources().getColor(fx.com.android.R.color.color_e));
            current_ask_price_title.setTextColor(getResources().getColor(fx.com.android.R.color.color_666666));

            ThemeColors.getInstance().applyHomeArrowStyle(m_buypriceView, mPendingOrder.getInt("BuyPriceState"), mPendingOrder.getInt("BuyPriceArraw"), true, false);
            ThemeColors.getInstance().applyHomeArrowStyle(m_sellpriceView, mPendingOrder.getInt("SellPriceState"), mPendingOrder.getInt("SellPriceArraw"), true, true);
        }
        buy_price_layout.setBackgroundResource(ThemeColors.getInstance().getPriceBackground(1, this.mOrderSide == 1));
        sell_price_layout.setBackgroundResource(ThemeColors.getInstance().getPriceBackground(2, this.mOrderSide == 2));
    }

    public void refreshPriceViews() {
        TickModel params = mPendingOrder;
        // Does nothing without a tick model; both prices are formatted with the product's ZoomRule
        // before the side styling is applied.
        if (params != null) {
            m_buypriceView.setFormattedText(params.getString("BuyPrice"), params.getString("ZoomRule"), false);
            m_sellpriceView.setFormattedText(params.getString("SellPrice"), params.getString("ZoomRule"), false);
            updateDirectionViews();
        }
    }
}
