/*
 * Combines a NumberInput with a decrease arrow and an increase arrow inflated from a layout, and
 * forwards most value, range, step and styling calls straight to that input. The constructor reads
 * the styled attributes into fields before it builds the views, because initViews applies those
 * fields. Arrow taps step the value by the multiple step when the type is 0 and by the minimum
 * step otherwise, then focus the input with the cursor at the end. A text watcher gives the arrows
 * the hint colors while the input is empty and restores their layout tints otherwise. setLocked
 * and setEnabled switch all three children together.
 */
package gw.com.android.ui.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import fx.com.android.R;

import www.com.library.view.NumberInput;

import app.util.DeviceInfo;

public class NumericEdit extends RelativeLayout {

    /**
     * Read only while initViews wires the arrows during construction, to decide whether each arrow
     * also gets a RepeatingClickListener touch listener.
     */
    private boolean repeatEnabled = true;

    /**
     * 0 selects multiple-step changes on arrow taps; any other value selects minimum-step changes.
     */
    private int adjustableType = 0;
    private int textSizePx;
    private ColorStateList textColorList;
    private ColorStateList hintColorList;
    private Typeface typeface;

    /**
     * Tints the arrows had in the layout, captured before any hint tinting so they can be restored
     * once the input has text.
     */
    private ColorStateList decTintList;
    private ColorStateList incTintList;

    // 输入箭头点击监听
    private final OnClickListener clickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v == decButton) {
                if (adjustableType == 0) {
                    numericInput.decreaseByMultipleStep();
                } else {
                    numericInput.decreaseByMinStep();
                }
            } else if (v == incButton) {
                if (adjustableType == 0) {
                    numericInput.increaseByMultipleStep();
                } else {
                    numericInput.increaseByMinStep();
                }
            }
            // After a step, the input takes focus and the cursor moves past the last character, so
            // typing continues at the end of the new value.
            numericInput.requestFocus();
            numericInput.setFocusable(true);
            numericInput.setSelection(numericInput.getText().length());
        }
    };

    // 数值输入组件
    private NumberInput numericInput; // 数值框
    // 减少数值按钮
    private ImageView decButton;
    // 增加数值按钮
    private ImageView incButton;

    public NumericEdit(Context context, AttributeSet attrSet) {
        super(context, attrSet);
        readAttributes(context, attrSet);
        initViews(context);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews(Context context) {
        setGravity(Gravity.CENTER);

        inflate(context, R.layout.order_numeric_edit, this);
        decButton = findViewById(R.id.input_left_btn);
        incButton = findViewById(R.id.input_right_btn);
        numericInput = findViewById(R.id.number_input);

        // The tints must be captured here, before setHintTextColor at the end of this method can
        // overwrite them; otherwise the originals would be lost.
        this.decTintList = decButton.getImageTintList();
        this.incTintList = incButton.getImageTintList();

        decButton.setOnClickListener(clickListener);
        incButton.setOnClickListener(clickListener);
        // Each arrow keeps the plain click listener and also gets a touch listener that wraps the
        // same click listener.
        if (repeatEnabled) {
            decButton.setOnTouchListener(new RepeatingClickListener(clickListener));
            incButton.setOnTouchListener(new RepeatingClickListener(clickListener));
        }

        addTextWatcher(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The hint tint applies only when a hint color list exists and the text is empty.
                // For example, with hint colors set, clearing the field gives both arrows the hint
                // colors, and typing one digit restores the captured tints.
                if (hintColorList != null && (s == null || s.length() == 0)) {
                    decButton.setImageTintList(hintColorList);
                    incButton.setImageTintList(hintColorList);
                } else {
                    decButton.setImageTintList(decTintList);
                    incButton.setImageTintList(incTintList);
                }
            }
        });

        //设置模式
        setAdjustableType(adjustableType);
        // Applies the attribute values; the setters ignore null text or hint color lists, so the
        // layout's own colors stay.
        setTextSizePixel(textSizePx);
        setTextColor(textColorList);
        setTextStyle(typeface);
        setHintTextColor(hintColorList);

    }

    @SuppressLint("CustomViewStyleable")
    private void readAttributes(Context context, AttributeSet attrSet) {
        // Values are read by position in the AdjustableNumericEdit styleable: 0 is the type
        // (default 0), 1 hint colors, 2 text colors, 3 text size (default 14dp in pixels) and 4
        // text style (default NORMAL). Reordering that styleable's attributes would change what
        // each index reads.
        TypedArray typedArray = context.obtainStyledAttributes(attrSet, R.styleable.AdjustableNumericEdit);

        this.adjustableType = typedArray.getInt(0, 0);
        this.textSizePx = typedArray.getDimensionPixelSize(3, DeviceInfo.getInstance().dpToPx(14, context));
        this.textColorList = typedArray.getColorStateList(2);
        // A null family gives the default typeface with the requested style.
        this.typeface = Typeface.create((Typeface) null, typedArray.getInt(4, Typeface.NORMAL));
        this.hintColorList = typedArray.getColorStateList(1);

        // The TypedArray must be recycled after the last read; the fields already hold the values.
        typedArray.recycle();
    }

    public View getDecButton() {
        return decButton;
    }

    public float getFloatValue() {
        return numericInput.getFloatValue();
    }

    public View getIncButton() {
        return incButton;
    }

    public int getIntValue() {
        return numericInput.getIntValue();
    }

    public NumberInput getNumericInput() {
        return numericInput;
    }

    public String getText() {
        return numericInput.getStrValue();
    }

    public double getValue() {
        return numericInput.getValue();
    }

    public String getValueString() {
        return numericInput.getValueString();
    }

    /**
     * 添加输入框内容改变监听
     */
    public void addTextWatcher(TextWatcher tw) {
        numericInput.addTextChangedListener(tw);
    }

    /**
     * 设置最大长度
     */
    public void setDigitLayout(int length, int dot, int decLength) {
        numericInput.applyFilters(length, dot, decLength);
    }

    public void onLockStateChanged() {

    }

    /**
     * The value is only stored; it takes effect on the next arrow tap.
     */
    public void setAdjustableType(int type) {
        this.adjustableType = type;
    }

    /**
     * 添加输入框内容改变监听
     */
    public void setAfterTextChangedListener(NumberInput.TextChangeListener listener) {
        numericInput.setAfterTextChangedListener(listener);
    }

    /**
     * Changing this after construction does not add or remove touch listeners on the arrows.
     */
    public void setButtonRepeatFired(boolean enabled) {
        this.repeatEnabled = enabled;
    }

    /**
     * 设置小数位数
     */
    public void setDecimalDigits(int digits) {
        numericInput.setDecimalDigits(digits);
    }

    public void setDefaultValue(String value) {
        numericInput.setDefaultValue(value);
    }

    /**
     * 设置最大长度
     */
    public void setDigits(String digits) {
        if (digits.contains(".")) {
            // The pattern's length gives the total length, and the dot's position splits integer
            // and decimal parts. For "9999.99" this calls setDigitLayout(7, 4, 2), and for "999"
            // it calls setDigitLayout(3, 3, 0). A null pattern throws.
            setDigitLayout(digits.length(), digits.indexOf("."), digits.length() - digits.indexOf(".") - 1);
        } else {
            setDigitLayout(digits.length(), digits.length(), 0);
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        decButton.setEnabled(enabled);
        numericInput.setEnabled(enabled);
        incButton.setEnabled(enabled);
    }

    public void setErrorColor(boolean error) {

    }

    public void setHIntTextColor(int color) {
        // Unlike the ColorStateList overload, this changes only the input's hint color and leaves
        // hintColorList and the arrow tints alone.
        numericInput.setHintTextColor(color);
    }

    public void setHintTextColor(ColorStateList colors) {

        // Null is ignored, so the arrow hint tinting stays off until a hint color list is given.
        if (colors == null) return;

        this.hintColorList = colors;
        numericInput.setHintTextColor(colors);
        // The arrow tints are re-evaluated at once, because the text watcher reacts only to later
        // text changes.
        if (numericInput.isEmpty()) {
            decButton.setImageTintList(colors);
            incButton.setImageTintList(colors);
        } else {
            decButton.setImageTintList(decTintList);
            incButton.setImageTintList(incTintList);
        }
    }

    public void setLocked(boolean locked) {
        boolean unlocked = !locked;
        setAdjustableType(adjustableType);
        decButton.setEnabled(unlocked);
        // Locking disables both arrows and the input, updates the input through updateEnabled, and
        // shows the locked background. Unlocking re-enables them and passes resource 0, which
        // removes the background. onLockStateChanged runs last; it is empty here and subclasses
        // can override it.
        numericInput.updateEnabled(unlocked, false);
        incButton.setEnabled(unlocked);
        setBackgroundResource(locked ? R.drawable.trade_input_locked_bg : 0);
        onLockStateChanged();
    }

    public void setMax(double max) {
        numericInput.setMax(max);
    }

    public void setMin(double min) {
        numericInput.setMin(min);
    }

    /**
     * 设置最小单位
     */
    public void setMinSteps(double minStep) {
        numericInput.setMinSteps(minStep);
    }

    /**
     * 设置增减倍数步长
     */
    public void setMultipleSteps(int numberOfSteps) {
        numericInput.setMultipleSteps(numberOfSteps);
    }

    public void setSuffixStr(String suffix) {
        numericInput.setSuffixStr(suffix);
    }

    public void setText(String text) {
        numericInput.setTextValue(text);
    }

    public void setTextColor(int color) {
        numericInput.setTextColor(color);
    }

    public void setTextSize(float textSizePx) {
        // The value is taken as sp, while setTextSizePixel takes pixels; the attribute size from
        // readAttributes goes through setTextSizePixel.
        numericInput.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSizePx);
    }

    public void setTextSizePixel(float textSizePx) {
        numericInput.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSizePx);
    }

    public void setTextStyle(Typeface tf) {
        numericInput.setTypeface(tf);
    }

    public void setTextColor(ColorStateList colors) {
        // Null keeps the input's current colors.
        if (colors == null) return;
        numericInput.setTextColor(colors);
    }
}
