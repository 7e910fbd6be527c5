/*
 * Turns quotes and contract data into stop-loss and take-profit prices, converts between point
 * distances and prices, estimates the money gained or lost at those prices, and checks order
 * inputs, returning configured error text or an empty string. Every method is static; inputs come
 * from TickModel fields (quotes, "Digits_", "PipsRatio", "Zone", "CodeMiddle") and ContractDetail
 * (contract size, currencies, initial margin), worked in BigDecimal or double. OrderContext is the
 * shared mutable state: the setup* methods fill its price, direction and level fields, and the
 * conversion and profit-level methods read them later, so a setup call has to come first. When a
 * tick's Zone is 2, amounts are converted through the profit currency, the base currency, or a
 * cross-rate tick from DataManager. Many methods catch exceptions, print the trace and return a
 * default.
 */
package app.balance;

import android.app.Activity;
import android.text.TextUtils;

import ads.ContractDetail;
import ads.MarginCalculator;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import com.android.ui.dialog.SingleButtonDialog;
import app.log.ActivityStack;
import app.log.Logger;
import data.TickModel;
import app.ui.ReconnectManager;
import app.util.NetworkUtils;
import app.util.NumberUtils;

import java.math.BigDecimal;

/**
 * Holds no state of its own; each method works only through its arguments, the OrderContext it is
 * handed, and the singletons it calls (ConfigUtil, DataManager, ReconnectManager, ActivityStack).
 */
public class PriceCalculator {

    /**
     * Returns the error text stored under key when value lies outside the inclusive range [min,
     * max], else an empty string. The bounds themselves pass: with min "1", max "5", value "5.0"
     * is not above 5 and gives "", while "0.5" is below 1 and gives the text. An empty value is an
     * error only when backendEnabled is true, and every caller in this class passes false. Any
     * exception is printed and the method returns what errorMsg held at that point.
     */
    private static String checkRangeError(String min, String max, String value, String key, boolean backendEnabled) {
        String errorMsg = "";
        try {
            if (TextUtils.isEmpty(value)) {
                if (backendEnabled) {
                    errorMsg = ConfigUtil.instance().getErrorConfigObject().optString(key);
                }
            } else {
                // The value and both bounds go through NumberUtils.parseFloat and are compared as
                // doubles, so the check runs at float precision rather than on the exact decimal
                // strings.
                double current = NumberUtils.parseFloat(value);
                if (current < NumberUtils.parseFloat(min)) {
                    errorMsg = ConfigUtil.instance().getErrorConfigObject().optString(key);
                } else if (current > NumberUtils.parseFloat(max)) {
                    errorMsg = ConfigUtil.instance().getErrorConfigObject().optString(key);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return errorMsg;
    }

    /**
     * Converts stop-loss and take-profit point counts into prices around price. Each distance is
     * points × PipsRatio × 10^-Digits_. With Digits_ 5, PipsRatio 10 and 20 stop points, the
     * distance is 20 × 10 × 0.00001 = 0.002, so a buy at 1.23456 puts the stop at 1.23256, and 30
     * take points put the target at 1.23756. orderType 1 subtracts the stop and adds the take; any
     * other value mirrors both. A parse failure is printed and the result is returned without the
     * fields this method would set.
     */
    public static AmountRange calcStopPrices(TickModel tick ,String slPipsStr, String tpPipsStr,
                                             String price, int orderType) {

        // minAmount receives the stop-loss price and maxAmount the take-profit price; a count of
        // zero stores "0.0" instead of a price.
        AmountRange jsonObject = new AmountRange();
        try {
            BigDecimal priceNow = new BigDecimal(price);
            BigDecimal aSLPips = new BigDecimal(slPipsStr);
            BigDecimal aTPPips = new BigDecimal(tpPipsStr);
            BigDecimal aPhysics = new BigDecimal(tick.getString("PipsRatio"));
            // Builds one price step from a double, so it carries binary rounding error; the
            // setScale to Digits_ with HALF_UP on each result rounds that back to a clean price.
            BigDecimal aPipsPrice = new BigDecimal(Math.pow(10, -tick.getInt("Digits_")));

            BigDecimal aSLD = aSLPips.multiply(aPhysics).multiply(aPipsPrice);
            BigDecimal aTPD = aTPPips.multiply(aPhysics).multiply(aPipsPrice);
            //先处理买的行情

            if (orderType == 1) {
                // compareTo ignores scale, so "0", "0.0" and "0.00" all count as zero; equals
                // would treat them as different.
                if (aSLPips.compareTo(new BigDecimal(0)) == 0) {
                    jsonObject.minAmount = "0.0";
                } else {
                    jsonObject.minAmount = priceNow.subtract(aSLD).setScale(tick.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }
                if (aTPPips.compareTo(new BigDecimal(0)) == 0) {
                    jsonObject.maxAmount = "0.0";
                } else {
                    jsonObject.maxAmount = priceNow.add(aTPD).setScale(tick.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }

            } else {
                // For the non-1 order type the stop sits above the price and the target below it.
                if (aSLPips.compareTo(new BigDecimal(0)) == 0) {
                    jsonObject.minAmount = "0.0";
                } else {
                    jsonObject.minAmount = priceNow.add(aSLD).setScale(tick.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }


                if (aTPPips.compareTo(new BigDecimal(0)) == 0) {
                    jsonObject.maxAmount = "0.0";
                } else {
                    jsonObject.maxAmount = priceNow.subtract(aTPD).setScale(tick.getInt("Digits_"), BigDecimal.ROUND_HALF_UP).toString();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * Estimates the money amount at the take-profit price (title) and the stop-loss price
     * (subtitle). The amount is (level − entry price) × vol, negated when orderType is 2 so that a
     * profitable level is positive for both directions. With ContractSize 100000, volume 0.1 and
     * initial margin 1, vol is 10000; a buy at 1.2000 with target 1.2050 gives 50.00, and a stop
     * at 1.1950 gives -50.00. Both strings end with two decimals.
     */
    public static TextPair calcProfit(String volume, String limitProfitPrice, String stopLossPrice
            , String priceClicked, TickModel tick, TickModel symbolTick,
                                      ContractDetail contractDetail, OrderContext orderContext) {

        TextPair jsonObject = new TextPair();

        String price = null;
        try {

            // A price the user clicked wins over the live quote; otherwise orderType 2 takes
            // SellPrice and every other type takes BuyPrice.
            if (!TextUtils.isEmpty(priceClicked)) {
                price = priceClicked;
            } else if (orderContext.orderType == 2) {
                price = tick.getString("SellPrice");
            } else {
                price = tick.getString("BuyPrice");
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        // A separate try, so a failed quote lookup still reaches this block with price null; the
        // BigDecimal built from it then throws, and both result fields stay unset.
        try {
            // vol is contract size × volume ÷ initial margin, kept to four decimals with HALF_UP;
            // an initial margin of zero throws ArithmeticException, which the catch below
            // swallows.
            BigDecimal vol = new BigDecimal(contractDetail.getContractModel().getString("ContractSize")).multiply(new BigDecimal(volume)).divide(
                    new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4, BigDecimal.ROUND_HALF_UP);

            BigDecimal takePrice = null;
            BigDecimal stopPrice = null;
            if (!TextUtils.isEmpty(limitProfitPrice)) {

                if (orderContext.orderType == 2) {
                    // The negation flips the sign for orderType 2: a target 0.0050 below a 1.2000
                    // entry with vol 10000 gives -50 before the flip and 50 after.
                    takePrice = new BigDecimal(limitProfitPrice).subtract(new BigDecimal(price)).multiply(vol).multiply(new BigDecimal(-1));
                } else {
                    takePrice = new BigDecimal(limitProfitPrice).subtract(new BigDecimal(price)).multiply(vol);
                }

            } else {
                // An empty target is reported as an amount of zero rather than as an error.
                takePrice = new BigDecimal("0.0");
            }

            if (!TextUtils.isEmpty(stopLossPrice)) {

                if (orderContext.orderType == 2) {
                    stopPrice = new BigDecimal(stopLossPrice).subtract(new BigDecimal(price)).multiply(vol).multiply(new BigDecimal(-1));
                } else {
                    stopPrice = new BigDecimal(stopLossPrice).subtract(new BigDecimal(price)).multiply(vol);
                }

            } else {
                stopPrice = new BigDecimal("0.0");
            }

            //价格转换
            if (tick.getInt("Zone") == 2) {
                // Conversion runs only for Zone 2, and the branches are tried in order: profit
                // currency USD just rounds; base currency USD divides by the level price;
                // otherwise the amounts go through the tick named by CodeMiddle. Outside Zone 2
                // the amounts stay in the contract's profit currency.
                String aBaseCurrency = contractDetail.getContractModel().getString("BaseCurrency");
                if (contractDetail.getContractModel().getString("ProfitCurrency").equals("USD")) {
                    // CEILING moves toward positive infinity and DOWN toward zero: a take amount
                    // of 12.341 becomes 12.35, and a stop amount of -12.349 becomes -12.34.
                    takePrice = takePrice.setScale(2, BigDecimal.ROUND_CEILING);
                    stopPrice = stopPrice.setScale(2, BigDecimal.ROUND_DOWN);
                } else if (aBaseCurrency.equals("USD")) {
                    // An empty target is treated like a zero one, so its amount stays 0.0.
                    if (TextUtils.isEmpty(limitProfitPrice) || new BigDecimal(limitProfitPrice).compareTo(new BigDecimal(0)) == 0) {
                        takePrice = new BigDecimal("0.0");
                    } else {
                        // Each amount is divided by its own level price: a take amount of 50 with
                        // target 1.25 becomes 40.0000 at four decimals and then 40.00.
                        takePrice = takePrice.divide(new BigDecimal(limitProfitPrice), 4, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_CEILING);
                    }

                    if (TextUtils.isEmpty(stopLossPrice) || new BigDecimal(stopLossPrice).compareTo(new BigDecimal(0)) == 0) {
                        stopPrice = new BigDecimal("0.0");
                    } else {
                        // Same conversion for the stop amount, divided by the stop price; the stop
                        // keeps DOWN rounding, as in the USD profit branch.
                        stopPrice = stopPrice.divide(new BigDecimal(stopLossPrice), 4, BigDecimal.ROUND_HALF_UP).setScale(2, BigDecimal.ROUND_DOWN);
                    }

                } else {
                    // A CodeMiddle of 0 means no cross tick, and the amounts are left unconverted.
                    int codeBisect = tick.getInt("CodeMiddle");
                    if (codeBisect != 0) {
                        // The cross tick comes from DataManager's shared quote store; if that
                        // lookup fails, the catch below leaves the result fields unset.
                        TickModel bisectCodeTick = DataManager.instance().getTickModel(codeBisect);
                        String bisectPrice = null;
                        // A sell (orderType 2) converts at the cross tick's BuyPrice and every
                        // other type at its SellPrice.
                        if (orderContext.orderType == 2) {
                            bisectPrice = bisectCodeTick.getString("BuyPrice");
                        } else {
                            bisectPrice = bisectCodeTick.getString("SellPrice");
                        }
                        BigDecimal bisectBigDecimal = new BigDecimal(bisectPrice);
                        String SubSymbolName = bisectCodeTick.getString("SubSymbolName");
                        // A cross symbol whose name does not start with "USD" multiplies by its
                        // rate; an empty name or one starting with "USD" divides. With amount 50
                        // and rate 1.25, multiplying gives 62.50 and dividing gives 40.00.
                        if (!TextUtils.isEmpty(SubSymbolName) && !SubSymbolName.startsWith("USD")) {
                            takePrice = takePrice.multiply(bisectBigDecimal).setScale(2, BigDecimal.ROUND_CEILING);
                            stopPrice = stopPrice.multiply(bisectBigDecimal).setScale(2, BigDecimal.ROUND_DOWN);
                        } else {
                            // Dividing straight to two decimals applies the rounding in one step;
                            // a rate of zero throws and is caught below.
                            takePrice = takePrice.divide(bisectBigDecimal, 2, BigDecimal.ROUND_CEILING);
                            stopPrice = stopPrice.divide(bisectBigDecimal, 2, BigDecimal.ROUND_DOWN);
                        }
                    }
                }
            }
            // HALF_DOWN sends an exact tie downward: an unconverted 12.345 becomes 12.34.
            // Converted amounts are already at two decimals and pass through unchanged.
            jsonObject.title = takePrice.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();
            jsonObject.subtitle = stopPrice.setScale(2, BigDecimal.ROUND_HALF_DOWN).toString();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Computes the money range for the stop band and the take band that a setup* method stored in
     * OrderContext. Each amount is the distance between price and a band edge × ContractSize ×
     * volume ÷ initial margin, arranged so that valid bands give positive numbers. With entry
     * 1.2000, MinPrice 0.0010 and MaxPrice 0.0500 (bands 1.1500–1.1990 and 1.2010–1.2500) and a
     * factor of 10000, both the stop and take ranges run from 10 to 500. The results go into the
     * four AmountDetail fields assigned at the end.
     */
    private static AmountDetail buildProfitLevels(String price, String volume, int orderType,
                                                  TickModel tick, TickModel symbolTick,
                                                  ContractDetail contractDetail, OrderContext orderContext) {
        AmountDetail amountDetail = new AmountDetail();
        try {
            BigDecimal stopLossMinProfit = null;
            BigDecimal stopLossMaxProfit = null;
            BigDecimal takeProfitMinProfit = null;
            BigDecimal takeProfitMaxProfit = null;

            // For a buy, the stop edge nearer the price (stopHighPrice) gives the smaller amount
            // and the take edge nearer the price (takeLowPrice) gives the smaller gain.
            if (orderType == 1) {
                // divide(divisor, 4) is the (divisor, roundingMode) overload, where 4 is
                // ROUND_HALF_UP, so the quotient keeps the dividend's scale rather than four
                // decimals; a divisor that needs more digits is rounded half up at that scale.
                stopLossMinProfit = new BigDecimal(price).subtract(new BigDecimal(orderContext.stopHighPrice))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);

                stopLossMaxProfit = new BigDecimal(price).subtract(new BigDecimal(orderContext.stopLowPrice))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);

                takeProfitMinProfit = new BigDecimal(orderContext.takeLowPrice).subtract(new BigDecimal(price))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);

                takeProfitMaxProfit = new BigDecimal(orderContext.takeHighPrice).subtract(new BigDecimal(price))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);
            } else {
                // For a sell the bands lie on the other side of the price, so the subtraction
                // order flips to keep the amounts positive: stopLowPrice − price is the smallest
                // stop distance.
                stopLossMinProfit = new BigDecimal(orderContext.stopLowPrice).subtract(new BigDecimal(price))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);


                stopLossMaxProfit = new BigDecimal(orderContext.stopHighPrice).subtract(new BigDecimal(price))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);

                takeProfitMinProfit = new BigDecimal(price).subtract(new BigDecimal(orderContext.takeHighPrice))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);

                takeProfitMaxProfit = new BigDecimal(price).subtract(new BigDecimal(orderContext.takeLowPrice))
                        .multiply(new BigDecimal(contractDetail.getContractModel().getString("ContractSize"))).multiply(new BigDecimal(volume)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4);
            }

            //价格转换
            if (tick.getInt("Zone") == 2) {
                // Same three-way conversion as calcProfit, but the rounding is to
                // orderContext.digits rather than two places. Lower bounds round up (CEILING) and
                // upper bounds round down (DOWN), so for positive amounts the rounded range stays
                // inside the exact one: at two digits, 10.001 becomes 10.01 and 499.999 becomes
                // 499.99.
                String aBaseCurrency = contractDetail.getContractModel().getString("BaseCurrency");
                if (contractDetail.getContractModel().getString("ProfitCurrency").equals("USD")) {
                    stopLossMinProfit = stopLossMinProfit.setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                    stopLossMaxProfit = stopLossMaxProfit.setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                    takeProfitMinProfit = takeProfitMinProfit.setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                    takeProfitMaxProfit = takeProfitMaxProfit.setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                } else if (aBaseCurrency.equals("USD")) {
                    if (orderType == 1) {
                        // Each amount is divided by the band edge it was measured from, which is
                        // why the buy and sell branches pair the divisors differently.
                        stopLossMinProfit = stopLossMinProfit.divide(new BigDecimal(orderContext.stopHighPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                        stopLossMaxProfit = stopLossMaxProfit.divide(new BigDecimal(orderContext.stopLowPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                        takeProfitMinProfit = takeProfitMinProfit.divide(new BigDecimal(orderContext.takeLowPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                        takeProfitMaxProfit = takeProfitMaxProfit.divide(new BigDecimal(orderContext.takeHighPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_DOWN);

                    } else {
                        stopLossMinProfit = stopLossMinProfit.divide(new BigDecimal(orderContext.stopLowPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                        stopLossMaxProfit = stopLossMaxProfit.divide(new BigDecimal(orderContext.stopHighPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                        takeProfitMinProfit = takeProfitMinProfit.divide(new BigDecimal(orderContext.takeHighPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                        takeProfitMaxProfit = takeProfitMaxProfit.divide(new BigDecimal(orderContext.takeLowPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP).setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                    }
                } else {
                    // Cross conversion as in calcProfit; orderType 1 takes the cross SellPrice and
                    // any other type takes BuyPrice.
                    int codeBisect = tick.getInt("CodeMiddle");
                    if (codeBisect != 0) {
                        TickModel bisectCodeTick = DataManager.instance().getTickModel(codeBisect);
                        String bisectPrice = null;
                        if (orderType == 1) {
                            bisectPrice = bisectCodeTick.getString("SellPrice");
                        } else {
                            bisectPrice = bisectCodeTick.getString("BuyPrice");
                        }
                        BigDecimal bisectBigDecimal = new BigDecimal(bisectPrice);
                        String SubSymbolName = bisectCodeTick.getString("SubSymbolName");
                        // The multiply-or-divide choice follows the cross symbol's name, as in
                        // calcProfit; dividing goes straight to orderContext.digits with the
                        // matching rounding mode.
                        if (!TextUtils.isEmpty(SubSymbolName) && !SubSymbolName.startsWith("USD")) {
                            stopLossMinProfit = stopLossMinProfit.multiply(bisectBigDecimal).setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                            stopLossMaxProfit = stopLossMaxProfit.multiply(bisectBigDecimal).setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                            takeProfitMinProfit = takeProfitMinProfit.multiply(bisectBigDecimal).setScale(orderContext.digits, BigDecimal.ROUND_CEILING);
                            takeProfitMaxProfit = takeProfitMaxProfit.multiply(bisectBigDecimal).setScale(orderContext.digits, BigDecimal.ROUND_DOWN);
                        } else {
                            stopLossMinProfit = stopLossMinProfit.divide(bisectBigDecimal, orderContext.digits, BigDecimal.ROUND_CEILING);
                            stopLossMaxProfit = stopLossMaxProfit.divide(bisectBigDecimal, orderContext.digits, BigDecimal.ROUND_DOWN);
                            takeProfitMinProfit = takeProfitMinProfit.divide(bisectBigDecimal, orderContext.digits, BigDecimal.ROUND_CEILING);
                            takeProfitMaxProfit = takeProfitMaxProfit.divide(bisectBigDecimal, orderContext.digits, BigDecimal.ROUND_DOWN);
                        }
                    }
                }
            }
            // Stop minimum → balance, stop maximum → frozenBalance, take minimum → withdrawable,
            // take maximum → marketValue; callers read the ranges back through these fields.
            amountDetail.balance = stopLossMinProfit;
            amountDetail.frozenBalance = stopLossMaxProfit;
            amountDetail.withdrawable = takeProfitMinProfit;
            amountDetail.marketValue = takeProfitMaxProfit;

        } catch (Exception e) {
            // The fields are assigned only after every step succeeds, so any failure leaves all
            // four as AmountDetail starts them.
            e.printStackTrace();
        }
        return amountDetail;
    }

    /**
     * This and the wrappers below differ only in the error key passed to checkRangeError; each
     * passes backendEnabled false, so an empty value returns "" instead of an error.
     */
    public static String checkPriceRange(String min, String max, String value) {
        return checkRangeError(min, max, value, "1409", false);
    }

    /**
     * minusValue is used as the lower bound and maxValue as the upper bound.
     */
    public static String checkMinDistance(String minusValue, String maxValue, String value) {
        return checkRangeError(minusValue, maxValue, value, ConfigType.SERVER_ERROR_1028, false);
    }

    public static String checkMaxDistance(String minusValue, String maxValue, String value) {
        return checkRangeError(minusValue, maxValue, value, ConfigType.SERVER_ERROR_1027, false);
    }

    public static String checkSpreadError(String minusValue, String maxValue, String value) {
        return checkRangeError(minusValue, maxValue, value, "1408", false);
    }

    /**
     * 根据当前点数，来算止损价格
     */
    public static String stopLossToPrice(String stopPrice, OrderContext orderContext) {
        // Uses orderContext.price as the reference, so a setup* method must have filled it first.
        return stopLossToPrice(stopPrice, orderContext, orderContext.price);
    }

    /**
     * Turns a stop-loss point count into a price: a buy subtracts points × pipSize from priceNow
     * and a sell adds it. With pipSize 0.0001 and digits 5, 20 points on a buy at 1.23456 gives
     * 1.23256. An empty input returns "", and a zero count returns "0" to mean no stop. Text that
     * cannot be parsed throws in the zero check, so it also ends as "0".
     */
    public static String stopLossToPrice(String stopPrice, OrderContext orderContext, String priceNow) {

        if (TextUtils.isEmpty(stopPrice)) {
            return "";
        }
        try {

            String mTrimStopPrice = stopPrice;

            // The zero test is done in BigDecimal so that "0", "0.0" and "0.00" all match, and it
            // also rejects non-numeric input before any double math runs.
            if (new BigDecimal(mTrimStopPrice).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }

            double mCurPoint = NumberUtils.parseDouble(mTrimStopPrice);
            double mSysPrice = NumberUtils.parseDouble(priceNow);
            double mPrice = 0;
            if (orderContext.orderType == 1) { //Buy时
                // The offset is rounded to digits before it is added, and the sum is rounded
                // again, so double error such as 1.2345599999 does not reach the formatted price.
                mPrice = NumberUtils.roundDouble(orderContext.digits, mSysPrice - NumberUtils.roundDouble(orderContext.digits, mCurPoint * orderContext.pipSize));
            } else { //Sell时
                mPrice = NumberUtils.roundDouble(orderContext.digits, mSysPrice + NumberUtils.roundDouble(orderContext.digits, mCurPoint * orderContext.pipSize));
            }
            // Logs every conversion at error level with the inputs, the result and the digit
            // count.
            Logger.error("\u6b62\u635f\u70b9\u8f6c\u6362\u6210\u4ef7\u683c mCurPoint = " + mCurPoint + ", mSysPrice = " + mSysPrice
                    + ", mPrice " + mPrice + ", " + orderContext.digits);

            return NumberUtils.formatScale(mPrice, orderContext.digits);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    /**
     * 根据价格，来算止损点
     */
    public static String stopLossToPoints(String curPrice, OrderContext orderContext) {
        return stopLossToPoints(curPrice, orderContext, orderContext.price);
    }

    /**
     * Inverse of stopLossToPrice: both prices are scaled by pointSize and rounded to digits −
     * pointOffset decimals, then subtracted. With pointSize 10000, digits 5 and pointOffset 4, a
     * buy at 1.23456 scales to 12345.6 and a stop of 1.23256 to 12325.6, giving 20.0. A round trip
     * through both methods returns the starting count only when pipSize × pointSize is 1.
     */
    public static String stopLossToPoints(String curPrice, OrderContext orderContext, String priceNow) {

        if (TextUtils.isEmpty(curPrice)) {
            return "";
        }
        try {

            String mTrimStopPricePoint = curPrice;

            if (new BigDecimal(mTrimStopPricePoint).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }

            double mCurPrice = NumberUtils.parseDouble(curPrice);
            double mSysPrice = NumberUtils.parseDouble(priceNow);
            double mPoint = 0;

            int mDigits = orderContext.digits - orderContext.pointOffset;
            if (orderContext.orderType == 1) { //Buy时
                // A buy measures how far the stop lies below the price and a sell measures how far
                // it lies above, so a stop on the losing side gives a positive count.
                mPoint = NumberUtils.roundDouble(mDigits, mSysPrice * orderContext.pointSize) - NumberUtils.roundDouble(mDigits, mCurPrice * orderContext.pointSize);
            } else {//Sell时
                mPoint = NumberUtils.roundDouble(mDigits, mCurPrice * orderContext.pointSize) - NumberUtils.roundDouble(mDigits, mSysPrice * orderContext.pointSize);
            }
            Logger.error("\u6b62\u635f\u4ef7\u683c\u8f6c\u6362\u6210\u70b9\u6570 curPrice = " + curPrice + ", mSysPrice = " + mSysPrice
                    + ", mPoint " + mPoint + ", " + (orderContext.digits - orderContext.pointOffset));

            // The count is formatted at the same reduced scale used for the rounding, here one
            // decimal.
            return NumberUtils.formatScale(mPoint, orderContext.digits - orderContext.pointOffset);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    public static String takeProfitToPrice(String profitPoint, OrderContext mOrderContext) {
        // Uses orderContext.price as the reference, so a setup* method must have filled it first.
        return takeProfitToPrice(profitPoint, mOrderContext, mOrderContext.price);
    }

    /**
     * Turns a take-profit point count into a price, mirroring stopLossToPrice: a buy adds points ×
     * pipSize and a sell subtracts it. With pipSize 0.0001 and digits 5, 30 points on a buy at
     * 1.23456 gives 1.23756. The empty, zero and unparsable cases return "", "0" and "0" as in the
     * stop conversion.
     */
    public static String takeProfitToPrice(String takeProfitPoint, OrderContext orderContext, String priceNow) {

        if (TextUtils.isEmpty(takeProfitPoint)) {
            return "";
        }
        try {

            String mTrimLimitProfitPoint = takeProfitPoint;

            if (new BigDecimal(mTrimLimitProfitPoint).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }

            double mCurLimitProfitPoint = NumberUtils.parseDouble(mTrimLimitProfitPoint);
            double mSysPrice = NumberUtils.parseDouble(priceNow);
            double mPrice = 0;

            if (orderContext.orderType == 1) { //Buy时
                // Rounding twice, first the offset and then the sum, keeps double error out of the
                // formatted price.
                mPrice = NumberUtils.roundDouble(orderContext.digits, mSysPrice + NumberUtils.roundDouble(orderContext.digits, mCurLimitProfitPoint * orderContext.pipSize));
            } else { //Sell时
                mPrice = NumberUtils.roundDouble(orderContext.digits, mSysPrice - NumberUtils.roundDouble(orderContext.digits, mCurLimitProfitPoint * orderContext.pipSize));
            }

            Logger.error("\u6b62\u76c8\u70b9\u8f6c\u6362\u6210\u4ef7\u683c mCurPoint = " + mCurLimitProfitPoint + ", mSysPrice = " + mSysPrice
                    + ", mPrice " + mPrice + ", " + orderContext.digits);

            return NumberUtils.formatScale(mPrice, orderContext.digits);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    public static String takeProfitToPoints(String takeProfitPrice, OrderContext orderContext) {
        // Uses orderContext.price as the reference, so a setup* method must have filled it first.
        return takeProfitToPoints(takeProfitPrice, orderContext, orderContext.price);
    }

    /**
     * Inverse of takeProfitToPrice, at digits − pointOffset decimals: a buy gives target − price
     * and a sell gives price − target, each scaled by pointSize, so a target on the profitable
     * side gives a positive count. With pointSize 10000, a buy at 1.23456 and a target of 1.23756,
     * the count is 12375.6 − 12345.6 = 30.0.
     */
    public static String takeProfitToPoints(String curTakeProfitPrice, OrderContext orderContext, String priceNow) {

        if (TextUtils.isEmpty(curTakeProfitPrice)) {
            return "";
        }
        try {

            String mTrimLimitProfitPricePoint = curTakeProfitPrice;

            if (new BigDecimal(mTrimLimitProfitPricePoint).compareTo(new BigDecimal(0)) == 0) {
                return "0";
            }

            double mCurLimitProfitPrice = NumberUtils.parseDouble(curTakeProfitPrice);
            double mSysPrice = NumberUtils.parseDouble(priceNow);
            double mPoint = 0;

            int mDigits = orderContext.digits - orderContext.pointOffset;
            if (orderContext.orderType == 1) { //Buy时
                mPoint = NumberUtils.roundDouble(mDigits, mCurLimitProfitPrice * orderContext.pointSize) - NumberUtils.roundDouble(mDigits, mSysPrice * orderContext.pointSize);
            } else {//Sell时
                mPoint = NumberUtils.roundDouble(mDigits, mSysPrice * orderContext.pointSize) - NumberUtils.roundDouble(mDigits, mCurLimitProfitPrice * orderContext.pointSize);
            }

            Logger.error("\u6b62\u76c8\u4ef7\u683c\u8f6c\u6362\u6210\u70b9\u6570 curPrice = " + curTakeProfitPrice + ", mSysPrice = " + mSysPrice
                    + ", mPoint " + mPoint + ", " + (orderContext.digits - orderContext.pointOffset));

            return NumberUtils.formatScale(mPoint, orderContext.digits - orderContext.pointOffset);

        } catch (Exception e) {
            e.printStackTrace();
        }

        return "0";
    }

    public static boolean isOrderAllowed(Activity activity, int contractStatus, int orderStatusID, boolean needAskBuy) {
        // Always includes the network and login checks.
        return isOrderAllowedChecked(activity, contractStatus, orderStatusID, needAskBuy, true);
    }

    /**
     * Gatekeeper run before an order goes out. It first checks connectivity (when checkNetwork is
     * true), then maps the contract and order status to an error key. Failing connectivity returns
     * false at once; a reconnect dialog is shown if the client is not connected or not logged in.
     * Any non-null message, even an empty one, is shown in a single-button dialog with an empty
     * title, and the method returns false.
     */
    public static boolean isOrderAllowedChecked(Activity activity, int contractStatus, int orderStatusID, boolean needAskBuy, boolean checkNetwork) {

        if (activity == null) {
            // Without a caller-supplied activity, the dialogs are anchored to the activity on top
            // of the app's activity stack.
            activity = ActivityStack.getInstance().getTopActivity();
        }

        if (checkNetwork) {
            if (!NetworkUtils.isNetworkAvailableOrNotify()) {
                return false;
            }

            // Connection and login are both required; either one missing is enough to open the
            // reconnect dialog.
            if (!ReconnectManager.getInstance().connected
                    || !ReconnectManager.getInstance().loggedIn) {
                ReconnectManager.getInstance().showReconnectDialog(activity);
                return false;
            }

        }

        String ErrorMessage = null;
        // A contractStatus of 3 blocks the order whatever orderStatusID says.
        if (contractStatus == 3) {
            ErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1018);
        } else {
            switch (orderStatusID) {
                case 0:
                    ErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1016);
                    break;
                // Status 1 allows trading.
                case 1:
                    ErrorMessage = null;
                    break;
                case 2:
                    ErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1017);
                    break;
                case 3:
                    ErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1018);
                    break;
                case 4:
                    ErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1019);
                    break;
                // Status 5 blocks only when needAskBuy is set.
                case 5:
                    if (needAskBuy) {
                        ErrorMessage = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1020);
                    } else {
                        ErrorMessage = null;
                    }
                    break;
                // Any status ID not listed leaves the message null, so the order is allowed.
                default:
                    break;
            }
        }

        if (ErrorMessage != null) {
            SingleButtonDialog.createWithTitle(activity, "", ErrorMessage).show();
            return false;
        } else {
            return true;
        }

    }

    /**
     * 根据当前工作点，计算出相应的 止盈低 止盈高 止损低 止损高 等止盈止损点
     */
    public static void setupStopLevels(TickModel tickModel, TickModel symbolTick, OrderContext orderContext, int orderType) {

        // Fills OrderContext for an order at the live quote: the direction, code id, tick limits,
        // entry price, both bands and their defaults. symbolTick's MinPrice and MaxPrice are used
        // as the nearest and farthest distances from the price. A buy at 1.2000 with MinPrice
        // 0.0010, MaxPrice 0.0500 and four digits gives a stop band of 1.1500–1.1990 and a take
        // band of 1.2010–1.2500. A null tick returns before anything is written, so the context
        // keeps its earlier values.
        if (tickModel == null || symbolTick == null) {
            return;
        }
        orderContext.orderType = orderType;
        orderContext.direction = orderType;
        orderContext.codeId = tickModel.getString("CodeId");
        // applyTickLimits runs before any level is formatted with orderContext.digits below.
        orderContext.applyTickLimits(symbolTick);

        double mDbMinPrice = NumberUtils.parseDouble(symbolTick.getString("MinPrice"));
        double mDbMaxPrice = NumberUtils.parseDouble(symbolTick.getString("MaxPrice"));

        if (orderType == 1) { //Buy时
            // A buy takes BuyPrice as its entry.
            orderContext.price = tickModel.getString("BuyPrice");

            // The buy stop band lies below the entry: its low edge is the maximum distance away
            // and its high edge the minimum distance.
            orderContext.stopLowPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);
            orderContext.stopHighPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);

            orderContext.takeLowPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);
            orderContext.takeHighPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);

            // The defaults are the edges nearest the entry: the closest stop and the closest
            // target.
            orderContext.defaultStopLow = orderContext.stopHighPrice;
            orderContext.defaultStopHigh = orderContext.takeLowPrice;
        } else { //Sell时
            // A sell takes SellPrice, with the stop band above the entry and the take band below
            // it.
            orderContext.price = tickModel.getString("SellPrice");

            orderContext.stopLowPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);
            orderContext.stopHighPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);

            orderContext.takeLowPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);
            orderContext.takeHighPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);


            // For a sell the nearest stop is the low edge and the nearest target the high edge.
            orderContext.defaultStopLow = orderContext.stopLowPrice;
            orderContext.defaultStopHigh = orderContext.takeHighPrice;
        }
        // openPrice copies the chosen quote so that later code can read the entry the bands were
        // built on.
        orderContext.openPrice = orderContext.price;
    }

    /**
     * Same layout as setupStopLevels, but with the quote sides swapped: a buy (orderType 1) takes
     * SellPrice as the reference and any other type takes BuyPrice. The band formulas and defaults
     * are otherwise identical, and a null tick returns before the context is touched.
     */
    public static void setupTakeLevels(TickModel tickModel, TickModel symbolTick, OrderContext orderContext, int orderType) {

        if (tickModel == null || symbolTick == null) {
            return;
        }
        orderContext.orderType = orderType;
        orderContext.direction = orderType;
        orderContext.codeId = tickModel.getString("CodeId");
        orderContext.applyTickLimits(symbolTick);

        double mDbMinPrice = NumberUtils.parseDouble(symbolTick.getString("MinPrice"));
        double mDbMaxPrice = NumberUtils.parseDouble(symbolTick.getString("MaxPrice"));

        if (orderType == 1) { //Buy时
            orderContext.price = tickModel.getString("SellPrice");

            orderContext.stopLowPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);
            orderContext.stopHighPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);

            orderContext.takeLowPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);
            orderContext.takeHighPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);

            orderContext.defaultStopLow = orderContext.stopHighPrice;
            orderContext.defaultStopHigh = orderContext.takeLowPrice;
        } else { //Sell时
            orderContext.price = tickModel.getString("BuyPrice");

            orderContext.stopLowPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);
            orderContext.stopHighPrice = formatSum(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);

            orderContext.takeLowPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMaxPrice, orderContext.digits);
            orderContext.takeHighPrice = formatDifference(NumberUtils.parseDouble(orderContext.price), mDbMinPrice, orderContext.digits);


            orderContext.defaultStopLow = orderContext.stopLowPrice;
            orderContext.defaultStopHigh = orderContext.takeHighPrice;
        }
        orderContext.openPrice = orderContext.price;
    }

    /**
     * 设置 挂单的 止损高 止损中 止损低 止盈高 止盈低 的最小 最大值  默认为 止损高 和止盈 低 的最小最大值
     */
    public static void setupLevelsWithPrice(TickModel tickModel, TickModel symbolTick, OrderContext orderContext, String priceNow, int mOrderType, int ContractType) {

        // Prepares a pending order at a chosen price. The stop and take bands and their defaults
        // are built around priceNow, as setupStopLevels builds them around a quote. In addition,
        // stopPriceLow/High/Mid bracket the live quote, and ContractType chooses which side: for a
        // buy, ContractType 2 puts the range below BuyPrice and any other value above it; a sell
        // mirrors this around SellPrice. stopPriceMid is always set to the edge nearest the live
        // quote. A null tick returns before any field is written.
        if (tickModel == null || symbolTick == null) {
            return;
        }
        orderContext.orderType = mOrderType;
        orderContext.direction = mOrderType;
        orderContext.price = priceNow;
        // Unlike the other setup methods, openPrice is set from the caller's price before any
        // lookup.
        orderContext.openPrice = priceNow;
        orderContext.codeId = tickModel.getString("CodeId");
        orderContext.applyTickLimits(symbolTick);

        double mDbPrice = NumberUtils.parseDouble(priceNow);
        double mDbMinPrice = NumberUtils.parseDouble(symbolTick.getString("MinPrice"));
        double mDbMaxPrice = NumberUtils.parseDouble(symbolTick.getString("MaxPrice"));

        if (mOrderType == 1) { //Buy时
            String DbBuyPrice = tickModel.getString("BuyPrice");
            // For a buy with ContractType 2 the range is BuyPrice − MaxPrice to BuyPrice −
            // MinPrice, and the high edge is the nearest one.
            if (ContractType == 2) {
                orderContext.stopPriceLow = formatDifference(NumberUtils.parseDouble(DbBuyPrice), mDbMaxPrice, orderContext.digits);
                orderContext.stopPriceHigh = formatDifference(NumberUtils.parseDouble(DbBuyPrice), mDbMinPrice, orderContext.digits);
                orderContext.stopPriceMid = orderContext.stopPriceHigh;
            } else {
                // For a buy with any other ContractType the range is BuyPrice + MinPrice to
                // BuyPrice + MaxPrice, and the low edge is the nearest one.
                orderContext.stopPriceLow = formatSum(NumberUtils.parseDouble(DbBuyPrice), mDbMinPrice, orderContext.digits);
                orderContext.stopPriceHigh = formatSum(NumberUtils.parseDouble(DbBuyPrice), mDbMaxPrice, orderContext.digits);
                orderContext.stopPriceMid = orderContext.stopPriceLow;
            }


            // These bands use the chosen priceNow, not the live quote used just above.
            orderContext.stopLowPrice = formatDifference(mDbPrice, mDbMaxPrice, orderContext.digits);
            orderContext.stopHighPrice = formatDifference(mDbPrice, mDbMinPrice, orderContext.digits);

            orderContext.takeLowPrice = formatSum(mDbPrice, mDbMinPrice, orderContext.digits);
            orderContext.takeHighPrice = formatSum(mDbPrice, mDbMaxPrice, orderContext.digits);

            orderContext.defaultStopLow = orderContext.stopHighPrice;
            orderContext.defaultStopHigh = orderContext.takeLowPrice;
        } else { //Sell时
            String DbSellPrice = tickModel.getString("SellPrice");
            // For a sell with ContractType 2 the range lies above SellPrice; otherwise it lies
            // below, and the mid again takes the nearer edge.
            if (ContractType == 2) {

                orderContext.stopPriceLow = formatSum(NumberUtils.parseDouble(DbSellPrice), mDbMinPrice, orderContext.digits);
                orderContext.stopPriceHigh = formatSum(NumberUtils.parseDouble(DbSellPrice), mDbMaxPrice, orderContext.digits);
                orderContext.stopPriceMid = orderContext.stopPriceLow;
            } else {
                orderContext.stopPriceLow = formatDifference(NumberUtils.parseDouble(DbSellPrice), mDbMaxPrice, orderContext.digits);
                orderContext.stopPriceHigh = formatDifference(NumberUtils.parseDouble(DbSellPrice), mDbMinPrice, orderContext.digits);
                orderContext.stopPriceMid = orderContext.stopPriceHigh;
            }

            orderContext.stopLowPrice = formatSum(mDbPrice, mDbMinPrice, orderContext.digits);
            orderContext.stopHighPrice = formatSum(mDbPrice, mDbMaxPrice, orderContext.digits);

            orderContext.takeLowPrice = formatDifference(mDbPrice, mDbMaxPrice, orderContext.digits);
            orderContext.takeHighPrice = formatDifference(mDbPrice, mDbMinPrice, orderContext.digits);


            orderContext.defaultStopLow = orderContext.stopLowPrice;
            orderContext.defaultStopHigh = orderContext.takeHighPrice;
        }
    }

    /**
     * Adds through NumberUtils.addDecimal rather than with a plain double +, then formats to
     * digits; the setup methods build each upper or far level with it.
     */
    private static String formatSum(double a, double b, int digits) {
        return NumberUtils.formatScale(NumberUtils.addDecimal(a, b), digits);
    }

    /**
     * The subtracting counterpart of formatSum, which the setup methods use for each level below a
     * price.
     */
    private static String formatDifference(double a, double b, int digits) {
        return NumberUtils.formatScale(NumberUtils.subtractDecimal(a, b), digits);
    }


    /**
     * Validates a trade volume and returns the text under key "1411" on failure, or "" if valid.
     * An empty string fails first. When VolumeStep is non-zero the volume must divide by it
     * exactly. After that, if VolumeMax ≤ VolumeMin only a volume equal to VolumeMax passes;
     * otherwise the inclusive range [VolumeMin, VolumeMax] applies. Nothing here catches
     * exceptions, so a non-numeric volume throws NumberFormatException to the caller.
     */
    public static String checkVolume(double VolumeMin, double VolumeMax, double VolumeStep, String tradeVolumeStr) {

        if (TextUtils.isEmpty(tradeVolumeStr)) {
            return ConfigUtil.instance().getErrorConfigObject().optString("1411");
        }

        if (VolumeStep != 0) {

            // BigDecimal.valueOf takes the double's shortest decimal form, so a step of 0.01 stays
            // exactly 0.01: 0.25 leaves remainder 0 and passes, while 0.255 leaves 0.005 and
            // fails.
            BigDecimal result[] = new BigDecimal(tradeVolumeStr).divideAndRemainder(BigDecimal.valueOf(VolumeStep));//取余数
            if (result[1].compareTo(new BigDecimal(0)) > 0) {
                return ConfigUtil.instance().getErrorConfigObject().optString("1411");
            }
        }


        // When the limits collapse or invert, the volume has to match VolumeMax exactly.
        if (VolumeMax <= VolumeMin && new BigDecimal(tradeVolumeStr).compareTo(new BigDecimal(VolumeMax)) == 0) {
            return "";
        } else if (new BigDecimal(tradeVolumeStr).doubleValue() >= VolumeMin && new BigDecimal(tradeVolumeStr).doubleValue() <= VolumeMax) {
            return "";
        } else {
            return ConfigUtil.instance().getErrorConfigObject().optString("1411");
        }
    }

    public static String checkPriceError(String priceMin, String priceMax, String price) {
        return checkRangeError(priceMin, priceMax, price, "1411", false);
    }

    public static String checkMarginError(String priceMin, String priceMax, String price) {
        return checkRangeError(priceMin, priceMax, price, ConfigType.SERVER_ERROR_1024, false);
    }

    /**
     * Range check for a price with the same rules as the range part of checkVolume: empty fails,
     * collapsed limits need an exact match with priceMax, and otherwise the range is inclusive. A
     * non-numeric price throws NumberFormatException to the caller.
     */
    public static String checkRange(double priceMin, double priceMax, String price) {

        if (TextUtils.isEmpty(price)) {
            return ConfigUtil.instance().getErrorConfigObject().optString("1411");
        }

        if (priceMax <= priceMin && new BigDecimal(price).compareTo(new BigDecimal(priceMax)) == 0) {
            return "";
        } else if (new BigDecimal(price).doubleValue() >= priceMin && new BigDecimal(price).doubleValue() <= priceMax) {
            return "";
        } else {
            return ConfigUtil.instance().getErrorConfigObject().optString("1411");
        }

    }

    public static String checkMinLimit(String priceMin, String priceMax, String price) {
        return checkRangeError(priceMin, priceMax, price, ConfigType.SERVER_ERROR_1026, false);

    }

    public static String checkMaxLimit(String priceMin, String priceMax, String price) {
        return checkRangeError(priceMin, priceMax, price, ConfigType.SERVER_ERROR_1025, false);
    }

    /**
     * Validates a volume against min, max and step, comparing at two decimals. A volume equal to
     * min or max returns "" before the step check. An empty volume, or one with nothing before its
     * decimal point such as ".5", fails with key SERVER_ERROR_1023, as does zero or anything
     * outside the range. A volume that is not a whole number of steps gets the SERVER_ERROR_1053
     * text, with %s replaced by stepVolume.
     */
    public static String checkVolumeStep(String minvolume, String maxvolume, String stepVolume, String curvolume) {

        String retMsg = "";
        int scale = 2;

        if (NumberUtils.isEqualAt(NumberUtils.parseFloat(curvolume), NumberUtils.parseFloat(minvolume), 2)
                || NumberUtils.isEqualAt(NumberUtils.parseFloat(curvolume), NumberUtils.parseFloat(maxvolume), 2)) {
            return "";
        }

        // Splitting an empty string yields one empty element, so both the empty case and a leading
        // "." fail the integer-part test.
        if (curvolume.isEmpty() || curvolume.indexOf(".") != -1) {
            String[] tradevolume = curvolume.split("\\.");
            if (tradevolume == null || tradevolume.length == 0 || "".equals(tradevolume[0])) {
                return ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1023);
            }
        }
        float tv = NumberUtils.parseFloat(curvolume);
        if (NumberUtils.isEqualAt(tv, 0, scale) || NumberUtils.isLessAt(tv, NumberUtils.parseFloat(minvolume), scale) || NumberUtils.isGreaterAt(tv, NumberUtils.parseFloat(maxvolume), scale)) {
            return ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1023);
        }
        // Volume and step are scaled by 100 and compared by remainder: with step "0.05", a volume
        // of "0.12" gives 12 % 5 = 2 and fails, while "0.15" gives 0 and passes. The int cast
        // drops any fractional remainder below 1, and a step of 0 makes the float remainder NaN,
        // which the cast turns into 0.
        int remainder = (int) (NumberUtils.roundFloat(scale, tv * 100) % NumberUtils.roundFloat(scale, NumberUtils.parseFloat(stepVolume) * 100));
        if (!NumberUtils.isEqualAt(remainder, 0, scale)) {
            // The configured message has its %s placeholder replaced with the step exactly as the
            // caller supplied it.
            retMsg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1053).replace("%s", stepVolume);
        }

        return retMsg;
    }

    public static String formatValue(String amount, MarginCalculator marginCalculator, TickModel symbolTick) {
        // Delegates entirely to MarginCalculator.divideByMargin.
        return marginCalculator.divideByMargin(amount, symbolTick);
    }

    public static double roundValue(double amount, int digits, MarginCalculator marginCalculator, TickModel symbolTick) {
        // Parses the string from formatRounded back into a double.
        return new BigDecimal(formatRounded(amount, digits, marginCalculator, symbolTick)).doubleValue();
    }

    public static String formatRounded(double amount, int digits, MarginCalculator marginCalculator, TickModel symbolTick) {
        // Passes the symbol's initial margin value, parsed as a float, to
        // MarginCalculator.getLockMoneyNumber along with the amount and digits.
        return marginCalculator.getLockMoneyNumber(amount, NumberUtils.parseFloat(marginCalculator.getMarginInitialValue(symbolTick)), digits);
    }

    /**
     * Picks the live quote, BuyPrice for orderType 1 and SellPrice otherwise, as the entry price,
     * then finds the stop price at which the position loses lossProfit.
     */
    public static String calcStopPriceFromModel(String volume, String lossProfit, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {
        String price = null;
        try {
            if (orderContext.orderType == 1) {
                price = tickModel.getString("BuyPrice");
            } else {
                price = tickModel.getString("SellPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calcStopPriceFromModel(volume, lossProfit, price, tickModel, symbolTick, contractDetail, orderContext);
    }

    /**
     * Inverse of calcProfit: it finds the stop price at which the money amount equals
     * aStopLossIntend. Without conversion, the distance is amount ÷ vol2 at orderContext.digits,
     * subtracted for a buy and added for a sell. With vol2 10000, a loss of 50 and four digits, a
     * buy at 1.2000 gives 1.1950. "0.0" is returned when the intended amount is empty or the cross
     * code is 0. vol2 is computed before any check and nothing here catches exceptions, so parse
     * or division failures reach the caller.
     */
    private static String calcStopPriceFromModel(String tradeVolumeStr, String aStopLossIntend, String priceNow, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {

        BigDecimal vol2 = new BigDecimal(contractDetail.getContractModel().getString("ContractSize")).multiply(new BigDecimal(tradeVolumeStr)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4, BigDecimal.ROUND_HALF_UP); //按合约大小，买入价格  计算收益率
        String stopPrice = "0.0";
        if (!TextUtils.isEmpty(tradeVolumeStr) && !TextUtils.isEmpty(aStopLossIntend)) {

            String aBaseCurrency = "";
            int codeBisect = 0;

            //需要出换
            if (tickModel.getInt("Zone") == 2) {
                aBaseCurrency = contractDetail.getContractModel().getString("BaseCurrency");
                if (contractDetail.getContractModel().getString("ProfitCurrency").equals("USD")) {
                    BigDecimal priceFloat = new BigDecimal(aStopLossIntend);
                    // With USD as the profit currency the amount needs no conversion, so this is
                    // the same arithmetic as the unconverted branch.
                    BigDecimal pointFloat = priceFloat.divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP); //得出价格

                    if (orderContext.orderType == 1) { //Buy时
                        stopPrice = new BigDecimal(priceNow).subtract(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                    } else {//Sell时
                        stopPrice = new BigDecimal(priceNow).add(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                    }
                } else if (aBaseCurrency.equals("USD")) {
                    BigDecimal priceFloat = new BigDecimal(aStopLossIntend);
                    BigDecimal vol = null;
                    if (orderContext.orderType == 1) { //Buy时
                        // Solving amount = (stop − price) × vol2 ÷ stop for a loss L gives stop =
                        // price × vol2 ÷ (vol2 + L) for a buy and price × vol2 ÷ (vol2 − L) for a
                        // sell. A buy at 1.2000 with vol2 10000 and L 100 gives 12000 ÷ 10100 =
                        // 1.1881 at four digits. A sell with L equal to vol2 divides by zero.
                        vol = priceFloat.add(vol2);
                    } else {//Sell时
                        vol = vol2.subtract(priceFloat);
                    }
                    BigDecimal price = new BigDecimal(priceNow);
                    BigDecimal totle = price.multiply(vol2);
                    BigDecimal stop_bigdecimal = totle.divide(vol, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                    stopPrice = stop_bigdecimal.toString();
                } else {
                    // A CodeMiddle of 0 skips the cross conversion and leaves the "0.0" default.
                    codeBisect = tickModel.getInt("CodeMiddle");

                    if (codeBisect != 0) {
                        TickModel bisectCodeTick = DataManager.instance().getTickModel(codeBisect);
                        String SubSymbolName = bisectCodeTick.getString("SubSymbolName");
                        String bisectPrice = null;
                        BigDecimal vol = null;
                        if (!TextUtils.isEmpty(SubSymbolName) && !SubSymbolName.startsWith("USD")) {
                            //价格计算
                            if (orderContext.orderType == 1) { //Buy时
                                bisectPrice = bisectCodeTick.getString("SellPrice");
                                // vol2 is rescaled by the cross rate before dividing, so the loss
                                // amount is read in the converted currency; a buy takes the cross
                                // SellPrice and a sell its BuyPrice.
                                vol2 = vol2.multiply(new BigDecimal(bisectPrice));
                                vol = new BigDecimal(aStopLossIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                // No setScale is applied here, so the scale of the string comes
                                // from the subtraction and can exceed orderContext.digits.
                                stopPrice = new BigDecimal(priceNow).subtract(vol).toString();
                            } else {//Sell时
                                bisectPrice = bisectCodeTick.getString("BuyPrice");
                                vol2 = vol2.multiply(new BigDecimal(bisectPrice));
                                vol = new BigDecimal(aStopLossIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                stopPrice = new BigDecimal(priceNow).add(vol).toString();
                            }
                        } else {
                            //价格计算
                            if (orderContext.orderType == 1) { //Buy时
                                bisectPrice = bisectCodeTick.getString("SellPrice");
                                // For a USD-prefixed or empty cross symbol, vol2 is divided by the
                                // rate and rounded to orderContext.digits before the distance is
                                // taken, so that rounding feeds into the result.
                                vol2 = vol2.divide(new BigDecimal(bisectPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                vol = new BigDecimal(aStopLossIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                stopPrice = new BigDecimal(priceNow).subtract(vol).toString();
                            } else {//Sell时
                                bisectPrice = bisectCodeTick.getString("BuyPrice");
                                vol2 = vol2.divide(new BigDecimal(bisectPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                vol = new BigDecimal(aStopLossIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                stopPrice = new BigDecimal(priceNow).add(vol).toString();
                            }
                        }

                    }

                }

            } else { //不需要出换
                // The unconverted path: distance = amount ÷ vol2, applied below the price for a
                // buy and above it for a sell.
                BigDecimal priceFloat = new BigDecimal(aStopLossIntend);
                BigDecimal pointFloat = priceFloat.divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP); //得出价格

                if (orderContext.orderType == 1) { //Buy时
                    stopPrice = new BigDecimal(priceNow).subtract(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                } else {//Sell时
                    stopPrice = new BigDecimal(priceNow).add(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                }
            }

        }
        return stopPrice;
    }

    /**
     * Picks the live quote, BuyPrice for orderType 1 and SellPrice otherwise, as the entry price,
     * then finds the target price at which the position gains lossProfit.
     */
    public static String calcTakeProfitPriceFromModel(String volume, String lossProfit, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {
        String price = null;
        try {
            if (orderContext.orderType == 1) {
                price = tickModel.getString("BuyPrice");
            } else {
                price = tickModel.getString("SellPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return calcTakeProfitPriceFromModel(volume, lossProfit, price, tickModel, symbolTick, contractDetail, orderContext);
    }

    /**
     * Take-profit mirror of the stop calculation: the distance is added for a buy and subtracted
     * for a sell. With vol2 10000, a gain of 50 and four digits, a buy at 1.2000 gives 1.2050.
     * "0.0" is returned when the volume or the intended gain is empty, or when the cross code is
     * 0. As in the stop version, vol2 is computed before any check and failures are not caught
     * here.
     */
    private static String calcTakeProfitPriceFromModel(String tradeVolumeStr, String aTakeProfitIntend, String priceNow, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {

        BigDecimal vol2 = new BigDecimal(contractDetail.getContractModel().getString("ContractSize")).multiply(new BigDecimal(tradeVolumeStr)).divide(new BigDecimal(contractDetail.getMarginInitial(symbolTick)), 4, BigDecimal.ROUND_HALF_UP); //按合约大小，买入价格  计算收益率
        String takePrice = "0.0";
        if (!TextUtils.isEmpty(tradeVolumeStr) && !TextUtils.isEmpty(aTakeProfitIntend)) {

            String aBaseCurrency = "";
            int codeBisect = 0;

            //需要出换
            if (tickModel.getInt("Zone") == 2) {
                aBaseCurrency = contractDetail.getContractModel().getString("BaseCurrency");

                if (contractDetail.getContractModel().getString("ProfitCurrency").equals("USD")) {
                    if (TextUtils.isEmpty(aTakeProfitIntend)) {
                        takePrice = "0.0";
                    } else {
                        // With USD as the profit currency the gain converts straight into a price
                        // distance at orderContext.digits.
                        BigDecimal priceFloat = new BigDecimal(aTakeProfitIntend);
                        BigDecimal pointFloat = priceFloat.divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP); //得出价格

                        if (orderContext.orderType == 1) { //Buy时
                            takePrice = new BigDecimal(priceNow).add(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                        } else {//Sell时
                            takePrice = new BigDecimal(priceNow).subtract(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                        }
                    }

                } else if (aBaseCurrency.equals("USD")) {
                    BigDecimal priceFloat = new BigDecimal(aTakeProfitIntend);
                    BigDecimal vol = null;
                    if (orderContext.orderType == 1) { //Buy时
                        // Solving for a gain G gives target = price × vol2 ÷ (vol2 − G) for a buy
                        // and price × vol2 ÷ (vol2 + G) for a sell. A buy at 1.2000 with vol2
                        // 10000 and G 100 gives 12000 ÷ 9900 = 1.2121 at four digits.
                        vol = vol2.subtract(priceFloat);
                    } else {//Sell时
                        vol = priceFloat.add(vol2);
                    }
                    BigDecimal price = new BigDecimal(priceNow);
                    BigDecimal totle = price.multiply(vol2);
                    BigDecimal limit_bigdecimal = totle.divide(vol, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                    takePrice = limit_bigdecimal.toString();
                } else {
                    // A CodeMiddle of 0 skips the cross conversion and leaves the "0.0" default.
                    codeBisect = tickModel.getInt("CodeMiddle");

                    if (codeBisect != 0) {
                        TickModel bisectCodeTick = DataManager.instance().getTickModel(codeBisect);
                        String SubSymbolName = bisectCodeTick.getString("SubSymbolName");
                        String bisectPrice = null;
                        BigDecimal vol = null;
                        if (!TextUtils.isEmpty(SubSymbolName) && !SubSymbolName.startsWith("USD")) {
                            //价格计算
                            if (orderContext.orderType == 1) { //Buy时
                                bisectPrice = bisectCodeTick.getString("SellPrice");
                                // vol2 is rescaled by the cross rate, multiplied for a
                                // non-USD-prefixed symbol and divided otherwise, before the gain
                                // is turned into a distance.
                                vol2 = vol2.multiply(new BigDecimal(bisectPrice));
                                vol = new BigDecimal(aTakeProfitIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                takePrice = new BigDecimal(priceNow).add(vol).toString();
                            } else {//Sell时
                                bisectPrice = bisectCodeTick.getString("BuyPrice");
                                vol2 = vol2.multiply(new BigDecimal(bisectPrice));
                                vol = new BigDecimal(aTakeProfitIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                takePrice = new BigDecimal(priceNow).subtract(vol).toString();
                            }
                        } else {
                            //价格计算
                            if (orderContext.orderType == 1) { //Buy时
                                bisectPrice = bisectCodeTick.getString("SellPrice");
                                vol2 = vol2.divide(new BigDecimal(bisectPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                if (!TextUtils.isEmpty(aTakeProfitIntend)) {
                                    vol = new BigDecimal(aTakeProfitIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                    takePrice = new BigDecimal(priceNow).add(vol).toString();
                                }
                            } else {//Sell时
                                bisectPrice = bisectCodeTick.getString("BuyPrice");
                                vol2 = vol2.divide(new BigDecimal(bisectPrice), orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                vol = new BigDecimal(aTakeProfitIntend).divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP);
                                takePrice = new BigDecimal(priceNow).subtract(vol).toString();
                            }
                        }

                    }

                }
            } else { //不需要出换
                // The unconverted path: a buy places the target above the price and a sell below
                // it, rounded to orderContext.digits.
                if (!TextUtils.isEmpty(aTakeProfitIntend)) {
                    BigDecimal priceFloat = new BigDecimal(aTakeProfitIntend);
                    BigDecimal pointFloat = priceFloat.divide(vol2, orderContext.digits, BigDecimal.ROUND_HALF_UP); //得出价格

                    if (orderContext.orderType == 1) { //Buy时
                        takePrice = new BigDecimal(priceNow).add(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                    } else {//Sell时
                        takePrice = new BigDecimal(priceNow).subtract(pointFloat).setScale(orderContext.digits, BigDecimal.ROUND_HALF_UP).toString();
                    }
                }
            }
        }
        return takePrice;
    }

    /**
     * Uses the orderType argument, not orderContext.orderType, to choose BuyPrice or SellPrice as
     * the entry, then computes the band amounts through buildProfitLevels.
     */
    public static AmountDetail calcProfitLevelSet(String volume, int orderType, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {
        String price = null;
        try {

            if (orderType == 1) {
                price = tickModel.getString("BuyPrice");
            } else {
                price = tickModel.getString("SellPrice");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buildProfitLevels(price, volume, orderType, tickModel, symbolTick, contractDetail, orderContext);
    }

    /**
     * Uses openPrice when it is given, and otherwise the live quote chosen by
     * orderContext.orderType. The leverage argument is passed to calcStopPriceFromModel as its
     * intended loss amount.
     */
    public static String calcStopPriceDefault(String volume, String leverage, String openPrice, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {
        try {
            if (TextUtils.isEmpty(openPrice)) {
                if (orderContext.orderType == 1) {
                    openPrice = tickModel.getString("BuyPrice");
                } else {
                    openPrice = tickModel.getString("SellPrice");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // If the quote lookup throws, openPrice is reset to null before it is passed on.
            openPrice = null;
        }
        return calcStopPriceFromModel(volume, leverage, openPrice, tickModel, symbolTick, contractDetail, orderContext);
    }


    /**
     * Same fallback as calcStopPriceDefault; here leverage is passed as the intended gain amount
     * for the target price.
     */
    public static String calcTakeProfitPriceDefault(String volume, String leverage, String openPrice, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {
        try {
            if (TextUtils.isEmpty(openPrice)) {
                if (orderContext.orderType == 1) {
                    openPrice = tickModel.getString("BuyPrice");
                } else {
                    openPrice = tickModel.getString("SellPrice");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            openPrice = null;
        }
        return calcTakeProfitPriceFromModel(volume, leverage, openPrice, tickModel, symbolTick, contractDetail, orderContext);
    }


    /**
     * Uses price when it is given, and otherwise the live quote chosen by the orderType argument,
     * then computes the band amounts through buildProfitLevels; a failed lookup passes null on.
     */
    public static AmountDetail buildProfitLevelsDefault(String price, String volume, int orderType, TickModel tickModel, TickModel symbolTick, ContractDetail contractDetail, OrderContext orderContext) {
        try {
            if (TextUtils.isEmpty(price)) {
                if (orderType == 1) {
                    price = tickModel.getString("BuyPrice");
                } else {
                    price = tickModel.getString("SellPrice");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            price = null;
        }
        return buildProfitLevels(price, volume, orderType, tickModel, symbolTick, contractDetail, orderContext);
    }

}
