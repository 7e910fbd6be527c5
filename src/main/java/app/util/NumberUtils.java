/*
 * Provides decimal arithmetic, comparison, rounding, formatting and lenient parsing for money-like
 * values. Addition and subtraction go through BigDecimal built from Double.toString, so short
 * decimals stay exact. Comparisons scale both values to a set number of decimal places and compare
 * the rounded longs. Most formatters round HALF_UP. parseDouble, parseFloat, parseInt and
 * parseLong check a regex before converting and return 0 instead of throwing. formatTrimmed chains
 * isZero, toRoundedIntString and formatOneDecimal to drop trailing zeros.
 */
package app.util;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class NumberUtils {
    private static final DecimalFormat decimalFormat = DecimalFormats.create("#.##########");

    /**
     * 过滤是否等于0, 数值范围是 0.0000000001 ~ -0.0000000001
     *
     * @param num
     * @return
     */
    public static boolean isZero(double num) {
        // Values strictly between -1e-10 and 1e-10 count as zero, so 1e-11 is zero but 1e-10 is
        // not.
        if (num < 0.0000000001 && num > -0.0000000001) {
            return true;
        }
        return false;
    }


    /**
     * 四则计算, 加法
     *
     * @param d1 被加数
     * @param d2 加数
     */
    public static double addDecimal(double d1, double d2) {
        // Double.toString gives the shortest decimal for each double, so 0.1 + 0.2 yields 0.3
        // instead of 0.30000000000000004.
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.add(b2).doubleValue();
    }

    /**
     * 四则计算, 减法
     *
     * @param d1 被减数
     * @param d2 减数
     */
    public static double subtractDecimal(double d1, double d2) {
        BigDecimal b1 = new BigDecimal(Double.toString(d1));
        BigDecimal b2 = new BigDecimal(Double.toString(d2));
        return b1.subtract(b2).doubleValue();
    }

    /**
     * 判断两数值是否相等
     *
     * @param dd1
     * @param dd2
     * @param decimal
     * @return boolean
     */
    public static boolean isEqualAt(double dd1, double dd2, int decimal) {
        // Example with decimal 2: 1.234 scales to 123.4 and rounds to 123, while 1.2351 gives 124,
        // so the two are not equal. A product beyond the long range makes Math.round saturate at
        // Long.MAX_VALUE or Long.MIN_VALUE.
        double dec = Math.pow(10, decimal);
        long du1 = Math.round(dd1 * dec);
        long du2 = Math.round(dd2 * dec);
        return du1 == du2;
    }

    /**
     * 判断两数值是否大于
     *
     * @param dd1
     * @param dd2
     * @param decimal
     * @return boolean
     */
    public static boolean isGreaterAt(double dd1, double dd2, int decimal) {
        double dec = Math.pow(10, decimal);
        long du1 = Math.round(dd1 * dec);
        long du2 = Math.round(dd2 * dec);
        return du1 > du2;
    }

    /**
     * 判断两数值是否小于
     *
     * @param dd1
     * @param dd2
     * @param decimal
     * @return boolean
     */
    public static boolean isLessAt(double dd1, double dd2, int decimal) {
        double dec = Math.pow(10, decimal);
        long du1 = Math.round(dd1 * dec);
        long du2 = Math.round(dd2 * dec);
        return du1 < du2;
    }

    /**
     * 四舍五入保留一位小数
     *
     * @param d
     * @return
     */
    public static String formatOneDecimal(double d) {
        if (isZero(d)) {
            return "0.0";
        }
        // new BigDecimal(double) keeps the exact binary value, so an exact half such as 0.25
        // rounds up to 0.3, while a value stored just below a half rounds down.
        return new BigDecimal(d).setScale(1, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 解析字符串为金额数字, 舍去后面小数部分
     *
     * @param s
     * @return
     */
    public static double parseMoney(String s) {
        if (TextUtils.isEmpty(s)) {
            return 0;
        }
        // Truncates toward zero at two places: "12.349" gives 12.34 and "-1.239" gives -1.23;
        // non-numeric text throws NumberFormatException.
        return new BigDecimal(s).setScale(2, BigDecimal.ROUND_DOWN).doubleValue();
    }


    /**
     * 强制两位小数, 四舍五入
     *
     * @param d
     * @return
     */
    public static String formatTwoDecimals(double d) {
        if (isZero(d)) {
            return "0.00";
        }
        return new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * 四舍五入为整数
     */
    public static String toRoundedIntString(double d) {
        if (isZero(d)) {
            return "0";
        }
        // Adding 0.01 to the magnitude lets values just under a half round up, so 2.49 becomes
        // 2.50 and then 3. The minus sign is added only when the rounded magnitude is positive, so
        // -0.3 gives "0" rather than "-0".
        double abs = Math.abs(d) + 0.01;
        if (d < 0 && Math.round(abs) > 0) {
            return "-" + String.valueOf(Math.round(abs));
        }
        return String.valueOf(Math.round(abs));
    }

    /**
     * 对 double 数据进行四舍五入取值
     *
     * @param newScale:
     * @param d
     * @return
     */
    public static double roundDouble(int newScale, double d) {
        try {
            // NaN or an infinite value makes the BigDecimal constructor throw; the catch returns
            // 0.
            return new BigDecimal(d).setScale(newScale, BigDecimal.ROUND_HALF_UP).doubleValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将传入的字符串转成double类型
     *
     * @param str 要转换的字符串
     * @return 转换成功后的double值, 转换失败为0.00
     */
    public static double parseDouble(String str) {
        try {
            if (str != null && str.length() > 0) {
                String pattern;
                if (str.contains("-")) {
                    //负数
                    pattern = "^(-)[0-9]*\\.[0-9]*";//通过正则判断是否为价格
                } else {
                    pattern = "\\+?[0-9]*\\.[0-9]*";
                }

                // The pattern must match the whole string and needs a dot: "-1.5" goes to
                // Double.valueOf, while "-5" has no dot and falls through to parseInt.
                if (str.matches(pattern)) {
                    // A lone "." matches the pattern but is not a number, so it gives 0.0.
                    if (str.length() > 1) {
                        return Double.valueOf(str);
                    } else {
                        return 0.0;
                    }
                } else {
                    return parseInt(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 对 float 数据进行四舍五入取值
     */
    public static float roundFloat(int newScale, float d) {
        try {

            return new BigDecimal(d).setScale(newScale, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 将传入的字符串转成float类型
     *
     * @param str 要转换的字符串
     * @return 转换成功后的float值
     */
    public static float parseFloat(String str) {
        try {
            if (str != null && str.length() > 0) {
                // For example, "+12.5" becomes "12.5" before matching.
                if (str.contains("+")) {
                    str = str.substring(1, str.length());
                }
                String pattern;
                if (str.contains("-")) {
                    //负数
                    pattern = "^(-)[0-9]*\\.[0-9]*";//通过正则判断是否为价格
                } else {
                    pattern = "[0-9]*\\.[0-9]*";
                }

                if (str.matches(pattern)) {
                    if (str.length() > 1) {
                        return Float.valueOf(str);
                    } else {
                        return 0;
                    }
                } else {
                    return parseInt(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 将传入的字符串转成Int类型
     *
     * @param str 要转换的字符串
     * @return 转换成功后的int值
     */
    public static int parseInt(String str) {
        try {
            if (str != null && str.length() > 0) {
                String pattern;
                if (str.contains("-")) {
                    //负数
                    pattern = "^(-)[0-9]+";//通过正则判断是否为价格
                } else {
                    pattern = "[0-9]+";
                }

                // The whole string must be digits with an optional leading minus, so "12a" and
                // "+3" give 0. A value outside the int range makes Integer.valueOf throw, which is
                // caught and also gives 0.
                if (str.matches(pattern)) {
                    return Integer.valueOf(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    /**
     * 将传入的字符串转成Long类型
     *
     * @param str 要转换的字符串
     * @return 转换成功后的long值
     */
    public static long parseLong(String str) {
        try {
            if (str != null && str.length() > 0) {
                String pattern;
                if (str.contains("-")) {
                    //负数
                    pattern = "^(-)[0-9]+";//通过正则判断是否为价格
                } else {
                    pattern = "[0-9]+";
                }

                // Same rules as parseInt, with the long range as the limit.
                if (str.matches(pattern)) {
                    return Long.parseLong(str);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return 0;
    }

    public static String toPlainString(double d) {
        // Double.toString uses exponent form for large or tiny magnitudes, so 1e7 gives "1.0E7".
        return String.valueOf(d);
    }

    public static String formatScale(double d, int scale) {
        // Unlike roundDouble there is no catch, so NaN or infinity throws.
        return new BigDecimal(d).setScale(scale, BigDecimal.ROUND_HALF_UP).toString();
    }

    public static String formatParsedScale(String s, int scale) {
        // Unparseable text becomes 0, so scale 2 gives "0.00".
        return formatScale(parseDouble(s), scale);
    }

    /**
     * 保留两位小数, 但如果可以去掉无效的0, 则去掉无效的0
     *
     * @param d
     * @return
     */
    public static String formatTrimmed(double d) {
        if (isZero(d)) {
            return "0";
        }
        String s = new BigDecimal(d).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
        // Examples: 3.0 gives "3.00" and then "3"; 2.5 gives "2.50" and then "2.5"; 1.25 stays
        // "1.25".
        if (s.endsWith(".00")) {
            return NumberUtils.toRoundedIntString(d);
        }
        if (s.endsWith(".10") || s.endsWith(".20") || s.endsWith(".30") || s.endsWith(".40") || s.endsWith(".50") || s.endsWith(".60") || s.endsWith(".70") || s.endsWith(".80") || s.endsWith(".90")) {
            return formatOneDecimal(d);
        }
        return s;
    }
}
