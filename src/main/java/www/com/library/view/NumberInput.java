/*
 * An EditText for non-negative decimal amounts with stepper support. The increase and decrease
 * methods read the current number through getValue, move it by a step, keep it inside min and max
 * with clamp, format it to decimalDigits places and write it back with setTextValue. applyFilters
 * installs a length limit and a regex filter that rejects any edit whose result would have too
 * many integer or decimal digits. intDigits and decimalDigits are kept in fields so that
 * formatting and re-enabling reuse them. Every text change, whether typed or set by the steppers,
 * is forwarded through a TextWatcher to the optional TextChangeListener.
 */
package www.com.library.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.Spanned;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.log.Logger;
import app.util.DecimalFormatter;
import app.util.NumberUtils;

import www.com.common.library.R;

public class NumberInput extends AppCompatEditText {

    private double max = Double.MAX_VALUE; //最大值
    /**
     * Double.MIN_VALUE is the smallest positive double, not the most negative one; the stepper
     * methods compare against it to mean that no minimum has been set.
     */
    private double min = Double.MIN_VALUE; //最小值

    private int intDigits = 9; //整数位数
    private int decimalDigits = 1; //小数位数
    /**
     * Multiplied by minStep for the large steps, so the default large step is 0.01 × 8 = 0.08.
     */
    private float multipleSteps = 8; //步长，默认x8档
    private double minStep = 0.01f; //箭头增减最小步长

    private String defaultValue = ""; //默认金额
    private String suffixStr = ""; //金额后缀，可为货币类型，单位或任意自定义符号

    protected TextChangeListener listener = null;

    public NumberInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Bounds a step result: anything above max becomes max and anything below min becomes min, so
     * with min unset a result of zero or below is raised to Double.MIN_VALUE.
     */
    private double clamp(double value){

        if(value > this.max){
            value = max;
        }else if(value <this.min){
            value = this.min;
        }

        return value;
    }

    /**
     * Example: with decimalDigits 1 and minStep 0.01 this returns 0.1; with decimalDigits 3 the
     * unit 0.001 is smaller, so it returns minStep.
     */
    private double singleStep(){
        // 至少为显示精度的一个单位，否则格式化后数值不变
        return Math.max(minStep, Math.pow(10, -this.decimalDigits));
    }

    /**
     * Empty text and a lone "." count as zero, since getValueString turns both into "0".
     */
    private boolean isValueZero(){

        double orignValueD = Double.valueOf(getValue()); //原来的值，按最小档格式进档

        return orignValueD == 0;
    }

    public void decreaseByMinStep() {

        if(isValueZero()){ //当前文本框为0，减档键闪动，同时最小档指定值，或默认值
            if (this.min == Double.MIN_VALUE){
                setTextValue(this.defaultValue);
            }else {
                setTextValue(formatValue(this.min));
            }
            return;
        }

        // Example: text "2.5" with decimalDigits 1 gives a singleStep of 0.1, so the target is 2.4
        // before clamp and formatting.
        double value = Double.valueOf(getValue());
        double targetValue = clamp(value - singleStep());

        setTextValue(formatValue(targetValue));
    }

    public void decreaseByMultipleStep() {

        if(isValueZero()){ //当前文本框为0，减档键闪动，同时最小档指定值
            // Unlike decreaseByMinStep, this writes formatValue(min) even when min is still the
            // unset marker.
            setTextValue(formatValue(this.min));
            return;
        }

        // The large step uses minStep directly, not singleStep, so with the defaults "2.5" gives a
        // raw 2.42 before formatValue applies decimalDigits.
        double targetValue = Double.valueOf(getValue()) - minStep*multipleSteps;
        double offsetValue = clamp(targetValue);

        setTextValue(formatValue(offsetValue));
    }

    public void increaseByMinStep() {

        // At zero with no minimum set, the default text is shown. With a minimum that
        // isNumberUtils.isEqualAt does not match to 0 at two places, the field jumps to that
        // minimum. Otherwise it falls through and adds minStep, or one unit at decimalDigits if larger.
        if(isValueZero()){ //当前文本框为0，加档键闪动，同时最小档指定值，或默认值

            if (this.min == Double.MIN_VALUE){

                setTextValue(this.defaultValue);
                Logger.error("mDefaultValue = "+defaultValue);
                return;
            }else {
                if (!NumberUtils.isEqualAt(min, 0,2)){
                    setTextValue(formatValue(this.min));
                    return;
                }
            }
        }

        //当前为默认值，取最小步长
        double targetValue = Double.valueOf(getValue()) + singleStep();
        // Clamping here makes repeated presses stop at max instead of growing past it.
        double offsetValue = clamp(targetValue);

        setTextValue(formatValue(offsetValue));
    }

    public void increaseByMultipleStep() {

        // There is no zero check, so from empty text the field goes straight to 0 + minStep ×
        // multipleSteps, which is 0.08 with the defaults.
        double targetValue = Double.valueOf(getValue()) + minStep*multipleSteps;
        double offsetValue = clamp(targetValue);

        setTextValue(formatValue(offsetValue));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void initView() {

         // Numeric keyboard with a decimal point but no sign key, matching the filter, which
         // accepts only digits and ".".
         setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        // Starts the field as the suffix alone, which is still empty during construction.
        setTextValue("");

        // The length limit of 9 counts every character, including the point, on top of the
        // per-part digit limits.
        applyFilters(9, intDigits, decimalDigits);

        setGravity(Gravity.LEFT);

        //点击键盘可见
        setCursorVisible(true);

        setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN | EditorInfo.IME_ACTION_NONE);

        //监听文本变化
        addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if(listener!=null)
                    listener.beforeTextChanged(NumberInput.this, s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(listener!=null)
                    listener.afterTextChanged(NumberInput.this, s);
            }
        });
    }

    /**
     *  请注意：获取Float精度会发生变化
     */
    public Float getFloatValue() {

        return Float.valueOf(getValueString());
    }

    public int getIntValue(){
        return NumberUtils.parseInt(getValueString());
    }

    public String getStrValue() {
        return getText().toString();
    }

    public String getTextValue() {
        String textValue = getText().toString();
        // The check only asks whether the resource text occurs anywhere and then drops exactly one
        // final character, so it strips that marker only when the marker is one character long and
        // last.
        if (textValue.contains(getContext().getResources().getString(R.string.order_title_suff))){
            return textValue.substring(0, textValue.length()-1);
        }
        return textValue;
    }

    public double getValue(){

        return NumberUtils.parseDouble(getValueString());
    }

    public String getValueString() {

        String result = getText().toString();

        // Empty text and a lone "." map to "0" so that parsing callers never receive them;
        // otherwise the same one-character suffix rule as getTextValue applies.
        if(result.length()<=0 || result.equals(".")){
            result = "0";
        }else{
            if (result.contains(getContext().getResources().getString(R.string.order_title_suff))){
                result = result.substring(0, result.length()-1);
            }
        }

        return result;
    }

    public double getmMax() {
        return max;
    }


    public boolean isEmpty() {
        String result = getText().toString();
        if(result.equals("")){
            return true;
        }

        return false;
    }

    /**
     * Replaces every filter on the view, including any set elsewhere; the stored digit counts feed
     * singleStep, formatValue and updateEnabled.
     */
    public void applyFilters(int stringLength, int digits, int decimalDigits){

        //若进行有效判断，需要保留参数
        this.intDigits = digits;
        this.decimalDigits = decimalDigits;

        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(stringLength);
        filters[1] = new DigitInputFilter(digits, decimalDigits);

        setFilters(filters);
    }

    public void updateEnabled(boolean enabled, boolean backgroundColorBrokon){

        if(enabled){
            //不用再设置背景
            applyFilters(9, this.intDigits, this.decimalDigits);
        }else{
            if(backgroundColorBrokon){
                setBackgroundColor(Color.TRANSPARENT);
                setGravity(Gravity.LEFT);
            }
        }

        super.setEnabled(enabled);
    }


    // === 辅助函数 ===

    public String formatValue(double value) {

        DecimalFormatter format = new DecimalFormatter(this.decimalDigits);

        return format.format(value);
    }

    public void setAfterTextChangedListener(TextChangeListener listener) {
        this.listener = listener;
    }

    public void setDecimalDigits(int decimalDigits) {

        // This also resets the integer digit limit to 9.
        applyFilters(9, 9, decimalDigits);
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public void setDigits(String digitsStr) {

        if(digitsStr.contains(".")){
            // Example: "9999.99" gives a length limit of 7, 4 integer digits and 2 decimals; "999"
            // gives a length of 3, 3 digits and no decimals.
            applyFilters(digitsStr.length(), digitsStr.indexOf("."), (digitsStr.length()-digitsStr.indexOf(".")-1));

        }else{
            applyFilters(digitsStr.length(), digitsStr.length(), 0);
        }
    }

    /**
     * Routes through updateEnabled with true, so disabling always also makes the background
     * transparent and left-aligns the text.
     */
    @Override
    public void setEnabled(boolean enabled) {

        //保持采用缺省背景颜色
        updateEnabled(enabled, true);
    }

    public void setMax(double max) {
        this.max = max;
    }

    public void setMin(double min) {
        this.min = min;
    }

    public void setMinSteps(double minSteps) {
        this.minStep = minSteps;
    }

    public void setMultipleSteps(int multipleSteps) {
        this.multipleSteps = multipleSteps;
    }

    public void setSuffixStr(String suffixStr){
        this.suffixStr = suffixStr;
    }

    public void setTextValue(String value) {

        value = value + suffixStr;
        Logger.debug("setTextValue="+value);
        // setText runs the text through the installed filters, and a suffix such as a unit would
        // fail DigitInputFilter, so the filters are lifted for the write and restored afterwards.
        if(suffixStr.length() > 0){
            InputFilter[] filters = getFilters();
            setFilters(new InputFilter[0]);
            setText(value);
            setFilters(filters);
        }else{
            setText(value);
        }
    }

    public static interface TextChangeListener {
        void afterTextChanged(EditText et, Editable s);

        /**
         * This is a default no-op, so implementers only need afterTextChanged.
         */
        default void beforeTextChanged(EditText et, CharSequence s, int start, int count, int after) { }
    }
    /**
     * 用于EditText输入内容的格式化
     * 限制输入框数字为正数，以及整数位数和小数位数
     *
     */
    public final class DigitInputFilter implements InputFilter {

        Pattern mPattern = null ;

        public DigitInputFilter(int digits, int decimalDigits){

            if(decimalDigits == 0){
                mPattern = Pattern.compile("[0-9]{0,"+digits+"}");
            }else{
                // The alternatives are digits with an optional point and up to decimalDigits
                // decimals, the empty string, or a lone "."; with 9 and 1, "123.4" passes and
                // "123.45" does not.
                mPattern = Pattern.compile("[0-9]{0,"+digits+"}+((\\.[0-9]{0,"+ decimalDigits+"})?)||(\\.)?");
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            //原内容不变，在原字符串dest中的插入位置输入字符
            String sourceText = dest.subSequence(0, dstart).toString() + source.toString() +
                    dest.subSequence(dend, dest.length());
            // The candidate is the whole text as it would be after the edit, so the check covers
            // pastes and mid-string inserts; returning "" drops the edit, while null keeps it
            // unchanged.
            Matcher matcher = mPattern.matcher(sourceText);
            if (!matcher.matches()) {
                return "";
            }

            return null;
        }
    }
}
