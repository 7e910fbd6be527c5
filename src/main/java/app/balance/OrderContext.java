package app.balance;

import app.util.NumberUtils;
import data.TickModel;

/**
 * The limits of one order ticket for one symbol and order type: price and its precision, the
 * allowed stop-loss/take-profit prices and points, the volume range. PriceCalculator fills it; the
 * order screens read it to set up and check their inputs. Prices are kept as text, as the inputs
 * show them.
 */
public class OrderContext {
    public String codeId;
    /** 1 buy, 2 sell. */
    public int orderType;
    public int direction;

    // Price precision: digits of a price (pointDigits and pointScale too: the chart's dragged prices keep
    // it), points have digits - pointOffset decimals.
    public int digits;
    public int decimals;
    public int decimalDigits;
    public int priceScale;
    public int pointOffset;
    public int pointDigits;
    public int pointScale;
    /** Price * pointSize gives points. */
    public double pointSize;
    /** Points * pipSize gives a price distance. */
    public double pipSize;
    public double minStep;
    public double minSteps;
    public double minPriceStep;
    public double priceStep;

    public String price;
    public String priceText;
    public String openPrice;
    public String lastPrice;
    public String defaultPrice;
    public String minPrice;
    public String maxPrice;

    public String minPoint = "";
    public String maxPoint = "";
    public String pointMin;
    public String pointMax;

    public String lossMin;
    public String lossMax;
    public String profitMin;
    public String profitMax;
    public String lossMinPrice;
    public String lossMaxPrice;
    public String profitMinPrice;
    public String profitMaxPrice;
    public String winMinPrice;
    public String winMaxPrice;

    public String stopLowPrice = "";
    public String stopHighPrice = "";
    public String takeLowPrice = "";
    public String takeHighPrice = "";
    public String stopPriceLow;
    public String stopPriceMid;
    public String stopPriceHigh;
    public String defaultStopLow;
    public String defaultStopHigh;

    public String lossDefaultPoint;
    public String winDefaultPoint;
    public String lossDefaultPrice;
    public String winDefaultPrice;

    public String volumeMin;
    public String volumeMax;
    public String volumeStep;

    /**
     * Takes the precision, the stop distance range and the volume step from the symbol's trade
     * parameters (Digits_, MinPrice, MaxPrice, VolumesStep_). A pip is ten price steps when the
     * price has more than one decimal (1.23456: pip 0.0001), else one step.
     */
    public void applyTickLimits(TickModel symbolTick) {
        digits = symbolTick.getInt("Digits_");
        decimals = digits;
        decimalDigits = digits;
        priceScale = digits;
        pointOffset = digits > 1 ? digits - 1 : digits;
        pointDigits = digits;
        pointScale = digits;
        pointSize = Math.pow(10, pointOffset);
        pipSize = Math.pow(10, -pointOffset);
        minStep = Math.pow(10, -digits);
        minSteps = minStep;
        minPriceStep = minStep;
        priceStep = minStep;
        // The chart's order panel checks and seeds stop-loss/take-profit distances, in points, with
        // volumeMin/volumeMax: the symbol's MinPrice/MaxPrice distances over a pip.
        volumeMin = NumberUtils.formatScale(NumberUtils.parseDouble(symbolTick.getString("MinPrice")) / pipSize, digits - pointOffset);
        volumeMax = NumberUtils.formatScale(NumberUtils.parseDouble(symbolTick.getString("MaxPrice")) / pipSize, digits - pointOffset);
        volumeStep = symbolTick.getString("VolumesStep_");
    }
}
