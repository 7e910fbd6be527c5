/*
 * An EditText stepper for signed decimal values with the same read, step, clamp, format and write
 * cycle as an unsigned amount field. The keyboard offers a minus key, the filter accepts an
 * optional leading "-", and clamp applies min only once it has been set, so negative results are
 * not lifted. Steps use minStep directly whatever decimalDigits is; the defaults are 7 integer
 * digits, 2 decimals and a large step of 5 × minStep. At zero, increaseByMinStep jumps to the
 * bound nearest zero when the range lies entirely on one side of it. The listener interface
 * requires both the before and after callbacks.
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

public class NumberNegativeInput extends AppCompatEditText {

    private double max = Double.MAX_VALUE; //最大值
    /**
     * Double.MIN_VALUE, the smallest positive double, marks min as unset; clamp and the
     * zero-handling branches test for it.
     */
    private double min = Double.MIN_VALUE; //最小值

    private int intDigits = 7; //整数位数
    private int decimalDigits = 2; //小数位数
    private float multipleSteps = 5; //步长，默认x5档
    private double minStep = 0.01f; //箭头增减最小步长

    private String defaultValue = ""; //默认金额
    private String suffixStr = ""; //金额后缀，可为货币类型，单位或任意自定义符号

    protected NegativeTextChangeListener listener = null;

    public NumberNegativeInput(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * With min unset only max is enforced, so values can go below zero freely; for example, 0.01
     * minus the default large step of 0.05 stays at -0.04.
     */
    private double clamp(double value){

        if(value > this.max){
            value = max;
        }else if(this.min != Double.MIN_VALUE && value <this.min){
            value = this.min;
        }

        return value;
    }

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

        double value = Double.valueOf(getValue());
        // The step is minStep regardless of decimalDigits; for example, "1.00" with minStep 0.01
        // gives 0.99 before formatting.
        double targetValue = clamp(value - minStep);

        setTextValue(formatValue(targetValue));
    }

    public void decreaseByMultipleStep() {

        if(isValueZero()){ //当前文本框为0，减档键闪动，同时最小档指定值
            // Writes formatValue(min) even while min is still the unset marker.
            setTextValue(formatValue(this.min));
            return;
        }

        double targetValue = Double.valueOf(getValue()) - minStep*multipleSteps;
        double offsetValue = clamp(targetValue);

        setTextValue(formatValue(offsetValue));
    }

    public void increaseByMinStep() {

        if(isValueZero()){ //当前文本框为0，加档键闪动，同时最小档指定值，或默认值

            if (this.min == Double.MIN_VALUE){

                setTextValue(this.defaultValue);
                Logger.error("mDefaultValue = "+defaultValue);
                return;
            }else {
                // Jumps only when the whole range lies on one side of zero. A positive min shows
                // min, and a range below zero on both ends shows max, the bound nearest zero; for
                // example, min -5 and max -1 shows -1. A range that spans zero falls through and
                // adds minStep.
                if (!NumberUtils.isEqualAt(min, 0,2) && (this.min > 0 || this.max < 0)){

                    if (this.min<0&&this.max<0) {
                        setTextValue(formatValue(this.max));
                        return;
                    }
                    setTextValue(formatValue(this.min));
                    return;
                }
            }
        }

        //当前为默认值，取最小步长
        double targetValue = Double.valueOf(getValue()) + minStep;
        double offsetValue = clamp(targetValue);

        setTextValue(formatValue(offsetValue));
    }

    public void increaseByMultipleStep() {

        // From empty text this gives 0 + 0.01 × 5 = 0.05 with the defaults, since there is no zero
        // check.
        double targetValue = Double.valueOf(getValue()) + minStep*multipleSteps;
        double offsetValue = clamp(targetValue);

        setTextValue(formatValue(offsetValue));
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    void initView() {

        // Signed decimal keyboard, so "-" can be typed.
        setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_SIGNED | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        setTextValue("");

        // The length limit of 7 counts the sign and the point too, so "-1234.56" (8 characters)
        // cannot be entered in full even though its parts fit 7 and 2 digits.
        applyFilters(7, intDigits, decimalDigits);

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
                    listener.beforeTextChanged(NumberNegativeInput.this, s, start, count, after);
            }

            @Override
            public void afterTextChanged(Editable s) {
                if(listener!=null)
                    listener.afterTextChanged(NumberNegativeInput.this, s);
            }
        });
    }

    /**
     *  请注意：获取Float精度会发生变化
     */
    public Float getFloatValue() {

        // A lone "-" passes the filter and reaches here unchanged; NumberUtils reads it as zero.
        return NumberUtils.parseFloat(getValueString());
    }

    public int getIntValue(){
        return NumberUtils.parseInt(getValueString());
    }

    public String getStrValue() {
        return getText().toString();
    }

    public String getTextValue() {
        String textValue = getText().toString();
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

        // A lone "." becomes "0", but a lone "-" is passed on unchanged.
        if(result.length()<=0 || result.equals(".")){
            result = "0";
        }else{
            if (result.contains(getContext().getResources().getString(R.string.order_title_suff))){
                result = result.substring(0, result.length()-1);
            }
        }

        return result;
    }

    public boolean isEmpty() {
        String result = getText().toString();
        if(result.equals("")){
            return true;
        }

        return false;
    }

    /**
     * Empty text or "." counts as valid; otherwise the method parses getTextValue as a float and
     * returns whether NumberUtils.isEqualAt finds it equal to zero at `digits` places.
     */
    public boolean isValidDigits(int digits){

        String result = getText().toString();

        if(result.length()<=0 || result.equals(".")){
            return true;
        }else{
            if (NumberUtils.isEqualAt(NumberUtils.parseFloat(getTextValue()), 0, digits)){
                return true;
            }else {
                return false;
            }
        }
    }

    /**
     * Replaces every filter on the view; the stored digit counts are reused by formatValue and
     * updateEnabled.
     */
    public void applyFilters(int stringLength, int digits, int decimalDigits){

        //若进行有效判断，需要保留参数
        this.intDigits = digits;
        this.decimalDigits = decimalDigits;

        InputFilter[] filters = new InputFilter[2];
        filters[0] = new InputFilter.LengthFilter(stringLength);
        filters[1] = new NegativeDigitInputFilter(digits, decimalDigits);

        setFilters(filters);
    }

    public void updateEnabled(boolean enabled, boolean backgroundColorBrokon){

        if(enabled){
            //不用再设置背景
            applyFilters(7, this.intDigits, this.decimalDigits);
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

    public void setAfterTextChangedListener(NegativeTextChangeListener listener) {
        this.listener = listener;
    }

    public void setDecimalDigits(int decimalDigits) {

        // This also resets the integer digit limit to 7.
        applyFilters(7, 7, decimalDigits);
    }

    public void setDefaultValue(String value) {
        this.defaultValue = value;
    }

    public void setDigits(String digitsStr) {

        if(digitsStr.contains(".")){
            // Example: "999.99" gives a length limit of 6, 3 integer digits and 2 decimals; a
            // string without a point sets its length as both the limit and the digit count.
            applyFilters(digitsStr.length(), digitsStr.indexOf("."), (digitsStr.length()-digitsStr.indexOf(".")-1));

        }else{
            applyFilters(digitsStr.length(), digitsStr.length(), 0);
        }
    }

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
        // setText applies the installed filters, which would reject a non-numeric suffix, so they
        // are removed for this write and then put back.
        if(suffixStr.length() > 0){
            InputFilter[] filters = getFilters();
            setFilters(new InputFilter[0]);
            setText(value);
            setFilters(filters);
        }else{
            setText(value);
        }
    }

    /**
     * Both callbacks are abstract, so every implementer must supply beforeTextChanged as well.
     */
    public static interface NegativeTextChangeListener {

        void beforeTextChanged(EditText et, CharSequence s, int start, int count, int after);
        void afterTextChanged(EditText et, Editable s);
    }
    /**
     * 用于EditText输入内容的格式化
     * 限制输入框数字的整数位数和小数位数，允许负数
     *
     */
    public final class NegativeDigitInputFilter implements InputFilter {

        Pattern mPattern = null ;

        public NegativeDigitInputFilter(int digits, int decimalDigits){

            if(decimalDigits == 0){
                // Because the digit count may be zero, a lone "-" matches, letting the user start
                // a negative number.
                mPattern = Pattern.compile("[0-9]{0,"+digits+"}|-[0-9]{0,"+digits+"}");
            }else{
                // The second half of the alternation mirrors the first with a leading "-", so "-"
                // and "-." alone also match; with 7 and 2, "-12.34" passes and "-12.345" does not.
                mPattern = Pattern.compile("[0-9]{0,"+digits+"}+((\\.[0-9]{0,"+ decimalDigits+"})?)||(\\.)?|-[0-9]{0,"+digits+"}+((\\.[0-9]{0,"+ decimalDigits+"})?)||(\\.)?");
            }
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart,
                                   int dend) {

            //原内容不变，在原字符串dest中的插入位置输入字符
            String sourceText = dest.subSequence(0, dstart).toString() + source.toString() +
                    dest.subSequence(dend, dest.length());
            // The whole post-edit text is matched; a mismatch returns "" to drop the edit, and
            // null accepts it unchanged.
            Matcher matcher = mPattern.matcher(sourceText);
            if (!matcher.matches()) {
                return "";
            }

            return null;
        }
    }
}
