/*
 * Shows a dialog anchored to the bottom of the screen for a failed order, filled from a TickModel
 * passed to setOrderInfo. That call must come before show, because onStart reads the model. Each
 * onStart takes the fail code, looks up the code's message in the error config, and restores the
 * button text and visibility saved in the constructor. Code 39 turns the first button into a link
 * to the deposit page, which is gated by account type. Code 89 fills a %s placeholder in its
 * message.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import app.ui.DebouncedClickListener;
import app.util.ClickUtils;
import com.android.ui.dialog.RealLoginPromptDialog;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import data.TickModel;

public class OrderFailDialog extends Dialog {

    private String currentTag = "create_order";

    /**
     * Set in onStart and read by the first button's click handler, so the handler acts on the code
     * from the dialog's latest showing.
     */
    private int failCode = 0;

    public OrderFailDialog(FragmentActivity activity) {
        super(activity, R.style.BottomAnimDialogStyle);

        setContentView(R.layout.dialog_order_fail);

        this.activity = activity;

        depositConfig = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);

        productNameView = findViewById(R.id.dlg_product_name);
        contentView = findViewById(R.id.dlg_content);
        oneButton = findViewById(R.id.dlg_btn_one);
        twoButton = findViewById(R.id.dlg_btn_two);
        // Captures the layout's own button text and visibility so that onStart can restore them.
        // Without this, a dialog shown again after a code 39 failure would keep the deposit title
        // and the visible second button.
        defaultOneText = oneButton.getText();
        defaultTwoText = twoButton.getText();
        defaultTwoVisibility = twoButton.getVisibility();

        oneButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                // Only code 39 opens the deposit page; for every code the dialog then closes.
                if (failCode == 39) {
                    openDepositPage();
                }
                dismiss();
            }
        });
        twoButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                dismiss();
            }
        });
    }

    private FragmentActivity activity = null;

    /**
     * Returns early on a fast repeated click. Only account type 1 opens the web page for the
     * deposit config. Any other type gets a prompt dialog showing the message stored under
     * SERVER_ERROR_1014 instead.
     */
    private void openDepositPage() {
        if (ClickUtils.isFastClick()) {
            return;
        }
        if (GTConfig.instance().getAccountType() != 1) {
            RealLoginPromptDialog.showMessage(activity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
            return;
        }
        ActivityManager.showWebPageActivity(activity, depositConfig, activity.getString(R.string.btn_back));
    }

    /**
     * Read once at construction. It supplies both the page passed to showWebPageActivity and the
     * first button's title for code 39.
     */
    private TickModel depositConfig;

    private TickModel orderInfo;

    private TextView productNameView;

    private TextView contentView;

    private TextView oneButton;

    private TextView twoButton;

    private CharSequence defaultOneText;

    private CharSequence defaultTwoText;

    private int defaultTwoVisibility;

    public OrderFailDialog setOrderInfo(TickModel orderInfo) {
        this.orderInfo = orderInfo;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on first show. It lets back or an outside touch cancel the dialog, and sizes the
        // window to full width and content height at the bottom.
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = this.getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentTag = orderInfo.getString("mCurrentTag");
        failCode = orderInfo.getInt("failCode");
        // The error config is keyed by the code as a string, so code 89 looks up "89".
        String content = ConfigUtil.instance().getErrorConfigObject().optString("" + failCode);
        oneButton.setText(defaultOneText);
        twoButton.setText(defaultTwoText);
        twoButton.setVisibility(defaultTwoVisibility);

        // For code 89, every %s in the message is replaced with the literal 0.01.
        if (failCode == 89)
            content = ConfigUtil.instance().getErrorConfigObject().optString("" + failCode).replace("%s", "0.01");
        else if (failCode == 39) {
            oneButton.setText(depositConfig.getString(ConfigType.CONFIG_TYPE_TITLE_TAG));

            twoButton.setVisibility(View.VISIBLE);
            twoButton.setText(R.string.order_result_order_continue);
        }

        if (orderInfo != null) {
            productNameView.setText(orderInfo.getString("mSymbol"));
            contentView.setText(content);
        }
    }

    @Override
    public void show() {
        // Returns early while already showing, so repeated calls make no second super.show.
        if (this.isShowing()) {
            return;
        }
        super.show();
    }
}
