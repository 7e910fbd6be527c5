/*
 * Binds a list of alert records into two row layouts, a price-alert row and an indicator-alert
 * row, chosen per item by the delegate registered in the constructor. convert reads the row's view
 * type and dispatches to bindPriceAlert or bindIndexAlert. Both first fill the shared name, code,
 * change, validity and update-time views through bindCommonFields. Each row wires an edit button,
 * a delete button behind a confirmation dialog, and a tap on the whole row that opens a chart for
 * the alert's codeid. A successful delete removes the item from the adapter's data list; once that
 * list is empty, the listener gets position -1 and a null item.
 */
package ui.warning;

import adapter.BaseItemAdapter;
import adapter.BaseViewHolder;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import app.http.TaskNewsApi;
import app.listener.OnBtnClickListener;
import app.listener.OnItemClickListener;
import app.ui.ThemeColors;
import util.TimeFormatter;

import callback.RequestCallback;

import delegate.MultiTypeDelegate;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import com.android.ui.dialog.ActionDialog;

import java.util.List;

import data.TickModel;

public class PriceAlertAdapter extends BaseItemAdapter<TickModel, BaseViewHolder> {

    /**
     * View type ids. The constructor sets them to 0 and 1, the same literals that convert switches
     * on, so changing a value here means changing the matching case label too.
     */
    private final int viewTypePrice;
    private final int viewTypeIndex;

    /**
     * Only receives the empty-list signal (-1, null) after the last alert is deleted; no row tap
     * in this adapter calls it.
     */
    private app.listener.OnItemClickListener listener;

    /**
     * Called first by both bind methods, so those only set the views that differ between the two
     * layouts.
     */
    private void bindCommonFields(final BaseViewHolder holder, final TickModel item) {
        holder.setText(R.id.tv_item_name, item.getString("prdName"));
        holder.setText(R.id.tv_item_code, item.getString("symbol"));
        // The sign prefix of Percent picks the trend colour state: "-0.42" gives -1, "+1.10" gives
        // 1, and an unsigned "0.00" gives 0. The text shown is the raw string with "%" appended,
        // e.g. "-0.42%".
        int state = item.getString("Percent").startsWith("-") ? -1 : (item.getString("Percent").startsWith("+") ? 1 : 0);
        holder.setText(R.id.tv_price_change, item.getString("Percent") + "%");
        holder.setTextColor(R.id.tv_price_change, ThemeColors.getInstance().getTrendTextColor(state));
        // Only an expire value of exactly "0" shows the one-day validity text; any other value
        // shows the one-week text.
        if ("0".equals(item.getString("expire"))) {
            holder.setText(R.id.tv_effective_time, AppMain.getAppString(R.string.price_wraning_me_effective_day));
        } else {
            holder.setText(R.id.tv_effective_time, AppMain.getAppString(R.string.price_wraning_me_effective_week));
        }
        // updateTime is divided by 1000 with long division before formatting, so a stored 1699999
        // reaches formatTime as 1699. The label and the formatted time are joined by one space.
        holder.setText(R.id.tv_update_time, AppMain.getAppString(R.string.price_wraning_me_end_time) + " " + TimeFormatter.getInstance().formatTime(item.getLong("updateTime") / 1000L));
    }

    /**
     * Binds an indicator-alert row. It shows the current price in its state colour, a trigger text
     * chosen by targetType and a candle period from kType, then wires the edit, delete and row-tap
     * handlers.
     */
    private void bindIndexAlert(final BaseViewHolder holder, final TickModel item) {
        bindCommonFields(holder, item);
        holder.setText(R.id.tv_price_buy, item.getString("CurPrice"));
        holder.setTextColor(R.id.tv_price_buy, ThemeColors.getInstance().getTrendTextColor(item.getInt("CurPriceState")));

        // Only "macd" and "boll" are matched by name; any other targetType is treated as an RSI
        // alert and reads rsiType. In every branch the type label is the upper-cased targetType
        // plus the indicator-alert string, e.g. "boll" shows as "BOLL " followed by that string.
        String targetType = item.getString("targetType");
        if (targetType.equals("macd")) {
            // Four macdType codes map to trigger texts; an unknown code blanks the trigger view,
            // so a recycled holder does not keep text from an earlier row.
            switch (item.getString("macdType")) {
                case "jc":
                    holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_gold_fork));
                    break;
                case "sc":
                    holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_dead_fork));
                    break;
                case "add":
                    holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_macd_positive));
                    break;
                case "sub":
                    holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_macd_negative));
                    break;
                default:
                    holder.setText(R.id.tv_index_trigger, "");
                    break;
            }
            holder.setText(R.id.tv_wraning_type, targetType.toUpperCase() + " " + AppMain.getAppString(R.string.index_wraning));
        } else if (targetType.equals("boll")) {
            // Only bollType "1" selects the positive text; any other value selects the negative
            // one.
            if (item.getString("bollType").equals("1")) {
                holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_boll_positive));
            } else {
                holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_boll_negative));
            }
            holder.setText(R.id.tv_wraning_type, targetType.toUpperCase() + " " + AppMain.getAppString(R.string.index_wraning));
        } else {
            // Only rsiType "1" selects the buy text; any other value selects the sell text.
            if (item.getString("rsiType").equals("1")) {
                holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_rsi_buy));
            } else {
                holder.setText(R.id.tv_index_trigger, AppMain.getAppString(R.string.index_wraning_rsi_sell));
            }
            holder.setText(R.id.tv_wraning_type, targetType.toUpperCase() + " " + AppMain.getAppString(R.string.index_wraning));
        }
        // kType names one of seven periods; an unrecognised value clears the cycle view, so a
        // reused holder does not show a previous row's period.
        switch (item.getString("kType")) {
            case "one_min":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_one_minutes));
                break;
            case "five_min":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_five_minutes));
                break;
            case "fifteen_min":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_fifteen_minutes));
                break;
            case "half_hour":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_thirty_minutes));
                break;
            case "one_hour":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_one_hours));
                break;
            case "four_hour":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_four_hours));
                break;
            case "day":
                holder.setText(R.id.tv_index_cycle, AppMain.getAppString(R.string.index_wraning_one_days));
                break;
            default:
                holder.setText(R.id.tv_index_cycle, "");
                break;
        }

        // Opens the indicator-alert editor for this item. context is cast to Activity, so the
        // adapter must be built with an Activity context or the click throws ClassCastException.
        holder.setOnClickListener(R.id.iv_item_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showOpenIndexWraningChange((Activity) context, item);
            }
        });

        holder.setOnClickListener(R.id.iv_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog.createWithText((Activity) context, AppMain.getAppString(R.string.price_wraning_delete_wraning), new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        // Only the dialog's positive button starts the request; any other button
                        // id does nothing here.
                        if (btnId == R.id.action_btn_pos) {
                            // Sends a delete for the alert's uuid and codeid. On failure only a
                            // toast is shown and the row stays in the list.
                            new TaskNewsApi().deleteIndexWaring((Activity) context, "delete", item.getString("uuid"), item.getString("codeid"), new RequestCallback() {
                                @Override
                                public void onFailure(String rs) {
                                    Toast.makeText(context, AppMain.getAppString(R.string.price_wraning_delete_fail), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Object rs) {
                                    // The row's own alert is removed, since rows may have moved
                                    // while the request was pending.
                                    data.remove(item);
                                    notifyDataSetChanged();
                                    // The empty-list signal passes position -1 and a null item, so
                                    // the listener must cope with a null item.
                                    if (data.size() == 0) {
                                        listener.onItemClick(-1, null);
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        // Tapping anywhere on the row opens the chart for the alert's instrument.
        holder.setOnClickListener(R.id.item_layout, (View v) -> {
            openChartFromIndexAlert(item, v);
        });

    }

    /**
     * Binds a price-alert row: the alert's price, then a side-dependent label and live price
     * chosen by basePrice and triggerCond.
     */
    private void bindPriceAlert(final BaseViewHolder holder, final TickModel item) {
        bindCommonFields(holder, item);
        holder.setText(R.id.tv_price_buy_change, item.getString("price"));
        String basePrice = item.getString("basePrice");
        String triggerCond = item.getString("triggerCond");

        // basePrice "bid" shows the buy-side texts with BuyPrice coloured by BuyPriceState. Any
        // other value shows the sell-side texts with SellPrice and SellPriceState.
        if ("bid".equals(basePrice)) {
            // triggerCond "0" selects the rise text and any other value the fall text; e.g.
            // basePrice "bid" with triggerCond "1" shows the buy-fall label.
            if ("0".equals(triggerCond)) {
                holder.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_buy_rise));
            } else {
                holder.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_buy_fall));
            }
            holder.setText(R.id.tv_price_buy_remind, AppMain.getAppString(R.string.price_wraning_me_buy));
            holder.setText(R.id.tv_price_buy, item.getString("BuyPrice"));
            holder.setTextColor(R.id.tv_price_buy, ThemeColors.getInstance().getTrendTextColor(item.getInt("BuyPriceState")));
        } else {
            if ("0".equals(triggerCond)) {
                holder.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_sell_rise));
            } else {
                holder.setText(R.id.tv_price_name, AppMain.getAppString(R.string.price_wraning_me_sell_fall));
            }
            holder.setText(R.id.tv_price_buy_remind, AppMain.getAppString(R.string.price_wraning_me_sell));
            holder.setText(R.id.tv_price_buy, item.getString("SellPrice"));
            holder.setTextColor(R.id.tv_price_buy, ThemeColors.getInstance().getTrendTextColor(item.getInt("SellPriceState")));
        }

        holder.setOnClickListener(R.id.iv_item_edit, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityManager.showOpenPriceWraningChange((Activity) context, item);
            }
        });

        // Same confirm-then-delete flow as the indicator row, but the request goes to
        // deletePriceWaring.
        holder.setOnClickListener(R.id.iv_item_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActionDialog.createWithText((Activity) context, AppMain.getAppString(R.string.price_wraning_delete_wraning), new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int btnId) {
                        if (btnId == R.id.action_btn_pos) {
                            new TaskNewsApi().deletePriceWaring((Activity) context, "delete", item.getString("uuid"), item.getString("codeid"), new RequestCallback() {
                                @Override
                                public void onFailure(String rs) {
                                    Toast.makeText(context, AppMain.getAppString(R.string.price_wraning_delete_fail), Toast.LENGTH_SHORT).show();
                                }

                                @Override
                                public void onSuccess(Object rs) {
                                    // Same rule as the index-alert delete: the row's own alert is
                                    // removed.
                                    data.remove(item);
                                    notifyDataSetChanged();
                                    if (data.size() == 0) {
                                        listener.onItemClick(-1, null);
                                    }
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        // Tapping the row opens the chart through the same lookup used for indicator rows.
        holder.setOnClickListener(R.id.item_layout, (View v) -> {
            openChartFromPriceAlert(item, v);
        });
    }

    /**
     * Looks up the full quote record in DataManager by the alert's int codeid. The chart is then
     * opened with that record's CodeId and Zone.
     */
    private void openChartFromIndexAlert(TickModel indexData, View v) {
        TickModel detail = DataManager.instance()
                .getTickModel(indexData.getInt("codeid"));

        ActivityManager.showChartActivity((Activity) context, detail.getInt("CodeId"), detail.getInt("Zone"),
                2);
    }

    private void openChartFromPriceAlert(TickModel indexData, View v) {
        TickModel detail = DataManager.instance()
                .getTickModel(indexData.getInt("codeid"));

        ActivityManager.showChartActivity((Activity) context, detail.getInt("CodeId"), detail.getInt("Zone"),
                2);
    }

    /**
     * super(items) passes no layout, because each row's layout comes from the type registry set up
     * below.
     */
    public PriceAlertAdapter(List<TickModel> items, app.listener.OnItemClickListener listener) {

        super(items);
        viewTypePrice = 0;
        viewTypeIndex = 1;

        this.listener = listener;

        // Only targetType "0" marks a price alert. Every other value, such as "macd" or "boll",
        // gets the indicator layout and is bound by bindIndexAlert.
        setMultiTypeDelegate(new MultiTypeDelegate<TickModel>() {
            @Override
            protected int getItemType(TickModel t) {
                if ("0".equals(t.getString("targetType"))) {
                    return viewTypePrice;
                } else {
                    return viewTypeIndex;
                }

            }
        });

        // Type 0 inflates list_item_me_wraning and type 1 inflates list_item_me_index_wraning.
        // Each bind method sets view ids from its matching layout.
        getMultiTypeDelegate().registerItemType(viewTypePrice, R.layout.list_item_me_wraning).registerItemType(viewTypeIndex, R.layout.list_item_me_index_wraning);
    }

    @Override
    protected void convert(final BaseViewHolder holder, final TickModel item) {

        int viewType = holder.getItemViewType();
        // The case labels repeat the values of viewTypePrice and viewTypeIndex; a view type with
        // no matching case leaves the row unbound.
        switch (viewType) {
            case 0:
                bindPriceAlert(holder, item);
                break;

            case 1:
                bindIndexAlert(holder, item);
                break;

        }
    }

}
