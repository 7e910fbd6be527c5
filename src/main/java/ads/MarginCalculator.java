/*
 * Turns an order's lot count into the margin text shown for it: either a flat lots × factor
 * amount, or a tiered amount built from per-instrument margin levels. The constructor loads the
 * tiers through loadMarginLevels. Each getLockMoney* call then refreshes rate and rateDigits from
 * one tick model, loads the open positions for codeId into positionList, and passes the held and
 * new lots to helpers built on calcMarginInitial. In cnyMode the flat paths multiply by rate,
 * while the tiered path weights the positions' OpenMarginRate values. The helpers read fields that
 * only a public getLockMoney* call fills, so that call must come first.
 */
package ads;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import java.math.BigDecimal;

import app.log.Logger;
import data.AccountList;
import data.TickModel;
import app.util.JsonUtils;
import app.util.NumberUtils;

import org.json.JSONArray;
import org.json.JSONException;

public class MarginCalculator extends BasePresenter {
    /**
     * Instrument whose tiers and open positions are looked up; loadMarginLevels overwrites it.
     */
    private int codeId;
    /**
     * Set by loadMarginLevels from DataManager.hasMargin. When false, every getLockMoney* method
     * returns the flat lots × factor amount.
     */
    public boolean marginEnabled = false;
    /**
     * Taken from DataManager only in the constructor. It selects the CNY formatting and the
     * calcMarginCny paths.
     */
    public boolean cnyMode = false;
    /**
     * Refreshed from the tick model at the start of each getLockMoney* call and rounded to
     * rateDigits. It keeps its previous value (0 at first) when that tick model is missing.
     */
    public double rate = 0.0D;
    public int rateDigits = 0;
    /**
     * Margin tiers. Each entry is read for VolumesMax_, used as the tier's lot cap, and
     * MarginInitial_, the margin charged per lot in that tier.
     */
    public AccountList marginLevels;
    /**
     * Assigned only inside the tiered branch of the getLockMoney* methods, so
     * sumOpenMarginByDirection must not run before one of them.
     */
    private AccountList positionList;

    /**
     * Tiers are loaded right away, so getLockMoney* can be called as soon as the object exists.
     */
    public MarginCalculator(int codeId) {
        this.codeId = codeId;
        this.marginLevels = new AccountList();
        this.cnyMode = DataManager.instance().isCNY();
        this.loadMarginLevels(codeId);
    }

    /**
     * Puts the flat amount lots × factor inside a localized title string, multiplied by rate in
     * CNY mode. Callers pass factor 0 when no tiers exist, which yields a zero amount.
     */
    private String formatTitleAmount(double lots, float factor) {
        double amount = lots * (double)factor;
        if (this.cnyMode) {
            return AppMain.getAppString(R.string.order_title_CNY, new Object[]{NumberUtils.formatScale(amount * this.rate, 2)});
        } else {
            return AppMain.getAppString(R.string.order_title_USD, new Object[]{NumberUtils.formatScale(amount, 2)});
        }
    }

    /**
     * Same flat amount as formatTitleAmount but as a bare number. The double is wrapped exactly by
     * BigDecimal and rounded to two places with mode 4 (ROUND_HALF_UP), so 3 lots × 1.5 gives
     * "4.50".
     */
    private String formatPlainAmount(double lots, float factor) {
        double amount = lots * (double)factor;
        if (this.cnyMode) {
            return (new BigDecimal(amount * this.rate)).setScale(2, 4).toString();
        } else {
            return (new BigDecimal(amount)).setScale(2, 4).toString();
        }
    }

    /**
     * Marginal tiered margin for adding lots: the total for the combined size minus what the held
     * size already needs. With tiers (cap 10 at 100, cap 50 at 200), 5 held and 25 added give 5000
     * − 500 = 4500.
     */
    private double marginIncrement(double heldLots, double addLots) {
        return this.calcMarginInitial(heldLots + addLots) - this.calcMarginInitial(heldLots);
    }

    /**
     * CNY cost of the addition. It takes the combined size's tiered margin at the blended rate
     * from calcOpenRate, minus the held size's margin at the held positions' own weighted rate.
     * Both rate helpers read positionList.
     */
    private double calcMarginCny(double heldLots, double addLots, int direction, double currentRate) {
        double totalLots = heldLots + addLots;
        return this.calcMarginInitial(totalLots) * this.calcOpenRate(heldLots, addLots, direction, currentRate) - this.calcMarginInitial(heldLots) * this.calcOpenRateByTradeDir(heldLots, direction);
    }

    /**
     * Lot-weighted rate after the addition: new lots at currentRate plus the held positions'
     * summed OpenMarginRate × Volume, divided by the combined lots. For example, 2 held lots at
     * 7.0 (sum 14) and 2 new lots at 7.2 give (14.4 + 14) / 4 = 7.1.
     */
    private double calcOpenRate(double heldLots, double addLots, int direction, double currentRate) {
        double openRate;
        // Zero combined lots would divide by zero, so the rate falls back to 0.
        if (heldLots + addLots != 0.0D) {
            double heldMargin = this.sumOpenMarginByDirection(direction);
            openRate = (currentRate * addLots + heldMargin) / (heldLots + addLots);
        } else {
            openRate = 0.0D;
        }

        // The result is rounded to rateDigits only when held lots are zero at two-decimal
        // precision; otherwise the weighted value stays unrounded.
        if (NumberUtils.isEqualAt(heldLots, 0.0D, 2)) {
            openRate = NumberUtils.roundDouble(this.rateDigits, openRate);
        }

        Logger.error("保证金加权汇率 getItemLevelOpenRate OpenRate == " + openRate);
        return openRate;
    }

    /**
     * Weighted open rate of the held lots alone: summed OpenMarginRate × Volume divided by
     * heldLots, or 0 when nothing is held.
     */
    private double calcOpenRateByTradeDir(double heldLots, int direction) {
        double openRate;
        if (heldLots != 0.0D) {
            openRate = this.sumOpenMarginByDirection(direction) / heldLots;
        } else {
            openRate = 0.0D;
        }

        Logger.error("保证金持仓单加权汇率 getItemLevelOpenRateByTradeDir OpenRate == " + openRate);
        return openRate;
    }

    /**
     * Sums OpenMarginRate × Volume over positionList entries whose Direction matches. An argument
     * of 2 selects Direction 2 and any other value selects Direction 1. Null entries are skipped,
     * and an empty list gives 0.
     */
    private double sumOpenMarginByDirection(int direction) {
        double total = 0.0D;
        if (this.positionList.size() > 0) {
            for(int index = 0; index < this.positionList.size(); ++index) {
                TickModel position = this.positionList.get(index);
                if (direction == 2) {
                    if (position != null && position.getInt("Direction") == 2) {
                        total += NumberUtils.parseDouble(position.getString("OpenMarginRate")) * NumberUtils.parseDouble(position.getString("Volume"));
                    }
                } else if (position != null && position.getInt("Direction") == 1) {
                    total += NumberUtils.parseDouble(position.getString("OpenMarginRate")) * NumberUtils.parseDouble(position.getString("Volume"));
                }
            }
        }

        return total;
    }

    /**
     * Full margin text with a currency suffix. It refreshes the rate, picks the flat or tiered
     * path, reads the held lots for the trade side from positionList.extraData, then computes the
     * increment in CNY or USD.
     */
    public String getLockMoneyText(double lots, float factor, int direction) {
        // Rates come from the tick model of this fixed code. Its Digits_ also sets the precision
        // that calcOpenRate rounds to.
        TickModel tickModel = DataManager.instance().getTickModel(3224113);
        if (tickModel != null) {
            this.rateDigits = tickModel.getInt("Digits_");
            this.rate = NumberUtils.roundDouble(this.rateDigits, NumberUtils.parseDouble(tickModel.getString("CurPrice")));
        }

        Logger.error("保证金 rate == " + this.rate + ", rateDigit =" + this.rateDigits);
        if (!this.marginEnabled) {
            return this.formatTitleAmount(lots, factor);
        } else if (this.marginLevels.size() < 1) {
            return this.formatTitleAmount(lots, 0.0F);
        } else {
            this.positionList = DataManager.instance().getPositionByCodeId(this.codeId);
            double heldLots;
            // Direction 2 reads the sell-side total and any other value reads the buy side,
            // matching the split in sumOpenMarginByDirection.
            if (direction == 2) {
                heldLots = NumberUtils.parseFloat(this.positionList.extraData.getString("position_total_sell_lots"));
            } else {
                heldLots = NumberUtils.parseFloat(this.positionList.extraData.getString("position_total_buy_lots"));
            }

            // Both lot counts go through a two-decimal string round trip, so the tier comparisons
            // in calcMarginInitial work on two-decimal values.
            double addLots = NumberUtils.parseDouble(NumberUtils.formatTwoDecimals(lots));
            heldLots = NumberUtils.parseDouble(NumberUtils.formatTwoDecimals(heldLots));
            if (this.cnyMode) {
                double marginCny = this.calcMarginCny(heldLots, addLots, direction, this.rate);
                Logger.error("保证金人民币最终结果 getItemLevelLockMoneyCNY MarginInitial == " + marginCny);
                // Adds 0.0001 before formatScale reduces the value to two decimals. This nudges
                // results that land a hair below a boundary through binary error, e.g.
                // 12.344999999 becomes 12.345099999.
                return NumberUtils.formatScale(marginCny + 1.0E-4D, 2) + AppMain.getAppString(R.string.CNH);
            } else {
                double marginUsd = this.marginIncrement(heldLots, addLots);
                Logger.error("保证金美元最终结果 getItemLevelLockMoney MarginInitial == " + marginUsd);
                return NumberUtils.formatScale(marginUsd + 1.0E-4D, 2) + AppMain.getAppString(R.string.USD);
            }
        }
    }

    /**
     * Same calculation as getLockMoneyText but returns a bare two-decimal number with nothing
     * logged. The flat paths give HALF_UP BigDecimal text; the tiered path gives formatScale with
     * the 0.0001 nudge.
     */
    public String getLockMoneyRounded(double lots, float factor, int direction) {
        TickModel tickModel = DataManager.instance().getTickModel(3224113);
        if (tickModel != null) {
            this.rateDigits = tickModel.getInt("Digits_");
            this.rate = NumberUtils.roundDouble(this.rateDigits, NumberUtils.parseDouble(tickModel.getString("CurPrice")));
        }

        if (!this.marginEnabled) {
            return this.formatPlainAmount(lots, factor);
        } else if (this.marginLevels.size() < 1) {
            return this.formatPlainAmount(lots, 0.0F);
        } else {
            this.positionList = DataManager.instance().getPositionByCodeId(this.codeId);
            double heldLots;
            if (direction == 2) {
                heldLots = NumberUtils.parseFloat(this.positionList.extraData.getString("position_total_sell_lots"));
            } else {
                heldLots = NumberUtils.parseFloat(this.positionList.extraData.getString("position_total_buy_lots"));
            }

            double addLots = NumberUtils.parseDouble(NumberUtils.formatTwoDecimals(lots));
            heldLots = NumberUtils.parseDouble(NumberUtils.formatTwoDecimals(heldLots));
            return this.cnyMode ? NumberUtils.formatScale(this.calcMarginCny(heldLots, addLots, direction, this.rate) + 1.0E-4D, 2) : NumberUtils.formatScale(this.marginIncrement(heldLots, addLots) + 1.0E-4D, 2);
        }
    }

    /**
     * Returns the same strings as getLockMoneyRounded, and also writes the rate and the final
     * margin to the log.
     */
    public String getLockMoneyNumber(double lots, float factor, int direction) {
        TickModel tickModel = DataManager.instance().getTickModel(3224113);
        if (tickModel != null) {
            this.rateDigits = tickModel.getInt("Digits_");
            this.rate = NumberUtils.roundDouble(this.rateDigits, NumberUtils.parseDouble(tickModel.getString("CurPrice")));
        }

        Logger.error("保证金 rate == " + this.rate + ", rateDigit =" + this.rateDigits);
        if (!this.marginEnabled) {
            return this.formatPlainAmount(lots, factor);
        } else if (this.marginLevels.size() < 1) {
            return this.formatPlainAmount(lots, 0.0F);
        } else {
            this.positionList = DataManager.instance().getPositionByCodeId(this.codeId);
            double heldLots;
            if (direction == 2) {
                heldLots = NumberUtils.parseFloat(this.positionList.extraData.getString("position_total_sell_lots"));
            } else {
                heldLots = NumberUtils.parseFloat(this.positionList.extraData.getString("position_total_buy_lots"));
            }

            double addLots = NumberUtils.parseDouble(NumberUtils.formatTwoDecimals(lots));
            heldLots = NumberUtils.parseDouble(NumberUtils.formatTwoDecimals(heldLots));
            if (this.cnyMode) {
                double marginCny = this.calcMarginCny(heldLots, addLots, direction, this.rate);
                Logger.error("保证金人民币最终结果 getItemLevelLockMoneyCNY MarginInitial == " + marginCny);
                return NumberUtils.formatScale(marginCny + 1.0E-4D, 2);
            } else {
                double marginUsd = this.marginIncrement(heldLots, addLots);
                Logger.error("保证金美元最终结果 getItemLevelLockMoney MarginInitial == " + marginUsd);
                return NumberUtils.formatScale(marginUsd + 1.0E-4D, 2);
            }
        }
    }

    /**
     * Divides value by the first tier's (or the item's) MarginInitial_ to two places with
     * ROUND_HALF_UP, so "1000" / "200" gives "5.00". An empty value or null item yields "0". A
     * zero margin makes divide throw ArithmeticException.
     */
    public String divideByMargin(String value, TickModel item) {
        if (!TextUtils.isEmpty(value) && item != null) {
            BigDecimal margin = new BigDecimal(this.getMarginInitialValue(item));
            return (new BigDecimal(value)).divide(margin, 2, 4).toString();
        } else {
            return "0";
        }
    }

    /**
     * Tiered initial margin for a lot count. Each tier below the one holding lots is charged its
     * full width at its MarginInitial_, and the last used tier takes the remainder. With tiers
     * (cap 10, 100), (cap 50, 200), (cap 100, 300), 5 lots give 500 and 30 lots give 10×100 +
     * 20×200 = 5000.
     */
    public double calcMarginInitial(double lots) {
        int levelCount = 1;

        int index;
        // Counting the caps that lots exceeds gives the 1-based tier index only when levels are
        // sorted by ascending VolumesMax_. Lots equal to a cap stay in that tier.
        for(index = 0; index < this.marginLevels.size(); ++index) {
            if (lots > NumberUtils.parseDouble(this.marginLevels.get(index).getString("VolumesMax_"))) {
                ++levelCount;
            }
        }

        // Lots beyond every cap are clamped into the last tier, which then takes the whole excess:
        // 200 lots give 1000 + 40×200 + 150×300 = 54000. With no levels the count drops to 0 and
        // the result is 0.
        if (levelCount > this.marginLevels.size()) {
            levelCount = this.marginLevels.size();
        }

        double total = 0.0D;

        // 逐层累加：每层手数乘以该层保证金
        for(index = 0; index < levelCount; ++index) {
            TickModel level = this.marginLevels.get(index);
            double volume;
            double marginRate;
            // A single used tier charges every lot at its rate; otherwise the first tier is
            // charged for its full cap.
            if (index == 0) {
                if (levelCount == 1) {
                    marginRate = NumberUtils.parseDouble(level.getString("MarginInitial_"));
                    total += lots * marginRate;
                } else {
                    volume = NumberUtils.parseDouble(level.getString("VolumesMax_"));
                    marginRate = NumberUtils.parseDouble(level.getString("MarginInitial_"));
                    total += volume * marginRate;
                }
            } else if (index >= levelCount - 1) {
                // The last used tier is charged for the lots above the previous cap, and Math.abs
                // keeps that width non-negative.
                volume = Math.abs(lots - NumberUtils.parseDouble(this.marginLevels.get(index - 1).getString("VolumesMax_")));
                marginRate = NumberUtils.parseDouble(level.getString("MarginInitial_"));
                total += volume * marginRate;
            } else {
                // Middle tiers are charged for their full width, from the previous cap up to their
                // own.
                volume = NumberUtils.parseDouble(level.getString("VolumesMax_")) - NumberUtils.parseDouble(this.marginLevels.get(index - 1).getString("VolumesMax_"));
                marginRate = NumberUtils.parseDouble(level.getString("MarginInitial_"));
                total += volume * marginRate;
            }
        }

        Logger.error("保证金层级计算结果 MarginInitial == " + total);
        return total;
    }

    /**
     * Prefers the first tier's MarginInitial_, and falls back to the item's own field when that
     * value is empty or no tiers exist.
     */
    public String getMarginInitialValue(TickModel item) {
        String marginInitial;
        if (this.marginLevels.size() > 0) {
            marginInitial = this.marginLevels.get(0).getString("MarginInitial_");
            if (TextUtils.isEmpty(marginInitial)) {
                marginInitial = item.getString("MarginInitial_");
            }
        } else {
            marginInitial = item.getString("MarginInitial_");
        }

        return marginInitial;
    }

    /**
     * Reloads tiers for codeId and resets marginEnabled. Levels are fetched only when margin
     * applies and the account type is not 0; otherwise they are cleared.
     */
    public void loadMarginLevels(int codeId) {
        this.codeId = codeId;
        this.marginEnabled = DataManager.instance().hasMargin();
        if (this.marginEnabled && GTConfig.instance().getAccountType() != 0) {
            String marginJson = AppTerminal.instance().getMarginLevel(this.codeId);
            Logger.error("jsonStr2 == " + marginJson);

            try {
                // A non-JSON reply clears the tiers, which sends later getLockMoney* calls down
                // the factor-0 flat path.
                if (JsonUtils.isJsonString(marginJson)) {
                    JSONArray array = new JSONArray(marginJson);
                    this.marginLevels.clear();
                    JsonUtils.fillJsonList(this.marginLevels, array);
                } else {
                    this.marginLevels.clear();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else {
            this.marginLevels.clear();
        }
    }

}
