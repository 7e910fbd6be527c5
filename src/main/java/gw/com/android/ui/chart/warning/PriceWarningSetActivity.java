/*
 * Lets the user create a price alert for one product by choosing sell or buy side, rise or fall
 * direction, a day or week expiry, and a trigger price, and then sends it through TaskNewsApi. The
 * current product is held in tickModel and codeId. These come from the launch intent, from a
 * drawer pick posted as REPLY_REFRESH_PRODUCT_INDEX, and from quote events, and each change
 * redraws the product header and revalidates the typed price. Validation compares the price with
 * the live sell or buy price, one price step (10^-Digits_) above or below it, and shows either the
 * trigger price or an error with the limit. submitWarning refuses to send while that error is
 * visible.
 */
package gw.com.android.ui.chart.warning;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import app.http.TaskNewsApi;
import io.reactivex.functions.Consumer;
import app.listener.OnBtnClickListener;
import app.log.Logger;
import app.ui.ThemeColors;
import app.ui.ViewPropertyCompat;
import app.util.NetworkUtils;
import app.util.ScreenUtils;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.PriceWarningDialog;
import gw.com.android.ui.trade.Fragment.OrderCreateLeftMenuFragment;
import gw.com.android.ui.trade.TradeRingStatusView;
import gw.com.android.ui.views.RepeatingClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;

import callback.RequestCallback;

import data.TickModel;

import androidx.core.app.NotificationManagerCompat;

import io.reactivex.android.schedulers.AndroidSchedulers;

import www.com.library.view.NumberInput;

import bus.EventBus;

/**
 * The three flags isSellSide, isRise and isExpiryDay hold the whole user choice. Every click
 * handler changes one flag and then redraws from it, so the icons, the label and the submitted
 * values always follow the flags.
 */
public class PriceWarningSetActivity extends BaseActivity {
    @BindView(R.id.view_ring_status)
    TradeRingStatusView mRingStatus;
    private OrderCreateLeftMenuFragment leftMenuFragment;
    @BindView(R.id.id_drawerLayout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.tv_product_name)
    TextView mTvProductName;
    @BindView(R.id.tv_product_buy)
    TextView mTvProductBuy;
    @BindView(R.id.tv_product_sell)
    TextView mTvProductSell;
    @BindView(R.id.tv_product_quote_change)
    TextView mTvProductQuoteChange;
    @BindView(R.id.bt_sell)
    View mBtSell;
    @BindView(R.id.bt_buy)
    View mBtBuy;
    @BindView(R.id.iv_sell)
    ImageView mIvSell;
    @BindView(R.id.iv_buy)
    ImageView mIvBuy;
    @BindView(R.id.iv_triggering)
    ImageView mIvTriggering;
    @BindView(R.id.bt_rise)
    View mBtRise;
    @BindView(R.id.bt_fall)
    View mBtFall;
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
    @BindView(R.id.bt_trade_expiry_day)
    View mBtTradeExpiryDay;
    @BindView(R.id.bt_trade_expiry_week)
    View mBtTradeExpiryWeek;
    @BindView(R.id.iv_trade_expiry_day)
    ImageView mIvTradeExpiryDay;
    @BindView(R.id.iv_trade_expiry_week)
    ImageView mIvTradeExpiryWeek;
    @BindView(R.id.btn_add_wraning)
    TextView mBtnAddWraning;
    /**
     * Starts as an empty model, but initViews overwrites it with the intent extra, which can be
     * null. Every method that reads it therefore either checks for null or runs only after a
     * product exists.
     */
    private TickModel tickModel = new TickModel();
    /**
     * Replaced in initViews by the uiCode extra (0 when absent), and later by the picked product's
     * CodeId. A value of 0 makes submitWarning refuse to send.
     */
    private int codeId = 3485745;
    /**
     * true sends side "ask", false sends "bid". Together with isRise it picks which live price the
     * input is checked against.
     */
    private boolean isSellSide = true;
    /**
     * true sends priStu 0 and requires a price at least one step above the live price. false sends
     * 1 and requires a price at least one step below it.
     */
    private boolean isRise = true;
    /**
     * Only affects the icons and the submitted expType: 0 for day and 1 for week. Validation
     * ignores it.
     */
    private boolean isExpiryDay = true;
    /**
     * Keeps a reference to this screen for the request and dialog calls made from inside anonymous
     * callbacks.
     */
    private Activity activity = this;
    /**
     * Refreshed on every onResume from the system setting. The success dialog uses it to pick its
     * variant.
     */
    private boolean notificationEnabled = false;
    /**
     * Shared by the plain click listener and the repeating touch listener of both step buttons, so
     * one tap and a held press go through the same path. The null check comes first because
     * stepping reads Digits_ and the live prices from tickModel.
     */
    private final View.OnClickListener priceStepClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (tickModel == null) {
                showToast(AppMain.getAppString(R.string.price_wraning_enter_please_add));
            } else if (view == mRlPriceAdd) {
                onPriceAddClick();
            } else if (view == mRlPriceLess) {
                onPriceLessClick();
            }
        }
    };

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_wraning_setting;
    }

    @Override
    protected void initViews() {
        if (getIntent() != null) {
            // getParcelableExtra returns null when "mItem" is missing (the settings entry), and
            // that null replaces the default TickModel until a product is picked in the drawer.
            tickModel = this.getIntent().getParcelableExtra("mItem");
            // The default 0 leaves codeId unusable for submission until a product is picked in the
            // drawer.
            codeId = this.getIntent().getIntExtra("uiCode", 0);
        }
        mTitleBar.setAppTitle(AppMain.getAppString(R.string.index_wraning_price));
        mTitleBar.setLeftResource("");
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int id) {
                // Only the left title button is handled here. Any other id is ignored.
                if (id == R.id.title_left_btn) {
                    finish();
                }
            }
        });
        leftMenuFragment = (OrderCreateLeftMenuFragment) fragmentManager.findFragmentById(R.id.id_left_menu);
        // The drawer fragment is put into index mode before the drawer is configured.
        leftMenuFragment.setIndexMode(true);
        setupDrawer();
        // The icons are drawn from the flags' initial values, so the screen shows sell, rise and
        // day as selected before any click.
        updateBuySellIcons();
        updateRiseFallIcons();
        updateExpiryIcons();
    }

    @Override
    protected void loadData() {
        // Submit starts disabled. Only validatePrice turns it on, once a non-empty price meets a
        // loaded product.
        setSubmitEnabled(false);
        refreshProductInfo();
        // Listeners are attached before the first quote arrives, so every later text change,
        // including setText from the step buttons, goes through validatePrice.
        bindPriceListeners();
        resetTriggerState();
        subscribeQuotes();
    }

    @OnClick(R.id.rl_product)
    void openProductView(View view) {
        openDrawer();
    }

    @OnClick(R.id.btn_add_wraning)
    void clickAddWraning(View view) {
        submitWarning();
    }

    @OnClick(R.id.bt_buy)
    void clickBuy(View view) {
        // Each side or direction click sets its flag, redraws its icons and the label, and then
        // revalidates the current text. This is needed because the allowed limit depends on both
        // flags. For example, switching from sell to buy moves the check from SellPrice to
        // BuyPrice.
        isSellSide = false;
        updateBuySellIcons();
        updatePriceChangeText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.bt_trade_expiry_day)
    void clickExpiryDay(View view) {
        // The expiry choice does not take part in validation, so only the icons are redrawn.
        isExpiryDay = true;
        updateExpiryIcons();
    }

    @OnClick(R.id.bt_trade_expiry_week)
    void clickExpiryWeek(View view) {
        isExpiryDay = false;
        updateExpiryIcons();
    }

    @OnClick(R.id.bt_fall)
    void clickFall(View view) {
        isRise = false;
        updateRiseFallIcons();
        updatePriceChangeText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.bt_rise)
    void clickRise(View view) {
        isRise = true;
        updateRiseFallIcons();
        updatePriceChangeText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.bt_sell)
    void clickSell(View view) {
        isSellSide = true;
        updateBuySellIcons();
        updatePriceChangeText();
        validatePrice(mEditAddWraningPrice.getText().toString().trim());
    }

    @OnClick(R.id.iv_triggering)
    void clickTriggering(View view) {
        // Opens the dialog from app.trade.dialog, not the imported com.android.ui.dialog class,
        // and passes the current direction.
        app.trade.dialog.PriceWarningDialog.showPriceWarningDialog(activeActivity, AppMain.getAppString(R.string.price_triggering), isRise);
    }

    @Override
    public void subscribeNotices() {
        super.subscribeNotices();
        // Fires when a product is picked in the drawer. The new model replaces the old one, and
        // codeId follows it only when the model is non-null.
        addSubscription(EventBus.getInstance().observe("REPLY_REFRESH_PRODUCT_INDEX", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel tickModel) {
                        Logger.debugWithTag("wraning", "changeProduct =========");
                        try {
                            PriceWarningSetActivity.this.tickModel = tickModel;
                            if (PriceWarningSetActivity.this.tickModel != null) {
                                codeId = PriceWarningSetActivity.this.tickModel.getInt("CodeId");
                            }
                            // The drawer is closed after a pick, so the user lands back on the
                            // form with the new product shown.
                            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                                mDrawerLayout.closeDrawer(Gravity.START);
                            }
                            // The order matters: the header and the input precision are refreshed
                            // from the new model before quotes are resubscribed for the new
                            // codeId.
                            resetTriggerState();
                            refreshProductInfo();
                            subscribeQuotes();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }));
        // This event carries no tick of its own. The latest model for codeId is fetched from
        // DataManager, and onQuoteUpdated ignores it when it is null.
        addSubscription(EventBus.getInstance().observe("5005", Bundle.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                Logger.debugWithTag("wraning", "quoteAllRegister =========");
                TickModel tickModel = DataManager.instance().getTickModel(codeId);
                onQuoteUpdated(tickModel);
            }
        }));

        // Ticks for other products are dropped because the same stream serves every subscribed
        // code. The 5006 handler below applies the same filter.
        addSubscription(EventBus.getInstance().observeSticky("5002", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel tickModel) {
                Logger.debugWithTag("wraning", "quoteUpdateRegister =========");
                // A tick is accepted only when its CodeId is the current codeId.
                if (tickModel.getInt("CodeId") == codeId) {
                    onQuoteUpdated(tickModel);
                }
            }
        }));

        addSubscription(EventBus.getInstance().observeSticky("5006", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel tickModel) {
                Logger.debugWithTag("wraning", "quoteTickRegister =========");
                if (tickModel.getInt("CodeId") == codeId) {
                    onQuoteUpdated(tickModel);
                }
            }
        }));

        // The payload is ignored. Any value closes the screen with result code 200.
        addSubscription(EventBus.getInstance().observeSticky("REPLY_FULL_RESULT", Boolean.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean tickModel) {
                Logger.debugWithTag("alex", "查看持仓通知");
                setResult(200);
                finish();
            }
        }));
    }

    /**
     * A null tick leaves the current model and the display unchanged. An empty input is not
     * revalidated because refreshProductInfo has already shown the placeholder trigger price.
     */
    public void onQuoteUpdated(TickModel tickModel) {
        if (tickModel != null) {
            this.tickModel = tickModel;

            refreshProductInfo();

            String strPrice = mEditAddWraningPrice.getStrValue().trim();
            if (!TextUtils.isEmpty(strPrice)) {
                validatePrice(strPrice);
            }
        }
    }


    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back first closes an open drawer. Only when the drawer is closed does it finish the
        // screen. The key is consumed in both cases.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (mDrawerLayout.isDrawerOpen(Gravity.START)) {
                mDrawerLayout.closeDrawer(Gravity.START);
                return true;
            } else {
                finish();
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isNotificationEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume, so a change made in the system settings while the user was
        // away is picked up before the next success dialog.
        if (!isNotificationEnabled(AppMain.getApp())) {
            notificationEnabled = false;
        } else {
            notificationEnabled = true;
        }
        if (null != mRingStatus) {
            mRingStatus.refreshStatus();
        }
    }

    @Override
    public void subscribeQuotes() {
        super.subscribeQuotes();
        // Subscribing is skipped when another activity is on top, so a screen in the background
        // does not take over the quote subscription.
        if (!isTopActivity(activeActivity)) {
            return;
        }
        // Builds the code list to send. When codeId has no list of its own, the CodeMiddle list is
        // used and codeId is appended if it is missing. Otherwise CodeMiddle and codeId are
        // appended if absent. For example, with no list for codeId and CodeMiddle 7 mapping to [7,
        // 9], the result is [7, 9, codeId].
        ArrayList<Integer> subscribeQuote = DataManager.instance().getQuoteSubscribeCode(codeId);
        if (subscribeQuote == null || subscribeQuote.size() == 0) {
            if (tickModel != null) {
                final int codeMiddle = tickModel.getInt("CodeMiddle");
                if (codeMiddle != 0) {
                    subscribeQuote = DataManager.instance().getQuoteSubscribeCode(codeMiddle);
                    if (subscribeQuote != null && subscribeQuote.size() > 0 && (!subscribeQuote.contains(codeId))) {
                        subscribeQuote.add(codeId);
                    }
                }
            }
        } else {
            if (tickModel != null) {
                final int codeMiddle = tickModel.getInt("CodeMiddle");
                if (codeMiddle != 0 && !subscribeQuote.contains(codeMiddle)) {
                    subscribeQuote.add(codeMiddle);
                }
            }
            if (!subscribeQuote.contains(codeId)) {
                subscribeQuote.add(codeId);
            }
        }
        AppTerminal.instance().sendQuoteSubscribe(subscribeQuote);
    }

    /**
     * Opening also unlocks the left drawer, so the user can swipe it closed again.
     */
    public void openDrawer() {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    private void setupDrawer() {
        // The right drawer stays locked closed, so only the left product drawer can be used.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
        mDrawerLayout.setScrimColor(getColor(R.color.color_e));
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
                // Child 0 is the main content. It is moved and scaled as the drawer slides. For
                // example, at slideOffset 0.5, scale is 0.5, leftScale 0.85, rightScale 0.9 and
                // the drawer alpha 0.8. Fully open, with an offset of 1, these become 1, 0.8 and
                // 1.
                View mMainView = mDrawerLayout.getChildAt(0);
                float scale = 1 - slideOffset;
                float leftScale = 1 - 0.3f * scale;
                float rightScale = 0.8f + scale * 0.2f;
                // Drawers are told apart by their tag, so each drawer view needs a non-null tag.
                // Only the one tagged LEFT gets the grow and fade effect.
                if (drawerView.getTag().equals("LEFT")) {
                    ViewPropertyCompat.setScaleX(drawerView, leftScale);
                    ViewPropertyCompat.setScaleY(drawerView, leftScale);
                    ViewPropertyCompat.setAlpha(drawerView, 0.6f + 0.4f * (1 - scale));
                    ViewPropertyCompat.setTranslationX(mMainView, drawerView.getMeasuredWidth() * (1 - scale));
                    // With the pivot on the left edge at mid height, the main view shrinks toward
                    // its left side while it is pushed right by the drawer's width.
                    ViewPropertyCompat.setPivotX(mMainView, 0);
                    ViewPropertyCompat.setPivotY(mMainView, mMainView.getMeasuredHeight() / 2);
                    mMainView.invalidate();
                    ViewPropertyCompat.setScaleX(mMainView, rightScale);
                    ViewPropertyCompat.setScaleY(mMainView, rightScale);
                } else {
                    // For any other drawer, the main view slides left by the drawer width times
                    // the offset and shrinks toward its right edge.
                    ViewPropertyCompat.setTranslationX(mMainView, -drawerView.getMeasuredWidth() * slideOffset);
                    ViewPropertyCompat.setPivotX(mMainView, mMainView.getMeasuredWidth());
                    ViewPropertyCompat.setPivotY(mMainView, mMainView.getMeasuredHeight() / 2);
                    mMainView.invalidate();
                    ViewPropertyCompat.setScaleX(mMainView, rightScale);
                    ViewPropertyCompat.setScaleY(mMainView, rightScale);
                }
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                // The keyboard is hidden when the drawer is fully open, so it does not cover the
                // product list.
                ScreenUtils.hideSoftInput(activeActivity);
                mDrawerLayout.getChildAt(0).setElevation(30);
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing re-locks the right drawer. The left drawer keeps the unlocked mode set
                // by openDrawer.
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }

            @Override
            public void onDrawerStateChanged(int newState) {

            }
        });
    }

    private void updateBuySellIcons() {
        // The _p image marks the chosen option. The side not chosen gets the plain image. The two
        // methods below follow the same rule.
        if (isSellSide) {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete);
            mIvSell.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvBuy.setImageResource(R.mipmap.a_formular_selete_p);
            mIvSell.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void updateRiseFallIcons() {
        if (isRise) {
            mIvFall.setImageResource(R.mipmap.a_formular_selete);
            mIvRise.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvFall.setImageResource(R.mipmap.a_formular_selete_p);
            mIvRise.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void updateExpiryIcons() {
        if (isExpiryDay) {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete_p);
        } else {
            mIvTradeExpiryWeek.setImageResource(R.mipmap.a_formular_selete_p);
            mIvTradeExpiryDay.setImageResource(R.mipmap.a_formular_selete);
        }
    }

    private void refreshProductInfo() {
        // With no product loaded, nothing in the header or the input precision changes.
        if (tickModel != null) {
            mTvProductName.setText(tickModel.getString("SubSymbolName"));
            mTvProductSell.setText(tickModel.getString("SellPrice"));
            mTvProductSell.setTextColor(ThemeColors.getInstance().getTrendTextColor(tickModel.getInt("SellPriceState")));
            mTvProductBuy.setText(tickModel.getString("BuyPrice"));
            mTvProductBuy.setTextColor(ThemeColors.getInstance().getTrendTextColor(tickModel.getInt("BuyPriceState")));
            // The sign of Percent sets the colour: "-0.35" gives -1, "+0.35" gives 1, and an
            // unsigned value gives 0. Percent must not be null here.
            int status = tickModel.getString("Percent").startsWith("-") ? -1 : tickModel.getString("Percent").startsWith("+") ? 1 : 0;
            mTvProductQuoteChange.setText(tickModel.getString("Percent") + "%");
            mTvProductQuoteChange.setTextColor(ThemeColors.getInstance().getTrendTextColor(status));

            String strPrice = mEditAddWraningPrice.getText().toString().trim();
            // An empty input shows the placeholder. Otherwise the typed price is shown rounded to
            // the new product's digits.
            if (TextUtils.isEmpty(strPrice)) {
                mTvPriceTriggering.setText("--.--");
            } else {
                showTriggerPrice(new BigDecimal(strPrice));
            }
            // Input filters are reapplied with this product's Digits_, so the allowed decimals
            // follow each product picked.
            mEditAddWraningPrice.applyFilters(11,11,tickModel.getInt("Digits_"));
            updatePriceChangeText();
        }
    }

    private void updatePriceChangeText() {
        // Picks one of four labels from the two flags: sell or buy, each with rise or fall.
        if (isSellSide) {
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

    private void bindPriceListeners() {
        mEditAddWraningPrice.addTextChangedListener(
                new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Runs after every edit, including text set by the step buttons. This
                        // keeps the submit state and the error text in step with what the field
                        // shows.
                        String value = s.toString().trim();
                        validatePrice(value);
                    }
                }
        );
        mRlPriceAdd.setOnClickListener(priceStepClickListener);
        // The touch listener repeats the same click while a step button is held. The plain click
        // listener handles single taps.
        mRlPriceAdd.setOnTouchListener(new RepeatingClickListener(priceStepClickListener));
        mRlPriceLess.setOnClickListener(priceStepClickListener);
        mRlPriceLess.setOnTouchListener(new RepeatingClickListener(priceStepClickListener));
    }

    /**
     * A non-empty price enables submit even when it is out of range. submitWarning then rejects it
     * because the error text is visible. Sell compares against SellPrice and buy against BuyPrice.
     * Before a product is picked, a price only brings the no-product message.
     */
    private void validatePrice(String value) {
        if (TextUtils.isEmpty(value)) {
            mTvPriceTriggering.setText("--.--");
            llEditPriceRemind.setVisibility(View.VISIBLE);
            tvEditPriceErrorRemind.setVisibility(View.GONE);
            setSubmitEnabled(false);
        } else if (tickModel == null) {
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please_add));
        } else {
            setSubmitEnabled(true);
            if (isRise) {
                if (isSellSide) {
                    checkPriceAboveLimit(value, tickModel.getString("SellPrice"));
                } else {
                    checkPriceAboveLimit(value, tickModel.getString("BuyPrice"));
                }
            } else {
                if (isSellSide) {
                    checkPriceBelowLimit(value, tickModel.getString("SellPrice"));
                } else {
                    checkPriceBelowLimit(value, tickModel.getString("BuyPrice"));
                }
            }
        }
    }

    /**
     * Requires the price to be at least the live price plus one step. For example, with SellPrice
     * "1.2345" and Digits_ 4, the boundary is about 1.2346: 1.2346 passes and shows as the trigger
     * price, while 1.2345 shows the error with the boundary rounded to "1.2346".
     */
    private void checkPriceAboveLimit(String value, String targetPrice) {
        // When either string is empty, neither the remind text nor the error changes, and the
        // previous state stays on screen.
        if (!value.isEmpty() && !targetPrice.isEmpty()) {
            BigDecimal newPrice = new BigDecimal(value);
            BigDecimal limitPrice = new BigDecimal(targetPrice);
            double step = getPriceStep();
            BigDecimal boundary = limitPrice.add(new BigDecimal(step));
            // The step comes from a double, so the boundary is only close to 10^-Digits_. The
            // comparison is done on double values.
            if (newPrice.doubleValue() >= boundary.doubleValue()) {
                showTriggerPrice(newPrice);
                llEditPriceRemind.setVisibility(View.VISIBLE);
                tvEditPriceErrorRemind.setVisibility(View.GONE);
            } else {
                llEditPriceRemind.setVisibility(View.GONE);
                tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
                String digit = boundary.setScale(tickModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_more_than) + digit);
            }
        }
    }

    /**
     * Mirror of the rise check: the price must be at most the live price minus one step. For
     * example, with BuyPrice "1.2345" and Digits_ 4, 1.2344 passes and 1.2345 shows "less than
     * 1.2344".
     */
    private void checkPriceBelowLimit(String value, String targetPrice) {
        if (!value.isEmpty() && !targetPrice.isEmpty()) {
            BigDecimal newPrice = new BigDecimal(value);
            BigDecimal limitPrice = new BigDecimal(targetPrice);
            double step = getPriceStep();
            BigDecimal boundary = limitPrice.subtract(new BigDecimal(step));
            if (newPrice.doubleValue() <= boundary.doubleValue()) {
                showTriggerPrice(newPrice);
                llEditPriceRemind.setVisibility(View.VISIBLE);
                tvEditPriceErrorRemind.setVisibility(View.GONE);
            } else {
                llEditPriceRemind.setVisibility(View.GONE);
                tvEditPriceErrorRemind.setVisibility(View.VISIBLE);
                String digit = boundary.setScale(tickModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                tvEditPriceErrorRemind.setText(AppMain.getAppString(R.string.price_wraning_less_than) + digit);
            }
        }
    }

    private void resetTriggerState() {
    }

    /**
     * An empty field starts from the live price of the chosen side. For example, with sell chosen,
     * SellPrice "1.2345" and Digits_ 4, the field becomes "1.2346". Typed text is stepped from its
     * own value whichever side is chosen.
     */
    private void onPriceAddClick() {
        String raw = mEditAddWraningPrice.getText().toString().trim();
        if (TextUtils.isEmpty(raw)) {
            if (isSellSide) {
                addPriceStep(tickModel.getString("SellPrice"));
            } else {
                addPriceStep(tickModel.getString("BuyPrice"));
            }
        } else {
            if (isSellSide) {
                addPriceStep(raw);
            } else {
                addPriceStep(raw);
            }
        }
    }

    /**
     * Works like the add path but subtracts one step, and the result is clamped at zero by
     * subtractPriceStep.
     */
    private void onPriceLessClick() {
        String raw = mEditAddWraningPrice.getText().toString().trim();
        if (TextUtils.isEmpty(raw)) {
            if (isSellSide) {
                subtractPriceStep(tickModel.getString("SellPrice"));
            } else {
                subtractPriceStep(tickModel.getString("BuyPrice"));
            }
        } else {
            if (isSellSide) {
                subtractPriceStep(raw);
            } else {
                subtractPriceStep(raw);
            }
        }

    }

    /**
     * setText runs the text watcher, so the new value is validated as well as shown as the trigger
     * price.
     */
    private void addPriceStep(String value) {
        BigDecimal price = new BigDecimal(value);
        double step = getPriceStep();
        BigDecimal stepValue = new BigDecimal(step);
        BigDecimal newPrice = price.add(stepValue);
        mEditAddWraningPrice.setText(newPrice.setScale(tickModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        showTriggerPrice(newPrice);
    }

    private void subtractPriceStep(String value) {
        BigDecimal price = new BigDecimal(value);
        double step = getPriceStep();
        BigDecimal stepValue = new BigDecimal(step);
        BigDecimal newPrice = price.subtract(stepValue);

        // The price never goes below zero. For example, "0.0000" minus 0.0001 stays 0, shown as
        // "0.0000".
        if (newPrice.compareTo(new BigDecimal(0)) < 0) {
            newPrice = new BigDecimal(0);
        }

        mEditAddWraningPrice.setText(newPrice.setScale(tickModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
        showTriggerPrice(newPrice);

    }

    // 以10为底，digit 的负数为指数 做幂运算 得出最小波动
    private double getPriceStep() {
        // For example, Digits_ 4 gives 0.0001, Digits_ 2 gives 0.01, and Digits_ 0 gives 1.
        return Math.pow(10, -tickModel.getInt("Digits_"));
    }

    /**
     * Used by the refresh, validation and step paths, so all three show the trigger price at the
     * product's precision.
     */
    private void showTriggerPrice(BigDecimal newPrice) {
        // 保留 digit 小数点，4-四舍五入
        mTvPriceTriggering.setText(newPrice.setScale(tickModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString());
    }

    /**
     * Only submitWarning's own checks guard against a price that is out of range. This switch just
     * follows whether any price is entered.
     */
    private void setSubmitEnabled(boolean enabled) {
        if (enabled) {
            mBtnAddWraning.setEnabled(true);
        } else {
            mBtnAddWraning.setEnabled(false);
        }
    }

    /**
     * Checks run in order: network, empty price, visible range error, then missing product code.
     * The first failing check shows its message and nothing is sent.
     */
    private void submitWarning() {
        if (!NetworkUtils.isNetworkAvailable()) {
            showToast(AppMain.getAppString(R.string.network_error));
            return;
        }
        if (TextUtils.isEmpty(mEditAddWraningPrice.getValueString())) {
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please));
            return;
        }
        if (tvEditPriceErrorRemind.getVisibility() == View.VISIBLE) {
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please_effective));
            return;
        }
        if (codeId == 0) {
            showToast(AppMain.getAppString(R.string.price_wraning_enter_please_add));
            return;
        }
        // The loading dialog is closed in both callbacks, so each request ends with exactly one
        // dismissLoading.
        showLoadingDialog(true);
        // Sell maps to "ask" and buy to "bid". priStu is 0 for rise and 1 for fall, and expType is
        // 0 for day and 1 for week.
        String bQ_WjSide = isSellSide ? "ask" : "bid";
        int priStu = isRise ? Integer.parseInt("0") : Integer.parseInt("1");
        int expType = isExpiryDay ? Integer.parseInt("0") : Integer.parseInt("1");
        String payPrice = mEditAddWraningPrice.getValueString();

        // The sent price is rounded half-up to Digits_. For example, with Digits_ 4, "1.23456" is
        // sent as "1.2346".
        BigDecimal newPrice = new BigDecimal(payPrice);

        // The product code and names are read from tickModel, not from the codeId field.
        new TaskNewsApi().createPriceWaring(activity, "create", "" + tickModel.getInt("CodeId"), "",
                tickModel.getString("SymbolNameGB"), tickModel.getString("SubSymbolName"),
                bQ_WjSide, priStu, newPrice.setScale(tickModel.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString(), expType, new RequestCallback() {
                    @Override
                    public void onFailure(String msg) {
                        dismissLoading();
                        PriceWarningDialog.showSettingFailed(activity, msg).show();
                    }

                    @Override
                    public void onSuccess(Object data) {
                        dismissLoading();
                        // The success dialog is told whether system notifications are on, as read
                        // at the last onResume.
                        if (notificationEnabled) {
                            PriceWarningDialog.showSettingSuccess(activity, true, null).show();
                        } else {
                            PriceWarningDialog.showSettingSuccess(activity, false, null).show();
                        }
                        // 通知预警列表刷新
                        EventBus.getInstance().post("REPLY_REFRESH_PRICEWARNING_LIST", Boolean.TRUE);
                    }
                });
    }
}
