/*
 * Bottom sheet listing a contract's specification values. The constructor sets the layout and
 * builds a map from each localized property title to the TextView that shows its value. setData
 * stores an AccountList, and onStart, which runs on every show, copies each item's value into the
 * view whose title matches. setData must be called before the first show, because onStart reads
 * the data's items without a null check.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.ui.DebouncedClickListener;

import fx.com.android.R;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import data.AccountList;
import data.TickModel;

public class OrderContractDialog extends Dialog {
    /**
     * Keys are localized strings, so an item matches only if its title uses the same language
     * resources as the app.
     */
    private final Map<String, TextView> valueViews;

    private AccountList data;

    public OrderContractDialog(Context context, String name) {
        super(context, R.style.BottomAnimDialogStyle);
        // The content is set in the constructor so that the findViewById calls below already find
        // their views.
        setContentView(R.layout.dialog_order_contract);
        findViewById(R.id.image_close).setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                dismiss();
            }
        });
        ((TextView) findViewById(R.id.text_name)).setText(name);

        valueViews = new HashMap<>();
        valueViews.put(
                getContext().getString(R.string.property_contract_unit),
                findViewById(R.id.text_contract_size));
        valueViews.put(
                getContext().getString(R.string.property_margin_over_city),
                findViewById(R.id.text_init_margin));
        valueViews.put(
                getContext().getString(R.string.property_margin_over_holiday),
                findViewById(R.id.text_holiday_margin));
        valueViews.put(
                getContext().getString(R.string.property_hedged_margin),
                findViewById(R.id.text_hedge_margin));
        valueViews.put(
                getContext().getString(R.string.property_lots_single_transaction),
                findViewById(R.id.text_order_volume));
        valueViews.put(
                getContext().getString(R.string.property_small_append_distance),
                findViewById(R.id.text_min_offset));
    }

    private static void setValueText(String value, TextView view) {
        view.setText(value);
    }

    /**
     * Returns this so the call can be chained with show().
     */
    public OrderContractDialog setData(AccountList data) {
        this.data = data;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setCanceledOnTouchOutside(true);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);
    }

    @Override
    protected void onStart() {
        super.onStart();
        for (TickModel tick : data.getItems()) {
            String key = tick.getString("title");
            String value = tick.getString("value");
            // Titles with no matching view are skipped; if two items share a title, the later
            // item's value is the one shown.
            Optional.ofNullable(valueViews.get(key))
                    .ifPresent(view -> OrderContractDialog.setValueText(value, view));
        }
    }

    @Override
    public void show() {
        // Returns early while the dialog is visible, so a second call has no effect.
        if (isShowing()) return;
        super.show();
    }
}
