/*
 * Shows a bottom sheet where the user enters an order size either in lots or as a dollar amount.
 * The mode is read from GTConfig when the dialog is built, so only one of the two input blocks is
 * visible. Callers supply symbol data through setDigits, setSymbolInfo and setLotLimit. The
 * TickModel passed to setLotLimit holds VolumesMin_, VolumesMax_, VolumesStep_, VolumesList and
 * MarginInitial_, which drive the input limits, range labels, fast-pick chips and margin estimate.
 * Each text change recomputes the margin tip and recolors the range label. Submit validates again,
 * toasts any error, and otherwise passes the trimmed value to the OnSubmitListener and dismisses.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.trade.Fragment.BaseOrderFragment;
import gw.com.android.ui.trade.adapter.OrderCreateMappingAmountFastInputAdapter;
import gw.com.android.ui.trade.adapter.OrderCreateMappingLotFastInputAdapter;

import ads.ContractDetail;
import ads.MarginCalculator;
import app.balance.PriceCalculator;
import app.listener.OnItemClickListener;
import data.AccountList;
import data.TickModel;
import app.widget.LoadingToast;
import app.ui.DebouncedClickListener;
import app.listener.SpaceItemDecoration;
import app.ui.ThemeColors;
import app.util.NumberUtils;

import www.com.library.view.NumberInput;

public class OrderVolumeDialog extends Dialog implements View.OnClickListener {

    /**
     * Receives the trimmed input text, the localized label of the trade mode, and the mode itself,
     * so the caller can tell lots from amounts.
     */
    public interface OnSubmitListener {
        void onSubmit(String data, String name, BaseOrderFragment.TradeMode tradeMode);
    }

    private Context context;
    private int tradeAccountId;
    private int tradeSymbolId;
    private TextView marginTipText;
    private OnSubmitListener listener;
    private BaseOrderFragment.TradeMode tradeMode;
    private TextView amountStepText;
    private LinearLayout lotContainer;
    private LinearLayout amountContainer;
    private TextView lotRangeText;
    private NumberInput lotInput;
    private TextView amountRangeText;
    private TextView amountMappingLabel;
    private NumberInput amountInput;
    private TextView submitButton;
    /**
     * Decimal places passed to PriceCalculator when lots are turned into amounts. It defaults to 1
     * until setDigits is called.
     */
    public int digits = 1;
    private MarginCalculator symbolInfo;
    private RecyclerView lotFastList;
    private AccountList lotFastItems;
    private OrderCreateMappingLotFastInputAdapter lotFastAdapter;
    private RecyclerView amountFastList;
    private AccountList amountFastItems;
    private OrderCreateMappingAmountFastInputAdapter amountFastAdapter;
    private TickModel tradeConfig;
    private ContractDetail marginCalculator;
    /**
     * Stays 0 until applyRangeConfig runs, and validateInput treats 0 as "no amount range known",
     * skipping the amount check.
     */
    private double minAmount;
    private double maxAmount;
    protected double stepAmount;

    /**
     * Delegates to the private constructor, which has already read tradeMode, then prefills
     * whichever input matches that mode and hides the other block. The cursor is moved to the end
     * of the prefilled text.
     */
    public OrderVolumeDialog(Context context, String value) {
        this(context, R.style.quick_option_dialog);
        if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
            lotInput.setText(value);
            lotInput.setSelection(lotInput.getText().length());

            lotContainer.setVisibility(View.VISIBLE);
            amountContainer.setVisibility(View.GONE);
        } else {
            amountInput.setText(value);
            amountInput.setSelection(amountInput.getText().length());

            lotContainer.setVisibility(View.GONE);
            amountContainer.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Inflates the layout and wires both inputs, both fast-pick lists and the submit button. No
     * symbol data exists yet, so ranges and chips stay empty until setLotLimit and show run.
     */
    private OrderVolumeDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        tradeMode = GTConfig.getTradeMode();

        View view = View.inflate(context, R.layout.dialog_order_volume, null);
        marginTipText = view.findViewById(R.id.btn_custom_tips);
        amountStepText = view.findViewById(R.id.morder_input_amount_step_text);
        amountMappingLabel = view.findViewById(R.id.amount_mapping_market_lot_text);
        amountMappingLabel.setText(AppMain.getAppString(R.string.trade_order_amount) + "($)");
        lotContainer = view.findViewById(R.id.morder_lot_ll);
        amountContainer = view.findViewById(R.id.morder_amount_ll);
        lotRangeText = view.findViewById(R.id.morder_title_lot);
        lotInput = view.findViewById(R.id.mapping_market_lot);
        amountRangeText = view.findViewById(R.id.morder_title_amount);
        amountInput = view.findViewById(R.id.amount_mapping_market_lot);
        submitButton = view.findViewById(R.id.mapping_market_submit);
        // A debounced listener, so a rapid double tap cannot submit twice.
        submitButton.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onDebouncedClick(View v) {
                String hint;
                String value;

                // validateInput returns true when the input is invalid, so this exits without
                // dismissing. Passing true also makes it show the error as a toast.
                if (validateInput(true)) {
                    return;
                }

                hint = AppMain.getAppString(tradeMode.getLabelRes());
                if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
                    value = lotInput.getText().toString().trim();
                } else {
                    value = amountInput.getText().toString().trim();
                }
                if (listener != null) {
                    listener.onSubmit(value, hint, tradeMode);
                }
                dismiss();
            }
        });
        // Typing in either field, or setting text from a chip or setInputValue, lands here. That
        // refreshes the margin tip and the range label color without a toast.
        lotInput.setAfterTextChangedListener(new NumberInput.TextChangeListener() {
            @Override
            public void beforeTextChanged(EditText v, CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(EditText v, Editable s) {
                updateMarginTip();
                validateInput(false);
            }
        });
        amountInput.setAfterTextChangedListener(new NumberInput.TextChangeListener() {
            @Override
            public void beforeTextChanged(EditText v, CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(EditText v, Editable s) {
                updateMarginTip();
                validateInput(false);
            }
        });

        lotFastList = view.findViewById(R.id.morder_input_lot_fast_list);
        lotFastItems = new AccountList();
        // Chips are laid out horizontally with 20px spacing. Their items are filled later, by
        // refreshLotFastList when the dialog is shown.
        lotFastAdapter = new OrderCreateMappingLotFastInputAdapter(context, lotFastList, lotFastItems);
        LinearLayoutManager lotFastAmountLL = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        lotFastList.addItemDecoration(new SpaceItemDecoration(20, 0));
        lotFastList.setLayoutManager(lotFastAmountLL);
        lotFastList.setAdapter(lotFastAdapter);
        lotFastAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TickModel tickModel) {
                onLotFastItemClick(pos, tickModel);
            }
        });


        amountFastList = view.findViewById(R.id.amount_morder_input_lot_fast_list);
        amountFastItems = new AccountList();
        amountFastAdapter = new OrderCreateMappingAmountFastInputAdapter(context, amountFastList, amountFastItems, "$");
        LinearLayoutManager amountFastLL = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        amountFastList.addItemDecoration(new SpaceItemDecoration(20, 0));
        amountFastList.setLayoutManager(amountFastLL);
        amountFastList.setAdapter(amountFastAdapter);
        amountFastAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int pos, TickModel tickModel) {
                onAmountFastItemClick(pos, tickModel);
            }
        });

        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.setContentView(view);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * Anchors the window to the bottom edge and stretches it to the full display width.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().setGravity(Gravity.BOTTOM);

        Display d = this.getWindow().getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams p = this.getWindow().getAttributes();
        p.width = d.getWidth();
        this.getWindow().setAttributes(p);
    }

    public void setListener(OnSubmitListener listener) {
        this.listener = listener;
    }

    /**
     * Stores the ids used to build the ContractDetail and the TickModel read by validation, chips
     * and margin text, then recomputes ranges. Call setDigits and setSymbolInfo first, because
     * applyRangeConfig uses both to derive the amount bounds.
     */
    public void setLotLimit(int accountId, int symbolId, TickModel tickModel) {
        this.tradeAccountId = accountId;
        this.tradeSymbolId = symbolId;
        this.tradeConfig = tickModel;
        applyRangeConfig();
    }

    /**
     * Only the field for the current mode is updated. Its text listener then recomputes the margin
     * tip and validation color.
     */
    public void setInputValue(String value) {
        if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
            lotInput.setText(value);
            lotInput.setSelection(lotInput.getText().length());
        } else {
            amountInput.setText(value);
            amountInput.setSelection(amountInput.getText().length());
        }
    }

    /**
     * Returns true when the value is rejected and false when it passes. Lot mode checks against
     * the TickModel's min, max and step strings. Amount mode checks against the rounded bounds
     * from applyRangeConfig. A non-empty message from PriceCalculator means invalid and turns the
     * range label to the alert color; an empty one restores the normal color.
     */
    private boolean validateInput(boolean showAlert) {
        try {
            String message;
            if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
                String lot = lotInput.getStrValue();
                message = PriceCalculator.checkVolumeStep(
                        tradeConfig.getString("VolumesMin_"),
                        tradeConfig.getString("VolumesMax_"),
                        tradeConfig.getString("VolumesStep_"),
                        lot);


                if (!"".equals(message)) {
                    lotRangeText.setTextColor(ThemeColors.getInstance().chartColorBAlt);

                } else {
                    lotRangeText.setTextColor(ThemeColors.getInstance().themeColorH);
                    message = "";
                }

            } else {
                String amount = amountInput.getStrValue();
                // With minAmount still 0, the amount is accepted without any check.
                if (minAmount != 0) {
                    message = PriceCalculator.checkVolume(minAmount, maxAmount, stepAmount, amount);

                } else {
                    message = "";
                }

                if (!"".equals(message)) {
                    amountRangeText.setTextColor(ThemeColors.getInstance().chartColorBAlt);

                } else {
                    amountRangeText.setTextColor(ThemeColors.getInstance().themeColorH);
                    message = "";
                }
            }
            if (!"".equals(message)) {
                if (showAlert) {
                    LoadingToast.show(context, message);
                }
                return true;
            }
            return false;

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception, for example tradeConfig not yet set, counts as invalid, which blocks
        // submission.
        return true;
    }

    /**
     * Both chip lists are rebuilt from the current TickModel just before the window appears.
     */
    @Override
    public void show() {
        refreshLotFastList();
        refreshAmountFastList();
        super.show();
    }

    /**
     * In lot mode the margin comes from symbolInfo using the lot count, MarginInitial_ and digits.
     * In amount mode the typed amount itself is shown. The result is drawn in gray.
     */
    private SpannableString getMarginText() {
        String margin;
        // Built once from the ids stored by setLotLimit and reused on later calls.
        if (marginCalculator == null) {
            marginCalculator = new ContractDetail(tradeAccountId, tradeSymbolId);
        }
        marginCalculator.getContractProperties();
        if (tradeMode == BaseOrderFragment.TradeMode.LOT) {
            float lots = lotInput.getFloatValue();
            margin = symbolInfo.getLockMoneyText(lots, NumberUtils.parseFloat(tradeConfig.getString("MarginInitial_")), digits);
        } else {
            margin = amountInput.getValueString();
        }
        SpannableString span = new SpannableString(margin);
        span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), 0,
                span.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

        return span;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }


    /**
     * Each lot in VolumesList becomes an amount chip through PriceCalculator.formatRounded.
     * Without both tradeConfig and symbolInfo, the list is left as it was.
     */
    private void refreshAmountFastList() {
        try {
            if (tradeConfig == null || symbolInfo == null) {
                return;
            }
            if (tradeConfig != null) {
                String lotListStr = tradeConfig.getString("VolumesList");
                // A VolumesList of "0.01;0.1;1" yields three entries, each stored under the
                // "volume" key.
                String[] lotList = lotListStr.split(";");

                amountFastItems.clear();
                for (int i = 0; i < lotList.length; i++) {
                    String s = lotList[i];
                    TickModel tickModel = new TickModel();
                    tickModel.put("volume", PriceCalculator.formatRounded(Double.parseDouble(s), digits, symbolInfo, tradeConfig));
                    amountFastItems.add(tickModel);
                }
            }
            amountFastAdapter.setDisabled(false);
            amountFastAdapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lot chips keep the raw VolumesList strings without conversion. When tradeConfig is null, the
     * existing items are refreshed unchanged.
     */
    private void refreshLotFastList() {
        if (tradeConfig != null) {
            String lotListStr = tradeConfig.getString("VolumesList");
            String[] lotList = lotListStr.split(";");

            lotFastItems.clear();
            for (int i = 0; i < lotList.length; i++) {
                String s = lotList[i];
                TickModel tickModel = new TickModel();
                tickModel.put("volume", s);
                lotFastItems.add(tickModel);
            }
        }
        lotFastAdapter.setDisabled(false);
        lotFastAdapter.notifyDataSetChanged();
    }

    /**
     * Reads min, max and step once and applies them to both inputs. tradeConfig must be non-null
     * here, since it is dereferenced before any check.
     */
    private void applyRangeConfig() {
        double stepValue = NumberUtils.parseDouble(tradeConfig.getString("VolumesStep_"));
        double minValue = NumberUtils.parseDouble(tradeConfig.getString("VolumesMin_"));
        double maxValue = NumberUtils.parseDouble(tradeConfig.getString("VolumesMax_"));

        if (lotInput != null) {
            // Lot range
            lotInput.setMin(minValue);
            lotInput.setMax(maxValue);
            lotInput.setMinSteps(stepValue);
            lotInput.setDigits(tradeConfig.getString("VolumesMax_"));
            String lotRangeDisplay = AppMain.getAppString(R.string.order_create_pending_lot_range) + "  "
                    + AppMain.getAppString(R.string.order_range_tips2
                    , AppMain.getAppString(R.string.order_hint_lot, String.valueOf(minValue))
                    , AppMain.getAppString(R.string.order_hint_lot, String.valueOf(maxValue)));
            lotRangeText.setText(lotRangeDisplay);

            // Amount range
            stepAmount = PriceCalculator.roundValue(stepValue, digits, symbolInfo, tradeConfig);
            // The same lot bounds converted to dollar amounts with the current digits and
            // symbolInfo. These are the values validateInput uses in amount mode.
            minAmount = PriceCalculator.roundValue(minValue, digits, symbolInfo, tradeConfig);
            maxAmount = PriceCalculator.roundValue(maxValue, digits, symbolInfo, tradeConfig);
            amountInput.setDigits("100000000.00");
            String amountRangeDisplay = AppMain.getAppString(R.string.order_create_pending_amount_range) + "  "
                    + AppMain.getAppString(R.string.order_range_tips2
                    , AppMain.getAppString(R.string.order_hint_amount, String.valueOf(minAmount))
                    , AppMain.getAppString(R.string.order_hint_amount, String.valueOf(maxAmount)));
            amountRangeText.setText(amountRangeDisplay);

            // Amount step
            amountStepText.setText(AppMain.getAppString(R.string.amount_input_tips, String.valueOf(stepAmount)));
        }
    }

    /**
     * Highlights the tapped chip, then writes its value into the amount field and moves the cursor
     * to the end. Failures are caught and printed.
     */
    private void onAmountFastItemClick(int pos, TickModel tickModel) {
        try {
            String amount = tickModel.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
            if (!TextUtils.isEmpty(amount)) {
                amountFastAdapter.setSelectedKey(amount);
                amountFastAdapter.notifyDataSetChanged();

                amountInput.setText(amount);
                amountInput.setSelection(amountInput.getTextValue().length());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the chip value first, which fires the text listener, then marks the chip as selected.
     * An empty value is ignored.
     */
    private void onLotFastItemClick(int pos, TickModel tickModel) {
        String lot = tickModel.getString(ConfigType.CONFIG_TYPE_VOLUME_TAG);
        if (!TextUtils.isEmpty(lot)) {
            lotInput.setText(lot);
            lotInput.setSelection(lotInput.length());
            lotFastAdapter.setSelectedKey(lot);
            lotFastAdapter.notifyDataSetChanged();
        }
    }

    /**
     * getMarginText runs before the null checks, so a missing symbolInfo or tradeConfig throws
     * there. The exception is caught and the previous tip text stays. On success the tip reads the
     * margin title, a gray "$", then the value.
     */
    private void updateMarginTip() {
        try {
            SpannableString msg = getMarginText();
            if (marginTipText != null && tradeConfig != null && symbolInfo != null) {
                SpannableStringBuilder builder = new SpannableStringBuilder();
                builder.append(AppMain.getAppString(R.string.order_title_margin));
                SpannableString s1 = new SpannableString("$");
                s1.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_999999)), 0, s1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                builder.append(s1);
                builder.append(msg);
                marginTipText.setText(builder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Must be set before setLotLimit and show, since amount bounds, amount chips and margin text
     * all read it.
     */
    public void setSymbolInfo(MarginCalculator symbolInfo) {
        this.symbolInfo = symbolInfo;
    }
}
