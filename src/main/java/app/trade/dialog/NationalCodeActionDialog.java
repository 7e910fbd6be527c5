/*
 * Login prompt dialog built on BaseActionDialog. configure supplies the layout, the button labels
 * and the side padding, and initContent wires both buttons to this dialog's onClick. onClick
 * either opens the login screen or reports a re-entry choice to the listener.
 */
package app.trade.dialog;

import android.content.Context;
import android.view.View;

import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import com.android.ui.dialog.BaseActionDialog;

import app.listener.OnItemClickListener;
import app.util.DeviceInfo;

public class NationalCodeActionDialog extends BaseActionDialog {

    protected OnItemClickListener listener;

    public NationalCodeActionDialog(Context context, OnItemClickListener listener) {
        super(context);
        currentDialog = this;
        this.listener = listener;
    }

    @Override
    public void initContent(View view) {
        ButterKnife.bind(view);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        if (!showNegative) {
            positiveButton.setBackgroundResource(R.drawable.dialog_btn_bg_selector);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_national_code_action;
        positiveText = AppMain.getAppString(R.string.system_login);
        negativeText = AppMain.getAppString(R.string.login_dialog_re_enter);

        // Converts 15dp to pixels by hand; for example, a density of 3.0 gives 45 px on the left
        // and right.
        int padding= (int)(15 * DeviceInfo.getInstance().getDensity(activity));
        setPadding(padding,0,padding,0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Dismisses before starting the login activity, passing false for both of its flags.
            case R.id.action_btn_pos:
                dismiss();
                ActivityManager.showLoginActivity(activity,false,false);
                break;
            case R.id.action_btn_neg:
                // Reports position 0 with a null item; the listener is called without a check, so
                // it must be non-null when this button is pressed.
                listener.onItemClick(0, null);
                this.dismiss();
            default:
                break;
        }

    }

}
