/*
 * A RelativeLayout price header for a chart. It shows the latest price with an arrow, the change,
 * the percent, the time and open/close/high/low. These are filled either from a live TickModel
 * through setTickData or from a chart candle model through updateModel. Both paths build "title
 * value" strings: the title part is coloured with themeColorC and the value part with a trend
 * colour chosen by a -1/0/1 state. With frozen set, setTickData updates only the names and the
 * latest price, so values written by updateModel survive later ticks.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.velvino.chart.output.utils.ChartConfig;
import com.velvino.chart.output.utils.GTTKDataModel;
import com.velvino.chart.output.utils.Periodicity;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;

import data.TickModel;

import app.util.DecimalFormatter;
import app.util.NumberUtils;
import util.TimeFormatter;

import app.ui.ThemeColors;

public class ChartPriceBar
        extends RelativeLayout {

    @BindView(R.id.chart_price_bar_root)
    View mRootView;
    @BindView(R.id.price_new)
    TextView mNewPriceView;
    @BindView(R.id.price_time)
    TextView mTimeView;
    @BindView(R.id.price_range)
    TextView mRangeView;
    @BindView(R.id.price_precent)
    TextView mPrecentView;
    @BindView(R.id.price_open)
    TextView mOpenView;
    @BindView(R.id.price_high)
    TextView mHighView;
    @BindView(R.id.price_close)
    TextView mCloseView;
    @BindView(R.id.price_low)
    TextView mLowView;
    @BindView(R.id.product_name)
    TextView mProNameView;
    @BindView(R.id.product_sub_name)
    TextView mProSubNameView;
    /**
     * The last non-null tick; bindPriceDetails reads it and is only called after this field has
     * been assigned.
     */
    private TickModel tickData;
    private int screenOrientation = 1;
    // when set, tick updates leave the range, percent and price details untouched
    public boolean frozen = false;

    public ChartPriceBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Inflates with attachToRoot true and binds; every setter below depends on the bound fields,
     * so this must finish first.
     */
    public void init(Context context) {
        ButterKnife.bind(this,
                LayoutInflater.from(context)
                        .inflate(R.layout.chart_price_bar,
                                this,
                                true));
        screenOrientation = ChartConfig.getInstance().mScreenOrientation;
    }


    /**
     * Only the root background, the optional product name colour and the time colour change; the
     * price spans keep their theme colours.
     */
    public void setNightMode(boolean nightMode) {
        if (nightMode) {
            mRootView.setBackgroundColor(getResources().getColor(R.color.color_night_bg));
            if (mProNameView != null) {
                mProNameView.setTextColor(getResources().getColor(R.color.color_f));
            }
            mTimeView.setTextColor(getResources().getColor(R.color.color_night_text));
        } else {
            mRootView.setBackgroundColor(getResources().getColor(R.color.color_f));
            if (mProNameView != null) {
                mProNameView.setTextColor(getResources().getColor(R.color.color_b));
            }
            mTimeView.setTextColor(getResources().getColor(R.color.color_h));
        }
    }

    /**
     * A null model puts "---" into the seven detail views and returns, leaving the latest price
     * and the product names as they are.
     */
    public void updateModel(int position, double chartClose, GTTKDataModel model, DecimalFormatter formatter) {
        if (model == null) {
            mTimeView.setText("---");
            mOpenView.setText("---");
            mCloseView.setText("---");
            mHighView.setText("---");
            mLowView.setText("---");
            mPrecentView.setText("---");
            mRangeView.setText("---");
            return;
        }

        Periodicity p = ChartConfig.getInstance().getChartPeriodicity();
        // For native K-line types 5, 6 and 7 the time text is blanked; every other type shows the
        // candle's formatted priceTime.
        if (p.getNativeKLineType() == 5
                || p.getNativeKLineType() == 6
                || p.getNativeKLineType() == 7) {
            mTimeView.setText("");
        } else {
            mTimeView.setText(TimeFormatter.getInstance().formatTime(model.priceTime));
        }
        // A plus sign is added only for a strictly positive change; for example, 0.0012 formatted
        // as "0.0012" becomes "+0.0012", while a negative value already carries its minus sign.
        String range = formatter.format(model.changePrice);
        if (model.changePrice > 0.0) {
            range = "+" + range;
        }
        mRangeView.setText(range);

        // The percent is formatted to two decimals, and a value that rounds to "-0.00" is shown as
        // "0.00%" instead of a signed zero. For example, 1.234 gives "1.23", which is shown as
        // "+1.23%".
        String precent = NumberUtils.formatTwoDecimals(model.range);
        if (precent.equals("0.00")
                || precent.equals("-0.00")) {
            mPrecentView.setText(("0.00") + "%");
        } else {
            if (Double.parseDouble(precent) > 0.0) {
                precent = "+" + precent;
            }
            mPrecentView.setText(precent + "%");
        }
        // Each price is coloured against chartClose; the candle's lastPrice is shown under the
        // close title.
        setColoredPrice(chartClose,
                model.openPrice,
                AppMain.getAppString(R.string.chart_price_open),
                mOpenView,
                formatter);

        setColoredPrice(chartClose,
                model.lastPrice,
                AppMain.getAppString(R.string.chart_price_close),
                mCloseView,
                formatter);

        setColoredPrice(chartClose,
                model.highPrice,
                AppMain.getAppString(R.string.chart_price_high),
                mHighView,
                formatter);

        setColoredPrice(chartClose,
                model.lowPrice,
                AppMain.getAppString(R.string.chart_price_low),
                mLowView,
                formatter);


    }

    /**
     * Fills the time and the open/close/high/low spans from tickData. Open, high and low use state
     * values supplied by the tick, while the close state is computed here.
     */
    private void bindPriceDetails() {

        mTimeView.setText(TimeFormatter.getInstance().formatTime(tickData.getInt("Time")));

        String openTitle = AppMain.getAppString(R.string.chart_price_open);
        String txt = openTitle + " " + tickData.getString("OpenPrice");
        SpannableString msp = new SpannableString(txt);
        msp.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().themeColorC),
                0,
                openTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().getTrendTextColor(tickData.getInt("OpenPriceState"))),
                openTitle.length(),
                txt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mOpenView.setText(msp);

        String closeTitle = AppMain.getAppString(R.string.chart_price_close);
        String txt1 = closeTitle + " " + tickData.getString("CurPrice");
        SpannableString msp1 = new SpannableString(txt1);
        // The close state compares CurPrice with ClosePrice; for example, current 1.2050 against
        // close 1.2000 gives 1 (rise colour). A ClosePrice of zero or less leaves the state at 0,
        // the neutral colour.
        int closePriceState = 0;
        float curPrice = NumberUtils.parseFloat(tickData.getString("CurPrice"));
        float closePrice = NumberUtils.parseFloat(tickData.getString("ClosePrice"));
        if (closePrice > 0) {
            if (curPrice > closePrice) {
                closePriceState = 1;
            } else if (curPrice < closePrice) {
                closePriceState = -1;
            } else {
                closePriceState = 0;
            }
        }
        msp1.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().themeColorC),
                0,
                closeTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp1.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().getTrendTextColor(closePriceState)),
                closeTitle.length(),
                txt1.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mCloseView.setText(msp1);

        String highTitle = AppMain.getAppString(R.string.chart_price_high);
        String txt2 = highTitle + " " + tickData.getString("HighPrice");
        SpannableString msp2 = new SpannableString(txt2);
        msp2.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().themeColorC),
                0,
                highTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp2.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().getTrendTextColor(tickData.getInt("HighPriceState"))),
                highTitle.length(),
                txt2.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mHighView.setText(msp2);

        String lowTitle = AppMain.getAppString(R.string.chart_price_low);
        String txt3 = lowTitle + " " + tickData.getString("LowPrice");
        SpannableString msp3 = new SpannableString(txt3);
        msp3.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().themeColorC),
                0,
                lowTitle.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp3.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().getTrendTextColor(tickData.getInt("LowPriceState"))),
                lowTitle.length(),
                txt3.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mLowView.setText(msp3);
    }

    /**
     * Colours the value part by comparing value with base. For example, base 100 with value 101
     * gives state 1, and value 99 gives -1. A base of zero or less always gives 0. The title span
     * covers only the title; the space and the formatted value take the trend colour.
     */
    private void setColoredPrice(double base,
                                 double value,
                                 String title,
                                 TextView targetView,
                                 DecimalFormatter formatter) {
        int priceState = 0;

        if (base > 0) {
            if (value > base) {
                priceState = 1;
            } else if (value < base) {
                priceState = -1;
            } else {
                priceState = 0;
            }
        }

        String txt = title + " " + formatter.format(value);
        SpannableString msp = new SpannableString(txt);
        msp.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().themeColorC),
                0,
                title.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new ForegroundColorSpan(
                        ThemeColors.getInstance().getTrendTextColor(priceState)),
                title.length(),
                txt.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        targetView.setText(msp);
    }


    /**
     * A null tick is ignored and leaves the previous display and tickData unchanged.
     */
    public void setTickData(TickModel tickModel) {
        if (tickModel == null) {
            return;
        }

        this.tickData = tickModel;

        // The name views are optional in the layout, so they are written only when they were
        // bound.
        if (mProNameView != null) {
            mProNameView.setText(DataManager.instance().getPrdName(tickData));
        }
        if (mProSubNameView != null) {
            mProSubNameView.setText(this.tickData.getString("SubSymbolName"));
        }

        mNewPriceView.setText(tickModel.getString("CurPrice"));
        // The latest price and its arrow are updated even when frozen, so the headline price keeps
        // moving.
        ThemeColors.getInstance().applyBigArrowStyle(mNewPriceView,
                tickModel.getInt("CurPriceState"),
                1,
                true);

        if (frozen) {
            return;
        }

        mRangeView.setText(this.tickData.getString("Rise"));
        // The tick path wraps the tick's Percent text in parentheses and adds no sign, unlike
        // updateModel's signed percent.
        mPrecentView.setText("(" + this.tickData.getString("Percent") + "%)");

        // Runs last, after tickData has been assigned, because it reads every detail from that
        // field.
        this.bindPriceDetails();
    }

}
