/*
 * Edits an existing price alert for one product: it shows a live quote, lets the user choose the
 * sell or buy price side, the rise or fall direction and a day or week expiry, and checks the
 * entered trigger price against the current quote. initViews reads the alert record from the
 * intent, decodes the three choices from its fields and draws the toggles. loadData then
 * subscribes to quote events, fills the product panel, attaches the input listeners and sets the
 * stored price, which triggers a first validation. Quote events replace quoteModel through
 * setQuoteModel, which redraws the panel and revalidates. submitWarning sends an "update" request
 * and finishes the activity from the success dialog.
 */
package gw.com.android.ui.chart.warning;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.views.RepeatingClickListener;

import app.http.TaskNewsApi;

import app.listener.OnBtnClickListener;

import app.log.Logger;

import app.ui.ThemeColors;

import app.util.NetworkUtils;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.util.ArrayList;

import callback.RequestCallback;

import data.TickModel;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;


import www.com.library.view.NumberInput;

import bus.EventBus;

/**
 * desc : 价格修改
 *
 */
public class PriceWarningChangeActivity extends BaseActivity {

    /**
     * These view fields are filled by the generated PriceWarningChangeActivity$$ViewBinder and set
     * back to null by its unbind, so they are only usable between those two calls.
     */
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_buy)
    TextView mTvProductBuy;
    @BindView(R.id.tv_product_sell)
    TextView mTvProductSell;
    @BindView(R.id.tv_product_quote_change)
    TextView mTvProductQuoteChange;
    @BindView(R.id.iv_sell)
    ImageView mIvSell;
    @BindView(R.id.iv_buy)
    ImageView mIvBuy;
    @BindView(R.id.iv_rise)
    ImageView mIvRise;
    @BindView(R.id.iv_fall)
    ImageView mIvFall;
    @BindView(R.id.input_left_btn)
    ImageView mRlPriceLess;
    @BindView(R.id.input_right_btn)
    ImageView mRlPriceAdd;
    @BindView(R.id.number_input)
    NumberInput mEditAddWraningPrice;
    @BindView(R.id.tv_edit_price_error_remind)
    TextView tvEditPriceErrorRemind;
    @BindView(R.id.ll_edit_price_remind)
    LinearLayout llEditPriceRemind;
    @BindView(R.id.tv_price_change_setting)
    TextView mTvPriceChangeSetting;
    @BindView(R.id.tv_price_triggering)
    TextView mTvPriceTriggering;
    @BindView(R.id.iv_trade_expiry_day)
    ImageView mIvTradeExpiryDay;
    @BindView(R.id.iv_trade_expiry_week)
    ImageView mIvTradeExpiryWeek;
    @BindView(R.id.btn_add_wraning)
    TextView mBtnAddWraning;

    /**
     * When true the alert uses the quote's SellPrice and is sent as "ask"; when false it uses
     * BuyPrice and is sent as "bid". Set from basePrice in initTriggerState and changed by
     * clickSell and clickBuy.
     */
    private boolean isAsk = true;
    /**
     * When true the price must be at least one step above the reference price and is sent as 0.
     * When false it must be at least one step below and is sent as 1.
     */
    private boolean isRise = true;
    /**
     * Sent as tradeExpiry 0 when true and 1 when false, matching the "0" test on expire in
     * initTriggerState.
     */
    private boolean isExpiryDay  = true;
    /**
     * Starts as the alert record from the intent and is later replaced by live ticks for codeId.
     * Most methods read it without a null check, so it must be set before loadData runs.
     */
    private TickModel quoteModel;
    /**
     * Taken from the record's "codeid" key. It is compared with the "CodeId" key of incoming ticks
     * and drives the quote subscription.
     */
    private int codeId;
    private String uuid;

    /**
     * The alert's stored trigger price. loadData writes it into the input and uses its decimal
     * count to set the input filter.
     */
    private String price;
    /**
     * Holds the result of areNotificationsEnabled, refreshed in every onResume. It chooses the
     * flag passed to the success dialog.
     */
    private boolean isScreenOn = false;

    /**
     * Shared by both step buttons, both as their click listener and wrapped in
     * RepeatingClickListener for their touch events. The button is identified by comparing the
     * view reference.
     */
    private final View.OnClickListener stepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == mRlPriceAdd) {
                increasePriceInput();
            } else if (v == mRlPriceLess) {
                decreasePriceInput();
            }
        }
    };

    /**
     * An empty input starts from the current reference price. With SellPrice "1.2345" and Digits_
     * 4 on the ask side, the first press gives "1.2344". Otherwise the typed text is stepped on
     * either side.
     */
    private void decreasePriceInput() {
        String text = mEditAddWraningPrice.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (isAsk) {
                subtractPriceStep(quoteModel.getString("SellPrice"));
            } else {
                subtractPriceStep(quoteModel.getString("BuyPrice"));
            }
        } else {
            if (isAsk) {
                subtractPriceStep(text);
            } else {
                subtractPriceStep(text);
            }
        }
    }

    /**
     * Returns 10 raised to minus Digits_: Digits_ 4 gives 0.0001 and Digits_ 0 gives 1. It is the
     * smallest increment used for stepping and for the one-step margin in validation.
     */
    private double getPriceStep() {
        return Math.pow(10, -quoteModel.getInt("Digits_"));
    }

    /**
     * The chosen side gets the a_formular_selete_p image and the other side gets
     * a_formular_selete; the same pattern is used for direction and expiry.
     */
    private void updateBuySellImages() {
        if (isAsk) {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete);
            mIvSell.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete_p);
            mIvSell.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    /**
     * The watcher validates after every change to the input. That includes setText calls from the
     * step buttons and from loadData, so stepping and the initial load are validated too.
     */
    private void bindPriceListeners() {
        mEditAddWraningPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }

            @Override
            public void afterTextChanged(Editable s) {
                String value = s.toString().trim();
                validatePrice(value);
            }
        });
        mRlPriceAdd.setOnClickListener(stepClickListener);
        mRlPriceAdd.setOnTouchListener(new RepeatingClickListener(stepClickListener));
        mRlPriceLess.setOnClickListener(stepClickListener);
        mRlPriceLess.setOnTouchListener(new RepeatingClickListener(stepClickListener));
    }

    private void updateExpiryImages() {
        if (isExpiryDay) {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete_p);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void updateRiseFallImages() {
        if (isRise) {
            mIvFall.setImageResource(R.mipmap.a_formular_selete);
            mIvRise.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvFall.setImageResource(R.mipmap.a_formular_selete_p);
            mIvRise.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    /**
     * Any basePrice other than "ask" selects the buy side, and any triggerCond or expire other
     * than "0" selects fall or week. It must run before the image updates in initViews, because
     * they read these flags.
     */
    private void initTriggerState() {
        mTitleBar.setAppTitle(R.string.price_update_wraning);
        mTitleBar.setLeftResource("");
        String basePrice = quoteModel.getString("basePrice");
        String triggerCond = quoteModel.getString("triggerCond");
        String expire = quoteModel.getString("expire");
        isAsk = "ask".equals(basePrice);
        isRise = "0".equals(triggerCond);
        isExpiryDay = "0".equals(expire);
    }

    /**
     * Picks one of four setting texts from the side and direction flags.
     */
    private void updateSettingText() {
        if (isAsk) {
            if (isRise) {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_selling_rise));
            } else {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_selling_fall));
            }
        } else {
            if (isRise) {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_buying_rise));
            } else {
                mTvPriceChangeSetting.setText(AppMain.getAppString(R.string.price_buying_fall));
            }
        }
    }

    /**
     * The change colour follows the sign of Percent: "-0.52" gives trend -1 and shows "-0.52%", a
     * leading "+" gives 1, and no sign gives 0. When the input already holds a price, the trigger
     * label is redrawn at the current Digits_, and the input filter is applied again with Digits_
     * as the decimal argument.
     */
    private void refreshProductInfo() {
        if (quoteModel != null) {
            mTvProductName.setText(quoteModel.getString("SubSymbolName"));
            mTvProductSell.setText(quoteModel.getString("SellPrice"));
            mTvProductSell.setTextColor(ThemeColors.getInstance().getTrendTextColor(quoteModel.getInt("SellPriceState")));
            mTvProductBuy.setText(quoteModel.getString("BuyPrice"));
            mTvProductBuy.setTextColor(ThemeColors.getInstance().getTrendTextColor(quoteModel.getInt("BuyPriceState")));
            int trend = 0;
            if (quoteModel.getString("Percent").startsWith("-")) {
                trend = -1;
            } else if (quoteModel.getString("Percent").startsWith("+")) {
                trend = 1;
            }
            mTvProductQuoteChange.setText(quoteModel.getString("Percent")  + "%");
            mTvProductQuoteChange.setTextColor(ThemeColors.getInstance().getTrendTextColor(trend));
            String opening = mEditAddWraningPrice.getText().toString().trim();
            if (TextUtils.isEmpty(opening)) {
                mTvPriceTriggering.setText("--.--");
            } else {
                showTriggerPrice(new BigDecimal(opening));
            }
            Logger.debugWithTag("wraning", "小数位 == " + quoteModel.getInt("Digits_"));
            mEditAddWraningPrice.applyFilters(11, 11, quoteModel.getInt("Digits_"));
            updateSettingText();
        }
    }

    /**
     * Despite its name, this returns whether the app's notifications are enabled, as reported by
     * NotificationManagerCompat.
     */
    @TargetApi(19)
    private boolean isScreenOn(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Rounds half up to Digits_ places: 1.23456 with Digits_ 4 shows "1.2346".
     */
    private void showTriggerPrice(BigDecimal value) {
        String text = value.setScale(quoteModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
        mTvPriceTriggering.setText(String.valueOf(text));
    }

    /**
     * Adds one step to the parsed text and writes the rounded result into the input. That write
     * fires the text watcher, which revalidates. new BigDecimal throws NumberFormatException if
     * the text is not a plain number.
     */
    private void addPriceStep(String text) {
        BigDecimal decimal = new BigDecimal(text);
        double priceStep = getPriceStep();
        decimal = decimal.add(new BigDecimal(priceStep));
        mEditAddWraningPrice.setText(decimal.setScale(quoteModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        showTriggerPrice(decimal);
    }

    /**
     * Besides enabling or disabling the button, it switches the background between two colour
     * resources.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            mBtnAddWraning.setEnabled(true);
            mBtnAddWraning.setBackgroundColor(activeActivity.getResources().getColor(R.color.color_0A95FF));
        } else {
            mBtnAddWraning.setEnabled(false);
            mBtnAddWraning.setBackgroundColor(activeActivity.getResources().getColor(R.color.color_eeeeee));
        }
    }

    /**
     * The result is clamped at zero. With "0.0000" and Digits_ 4 the sum is -0.0001, which becomes
     * 0 and is shown as "0.0000".
     */
    private void subtractPriceStep(String text) {
        BigDecimal decimal = new BigDecimal(text);
        double priceStep = getPriceStep();
        decimal = decimal.subtract(new BigDecimal(priceStep));
        if (decimal.compareTo(new BigDecimal(0)) < 0) {
            decimal = new BigDecimal(0);
        }
        mEditAddWraningPrice.setText(decimal.setScale(quoteModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        showTriggerPrice(decimal);
    }

    /**
     * An empty input shows the "--.--" placeholder, shows the hint row, hides the error and
     * disables submit. Any non-empty input enables submit, even one that fails the range check;
     * submitWarning rejects such input by checking whether the error row is visible. The side flag
     * picks the reference price and the direction flag picks the check.
     */
    private void validatePrice(String value) {
        if (TextUtils.isEmpty(value)) {
            mTvPriceTriggering.setText("--.--");
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
            setSubmitEnabled(false);
        } else {
            setSubmitEnabled(true);
            if (isRise) {
                if (isAsk) {
                    checkPriceAbove(value, quoteModel.getString("SellPrice"));
                } else {
                    checkPriceAbove(value, quoteModel.getString("BuyPrice"));
                }
            } else {
                if (isAsk) {
                    checkPriceBelow(value, quoteModel.getString("SellPrice"));
                } else {
                    checkPriceBelow(value, quoteModel.getString("BuyPrice"));
                }
            }
        }
    }

    /**
     * The limit is the reference price minus one step, and the input must not exceed it. With
     * BuyPrice 1.2345 and Digits_ 4 the limit is 1.2344: 1.2344 passes, while 1.2345 hides the
     * hint and shows the error text followed by "1.2344". The trigger label only updates on a
     * pass.
     */
    private void checkPriceBelow(String value, String sellPrice) {
        BigDecimal maxInput = new BigDecimal(value);
        BigDecimal sell = new BigDecimal(sellPrice);
        double priceStep = getPriceStep();
        BigDecimal limit = sell.subtract(new BigDecimal(priceStep));
        if (maxInput.doubleValue() <= limit.doubleValue()) {
            showTriggerPrice(maxInput);
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
        } else {
            llEditPriceRemind.setVisibility(View.GONE);
            tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
            String bigValue = limit.setScale(quoteModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
            tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_less_than) + bigValue);
        }
    }

    /**
     * This mirrors checkPriceBelow with the limit at the reference price plus one step. SellPrice
     * 1.2345 with Digits_ 4 requires at least 1.2346. The comparison is done on double values.
     */
    private void checkPriceAbove(String value, String sellPrice) {
        BigDecimal addValue = new BigDecimal(value);
        BigDecimal sell = new BigDecimal(sellPrice);
        double priceStep = getPriceStep();
        BigDecimal limit = sell.add(new BigDecimal(priceStep));
        if (addValue.doubleValue() >= limit.doubleValue()) {
            showTriggerPrice(addValue);
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
        } else {
            llEditPriceRemind.setVisibility(View.GONE);
            tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
            String bigValue = limit.setScale(quoteModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
            tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_more_than) + bigValue);
        }
    }

    /**
     * The guards run in order: network first, then empty input, then a visible range error. Only
     * then is the request built. codeString comes from the current quoteModel's "CodeId", the
     * price is rounded to Digits_, and both symbol arguments carry SubSymbolName.
     */
    private void submitWarning() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(AppMain.getAppString(R.string.network_error));
            return;
        }
        if (TextUtils.isEmpty(mEditAddWraningPrice.getValueString())) {
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please));
        } else if (tvEditPriceErrorRemind.getVisibility() == View.VISIBLE) {
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please_effective));
        } else {
            showLoading();

            TaskNewsApi taskNewsApi = new TaskNewsApi();
            String codeString = "" + quoteModel.getInt("CodeId");
            String reg = "update";
            String uid = uuid;
            String symbolName = quoteModel.getString("SubSymbolName");
            String subSymbolName = quoteModel.getString("SubSymbolName");
            String buySellType;
            int riseFallType;
            if (isAsk) {
                buySellType = "ask";
            } else {
                buySellType = "bid";
            }
            if (isRise) {
                riseFallType = Integer.parseInt("0");
            } else {
                riseFallType = Integer.parseInt("1");
            }
            int tradeExpiry;
            if (isExpiryDay) {
                tradeExpiry = Integer.parseInt("0");
            } else {
                tradeExpiry = Integer.parseInt("1");
            }
            String triggeringJiaGe = mEditAddWraningPrice.getValueString();
            String priceEunmal = new BigDecimal(triggeringJiaGe).setScale(quoteModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
            // Both callbacks dismiss the loading indicator first. A failure shows the server
            // message in a dialog and keeps the screen open. A success shows the changed-setting
            // dialog, whose button finishes the activity; the two branches differ only in the
            // isScreenOn flag passed.
            taskNewsApi.createPriceWaring(activeActivity, reg, codeString, uid,
                    symbolName, subSymbolName,
                    buySellType, riseFallType, priceEunmal, tradeExpiry, new RequestCallback() {
                        @Override
                        public void onFailure(String message) {
                            dismissLoading();
                            PriceWarningDialog.showSettingFailed(activeActivity, message).show();
                        }

                        @Override
                        public void onSuccess(Object result) {
                            dismissLoading();
                            if (isScreenOn) {
                                PriceWarningDialog.showSettingChanged(activeActivity, true, new OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick(int index) {
                                        finish();
                                    }
                                }).show();
                            } else {
                                PriceWarningDialog.showSettingChanged(activeActivity, false, new OnBtnClickListener() {
                                    @Override
                                    public void onBtnClick(int index) {
                                        finish();
                                    }
                                }).show();
                            }
                        }
                    });
        }
    }

    /**
     * Mirrors decreasePriceInput: an empty input starts from the reference price, so the first
     * press gives reference plus one step.
     */
    private void increasePriceInput() {
        String text = mEditAddWraningPrice.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            if (isAsk) {
                addPriceStep(quoteModel.getString("SellPrice"));
            } else {
                addPriceStep(quoteModel.getString("BuyPrice"));
            }
        } else {
            if (isAsk) {
                addPriceStep(text);
            } else {
                addPriceStep(text);
            }
        }
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_price_warning_change;
    }

    /**
     * Submit starts disabled and is only enabled when validatePrice sees a non-empty input.
     */
    @Override
    protected void initViews() {
        if (getIntent() != null) {
            quoteModel = getIntent().getParcelableExtra("mItem");
            if (quoteModel != null) {
                codeId = quoteModel.getInt("codeid");
                uuid = quoteModel.getString("uuid");
                price = quoteModel.getString("price");
            }
        }
        setSubmitEnabled(false);
        initTriggerState();
        updateBuySellImages();
        updateRiseFallImages();
        updateExpiryImages();
    }

    /**
     * The price listeners are bound before setText, so writing the stored price runs validatePrice
     * and can enable submit. The decimal filter from the stored price is applied after the Digits_
     * filter from refreshProductInfo, so "1.23450" allows 5 decimals until the next quote refresh
     * applies Digits_ again.
     */
    @Override
    protected void loadData() {
        subscribeNotices();
        subscribeQuotes();
        refreshProductInfo();
        bindPriceListeners();
        if (price.contains(".")) {
            int count = price.substring(price.indexOf(".")+1,price.length()).length();
            mEditAddWraningPrice.applyFilters(11, 11, count);
        }
        mEditAddWraningPrice.setText(price);

    }

    /**
     * Builds the list of codes to subscribe. If codeId has no list, the CodeMiddle list is used
     * and codeId is added to it. Otherwise CodeMiddle, when non-zero, and codeId are added. The
     * contains checks keep duplicates out. If neither lookup finds anything, the null or empty
     * result is passed on as it is.
     */
    @Override
    public void subscribeQuotes() {
        super.subscribeQuotes();
        ArrayList<Integer> quoteSubscribeCodes = DataManager.instance().getQuoteSubscribeCode(codeId);
        if (quoteSubscribeCodes == null || quoteSubscribeCodes.size() == 0) {
            if (quoteModel != null) {
                int codeMiddle = quoteModel.getInt("CodeMiddle");
                if (codeMiddle != 0) {
                    quoteSubscribeCodes = DataManager.instance().getQuoteSubscribeCode(codeMiddle);
                    if (quoteSubscribeCodes != null && quoteSubscribeCodes.size() > 0 && !quoteSubscribeCodes.contains(codeId)) {
                        quoteSubscribeCodes.add(codeId);
                    }
                }
            }
        } else {
            if (quoteModel != null) {
                int codeMiddle = quoteModel.getInt("CodeMiddle");
                if (codeMiddle != 0 && !quoteSubscribeCodes.contains(codeMiddle)) {
                    quoteSubscribeCodes.add(codeMiddle);
                }
            }
            if(!quoteSubscribeCodes.contains(codeId)){
                quoteSubscribeCodes.add(codeId);
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(quoteSubscribeCodes);
    }

    @OnClick(R.id.btn_add_wraning)
    void clickAddWraning(View v) {
        submitWarning();
    }


    /**
     * clickBuy, clickSell, clickRise and clickFall each set one flag, redraw its images and the
     * setting text, and revalidate the current input, since the reference price or the direction
     * has changed. The expiry clicks skip revalidation because expiry plays no part in the limit.
     */
    @OnClick(R.id.iv_buy)
    void clickBuy(View v) {
        isAsk = false;
        updateBuySellImages();
        updateSettingText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_trade_expiry_day)
    void clickExpiryDay(View v) {
        isExpiryDay = true;
        updateExpiryImages();
    }

    @OnClick(R.id.iv_trade_expiry_week)
    void clickExpiryWeek(View v) {
        isExpiryDay = false;
        updateExpiryImages();
    }

    @OnClick(R.id.iv_fall)
    void clickFall(View v) {
        isRise = false;
        updateRiseFallImages();
        updateSettingText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_rise)
    void clickRise(View v) {
        isRise = true;
        updateRiseFallImages();
        updateSettingText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_sell)
    void clickSell(View v) {
        isAsk = true;
        updateBuySellImages();
        updateSettingText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    /**
     * Opens an explanatory dialog titled with the triggering-price string; isRise chooses the text
     * for the current direction.
     */
    @OnClick(R.id.iv_triggering)
    void clickTriggering(View v) {
        app.trade.dialog.PriceWarningDialog.showPriceWarningDialog(activeActivity, AppMain.getAppString(R.string.price_triggering), isRise);
    }

    /**
     * A null item is ignored. Revalidation runs only when the input is non-empty, so an empty
     * input keeps its placeholder state.
     */
    public void setQuoteModel(TickModel item) {
        if (item != null) {
            this.quoteModel = item;
            refreshProductInfo();
            String value = mEditAddWraningPrice.getStrValue().trim();
            if (!TextUtils.isEmpty(value)) {
                validatePrice(value);
            }
        }
    }

    /**
     * All three handlers run on the main thread because they touch views. "5005" reloads the tick
     * for codeId from DataManager. "5002" and "5006" carry a tick, which is applied only when its
     * CodeId equals codeId.
     */
    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
        addSubscription(EventBus.getInstance().observe("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        Logger.debugWithTag("wraning", "quoteAllRegister =========");
                        TickModel item = DataManager.instance().getTickModel(codeId);
                        setQuoteModel(item);
                    }
                }));


        addSubscription(EventBus.getInstance().observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel tickModel) {
                        Logger.debugWithTag("wraning", "quoteUpdateRegister =========");
                        // Ticks for other codes are ignored.
                        if (tickModel.getInt("CodeId") == codeId)
                            setQuoteModel(tickModel);
                    }
                }));

        addSubscription(EventBus.getInstance().observe("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel tickModel) {
                        Logger.debugWithTag("wraning", "quoteTickRegister =========");
                        if (tickModel.getInt("CodeId") == codeId)
                            setQuoteModel(tickModel);
                    }
                }));
    }

    /**
     * Reading the setting on each resume picks up a change made outside the app before the next
     * success dialog.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isScreenOn(AppMain.getApp())) {
            isScreenOn = false;
        } else {
            isScreenOn = true;
        }
    }

}
