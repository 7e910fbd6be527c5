/*
 * Wraps a NumberInput with a left label and a top title, inflated from order_numeric_edit_trade.
 * Value reads, limits, step sizes, digit layout, suffix and the change listener are forwarded
 * straight to that input. The constructor reads attributes before inflating the layout. The top
 * title starts hidden; callers change the labels and the input's parent through getters.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fx.com.android.R;

import www.com.library.view.NumberInput;

public class TradeNumericEdit extends RelativeLayout {

    /**
     * Value of the adjustableType attribute: 0 unless set in XML or through setAdjustableType.
     */
    private int adjustableType = 0;

    @SuppressWarnings("unused")
    private boolean buttonRepeatFired = true;

    private NumberInput numericInput = null;
    private TextView inputTitleView = null;
    private TextView inputLeftTitleView;
    private View tradeInputParent;

    public TradeNumericEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
        initView(context);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Loops over only the attributes actually set. Index 0 of AdjustableNumericEdit is read as
        // adjustableType, with a default of 0, and the array is recycled afterward.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AdjustableNumericEdit);
        int num = a.getIndexCount();
        for (int i = 0; i < num; ++i) {
            int pos = a.getIndex(i);
            switch (pos) {
                case 0:
                    adjustableType = a.getInt(pos, 0);
                    break;
            }
        }
        a.recycle();
    }

    private void initView(Context context) {
        LayoutInflater factory = LayoutInflater.from(context);
        View view = factory.inflate(R.layout.order_numeric_edit_trade, this, true);
        numericInput = (NumberInput) view.findViewById(R.id.number_input);
        inputLeftTitleView = (TextView) view.findViewById(R.id.input_left_title_text);
        inputTitleView = (TextView) view.findViewById(R.id.input_title_text);
        // The top title stays hidden until a caller shows it through getInputTitleText.
        inputTitleView.setVisibility(GONE);
        tradeInputParent = view.findViewById(R.id.trade_input_parent);
        setAdjustableType(adjustableType);
    }

    /**
     * Forwards the total length, the position of the decimal point and the number of decimals to
     * NumberInput.applyFilters.
     */
    public void setDigitLayout(int length, int dot, int decLength) {
        numericInput.applyFilters(length, dot, decLength);
    }

    @SuppressWarnings("unused")
    public float getFloatValue() {
        return numericInput.getFloatValue();
    }

    public TextView getInputLeftTitleText() {
        return inputLeftTitleView;
    }

    public TextView getInputTitleText() {
        return inputTitleView;
    }

    @SuppressWarnings("unused")
    public int getIntValue() {
        return numericInput.getIntValue();
    }

    @SuppressWarnings("unused")
    public NumberInput getNumericInput() {
        return numericInput;
    }

    @SuppressWarnings("unused")
    public String getText() {
        return numericInput.getStrValue();
    }

    public View getTradeInputParent() {
        return tradeInputParent;
    }

    @SuppressWarnings("unused")
    public double getValue() {
        return numericInput.getValue();
    }

    public String getValueString() {
        return numericInput.getValueString();
    }

    @SuppressWarnings("unused")
    public void setAdjustableType(int t) {
        adjustableType = t;
    }

    public void setAfterTextChangedListener(NumberInput.TextChangeListener listener) {
        numericInput.setAfterTextChangedListener(listener);
    }

    public void setButtonRepeatFired(boolean buttonRepeatFired) {
        this.buttonRepeatFired = buttonRepeatFired;
    }

    @SuppressWarnings("unused")
    public void setDecimalDigits(int decimalDigits) {
        numericInput.setDecimalDigits(decimalDigits);
    }

    public void setDefalutValue(String decimalDigits) {
        numericInput.setDefaultValue(decimalDigits);
    }

    /**
     * For "12345.67" the length is 8, the dot is at 5, and there are 8 - 5 - 1 = 2 decimals.
     * Without a dot, as in "123", the dot position equals the length and decimals are 0. A null
     * pattern throws NullPointerException.
     */
    public void setDigits(String sDigits) {
        if (sDigits.contains(".")) {
            int len = sDigits.length();
            int i = sDigits.indexOf(".");
            setDigitLayout(len, i, len - i - 1);
        } else {
            setDigitLayout(sDigits.length(), sDigits.length(), 0);
        }
    }

    /**
     * The state is forwarded to the inner input; enabling also re-stores adjustableType.
     */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (enabled) {
            setAdjustableType(this.adjustableType);
        }
        numericInput.setEnabled(enabled);
    }

    @SuppressWarnings("unused")
    public void setErrorColor(boolean isError) {
    }

    /**
     * NumberInput enforces the limits and steps; this view only passes them on.
     */
    public void setMax(double max) {
        numericInput.setMax(max);
    }

    public void setMin(double min) {
        numericInput.setMin(min);
    }

    public void setMinSteps(double minSteps) {
        numericInput.setMinSteps(minSteps);
    }

    public void setMultipleSteps(int multipleSteps) {
        numericInput.setMultipleSteps(multipleSteps);
    }

    public void setSuffixStr(String suffixStr) {
        numericInput.setSuffixStr(suffixStr);
    }

    /**
     * Sets the value through the inner input's setTextValue; this layout has no text of its own.
     */
    public void setText(String text) {
        numericInput.setTextValue(text);
    }
}
