/*
 * A bottom-anchored, full-width menu dialog with three entries that all report to one click
 * listener supplied by the caller, plus an icon and label that updateNightMode swaps between a
 * night look and a day look. The caller tells the entries apart by the clicked view's id and calls
 * updateNightMode to keep the label in step with the chart's current mode.
 */
package gw.com.android.ui.chart.views;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

public class ChartMenuDialog extends Dialog {

    private FragmentActivity activity = null;
    private TextView specBtn;
    private TextView tradeSetBtn;
    private View nightBtn;
    private ImageView iconView;
    private TextView nightText;

    public ChartMenuDialog(FragmentActivity fragmentActivity, View.OnClickListener nightListener) {
        super(fragmentActivity, R.style.BottomAnimDialogStyle);
        // The layout is set before the findViewById calls below; without it those lookups return
        // null and the listener wiring fails.
        setContentView(R.layout.dialog_chart_menu_one);
        this.activity = fragmentActivity;
        specBtn = (TextView) findViewById(R.id.dlg_btn_spec);
        tradeSetBtn = (TextView) findViewById(R.id.dlg_btn_trade_set);
        nightBtn = findViewById(R.id.dlg_btn_night);
        iconView = (ImageView) findViewById(R.id.iv_dlg_icon);
        nightText = (TextView) findViewById(R.id.tv_night);
        // The same listener goes on all three entries, so it has to branch on the clicked view's
        // id to know which entry was tapped.
        specBtn.setOnClickListener(nightListener);
        tradeSetBtn.setOnClickListener(nightListener);
        nightBtn.setOnClickListener(nightListener);
    }

    public void updateNightMode(boolean isNight) {
        if (isNight) {
            iconView.setImageResource(R.mipmap.app_night);
            nightText.setText(R.string.chart_set_night);
            nightText.setTextColor(getContext().getColor(R.color.color_b));
        } else {
            iconView.setImageResource(R.mipmap.app_day);
            nightText.setText(R.string.chart_set_day);
            nightText.setTextColor(getContext().getColor(R.color.color_e));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
    }

    @Override
    public void show() {
        // Showing a dialog that is already visible is skipped, so repeated taps on whatever opens
        // the menu do not re-run the show path.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
