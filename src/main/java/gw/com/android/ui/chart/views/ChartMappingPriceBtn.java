/*
 * A RelativeLayout that shows a sell price, a buy price and the spread from a TickModel, and acts
 * as a pair of trade buttons. init inflates the layout and binds the fields; after that,
 * setTickData writes the prices and arrow icons, and a click reports a buy or sell trade type to
 * the registered listener. The nightMode flag, set by setNightMode, picks background resources.
 * btnEnabled gates click handling on its own, apart from setTradeEnable, which toggles the views'
 * enabled state. A click swaps the selection checkmarks, and resetSelection(false) clears them.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.model.ConfigType;

import app.util.ClickUtils;

import app.ui.ThemeColors;
import app.ui.TrackingEvents;

import data.TickModel;

import www.com.library.view.PriceTextView;

public class ChartMappingPriceBtn
        extends RelativeLayout {

    @BindView(R.id.chart_price_btn_container)
    View container;
    @BindView(R.id.sell_price_layout)
    RelativeLayout mSaleLayout;
    @BindView(R.id.sell_price_title_check)
    ImageView mSellPriceTitleCheck;
    @BindView(R.id.buy_price_layout)
    RelativeLayout mBuyLayout;
    @BindView(R.id.buy_price_title_check)
    ImageView mBuyPriceTitleCheck;
    @BindView(R.id.sell_price_title)
    TextView mSaleTitle;
    @BindView(R.id.buy_price_title)
    TextView mBuyTitle;
    @BindView(R.id.sell_price)
    PriceTextView mSaleV;
    @BindView(R.id.buy_price)
    PriceTextView mBuyV;
    @BindView(R.id.spreed_view)
    TextView mSpreedPrice;
    /**
     * When null, clicks change no checkmarks and fire no callback, but they are still tracked.
     */
    private OnTradeBtnClickListener tradeListener;
    /**
     * Holds the most recent non-null tick and is passed to click tracking; it stays null until
     * setTickData first receives a tick, and tracking then gets null.
     */
    private TickModel tickData;
    /**
     * Read by the rise and drop colour helpers to pick night or day colour resources.
     */
    private boolean nightMode = false;
    /**
     * A software gate checked first in both click handlers; unlike setTradeEnable, it leaves the
     * views' enabled state alone.
     */
    private boolean btnEnabled = true;


    /**
     * Receives ConfigType.CHART_MAPPING_TRADE_BUY or CHART_MAPPING_TRADE_SELL, depending on which
     * layout was clicked.
     */
    public interface OnTradeBtnClickListener {

        void onTradeBtnClick(String tradeType);
    }

    public ChartMappingPriceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Maps a price state and an arrow flag to a mipmap. State 1 with arrow 0 gives the white up
     * arrow, state -1 with arrow 0 gives the white down arrow, and arrow 1, state 0 or any other
     * state gives the standard icon.
     */
    private int getPriceArrowRes(View priceTextView, int priceState, int arrow) {
        int result = R.mipmap.a_price_standand;
        switch (priceState) {
            case -1:
                result = arrow == 1 ? R.mipmap.a_price_standand : R.mipmap.a_price_white_down;
                // the background colour is looked up but not applied to the view
                if (ThemeColors.getInstance().upUsesRiseColor) {
                    getPriceDropBgColor();
                } else {
                    getPriceRiseBgColor();
                }
                break;
            case 0:
                break;
            case 1:
                result = arrow == 1 ? R.mipmap.a_price_standand : R.mipmap.a_price_white_up;
                // upUsesRiseColor decides which colour helper matches an upward move; the -1
                // branch above mirrors this choice.
                if (ThemeColors.getInstance().upUsesRiseColor) {
                    getPriceRiseBgColor();
                } else {
                    getPriceDropBgColor();
                }
                break;
        }
        return result;
    }

    /**
     * Returns a colour resource id, not a resolved colour, chosen by nightMode.
     */
    private int getPriceDropBgColor() {
        return nightMode ? R.color.color_B54A42 : R.color.color_chart_b;
    }

    private int getPriceRiseBgColor() {
        return nightMode ? R.color.color_148A45 : R.color.color_chart_a;
    }


    public void init(Context context) {
        // The layout is inflated with attachToRoot true, so this view becomes its parent; binding
        // has to happen here because every method below reads the bound fields.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.chart_mapping_price_btn, this, true));

        // The sell and buy titles are dimmed to 60% opacity, while the prices stay fully opaque.
        mSaleTitle.setAlpha(0.6f);
        mBuyTitle.setAlpha(0.6f);

        // The first background comes from the ThemeColors side colours; call updateBgColors again
        // after those colours change.
        updateBgColors();
    }

    public void setNightMode(boolean nightMode) {
        this.nightMode = nightMode;
        // Only the spread badge and the outer container change here; the buy and sell layouts keep
        // their side colours from updateBgColors.
        if (nightMode) {
            mSpreedPrice.setBackgroundResource(R.drawable.price_spreed_bg_night);
            container.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            mSpreedPrice.setBackgroundResource(R.drawable.price_spreed_bg);
            container.setBackgroundColor(getResources().getColor(R.color.color_a));
        }
    }

    /**
     * The checks run in a fixed order: the btnEnabled gate first, then the fast-click filter. The
     * checkmarks change only when a listener exists, but tracking runs either way.
     */
    @OnClick(R.id.buy_price_layout)
    void clickBuyBtn(View view) {
        if (!btnEnabled) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (tradeListener != null) {
            // Selecting buy puts the _p image on the buy checkmark and resets the sell checkmark
            // to the plain image.
            mSellPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mBuyPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select_p);
            tradeListener.onTradeBtnClick(ConfigType.CHART_MAPPING_TRADE_BUY);
        }
        // Tracking receives the current tick, which may be null if no tick has arrived yet, along
        // with the buy-side label string.
        TrackingEvents.trackOpenOrder(tickData, "买入");
    }

    @OnClick(R.id.sell_price_layout)
    void clickSaleBtn(View view) {
        if (!btnEnabled) {
            return;
        }
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (tradeListener != null) {
            // The sell click mirrors the buy click: the sell checkmark gets the _p image and the
            // buy checkmark is reset.
            mBuyPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mSellPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select_p);
            tradeListener.onTradeBtnClick(ConfigType.CHART_MAPPING_TRADE_SELL);
        }
        TrackingEvents.trackOpenOrder(tickData, "卖出");
    }

    /**
     * Side 1 colours the buy layout and side 2 colours the sell layout.
     */
    public void updateBgColors() {
        mBuyLayout.setBackgroundColor(
                ThemeColors.getInstance().getSideColor(1));
        mSaleLayout.setBackgroundColor(
                ThemeColors.getInstance().getSideColor(2));
    }

    /**
     * Only false has an effect: it resets both checkmarks to the plain image and re-enables both
     * layouts. Passing true leaves everything as it is.
     */
    public void resetSelection(boolean selected) {
        if (!selected) {
            mBuyPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);
            mSellPriceTitleCheck.setImageResource(R.mipmap.a_order_top_select);

            mSaleLayout.setEnabled(true);
            mBuyLayout.setEnabled(true);
        }
    }

    public OnTradeBtnClickListener getOnTradeBtnClickListener() {
        return tradeListener;
    }

    public void setBtnEnabled(boolean enabled) {
        this.btnEnabled = enabled;
    }

    /**
     * Affects only the two checkmark images; the price layouts stay visible.
     */
    public void setBtnVisibility(int visibility) {
        mSellPriceTitleCheck.setVisibility(visibility);
        mBuyPriceTitleCheck.setVisibility(visibility);
    }

    public void setOnTradeBtnClickListener(OnTradeBtnClickListener tradeListener) {
        this.tradeListener = tradeListener;
    }

    /**
     * A null tick is ignored, so the previous prices and tickData stay in place.
     */
    public void setTickData(TickModel tickData) {
        if (tickData == null) {
            return;
        }

        this.tickData = tickData;

        mSaleV.setText(this.tickData.getString("SellPrice"));
        // The arrow goes in the right compound-drawable slot of the title; the state and arrow
        // values are read from the tick as ints.
        mSaleTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                getPriceArrowRes(mSaleLayout,
                        this.tickData.getInt("SellPriceState"),
                        this.tickData.getInt("SellPriceArraw")),
                0);

        mBuyV.setText(this.tickData.getString("BuyPrice"));
        mBuyTitle.setCompoundDrawablesWithIntrinsicBounds(
                0,
                0,
                getPriceArrowRes(mBuyLayout,
                        this.tickData.getInt("BuyPriceState"),
                        this.tickData.getInt("BuyPriceArraw")),
                0);

        // The spread text is copied straight from the tick's Diff value, with no formatting.
        mSpreedPrice.setText(this.tickData.getString("Diff"));
    }

    /**
     * Sets the Android enabled flag on both layouts; resetSelection(false) also turns both back
     * on.
     */
    public void setTradeEnable(boolean enable) {
        mSaleLayout.setEnabled(enable);
        mBuyLayout.setEnabled(enable);
    }
}
