/*
 * Compact market order screen that reuses the older market order fragment and swaps in its own
 * layout, font sizes and two extra bound views. Tapping the trade-direction container runs a
 * network check and then submits. In amount mode, submission is silently dropped unless the amount
 * is an exact multiple of the amount step. Margin text, direction colors and prices are refreshed
 * through overrides the superclass calls.
 */
package gw.com.android.ui.trade.Fragment;

import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import app.balance.PriceCalculator;
import app.log.Logger;
import app.ui.DebouncedClickListener;
import app.ui.ThemeColors;
import app.util.NetworkUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;

import java.math.BigDecimal;

public class FastMarketOrderFragment extends MarketOrderFragmentOld {

    @BindView(R.id.btn_custom_cancel)
    TextView mBtnCustomCancel;
    @BindView(R.id.ll_trade_direction)
    LinearLayout mLlTradeDirection;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_order_fast_create_market;
    }

    @Override
    protected void initViews() {
        // The superclass must initialise first so the inherited views resized and hidden below
        // already exist.
        super.initViews();
        mLotTitleView.setTextSize(11f);
        mAmountTitleView.setTextSize(10f);
        morder_input_amount_step_text.setTextSize(10f);
        btn_custom_tips_image.setVisibility(View.GONE);

        mBtnCustomCancel.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Cancel leaves the screen the same way the system back key does.
                mActivity.onBackPressed();
            }
        });

        mLlTradeDirection.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The whole direction block acts as the confirm control, so it goes through the
                // same network check as confirmation.
                onConfirmClick();
            }
        });
    }


    /**
     * 投资额校验
     * 必须符合投资额步长
     */
    @Override
    protected void doSubmit() {
        if (mTradeMode == TradeMode.AMOUNT) {
            String amount = mAmountEditView.getValueString();
            // A zero step disables the check, which also avoids dividing by zero. The amount
            // string must parse as a number, or BigDecimal throws.
            if (amountStep != 0) {
                BigDecimal x = new BigDecimal(amount);
                BigDecimal y = BigDecimal.valueOf(amountStep);
                BigDecimal[] bigDecimals = x.divideAndRemainder(y);
                // compareTo ignores scale, so a remainder of 0.00 counts as zero. For example,
                // with step 100, an amount of 200 submits, while 150 leaves 50 and returns without
                // submitting or showing anything.
                if (bigDecimals[1].compareTo(new BigDecimal(0)) != 0) return;
            }
        }
        super.doSubmit();
    }

    @Override
    protected void refreshMarginText() {
        // The margin is fetched before the null checks, so it is computed even when nothing gets
        // updated.
        String tempMargin = getOrderMargin();
        if (order_create_bottom_margin != null && mParamModel != null && marginCalc != null) {

            String tempString = null;
            if (mTradeMode == TradeMode.LOT) {
                if (null != mOrderInputLotStepText) {
                    String tempLotMargins = String.valueOf(mLotEditView.getFloatValue());

                    String tipString = AppMain.getAppString(R.string.lot_edit_text_tips, tempLotMargins, tempMargin);
                    SpannableStringBuilder ssb = highlightDigits(tipString);

                    mOrderInputLotStepText.setText(ssb);
                }

                tempString = AppMain.getAppString(R.string.order_title_margin);
            } else {
                // The leading comma lets the step hint read as a continuation of the amount line,
                // for example ",… 100" when the step is 100.
                String keySring = "," + AppMain.getAppString(R.string.amount_input_tips, String.valueOf(amountStep));
                String tipString =AppMain.getAppString(R.string.amount_edit_text_tips, tempMargin, PriceCalculator.formatValue(mAmountEditView.getValueString(), marginCalc, mParamModel));
                SpannableStringBuilder ssb = highlightDigits(tipString);
                mOrderInputAmountLotText.setText(ssb);
                morder_input_amount_step_text.setText(keySring);

                tempString = AppMain.getAppString(R.string.order_investment_amount);
            }

            // Both modes share one title format: the mode's label, then " $" and the margin, such
            // as "label $12.50".
            tempString = tempString + " $" + tempMargin;
            btn_custom_tips.setText(tempString);
            // The KeepAssetsshow preference defaults to true; when it is off, the available
            // balance is masked with asterisks.
            if (GTConfig.instance().getBooleanValue("KeepAssetsshow", true)) {
                order_create_bottom_margin.setText(AppMain.getAppString(R.string.order_title_margin_balance) + " " + getAvailableFunds());
            } else {
                order_create_bottom_margin.setText(AppMain.getAppString(R.string.order_title_margin_balance) + "* * * *");
            }
        }
    }

    /**
     * 设置买卖方向
     */
    @Override
    protected void updateDirectionViews() {
        // Only side 1 counts as buy; any other value is shown as sell, with the sell price and -1
        // trend color.
        if (mOrderSide == 1) {
            m_ConfirmButton.setText(AppMain.getAppString(R.string.order_trade_type_buy));

            buy_price_layout.setVisibility(View.VISIBLE);
            sell_price_layout.setVisibility(View.GONE);

        } else {
            m_ConfirmButton.setText(AppMain.getAppString(R.string.order_trade_type_sale));

            buy_price_layout.setVisibility(View.GONE);
            sell_price_layout.setVisibility(View.VISIBLE);
        }
        // The guard means colors are only applied once the direction container has been bound;
        // until then, only the button text and price rows change.
        if (mLlTradeDirection != null) {
            m_ConfirmButton.setBackgroundColor(ThemeColors.getInstance().getTrendTextColor(mOrderSide == 1 ? 1 : -1));
            mLlTradeDirection.setBackgroundColor(ThemeColors.getInstance().getTrendTextColor(mOrderSide == 1 ? 1 : -1));
        }
    }

    /**
     * 刷新卖价和买价的文本内容
     */
    @Override
    public void refreshPriceViews() {
        if (null != mPendingOrder) {
            m_buypriceView.setFormattedText(mPendingOrder.getField("BuyPrice"), mPendingOrder.getField("ZoomRule"), true);
            m_sellpriceView.setFormattedText(mPendingOrder.getField("SellPrice"), mPendingOrder.getField("ZoomRule"), true);
            // Re-applying direction views on each price refresh keeps the button label and colors
            // in step with the order side.
            updateDirectionViews();
        }
    }

    //==========================================事件处理============================================

    /**
     * 点击确认交易按钮
     */
    void onConfirmClick() {
        Logger.info("下单响应按钮事件");
        // A submit is attempted only when the network utility reports a connection; otherwise the
        // click does nothing more here.
        if (NetworkUtils.isNetworkAvailableOrNotify()) {
            doSubmit();
        }
    }
}
