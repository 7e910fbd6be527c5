/*
 * Binds each HomeDataCenterBean to a list row: the symbol as title, the buy and sell ratios as
 * whole percentages, and a progress bar filled with the buy ratio. Tapping a row looks the symbol
 * up as a live TickModel through DataManager, opens the chart screen for its CodeId and Zone, and
 * sends a CLICK_PRODUCT tracking event. If no quote is found yet, the tap only logs an error.
 */
package gw.com.android.ui.home;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;

import app.ui.TrackingEvents;

import data.TickModel;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.model.DataManager;
import gw.com.android.net.beans.HomeDataCenterBean;
import gw.com.android.ui.views.progressbar.MagicProgressBar;

import java.util.List;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeDataCenterAdapter extends BaseItemAdapter<HomeDataCenterBean, BaseViewHolder> {

    public HomeDataCenterAdapter(List<HomeDataCenterBean> data) {
        super(R.layout.list_item_home_data_center, data);
    }

    @Override
    protected void convert(BaseViewHolder holder, HomeDataCenterBean bean) {
        holder.setText(R.id.tv_data_title, bean.getSymbol());
        String sellRadios = bean.getSellRatios();//卖多
        String buyRadios = bean.getBuyRatios();//买多

        // Ratios arrive as fraction strings and are scaled to percent here; a null or non-numeric
        // ratio throws from Float.valueOf and the row fails to bind.
        float seller = Float.valueOf(sellRadios) * 100f;
        // %.0f rounds half up, so "0.625" becomes 62.5 and shows as "63%". Buy and sell are
        // rounded separately, so 0.625 and 0.375 show as 63% and 38%, which need not sum to 100.
        String buyerStrValue = String.format("%.0f", Float.valueOf(buyRadios) * 100f);
        String sellerStrValue = String.format("%.0f", seller);

        holder.setText(R.id.tv_buy_ratios, buyerStrValue + "%");
        holder.setText(R.id.tv_sell_ratios, sellerStrValue + "%");

        MagicProgressBar progressBar = (MagicProgressBar) holder.getView(R.id.progressbar);
        // The bar takes the unscaled fraction (0 to 1), not the percentage computed above.
        progressBar.setSmoothPercent(Float.valueOf(buyRadios));

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String symbol = bean.getSymbol();
                // A row with an empty symbol ignores taps.
                if (TextUtils.isEmpty(symbol)) {
                    return;
                }
                TickModel tickModel = DataManager.instance().getTickModelBySubSymbolName(symbol);
                if (tickModel != null) {
                    // context comes from the base adapter and must be an Activity for this cast to
                    // succeed.
                    ActivityManager.showChartActivity((Activity) context, tickModel.getInt("CodeId"), tickModel.getInt("Zone"), 0);
                    JSONObject object = new JSONObject();
                    try {
                        object.put("source", "市场情绪");
                        object.put("product_name", tickModel.getString("SubSymbolName"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    TrackingEvents.trackEvent(TrackingEvents.EventType.CLICK_PRODUCT.getValue(), object);
                } else {
                    Logger.error("行情数据正在加载中。。。 ");
                }
            }
        });
    }
}
