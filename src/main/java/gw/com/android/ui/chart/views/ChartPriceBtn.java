/*
 * A price bar that shows a symbol's sell price, buy price and spread from a TickModel and opens
 * the order screen when either side is tapped. setTickData supplies the tick that both click
 * handlers read; each handler drops fast repeat taps, runs canTrade, records the event and then
 * opens either the fast order dialog or the full order activity depending on the configured order
 * mode. setNightMode and refreshTint restyle the container and the two side layouts.
 */
package gw.com.android.ui.chart.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.SingleButtonDialog;

import app.balance.PriceCalculator;

import app.log.Logger;

import app.util.ClickUtils;
import app.util.NetworkUtils;

import app.ui.ThemeColors;
import app.ui.TrackingEvents;

import data.TickModel;

import www.com.library.view.PriceTextView;

/**
 * 图表的买卖按钮组合，点击后打开下单窗口
 */
public class ChartPriceBtn extends RelativeLayout {

    @BindView(R.id.buy_price_layout)
    LinearLayout mBuyLayout;
    @BindView(R.id.buy_price)
    PriceTextView mBuyV;
    @BindView(R.id.sell_price_layout)
    LinearLayout mSaleLayout;
    @BindView(R.id.sell_price)
    PriceTextView mSaleV;
    @BindView(R.id.spread_view)
    TextView mSpreadPrice;
    @BindView(R.id.chart_price_btn_container)
    View container;
    private Context context;
    //是否是夜间模式
    private boolean nightMode = false;

    /**
     * Inflation and binding happen here, so the bound fields are usable as soon as the view
     * exists; the view must be created with a FragmentActivity context, since the click and error
     * paths cast getContext() to one.
     */
    public ChartPriceBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * Only a view whose tag holds one of the four price background ids changes, and the new id is
     * written back to the tag so the next call can map it back. Example: a tag of price_drop_bg
     * with isNight true becomes price_drop_bg_night, and a later call with false restores
     * price_drop_bg; any other tag leaves the view as it is.
     */
    private void switchBackground(final View view, boolean isNight) {
        Object tag = view.getTag();
        if (tag instanceof Integer) {
            int resId = (int) tag;
            if (isNight && (resId == R.drawable.price_drop_bg)) {
                view.setBackgroundResource(R.drawable.price_drop_bg_night);
                view.setTag(R.drawable.price_drop_bg_night);
            } else if (isNight && (resId == R.drawable.price_rise_bg)) {
                view.setBackgroundResource(R.drawable.price_rise_bg_night);
                view.setTag(R.drawable.price_rise_bg_night);
            } else if (!isNight && (resId == R.drawable.price_drop_bg_night)) {
                view.setBackgroundResource(R.drawable.price_drop_bg);
                view.setTag(R.drawable.price_drop_bg);
            } else if (!isNight && (resId == R.drawable.price_rise_bg_night)) {
                view.setBackgroundResource(R.drawable.price_rise_bg);
                view.setTag(R.drawable.price_rise_bg);
            }
        }
    }

    /**
     * @return true 可以下单 ， false 不允许下单
     */
    private boolean canTrade() {
        // Checks run in order and stop at the first failure: network, a tick being set, the
        // account type, then PriceCalculator with the tick's Zone and TradeState. The null check
        // has to come before that last step, which reads from tickData.
        if (!NetworkUtils.isNetworkAvailableOrNotify()) {
            return false;
        }
        if (tickData == null) {
            Logger.info("行情数据对象为空！！！");
            showError(ConfigType.SERVER_ERROR_1021);
            return false;
        }
        // An account type of 0 stops the order and shows the prompt text configured under
        // SERVER_ERROR_1013.
        if (GTConfig.instance().getAccountType() == 0) {
            RealLoginPromptDialog.showMessage((FragmentActivity) getContext(), ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1013));
            return false;
        }
        if (!PriceCalculator.isOrderAllowed((FragmentActivity) getContext(), tickData.getInt("Zone"), tickData.getInt("TradeState"), true)) {
            return false;
        }
        return true;
    }

    private void showError(String error) {
        SingleButtonDialog.createWithTitle((FragmentActivity) getContext(), "", ConfigUtil.instance().getErrorConfigObject().optString(error)).show();
    }

    private void setPositionRatio(TickModel tickData) {
    }

    public void initView(Context context) {
        this.context = context;
        // Attaching the layout to this view and binding it must happen before refreshTint, which
        // reads the bound side layouts.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.chart_price_btn, this, true));
        refreshTint();
    }

    private TickModel tickData;

    /**
     * 买入
     */
    @OnClick(R.id.buy_price_layout)
    void clickBuyBtn(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!canTrade()) {
            return;
        }
        TrackingEvents.trackOpenOrder(tickData, "买入");

        if (GTConfig.instance().isFastCreateMarketOrder()) {
            // The buy handler passes 1 as the first int argument where the sell handler passes 2;
            // the last argument is 1 in both.
            ActivityManager.showFastOrderCreateDialogActivity((FragmentActivity) getContext(), tickData, 1, 1);
        } else {
            ActivityManager.showOrderActivity((FragmentActivity) getContext(), tickData, 1, 1);
        }
    }

    /**
     * 卖出
     */
    @OnClick(R.id.sell_price_layout)
    void clickSaleBtn(View view) {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (!canTrade()) {
            return;
        }
        TrackingEvents.trackOpenOrder(tickData, "卖出");

        if (GTConfig.instance().isFastCreateMarketOrder()) {
            ActivityManager.showFastOrderCreateDialogActivity((FragmentActivity) getContext(), tickData, 2, 1);
        } else {
            ActivityManager.showOrderActivity((FragmentActivity) getContext(), tickData, 2, 1);
        }
    }

    public void setNightMode(boolean isNight) {
        this.nightMode = isNight;
        if (isNight) {
            container.setBackgroundColor(getResources().getColor(R.color.color_night_bg_dark));
        } else {
            container.setBackgroundColor(getResources().getColor(R.color.color_a));
        }

        switchBackground(mBuyLayout, isNight);
        switchBackground(mSaleLayout, isNight);
    }

    public void refreshTint() {
        // The buy layout takes the color for side 1 and the sell layout the color for side 2, the
        // same values the click handlers pass.
        mBuyLayout.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getSideColor(1)));
        mSaleLayout.setBackgroundTintList(ColorStateList.valueOf(ThemeColors.getInstance().getSideColor(2)));
    }

    public void setTickData(TickModel tickData) {
        // A null tick is ignored and the previous tick and prices stay in place, so the click
        // handlers keep using the last tick that was set.
        if (tickData == null) {
            return;
        }
        this.tickData = tickData;
        mSaleV.setFormattedText(this.tickData.getString("SellPrice"), this.tickData.getString("ZoomRule"), false);
        mBuyV.setFormattedText(this.tickData.getString("BuyPrice"), this.tickData.getString("ZoomRule"), false);
        mSpreadPrice.setText(this.tickData.getString("Diff"));
        setPositionRatio(tickData);
    }
}
