/*
 * A bottom dialog for choosing whether a price alert fires on a rise or a fall. The riseSelected
 * flag is seeded by the caller and flipped by the two buttons. updateButtonStates repaints both
 * buttons, the icon and the explanation text from that flag. initLayout names the content layout,
 * and onContentReady binds its views before the first repaint.
 */
package app.trade.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import app.util.ClickUtils;

public class PriceWarningDialog extends BaseBottomDialog {

    private Button riseButton;
    private Button fallButton;
    private ImageView warningIcon;
    private TextView triggerExplainText;
    private boolean riseSelected;

    /**
     * isRise picks which button starts selected. The first repaint waits for onContentReady, since
     * the views do not exist yet.
     */
    public PriceWarningDialog(Context baseActivity, String view, boolean isRise) {
        super(baseActivity, view);
        riseSelected = isRise;
    }

    @Override
    public void onContentReady(View view) {
        riseButton = (Button) view.findViewById(R.id.btn_price_rise);
        fallButton = (Button) view.findViewById(R.id.btn_price_fall);
        warningIcon = (ImageView) view.findViewById(R.id.iv_price_wraning);
        triggerExplainText = (TextView) view.findViewById(R.id.tv_price_trigger_explain);

        riseButton.setOnClickListener(this);
        fallButton.setOnClickListener(this);
        updateButtonStates();
    }

    /**
     * The two buttons swap colors and backgrounds, so exactly one looks selected. The icon and
     * explanation follow the same flag.
     */
    private void updateButtonStates() {
        if (riseSelected) {
            riseButton.setTextColor(activity.getResources().getColor(R.color.color_f));
            riseButton.setBackgroundResource(R.drawable.btn_trigger_conditions_shape);

            fallButton.setTextColor(activity.getResources().getColor(R.color.color_0A95FF));
            fallButton.setBackgroundResource(R.drawable.btn_trigger_conditions_fall_shape);

            warningIcon.setImageResource(R.mipmap.a_price_wraning_rise);
            triggerExplainText.setText(R.string.price_wrining_rise_trigger);
        } else {
            riseButton.setTextColor(activity.getResources().getColor(R.color.color_0A95FF));
            riseButton.setBackgroundResource(R.drawable.btn_trigger_conditions_fall_shape);

            fallButton.setTextColor(activity.getResources().getColor(R.color.color_f));
            fallButton.setBackgroundResource(R.drawable.btn_trigger_conditions_shape);

            warningIcon.setImageResource(R.mipmap.a_price_wraning_fall);
            triggerExplainText.setText(R.string.price_wrining_fall_trigger);
        }
    }

    /**
     * Replaces the shared currentDialog reference with the new dialog before showing it.
     */
    public static void showPriceWarningDialog(FragmentActivity activity, String title, boolean isRise) {
        currentDialog = new PriceWarningDialog(activity, title, isRise);
        currentDialog.show();
    }

    @Override
    public void initLayout() {
        layoutRes = R.layout.dialog_trigger_conditions_content;
    }

    @Override
    public void onClick(View view) {
        // Taps arriving too quickly after a previous one are ignored.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_price_rise:
                riseSelected = true;
                updateButtonStates();
                break;

            case R.id.btn_price_fall:
                riseSelected = false;
                updateButtonStates();
                break;
            // Clicks on any other view are left to the base dialog.
            default:
                super.onClick(view);
                break;
        }
    }
}
