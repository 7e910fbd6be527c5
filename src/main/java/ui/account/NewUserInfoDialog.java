/*
 * Shows a centered, cancelable account summary with equity, profit, balance and margin figures
 * read from the shared DataManager account. The constructor binds the seven text views and wires
 * two debounced actions, one opening a deposit web page and one switching the main activity to the
 * trade tab's position view, then fills the fields once. refresh can be called again later to
 * redraw from current data. Both actions dismiss the dialog afterwards, and any figure that cannot
 * be shown reads as "---".
 */
package ui.account;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import fx.com.android.R;

import app.log.ObjectStore;
import app.ui.DebouncedClickListener;
import app.util.DeviceInfo;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.MainActivity;

import data.TickModel;

public class NewUserInfoDialog extends Dialog {
    private TextView equityView;
    private TextView plView;
    private TextView balanceView;
    private TextView freeMarginView;
    private TextView usedMarginView;
    private TextView minMarginView;
    private TextView marginLevelView;
    private TickModel account;
    /**
     * Deposit target read once from config at construction and handed to the web page activity on
     * click.
     */
    private TickModel depositUrl;

    public NewUserInfoDialog(Context context) {
        super(context, R.style.BottomAnimDialogStyle);
        setContentView(R.layout.dialog_new_user_info);
        depositUrl = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
        equityView = (TextView) findViewById(R.id.tv_equity);
        plView = (TextView) findViewById(R.id.tv_pl);
        balanceView = (TextView) findViewById(R.id.tv_balance);
        freeMarginView = (TextView) findViewById(R.id.tv_free_margin);
        usedMarginView = (TextView) findViewById(R.id.tv_used_margin);
        minMarginView = (TextView) findViewById(R.id.tv_min_margin);
        marginLevelView = (TextView) findViewById(R.id.tv_margin_level);

        findViewById(R.id.tv_deposit).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // Only account type 1 opens the deposit page; for any other type the click just
                // dismisses the dialog.
                if (GTConfig.instance().getAccountType() == 1) {
                    ActivityManager.showWebPageActivity(context, depositUrl, AppMain.getAppString(R.string.btn_back));
                } else {
                    GTConfig.instance().getAccountType();
                }
                dismiss();
            }
        });

        findViewById(R.id.tv_position).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                // The main activity is looked up in ObjectStore under its simple class name plus
                // the current request sequence; when nothing is stored, the tab switch is skipped.
                MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName()+ GTSDataListener.requestSeq);
                if (mainActivity != null){
                    mainActivity.selectTab(ConfigType.TAB_TRADE_TAG,ConfigType.TAB_POSITION_TYPE);
                }
                dismiss();
            }
        });

        // Fills the fields at once, so they hold account values or dashes before the first show.
        refresh();
    }

    /**
     * Redraws all seven fields from the current account; a null account dashes every field.
     */
    public void refresh(){
        account = DataManager.instance().mAccount;
        if (account == null) {
            equityView.setText("---");
            plView.setText("---");
            balanceView.setText("---");
            freeMarginView.setText("---");
            usedMarginView.setText("---");
            minMarginView.setText("---");
            marginLevelView.setText("---");
            return;
        }

        // Balance, used margin and forced level depend only on the account having data.
        if (!account.hasData()) {
            balanceView.setText("---");
            usedMarginView.setText("---");
            minMarginView.setText("---");
        } else {
            balanceView.setText(account.getValue("Balance"));
            usedMarginView.setText(account.getValue("Occupy"));
            minMarginView.setText(account.getValue("ForceLevel"));
        }

        // Equity, profit, free margin and margin level additionally need the position tab's data
        // to be loaded; otherwise they stay dashed.
        if (!account.hasData()|| !DataManager.instance().getLoadDataState(ConfigType.TAB_POSITION_TYPE)) {
            equityView.setText("---");
            plView.setText("---");
            freeMarginView.setText("---");
            marginLevelView.setText("---");
        } else {
            equityView.setText(account.getValue("Networth"));
            plView.setText(account.getValue("Profit"));
            freeMarginView.setText(account.getValue("Available"));
            marginLevelView.setText(account.getValue("MarginLevel"));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // width is four fifths of the screen width
        WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
        // Division runs first on integers, e.g. a 1082 px wide screen gives 1082 / 5 = 216, times
        // 4 = 864.
        layoutParams.width = DeviceInfo.getInstance().getScreenWidth(this.getContext()) / 5 * 4;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(layoutParams);
    }

    @Override
    public void show() {
        // Repeat calls while the dialog is already visible are ignored.
        if (isShowing()) return;
        super.show();
    }
}
