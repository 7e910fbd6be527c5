/*
 * Prompts the user to complete real-account details, and on the positive button opens a web page
 * whose URL carries encrypted user values. The URL template comes from config. The placeholders
 * for login name, phone, uuid and phone prefix are each replaced with an AES-encrypted value. The
 * page is then launched with a back button.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import app.util.AesCrypto;
import app.util.DeviceInfo;
import data.TickModel;

public class RealAccountDialog extends BaseActionDialog {
    private String content;
    private TextView contentText;
    private String uuid;
    private String phone;

    public RealAccountDialog(Context context, String content, String uuid, String phone) {
        super(context);
        this.content = content;
        this.uuid = uuid;
        this.phone = phone;
    }

    /**
     * 显示弹框
     *
     * @param activity
     * @param msg      提示消息
     */
    public static void showRealAccountDialog(Activity activity, String msg, String uuid, String phone) {
        // Stored in the base's shared slot and reachable through getCurrentDialog until any
        // dismiss clears it.
        currentDialog = new RealAccountDialog(activity, msg, uuid, phone);
        currentDialog.show();
    }

    @Override
    public void initContent(View v) {
        contentText = v.findViewById(R.id.dialog_content_text);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
        // An empty message keeps the layout's default text.
        if (content.length() > 0) {
            contentText.setText(content);
        }
    }

    @Override
    public void configure() {
        contentLayoutRes = R.layout.dialog_tourist_login_content;
        positiveText = AppMain.getAppString(R.string.btn_add_info);
        negativeText = AppMain.getAppString(R.string.btn_close);
        // 15 dp per side in pixels, e.g. 45 px at density 3.0.
        int padding = (int) (DeviceInfo.getInstance().getDensity(activity) * 15);
        setPadding(padding, 0, padding, 0);
    }

    @Override
    public void onClick(View v) {
        v.setClickable(false);
        v.setEnabled(false);
        // Closes before acting, so the web page opens after this dialog is gone.
        dismiss();
        switch (v.getId()) {
            case R.id.action_btn_neg:
                this.dismiss();
                break;
            case R.id.action_btn_pos:
                TickModel model = new TickModel();
                String webUrl = ConfigUtil.instance().getUrlPath(ConfigType.RELATED_REAL_ACCOUNT);
                try {
                    // Each replace swaps every occurrence of its placeholder; if encryption throws
                    // part way, the later placeholders stay unreplaced and the URL is still
                    // opened.
                    webUrl = webUrl.replace(ConfigType.REPLACE_LOGIN_TAG, AesCrypto.encrypt(GTConfig.instance().mCurName));
                    webUrl = webUrl.replace(ConfigType.REPLACE_MOBILE_PHONE_TAG, AesCrypto.encrypt(phone));
                    webUrl = webUrl.replace(ConfigType.REPLACE_UUID_TAG, AesCrypto.encrypt(uuid));
                    String pre = GTConfig.instance().mMobilePrefix;
                    // Falls back to the app's default prefix string when the config holds no
                    // prefix.
                    if(TextUtils.isEmpty(pre)){
                        pre = AppMain.getAppString(R.string.mobile_prefix);
                    }
                    webUrl = webUrl.replace(ConfigType.REPLACE_MOBILE_PHONE_PREFIX_TAG, AesCrypto.encrypt(pre));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The item carries the filled URL, a type equal to the URL tag name and an empty
                // title.
                model.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, webUrl);
                model.putString(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_TAG);
                model.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, "");
                //点击按钮进入认证页面链接
                ActivityManager.showWebPageActivity(activity, model, AppMain.getAppString(R.string.btn_back));
                break;
        }
    }

}
