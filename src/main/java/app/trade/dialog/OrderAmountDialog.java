/*
 * Shows a bottom sheet listing an order's contract properties as label and value rows.
 * Construction inflates the layout and fills the title, product name and five row labels from
 * string resources. bindVolumeRange later fills the values by scanning an AccountList for items
 * whose title matches localized property names and by formatting the tick's minimum and maximum
 * volumes. bindLineItems then shows either a single currency-unit row or a base and profit
 * currency pair, depending on whether either currency was found. onCreate installs the content,
 * applies the cancel flags and pins the window to the bottom at full width.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import ads.MarginCalculator;

import app.balance.PriceCalculator;
import app.ui.DebouncedClickListener;
import app.util.NumberUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import data.AccountList;
import data.TickModel;

public class OrderAmountDialog extends Dialog {
    /**
     * Held for resolving the label strings in setupCloseButton.
     */
    private Context context;
    private View rootView;
    private String orderName;
    private String orderSuffix;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public OrderAmountDialog(Context context, String orderName, String orderSuffix) {
        super(context, R.style.BottomAnimDialogStyle);
        // Inflated with a null parent at construction, so labels and values can be bound before
        // onCreate attaches it as content.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_order_amount, null);
        this.context = context;
        this.orderName = orderName;
        this.orderSuffix = orderSuffix;
        // Runs before any show, so the labels are in place by the first onCreate.
        setupCloseButton();
    }

    /**
     * Besides wiring the close icon, it resolves the seven label strings and hands them to
     * bindDialogFields.
     */
    private void setupCloseButton() {
        if (rootView != null) {
            ImageView closeView = rootView.findViewById(R.id.order_deposit_close);
            if (closeView != null) {
                closeView.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        dismiss();
                    }
                });
            }
        }

        final String contractName = context.getString(R.string.trade_order_amount);
        // For example, orderName ABC with suffix m gives ABC(m), while a null or empty suffix
        // gives just ABC, with no empty parentheses.
        final String contractUnitName = orderName + (TextUtils.isEmpty(orderSuffix) ? "" : ("(" + orderSuffix + ")"));
        final String tickSize = context.getString(R.string.property_contract_unit2);
        final String contractSize = context.getString(R.string.property_currency_unit);
        final String baseCurrencyName = context.getString(R.string.property_base_currency);
        final String profitCurrencyName = context.getString(R.string.property_profit_currency);
        final String volumeStep = context.getString(R.string.property_amount_unit);

        // Labels map by position: tickSize fills the order-unit row title, then come currency
        // unit, base currency, profit currency and order lot in turn.
        bindDialogFields(contractName, contractUnitName, tickSize, contractSize,
                baseCurrencyName, profitCurrencyName, volumeStep);
    }

    /**
     * Every text view is null-checked and null or empty strings become "", so a layout missing a
     * row still binds the rest.
     */
    private void bindDialogFields(String title, String productName,
                                   String item1Name, String item2Name, String item3Name, String item4Name, String item5Name) {
        if (rootView == null) {
            return;
        }

        TextView titleView = rootView.findViewById(R.id.order_deposit_title);
        ImageView closeView = rootView.findViewById(R.id.order_deposit_close);
        TextView productNameView = rootView.findViewById(R.id.order_deposit_name);
        TextView item1View = rootView.findViewById(R.id.order_deposit_line_title_order_unit);
        TextView item2View = rootView.findViewById(R.id.order_deposit_line_title_currency_unit);
        TextView item3View = rootView.findViewById(R.id.order_deposit_line_title_original_unit);
        TextView item4View = rootView.findViewById(R.id.order_deposit_line_title_profit_unit);
        TextView item5View = rootView.findViewById(R.id.order_deposit_line_title_order_lot);

        if (titleView != null) {
            titleView.setText(TextUtils.isEmpty(title) ? "" : title);
        }
        if (productNameView != null) {
            productNameView.setText(TextUtils.isEmpty(productName) ? "" : productName);
        }
        if (item1View != null) {
            item1View.setText(TextUtils.isEmpty(item1Name) ? "" : item1Name);
        }
        if (item2View != null) {
            item2View.setText(TextUtils.isEmpty(item2Name) ? "" : item2Name);
        }
        if (item3View != null) {
            item3View.setText(TextUtils.isEmpty(item3Name) ? "" : item3Name);
        }
        if (item4View != null) {
            item4View.setText(TextUtils.isEmpty(item4Name) ? "" : item4Name);
        }
        if (item5View != null) {
            item5View.setText(TextUtils.isEmpty(item5Name) ? "" : item5Name);
        }
        // Replaces the listener set in setupCloseButton with an equivalent one, since a view keeps
        // only one click listener.
        closeView.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * Fills the value column, with the parameter order matching the label order from
     * bindDialogFields.
     */
    private void bindLineItems(String contractUnit, String contractSize, String baseCurrency,
                               String profitCurrency, String volumeRange) {
        if (rootView == null) {
            return;
        }

        TextView line1TitleView = rootView.findViewById(R.id.order_deposit_line1);

        LinearLayout contractUnitParent = rootView.findViewById(R.id.order_deposit_line_currency_unit_parent);
        TextView line2TitleView = rootView.findViewById(R.id.order_deposit_line_currency_unit);

        LinearLayout baseCurrencyParent = rootView.findViewById(R.id.order_deposit_line_original_unit_parent);
        TextView line3TitleView = rootView.findViewById(R.id.order_deposit_line_original_unit);

        LinearLayout profitCurrencyParent = rootView.findViewById(R.id.order_deposit_line_profit_unit_parent);
        TextView line4TitleView = rootView.findViewById(R.id.order_deposit_line_profit_unit);

        TextView line5TitleView = rootView.findViewById(R.id.order_deposit_line_order_lot);
        // Show either the currency unit line or the base/profit currency lines
        if (TextUtils.isEmpty(baseCurrency) && TextUtils.isEmpty(profitCurrency)) {
            contractUnitParent.setVisibility(View.VISIBLE);
            baseCurrencyParent.setVisibility(View.GONE);
            profitCurrencyParent.setVisibility(View.GONE);
        } else {
            contractUnitParent.setVisibility(View.GONE);
            baseCurrencyParent.setVisibility(View.VISIBLE);
            profitCurrencyParent.setVisibility(View.VISIBLE);
        }

        // Values are set regardless of visibility, so a hidden row still holds its text.
        if (line1TitleView != null) {
            line1TitleView.setText(TextUtils.isEmpty(contractUnit) ? "" : contractUnit);
        }
        if (line2TitleView != null) {
            line2TitleView.setText(TextUtils.isEmpty(contractSize) ? "" : contractSize);
        }
        if (line3TitleView != null) {
            line3TitleView.setText(TextUtils.isEmpty(baseCurrency) ? "" : baseCurrency);
        }
        if (line4TitleView != null) {
            line4TitleView.setText(TextUtils.isEmpty(profitCurrency) ? "" : profitCurrency);
        }
        if (line5TitleView != null) {
            line5TitleView.setText(TextUtils.isEmpty(volumeRange) ? "" : volumeRange);
        }
    }

    /**
     * Fills the value rows for one symbol; the digits, calculator and tick feed
     * PriceCalculator.formatRounded for the volume range.
     */
    public void bindVolumeRange(int ttSymbolDigits,
                                MarginCalculator m_Calculator,
                                final AccountList group,
                                final TickModel ttSymbol) {
        // With no group the value rows are not touched, while the labels from construction stay.
        if (group == null) {
            return;
        }
        // Titles that are never seen stay null and become blank rows, which also drives the row
        // choice in bindLineItems.
        String contractUnit = null, profitCurrency = null, baseCurrency = null, currencyUnit = null;

        // Each item is matched by its title against localized resource strings; when two items
        // share a title, the later one wins.
        for (TickModel tmp1 : group.getItems()) {
            if (tmp1.getString("title").equals(AppMain.getAppString(R.string.property_contract_unit))) {
                contractUnit = tmp1.getString("value");
            } else if (tmp1.getString("title").equals(AppMain.getAppString(R.string.property_currency_unit))) {
                currencyUnit = tmp1.getString("value");
            } else if (tmp1.getString("title").equals(AppMain.getAppString(R.string.property_base_currency))) {
                baseCurrency = tmp1.getString("value");
            } else if (tmp1.getString("title").equals(AppMain.getAppString(R.string.property_profit_currency))) {
                profitCurrency = tmp1.getString("value");
            }
        }

        // Volume bounds are read from the tick by key, not from the group.
        double minV = NumberUtils.parseDouble(ttSymbol.getString("VolumesMin_"));
        double maxV = NumberUtils.parseDouble(ttSymbol.getString("VolumesMax_"));
        // Produces text shaped like $<min>～$<max>, with a full-width tilde between the two
        // formatted bounds.
        String volumeText = "$" + PriceCalculator.formatRounded(minV, ttSymbolDigits, m_Calculator, ttSymbol)
                + "～$" + PriceCalculator.formatRounded(maxV, ttSymbolDigits, m_Calculator, ttSymbol);

        // currencyUnit goes into the contractSize slot, which line2 displays.
        bindLineItems(contractUnit, currencyUnit, baseCurrency, profitCurrency, volumeText);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootView);
        // Both cancel flags are true, so back presses and outside taps close the dialog.
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        //点击外部区能否关闭
        Window window = getWindow();
        // Bottom gravity with match-parent width and wrap-content height makes the dialog a
        // full-width bottom sheet.
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = android.view.WindowManager.LayoutParams.MATCH_PARENT;
        params.height = android.view.WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    @Override
    public void show() {
        // Repeated show calls while the dialog is visible are ignored.
        if (isShowing()) {
            return;
        }
        super.show();
    }
}
