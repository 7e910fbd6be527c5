/*
 * Shows a one-time notice for a price or indicator alert carried in a TickModel, and its buttons
 * route the user to an order or chart screen. An alert with a uuid is recorded in AlertRecordStore
 * under a k_ key, and it is skipped if that key is already recorded. The label is then built from
 * the alert fields and shown with the trigger time in a dialog on the top activity. The click
 * listener looks up the current tick for the alert's codeid through DataManager before opening
 * either screen.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;

import fx.com.android.R;

import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.log.Logger;
import data.TickModel;
import util.TimeFormatter;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.DataManager;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.PriceWarningNoticeDialog;
import storage.prefs.AlertRecordStore;

public class PriceWarningHelper {

    public static void showPriceWarningDialog(final Activity activity, final TickModel tickModel) {
        // Alerts without a uuid skip the duplicate check and are never recorded, so they show
        // every time.
        String uuid = tickModel.getString("uuid");
        if (!TextUtils.isEmpty(uuid)) {
            if (AlertRecordStore.isRecorded(0, "k_" + uuid)) {
                Logger.errorWithTag("MainActivity", "该预警已提示，不再提示了！uuid=" + uuid);
                return;
            }

            // Recording happens before the dialog is built, so if a later step throws, such as
            // parsing triggertime, the alert still counts as shown.
            AlertRecordStore.record("k_" + uuid);
        }

        String prdName = tickModel.getString("prdName");
        String warnType = tickModel.getString("warntype");
        String basePrice = tickModel.getString("basePrice");

        String typeName = "";

        // Price alerts pick one of four labels from basePrice and triggerCond: bid with 0 gives
        // the buy-rise text, bid with anything else the buy-fall text, and any other basePrice the
        // matching sell texts.
        if ("price".equals(warnType)) {//报价预警
            String triggerCond = tickModel.getString("triggerCond");
            if ("bid".equalsIgnoreCase(basePrice)) {
                if ("0".equalsIgnoreCase(triggerCond)) {
                    typeName = AppMain.getAppString(R.string.price_wraning_me_buy_rise);
                } else {
                    typeName = AppMain.getAppString(R.string.price_wraning_me_buy_fall);
                }
            } else {
                if ("0".equalsIgnoreCase(triggerCond)) {
                    typeName = AppMain.getAppString(R.string.price_wraning_me_sell_rise);
                } else {
                    typeName = AppMain.getAppString(R.string.price_wraning_me_sell_fall);
                }
            }
            // Colons are stripped from the label before the alert price is appended after a space.
            if (!TextUtils.isEmpty(typeName)) typeName = typeName.replaceAll(":", "");
            typeName = typeName + " " + tickModel.getString("price");
        } else {
            String klinetype = tickModel.getString("klinetype");
            // A switch on a null string throws, so indicator alerts need klinetype; an unknown
            // value leaves the label empty.
            switch (klinetype) {
                case "boll_downline":
                    typeName = AppMain.getAppString(R.string.index_wraning_boll_negative);
                    break;
                case "boll_upline":
                    typeName = AppMain.getAppString(R.string.index_wraning_boll_positive);
                    break;
                case "rsi_lt":
                    typeName = AppMain.getAppString(R.string.index_wraning_rsi_sell);
                    break;
                case "rsi_gt":
                    typeName = AppMain.getAppString(R.string.index_wraning_rsi_buy);
                    break;
                case "macd_sc":
                    typeName = AppMain.getAppString(R.string.index_wraning_dead_fork);
                    break;
                case "macd_jc":
                    typeName = AppMain.getAppString(R.string.index_wraning_gold_fork);
                    break;
                case "macd_value_gt":
                    typeName = AppMain.getAppString(R.string.index_wraning_macd_positive);
                    break;
                case "macd_value_lt":
                    typeName = AppMain.getAppString(R.string.index_wraning_macd_negative);
                    break;
                default:
                    break;
            }
        }

        // triggertime must parse as an int or this throws before the dialog appears.
        String timeStr = TimeFormatter.getInstance().formatTime(Integer.parseInt(tickModel.getString("triggertime")));
        Activity topActivity = ActivityStack.getInstance().getTopActivity();
        PriceWarningNoticeDialog.build(topActivity == null ? activity : topActivity, prdName, typeName, timeStr,
                AppMain.getAppString(R.string.price_place_an_order),
                AppMain.getAppString(R.string.price_watch_quote), new OnBtnClickListener() {
                    @Override
                    public void onBtnClick(int selectorId) {

                        String codeId = tickModel.getString("codeid");
                        // This lookup shadows the outer tickModel and may return null; only the
                        // chart branch checks it.
                        TickModel tickModel = DataManager.instance().getTickModel(Integer.valueOf(codeId));
                        Activity topActivity = ActivityStack.getInstance().getTopActivity();
                        if (topActivity == null) topActivity = activity;

                        // Bid-based price alerts open the order screen with 1, other price alerts
                        // with 2, and indicator alerts always with 1.
                        if (selectorId == R.id.action_btn_pos) {//下单

                            if ("price".equals(warnType)) {//报价预警
                                if ("bid".equalsIgnoreCase(basePrice)) {
                                    ActivityManager.showOrderActivity(topActivity, tickModel, 1, 0);
                                } else {
                                    ActivityManager.showOrderActivity(topActivity, tickModel, 2, 0);
                                }
                            } else {//指标预警
                                ActivityManager.showOrderActivity(topActivity, tickModel, 1, 0);
                            }

                        } else if (selectorId == R.id.action_btn_neg) {//看行情
                            if (tickModel != null) {
                                int zone = tickModel.getInt("Zone");
                                Logger.error(codeId + ", " + zone);
                                ActivityManager.showChartActivity(topActivity, Integer.valueOf(codeId), zone, 0);
                            } else {
                                Logger.error("行情数据正在加载中。。。 ");
                            }
                        }

                    }
                }
        ).show();

        // The sound plays through the activity passed in, not the top activity used for the
        // dialog.
        if (activity instanceof BaseActivity) ((BaseActivity) activity).playDefaultAlert(activity);
    }
}
