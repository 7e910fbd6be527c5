/*
 * Bottom sheet describing a contract's lot settings: contract size, currency units and the allowed
 * volume range. The constructor inflates the layout and fills the label column through
 * fillTitleFields. bindData later reads an AccountList by title, plus the tick's volume limits,
 * and passes the values to fillLotFields, which fills the value column and picks which currency
 * rows show. If bindData is never called, the value views keep whatever text the layout gives
 * them.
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

import app.ui.DebouncedClickListener;
import app.util.NumberUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import data.AccountList;
import data.TickModel;

public class OrderLotDialog extends Dialog {
    private Context context;
    private View contentView;
    private String name;
    private String subtitle;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public OrderLotDialog(Context context, String name, String subtitle) {
        super(context, R.style.BottomAnimDialogStyle);
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_lot, null);
        this.context = context;
        this.name = name;
        this.subtitle = subtitle;
        initViews();
    }

    private void initViews() {
        if (contentView != null) {
            ImageView close = (ImageView) contentView
                    .findViewById(R.id.order_deposit_close);
            if (close != null) {
                close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        dismiss();
                    }
                });
            }
        }
        // Only the labels and the product name are known at construction; the product name gets
        // the subtitle in parentheses when it is non-empty, so "Gold" and "XAU" give "Gold(XAU)".
        fillTitleFields(context.getString(R.string.order_title_lot),
                name + (TextUtils.isEmpty(subtitle) ? "" : ("(" + subtitle + ")")),
                context.getString(R.string.property_contract_unit2),
                context.getString(R.string.property_currency_unit),
                context.getString(R.string.property_base_currency),
                context.getString(R.string.property_profit_currency),
                context.getString(R.string.property_lot_unit));
    }


    /**
     * Sets the label texts, turning null or empty strings into empty text, and skips any label
     * view the layout lacks. Going by the arguments passed, these are labels: the contract-size,
     * currency-unit, base-currency, profit-currency and lot-unit strings, in that order.
     */
    private void fillTitleFields(String title, String productName, String lotUnit, String tradeUnit, String countUnit, String lotLeverage, String lotMin) {
        if (contentView != null) {
            TextView titleView = (TextView) contentView.findViewById(R.id.order_deposit_title);
            ImageView close = (ImageView) contentView.findViewById(R.id.order_deposit_close);
            TextView productNameView = (TextView) contentView.findViewById(R.id.order_deposit_name);
            TextView orderUnitView = (TextView) contentView.findViewById(R.id.order_deposit_line_title_order_unit);
            TextView currencyView = (TextView) contentView.findViewById(R.id.order_deposit_line_title_currency_unit);
            TextView originalUnitView = (TextView) contentView.findViewById(R.id.order_deposit_line_title_original_unit);
            TextView profitUnitView = (TextView) contentView.findViewById(R.id.order_deposit_line_title_profit_unit);
            TextView orderLot = (TextView) contentView.findViewById(R.id.order_deposit_line_title_order_lot);

            if (titleView != null) {
                titleView.setText(TextUtils.isEmpty(title) ? "" : title);
            }
            if (productNameView != null) {
                productNameView.setText(TextUtils.isEmpty(productName) ? "" : productName);
            }
            if (orderUnitView != null) {
                orderUnitView.setText(TextUtils.isEmpty(lotUnit) ? "" : lotUnit);
            }
            if (currencyView != null) {
                currencyView.setText(TextUtils.isEmpty(tradeUnit) ? "" : tradeUnit);
            }
            if (originalUnitView != null) {
                originalUnitView.setText(TextUtils.isEmpty(countUnit) ? "" : countUnit);
            }
            if (profitUnitView != null) {
                profitUnitView.setText(TextUtils.isEmpty(lotLeverage) ? "" : lotLeverage);
            }
            if (orderLot != null) {
                orderLot.setText(TextUtils.isEmpty(lotMin) ? "" : lotMin);
            }
            // Sets the same debounced dismiss handler as initViews; this later call replaces the
            // earlier one on the same view.
            close.setOnClickListener(new DebouncedClickListener() {
                @Override
                protected void onDebouncedClick(View v) {
                    dismiss();
                }
            });
        }
    }

    // Shows either the single currency-unit row or the base/profit currency rows
    private void fillLotFields(String lotUnit, String tradeUnit, String countUnit, String lotLeverage, String lotMin) {
        // Each argument lands in one value view by position: the first in the line1 row, the
        // second in the currency-unit row, the third in the base-currency row, the fourth in the
        // profit-currency row and the fifth in the lot-range row. Null or empty becomes empty
        // text.
        if (contentView != null) {
            TextView lotUnitView = (TextView) contentView.findViewById(R.id.order_deposit_line1);
            LinearLayout tradeUnitParent = (LinearLayout) contentView.findViewById(R.id.order_deposit_line_currency_unit_parent);
            TextView tradeUnitView = (TextView) contentView.findViewById(R.id.order_deposit_line_currency_unit);
            LinearLayout countUnitParent = (LinearLayout) contentView.findViewById(R.id.order_deposit_line_original_unit_parent);
            TextView countUnitView = (TextView) contentView.findViewById(R.id.order_deposit_line_original_unit);
            LinearLayout levergeParent = (LinearLayout) contentView.findViewById(R.id.order_deposit_line_profit_unit_parent);
            TextView levergeView = (TextView) contentView.findViewById(R.id.order_deposit_line_profit_unit);
            TextView minView = (TextView) contentView.findViewById(R.id.order_deposit_line_order_lot);
            // The single currency-unit row is chosen only when both the base and profit values are
            // empty; if either has a value, both currency rows show. For example, base "USD" with
            // profit null shows both rows, with the profit row empty.
            if (TextUtils.isEmpty(countUnit) && TextUtils.isEmpty(lotLeverage)) {
                tradeUnitParent.setVisibility(View.VISIBLE);
                countUnitParent.setVisibility(View.GONE);
                levergeParent.setVisibility(View.GONE);
            } else {
                tradeUnitParent.setVisibility(View.GONE);
                countUnitParent.setVisibility(View.VISIBLE);
                levergeParent.setVisibility(View.VISIBLE);
            }
            if (lotUnitView != null) {
                lotUnitView.setText(TextUtils.isEmpty(lotUnit) ? "" : lotUnit);
            }
            if (tradeUnitView != null) {
                tradeUnitView.setText(TextUtils.isEmpty(tradeUnit) ? "" : tradeUnit);
            }
            if (countUnitView != null) {
                countUnitView.setText(TextUtils.isEmpty(countUnit) ? "" : countUnit);
            }
            if (levergeView != null) {
                levergeView.setText(TextUtils.isEmpty(lotLeverage) ? "" : lotLeverage);
            }
            if (minView != null) {
                minView.setText(TextUtils.isEmpty(lotMin) ? "" : lotMin);
            }
        }
    }

    /**
     * Does nothing when propertyInfo is null; tickModel is read without a check, so it must then
     * be non-null. Items are matched by title against four localized property strings, later
     * duplicates overwrite earlier ones, and any title not found leaves its value null, which
     * shows as empty text.
     */
    public void bindData(AccountList propertyInfo,TickModel tickModel) {
        if (propertyInfo != null) {
            String tradeUnit = null;
            String lotUnit = null;
            String countUnit = null;
            String lotLeverage = null;
            for (TickModel tick:propertyInfo.getItems()) {
                // The contract-size value goes to tradeUnit and the currency-unit value to
                // lotUnit. The call below passes tradeUnit first, so the contract size fills the
                // line1 row and the currency unit fills the currency-unit row.
                if (tick.getString("title").equals( AppMain.getAppString(R.string.property_contract_unit))) {
                    tradeUnit = tick.getString("value");
                } else if (tick.getString("title").equals( AppMain.getAppString(R.string.property_currency_unit))) {
                    lotUnit = tick.getString("value");
                } else if (tick.getString("title").equals( AppMain.getAppString(R.string.property_base_currency))) {
                    countUnit = tick.getString("value");
                } else if (tick.getString("title").equals( AppMain.getAppString(R.string.property_profit_currency))) {
                    lotLeverage = tick.getString("value");
                }
            }
            // Builds the volume range from the parsed VolumesMin_ and VolumesMax_ values joined by
            // the fullwidth tilde U+FF5E and followed by the lot-unit string. For example, min
            // 0.01 and max 100 give the two numbers around the tilde and then the unit; the exact
            // digits depend on how NumberUtils.parseDouble's result prints.
            String lotMin = NumberUtils.parseDouble(tickModel.getString("VolumesMin_")) + "\uff5e" + NumberUtils.parseDouble(tickModel.getString("VolumesMax_")) + context.getString(R.string.order_trade_lot_unit);

            fillLotFields(tradeUnit,lotUnit,countUnit,lotLeverage,lotMin);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }
    @Override
    public void show() {
        // Returns early while the dialog is visible, so a repeated show call does nothing.
        if (isShowing()) return;
        super.show();
    }
}
