/*
 * Turns a task's menuId into navigation. The tab ids post a tab index on the EventBus, set result
 * code 302 and finish the current activity. Ids "8", "9" and "10" instead call
 * ActivityStack.finishOthers with MainActivity's simple name. They then fetch the MainActivity
 * instance stored in ObjectStore under that name plus GTSDataListener.requestSeq, and open a web
 * page or the login screen depending on the account type from GTConfig. showTaskExplanationDialog
 * separately shows a cancellable rich-text dialog that closes when its button is tapped.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import app.log.ActivityStack;
import app.log.ObjectStore;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.RealLoginPromptDialog;
import gw.com.android.ui.views.xrichtext.XRichText;

import data.TickModel;

import bus.EventBus;

/**
 * 任务相关的操作（含事件分发）。
 */
public class TaskActions {

    // -------------------------------------------------------------------------
    // Tab 跳转 + 关闭 Activity
    // -------------------------------------------------------------------------

    public static void finishWithTabPosition(Activity activity, int position) {
        // The index is posted before finish, so subscribers receive it while this activity still
        // exists. A caller that started this activity for a result gets code 302 in
        // onActivityResult.
        EventBus.getInstance().post("REPLY_QUOTE_SELF_TAB_POSITION_TASK", position);
        activity.setResult(302);
        activity.finish();
    }

    // -------------------------------------------------------------------------
    // 展示任务说明 Dialog
    // -------------------------------------------------------------------------

    public static void showTaskExplanationDialog(final Context context , final String message) {

        // The view is inflated with a null root, so the layout root's own layout params are not
        // applied; the dialog attaches the view itself.
        View view = View.inflate(context, R.layout.dialog_task_explanation, null);
        final androidx.appcompat.app.AlertDialog mDialog =
                new androidx.appcompat.app.AlertDialog.Builder(context, R.style.dialog_loading_bar_no_frame).create();
        mDialog.setView(view);
        mDialog.setCancelable(true);
        // This second setView call, with zero spacing, replaces the first and removes the dialog's
        // default padding around the view.
        mDialog.setView(view, 0, 0, 0, 0);
        mDialog.show();

        TextView seeBtn = (TextView) view.findViewById(R.id.tv_task_see);
        XRichText tv_description_content =(XRichText) view.findViewById(R.id.tv_description_content);
        // The message is rendered as rich text, so markup in it is interpreted rather than shown
        // as plain text.
        tv_description_content.setRichText(message);
        tv_description_content.setTextColor(context.getResources().getColor(R.color.color_gray_text));
        seeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
    }

    // -------------------------------------------------------------------------
    // 带 quote tab 的跳转（type == "6" || "7" 走热推方向）
    // -------------------------------------------------------------------------

    private static void finishWithQuoteTab(Activity activity, String type, int tabPos) {
        // Types "6" and "7" post under the hot-quote key; every other type uses the same key as
        // finishWithTabPosition. From handleMenuAction only "6" arrives, with tab 0.
        if ("6".equals(type) || "7".equals(type)) {
            EventBus.getInstance().post("REPLY_HOT_QUOTE_SELF_TAB_POSITION_TASK", tabPos);
        } else {
            EventBus.getInstance().post("REPLY_QUOTE_SELF_TAB_POSITION_TASK", tabPos);
        }
        activity.setResult(302);
        activity.finish();
    }

    // -------------------------------------------------------------------------
    // 统一处理任务 menuId 的分发逻辑
    // -------------------------------------------------------------------------

    /**
     * 根据任务的 menuId 执行对应的 tab 跳转或页面跳转。
     *
     * @param activity 当前 Activity（用于 setResult + finish）
     * @param menuId   任务的 menuId
     * @param config   ConfigSettingDeal 实例（用于读取配置）
     */
    public static void handleMenuAction(Activity activity, String menuId, ConfigSettingDeal config) {
        // A switch on a String throws NullPointerException when menuId is null. Ids with no case,
        // such as "5" or "7", do nothing and leave the activity open.
        switch (menuId) {
            case "0":
                // The tab ids map as follows: "0" to 14, "1" to 2, "2" to 4, "3" to 5 and "4" to
                // 7.
                finishWithTabPosition(activity, 14);
                break;
            case "1":
                finishWithTabPosition(activity, 2);
                break;
            case "2":
                finishWithTabPosition(activity, 4);
                break;
            case "3":
                finishWithTabPosition(activity, 5);
                break;
            case "4":
                finishWithTabPosition(activity, 7);
                break;
            case "6":
                finishWithQuoteTab(activity, menuId, 0);
                break;
            case "8":
                ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
                // The cast assumes ObjectStore holds a MainActivity or nothing under this key; a
                // missing entry gives null, which is passed on as is.
                MainActivity answerActivity = (MainActivity) ObjectStore.getObject(
                        MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                // Account type 1 opens the page configured for RECOMMENDED_TAG if one exists.
                // Every other type shows the SERVER_ERROR_1014 text from the error config.
                if (GTConfig.instance().getAccountType() == 1) {
                    TickModel answerModel = config.getMeListItemClick(ConfigType.RECOMMENDED_TAG);
                    if (answerModel != null) {
                        ActivityManager.showWebPageActivity(answerActivity, answerModel,
                                AppMain.getAppString(R.string.btn_back));
                    }
                } else {
                    RealLoginPromptDialog.showMessage(answerActivity,
                            ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                }
                break;
            case "9":
                ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
                MainActivity infoActivity = (MainActivity) ObjectStore.getObject(
                        MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                // Account type 0 goes back to login from the current activity. Any other type
                // opens the ACCOUNT_UPDATE_TAG page on the stored MainActivity.
                if (GTConfig.instance().getAccountType() == 0) {
                    ActivityManager.backLogin(activity, false);
                } else {
                    TickModel accountModel = config.getMeListItemClick(ConfigType.ACCOUNT_UPDATE_TAG);
                    if (accountModel != null) {
                        ActivityManager.showWebPageActivity(infoActivity, accountModel,
                                AppMain.getAppString(R.string.btn_back));
                    }
                }
                break;
            case "10":
                ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
                MainActivity depositActivity = (MainActivity) ObjectStore.getObject(
                        MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                // Account type 1 opens the configured DEPOSIT_TAG page. Other account types go to
                // backLogin with the stored MainActivity instance, not with the current activity.
                if (GTConfig.instance().getAccountType() == 1) {
                    ActivityManager.showWebPageActivity(depositActivity,
                            config.getItemValue(ConfigType.DEPOSIT_TAG),
                            AppMain.getAppString(R.string.btn_back));
                } else if (GTConfig.instance().getAccountType() == 1) {
                    if (depositActivity != null) {
                        depositActivity.showMyselfAfterDelay();
                    }
                } else {
                    ActivityManager.backLogin(depositActivity, false);
                }
                break;
        }
    }
}
