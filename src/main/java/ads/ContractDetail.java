/*
 * Builds the rows of a contract-property screen for one symbol. The constructor or reset records
 * the symbol and contract type, then calls loadContractData, which reads a reference price, sets
 * noProperty, and fills contractModel and tradeTimes from the terminal's property JSON.
 * getContractProperties turns contractModel into an ordered list of title/value TickModel rows.
 * When hasMargin is set, it first calls loadMargin, which refills marginLevels and derives
 * marginModel and multiLevelMargin for the margin rows. formatMargin multiplies by price when CNY
 * is requested, so it depends on loadContractData having run first.
 */
package ads;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

import data.AccountList;
import data.TickModel;

import app.log.Logger;

import app.util.JsonUtils;
import app.util.NumberUtils;
import util.TimeFormatter;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContractDetail extends BasePresenter {
    private int symbolId;
    /**
     * The contract type selects rows and fetching: 2 adds base and profit currency rows, 4 and 5
     * add the expiry row, and 3 skips the property fetch entirely.
     */
    private int contractType;
    /**
     * Holds the flattened property JSON of the current symbol; reset replaces it and a successful
     * parse clears and refills it.
     */
    public TickModel contractModel;

    /**
     * Holds one TickModel per margin tier, in the order the terminal returns them; level 0
     * supplies the headline margins.
     */
    public AccountList marginLevels;


    /**
     * Holds the current price of a fixed tick model, read in loadContractData, and used in this
     * class only as the multiplier in formatMargin; it is 0 when that model is missing.
     */
    public double price = 0;
    /**
     * Holds an array of single-key weekday objects taken from the TradeTime field; it is null
     * until a response containing it parses, and empty when noProperty is set.
     */
    public JSONArray tradeTimes;
    /**
     * Is set when the property fetch is skipped; loadMargin then also skips fetching margin tiers.
     */
    public boolean noProperty = false;
    /**
     * Is rebuilt on every loadMargin call and holds the headline margins and, for several tiers,
     * the newline-joined range texts.
     */
    private TickModel marginModel;
    /**
     * Is read from DataManager on construction and reset; it chooses between tiered margin rows
     * and rows taken straight from contractModel.
     */
    public boolean hasMargin = false;

    /**
     * All loading happens inside the constructor, so the object can serve getContractProperties as
     * soon as it is built.
     */
    public ContractDetail(int symbolId, int contractType) {
        this.symbolId = symbolId;
        this.contractType = contractType;
        this.contractModel = new TickModel();

        this.marginLevels = new AccountList();
        this.hasMargin = DataManager.instance().hasMargin();
        this.isCny = DataManager.instance().isCNY();
        this.loadContractData();
    }

    /**
     * Maps null or empty input to the empty string so row values are never null.
     */
    private String orEmpty(String str) {
        if (TextUtils.isEmpty(str) || str.length() < 1) return "";
        return str;
    }

    /**
     * A missing value returns empty, so the row shows nothing instead of a format string with a
     * blank in it; otherwise str is inserted into the resource format.
     */
    private String getAppStringOrEmpty(String str, int resId) {
        if (TextUtils.isEmpty(str) || str.length() < 1) return "";
        return AppMain.getAppString(resId, str);
    }

    /**
     * Joins the formatted entries with newlines, one weekday per line, and skips any entry that
     * formats to an empty string; a null or empty array gives an empty string.
     */
    private String formatTradeTimes(JSONArray arr) {
        String formatTime = "";
        if (arr == null || arr.length() < 1) return formatTime;
        for (int i = 0; i < arr.length(); i++) {
            JSONObject obj = arr.optJSONObject(i);
            String next = formatWeekdayTime(obj);
            if (next.length() > 0) {
                if (i == 0) {
                    formatTime = next;
                } else {
                    formatTime = formatTime + "\n" + next;
                }
            }
        }
        return formatTime;
    }

    /**
     * Replaces the first weekday name found, checking Monday through Sunday in that order, with
     * its localized label and keeps the surrounding text; for example "Wednesday" becomes the
     * property_wed string.
     */
    private String translateWeekday(String data) {
        String formatTime;
        if (data.contains("Monday")) {
            formatTime = data.replace("Monday", AppMain.getAppString(R.string.property_monday));
        } else if (data.contains("Tuesday")) {
            formatTime = data.replace("Tuesday", AppMain.getAppString(R.string.property_tue));
        } else if (data.contains("Wednesday")) {
            formatTime = data.replace("Wednesday", AppMain.getAppString(R.string.property_wed));
        } else if (data.contains("Thursday")) {
            formatTime = data.replace("Thursday", AppMain.getAppString(R.string.property_thursday));
        } else if (data.contains("Friday")) {
            formatTime = data.replace("Friday", AppMain.getAppString(R.string.property_friday));
        } else if (data.contains("Saturday")) {
            formatTime = data.replace("Saturday", AppMain.getAppString(R.string.property_saturdays));
        } else if (data.contains("Sunday")) {
            formatTime = data.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        } else {
            formatTime = data.replace("Sunday", AppMain.getAppString(R.string.property_sunday));
        }

        return formatTime;
    }

    /**
     * Finds the weekday by searching the object's JSON text, so an entry such as
     * {"Monday":"06:00-24:00"} yields the Monday label, a colon and "06:00-24:00".
     */
    private String formatWeekdayTime(JSONObject obj) {
        String formatTime;
        if (obj.toString().contains("Monday")) {
            formatTime = AppMain.getAppString(R.string.property_monday) + ":" + obj.optString("Monday");
        } else if (obj.toString().contains("Tuesday")) {
            formatTime = AppMain.getAppString(R.string.property_tue) + ":" + obj.optString("Tuesday");
        } else if (obj.toString().contains("Wednesday")) {
            formatTime = AppMain.getAppString(R.string.property_wed) + ":" + obj.optString("Wednesday");
        } else if (obj.toString().contains("Thursday")) {
            formatTime = AppMain.getAppString(R.string.property_thursday) + ":" + obj.optString("Thursday");
        } else if (obj.toString().contains("Friday")) {
            formatTime = AppMain.getAppString(R.string.property_friday) + ":" + obj.optString("Friday");
        } else if (obj.toString().contains("Saturday")) {
            formatTime = AppMain.getAppString(R.string.property_saturdays) + ":" + obj.optString("Saturday");
        } else if (obj.toString().contains("Sunday")) {
            formatTime = AppMain.getAppString(R.string.property_sunday) + ":" + obj.optString("Sunday");
        } else {
            formatTime = AppMain.getAppString(R.string.property_sunday) + ":" + obj.optString("Sunday");
        }
        return formatTime;
    }

    //保证金
    private void loadMargin() {
        {
            // Margin tiers are refetched on every call, but only when property data was fetched;
            // otherwise marginLevels keeps whatever it already held.
            if (!noProperty) {
                String jsonStr2 = null;
                jsonStr2 = AppTerminal.instance().getMarginLevel(symbolId);
                Logger.error("jsonStr2 == " + jsonStr2);
                try {
                    if (JsonUtils.isJsonString(jsonStr2)) {
                        JSONArray jsonArray2 = new JSONArray(jsonStr2);

                        // The list is cleared only after the response is confirmed to be JSON, so
                        // an invalid response keeps the previous tiers.
                        marginLevels.clear();
                        JsonUtils.fillJsonList(marginLevels, jsonArray2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            // marginModel and multiLevelMargin are rebuilt on each call, so range texts from an
            // earlier call do not carry over.
            marginModel = new TickModel();
            multiLevelMargin = false;
            if (marginLevels.size() > 0) {
                //精确保证金，手数区间判断
                multiLevelMargin = marginLevels.size() > 1;
                // Each of the three texts starts with its header and gains one line per tier, so
                // the lots, margin and holiday-margin lines line up tier by tier.
                String lots = AppMain.getAppString(R.string.property_lots_range);
                String lotsmargin = AppMain.getAppString(R.string.property_margin_range);
                String lotsholidaymargin = AppMain.getAppString(R.string.property_margin_range);
                for (int level = 0; level < marginLevels.size(); level++) {
                    TickModel margin = marginLevels.get(level);
                    if (level == 0) {
                        // Headline margins come only from the first tier, converted by
                        // formatMargin.
                        marginModel.setString("MarginInitial_", formatMargin(isCny, margin.getString("MarginInitial_")));
                        marginModel.setString("HolidayMarginInitial", formatMargin(isCny, margin.getString("HolidayMarginInitial")));
                    }

                    if (multiLevelMargin) {
                        // Every tier except the last prints as min<lots≤max, and the last is
                        // open-ended as lots>min; with tiers 0–10, 10–50 and from 50 the lines
                        // read 0<lots≤10, 10<lots≤50, lots>50.
                        if (level == marginLevels.size() - 1) {
                            lots += "\n" + AppMain.getAppString(R.string.property_lots) + ">" + margin.getString("VolumesMin_");
                        } else {
                            lots += "\n" + margin.getString("VolumesMin_") + "<" + AppMain.getAppString(R.string.property_lots) + "≤" + margin.getString("VolumesMax_");
                        }
                        lotsmargin += "\n" + formatMargin(isCny, margin.getString("MarginInitial_"));
                        lotsholidaymargin += "\n" + formatMargin(isCny, margin.getString("HolidayMarginInitial"));
                    }

                    // Each pass overwrites this value, so the hedged margin ends up as the last
                    // tier's.
                    marginModel.setString("MarginHedged", margin.getString("MarginHedged"));
                }
                if (multiLevelMargin) {
                    marginModel.setString("property_lots", lots);
                    marginModel.setString("property_margin", lotsmargin);
                    marginModel.setString("property_holidaymargin", lotsholidaymargin);
                }
            } else if (!noProperty) {
                marginModel.setString("MarginInitial_", "0.00");
                marginModel.setString("HolidayMarginInitial", "0.00");
                marginModel.setString("MarginHedged", "0");
            }

        }
    }


    private void loadContractData() {

        // The price of this fixed tick model is kept for the CNY conversion in formatMargin.
        TickModel symbolModel = DataManager.instance().getTickModel(3224113);
        if (symbolModel != null) {
            price = NumberUtils.parseDouble(symbolModel.getString("CurPrice"));
        } else {
            price = 0;
        }

        TickModel tickModel = DataManager.instance().getTickModel(symbolId);
        // Property data is fetched only when the account type is nonzero, the tick model exists,
        // the contract type is not 3 and TradeState is not 3; any other case sets noProperty.
        if (GTConfig.instance().getAccountType() != 0
                && tickModel != null && contractType != 3 && tickModel.getInt("TradeState") != 3) {
            noProperty = false;
            String jsonStr = null;
            jsonStr = AppTerminal.instance().getProtertyModel(symbolId);
            Logger.error("jsonStr == " + jsonStr);
            try {
                if (JsonUtils.isJsonString(jsonStr)) {
                    JSONObject jsonObject = new JSONObject(jsonStr);
                    // Cleared only once the response parses, so a bad response keeps the previous
                    // contract data. If TradeTime is absent, getJSONArray throws after
                    // contractModel is filled, and tradeTimes keeps its previous value, which is
                    // null after construction and reset.
                    contractModel.clear();
                    JsonUtils.flattenJson(contractModel, jsonObject);

                    // TradeTime is kept as a raw array and is only formatted later, when the rows
                    // are built.
                    tradeTimes = jsonObject.getJSONArray("TradeTime");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            noProperty = true;
            // An empty array here makes formatTradeTimes return an empty string.
            tradeTimes = new JSONArray();
        }
    }

    /**
     * Is read from DataManager on construction and reset; when set, tiered margins are converted
     * through price and the rows use the CNY resource formats.
     */
    public boolean isCny = false;

    /**
     * Without CNY the input is parsed and given scale 2; with CNY it is first multiplied by price,
     * so input "0.5" at price 6.5 gives 3.25, formatted to scale 2. The isCny argument decides
     * this, not the field.
     */
    public String formatMargin(boolean isCny, String input) {
        if (!isCny) return NumberUtils.formatScale(NumberUtils.parseDouble(input), 2);
        double calCNY = NumberUtils.parseDouble(input) * price;
        Logger.error("calCNY = " + NumberUtils.parseDouble(input) + ", " + calCNY);
        return NumberUtils.formatScale(calCNY, 2);
    }

    public TickModel getContractModel() {
        return this.contractModel;
    }


    /**
     * Prefers the first tier's MarginInitial_ and falls back to the given model when there are no
     * tiers or that tier's value is empty; the string is returned raw, without formatMargin.
     */
    public String getMarginInitial(TickModel lowestLevelModel) {
        String MarginInitial = "";
        if (marginLevels.size() > 0) {
            TickModel lowestModel = marginLevels.get(0);
            MarginInitial = lowestModel.getString("MarginInitial_");
            if (TextUtils.isEmpty(MarginInitial)) {
                MarginInitial = lowestLevelModel.getString("MarginInitial_");
            }
        } else {
            MarginInitial = lowestLevelModel.getString("MarginInitial_");
        }

        return MarginInitial;
    }

    /**
     * Is set by loadMargin when more than one tier exists; getContractProperties reads it right
     * after calling loadMargin to pick the low-margin formats.
     */
    public boolean multiLevelMargin = false;

    /**
     * Builds the rows in fixed display order; margin rows may also carry range texts under
     * property_lots, property_margin and property_holidaymargin.
     */
    public AccountList getContractProperties() {
        AccountList propretis = new AccountList();
        //合约单位
        TickModel m1 = new TickModel();
        m1.setString("title", AppMain.getAppString(R.string.property_contract_unit));
        m1.setString("value", orEmpty(this.contractModel.getString("ContractSize")));
        propretis.add(m1);

        // Contract type 2 shows both base and profit currency; every other type shows a single
        // currency-unit row taken from the Type field.
        if (contractType == 2) {
            TickModel m1_1 = new TickModel();
            m1_1.setString("title", AppMain.getAppString(R.string.property_base_currency));
            m1_1.setString("value", orEmpty(this.contractModel.getString("BaseCurrency")));
            propretis.add(m1_1);

            TickModel m1_2 = new TickModel();
            m1_2.setString("title", AppMain.getAppString(R.string.property_profit_currency));
            m1_2.setString("value", orEmpty(this.contractModel.getString("ProfitCurrency")));
            propretis.add(m1_2);
        } else {
            TickModel m1_1 = new TickModel();
            m1_1.setString("title", AppMain.getAppString(R.string.property_currency_unit));
            m1_1.setString("value", orEmpty(this.contractModel.getString("Type")));
            propretis.add(m1_1);
        }

        //报价小数位
        TickModel m2 = new TickModel();
        m2.setString("title", AppMain.getAppString(R.string.property_double_sum));
        m2.setString("value", orEmpty(this.contractModel.getString("Digits_")));
        propretis.add(m2);


        //这里判断点差基准值是0.00还是0.0
        TickModel m3 = new TickModel();
        m3.setString("title", AppMain.getAppString(R.string.property_spreads_rebate));
        String data = orEmpty(this.contractModel.getString("Diff"));
        // The raw spread is never displayed; it only selects the resource text. With the
        // spread-fix function the second text is always used; otherwise a value that parses to 0,
        // such as "0.0", selects the first and any other value the second.
        if (data.length() > 0) {
            if (ConfigUtil.instance().hasSpreadFixFunction()) {
                data = AppMain.getAppString(R.string.property_spreads_rebate_value2);//固定两位小数
            } else {
                if (!(NumberUtils.parseFloat(data) != 0)) {
                    data = AppMain.getAppString(R.string.property_spreads_rebate_value);
                } else {
                    data = AppMain.getAppString(R.string.property_spreads_rebate_value2);
                }
            }
        }
        m3.setString("value", data);
        propretis.add(m3);


        //单笔最小交易手数
        TickModel m4 = new TickModel();
        m4.setString("title", AppMain.getAppString(R.string.property_lots_single_transaction));
        // Minimum and maximum are each filled into the lot format and joined with "~"; an empty
        // minimum blanks the whole row whatever the maximum is.
        m4.setString("value", getAppStringOrEmpty(this.contractModel.getString("VolumesMin_"), R.string.property_lot).length() < 1 ? "" : getAppStringOrEmpty(this.contractModel.getString("VolumesMin_"), R.string.property_lot) +
                "~" + getAppStringOrEmpty(this.contractModel.getString("VolumesMax_"), R.string.property_lot));
        propretis.add(m4);

        //最小点价差
        TickModel m5 = new TickModel();
        m5.setString("title", AppMain.getAppString(R.string.property_small_append_distance));
        m5.setString("value", orEmpty(this.contractModel.getString("MinPIP")));
        propretis.add(m5);

        //手数间差距
        TickModel m6 = new TickModel();
        m6.setString("title", AppMain.getAppString(R.string.property_lot_difference));
        m6.setString("value", getAppStringOrEmpty(this.contractModel.getString("VolumesStep_"), R.string.property_lot));
        propretis.add(m6);

        if (hasMargin) {
            // This call must come before the margin rows, because it sets marginModel and
            // multiLevelMargin, which those rows read.
            loadMargin();

            //保证金建仓
            TickModel m7 = new TickModel();
            m7.setString("title", AppMain.getAppString(R.string.property_margin_over_city));
            // With several tiers the low-margin formats are used, and the amount shown is the
            // first tier's margin.
            if (isCny) {
                m7.setString("value", getAppStringOrEmpty(marginModel.getString("MarginInitial_"),
                        multiLevelMargin ? R.string.property_low_margin_over_city_value_cny : R.string.property_margin_over_city_value_cny));
            } else {
                m7.setString("value", getAppStringOrEmpty(marginModel.getString("MarginInitial_"),
                        multiLevelMargin ? R.string.property_low_margin_over_city_value : R.string.property_margin_over_city_value));
            }

            //attch
            m7.setString("property_lots", marginModel.getString("property_lots"));
            m7.setString("property_margin", marginModel.getString("property_margin"));

            propretis.add(m7);

            //休市保证金
            TickModel m8 = new TickModel();
            m8.setString("title", AppMain.getAppString(R.string.property_margin_over_holiday));
            if (isCny) {
                m8.setString("value", getAppStringOrEmpty(marginModel.getString("HolidayMarginInitial"),
                        multiLevelMargin ? R.string.property_low_margin_over_city_value_cny : R.string.property_margin_over_city_value_cny));
            } else {
                m8.setString("value", getAppStringOrEmpty(marginModel.getString("HolidayMarginInitial"),
                        multiLevelMargin ? R.string.property_low_margin_over_city_value : R.string.property_margin_over_city_value));
            }


            //attch
            m8.setString("property_lots", marginModel.getString("property_lots"));
            m8.setString("property_holidaymargin", marginModel.getString("property_holidaymargin"));
            propretis.add(m8);


            //对冲保证金
            TickModel m9 = new TickModel();
            m9.setString("title", AppMain.getAppString(R.string.property_hedged_margin));
            if (marginModel.getString("MarginHedged") != null && marginModel.getString("MarginHedged").length() > 0) {
                marginModel.setString("MarginHedged", marginModel.getString("MarginHedged"));
            }
            // Here the percent sign is appended after formatting, so it appears even when the
            // formatted value is empty.
            m9.setString("value", getAppStringOrEmpty(marginModel.getString("MarginHedged"), R.string.property_hedged_margin_value) + "%");
            propretis.add(m9);
        } else {

            //保证金建仓
            TickModel m7 = new TickModel();
            // Without tier data, the margin rows read straight from contractModel with no price
            // conversion; isCny only changes the resource format.
            m7.setString("title", AppMain.getAppString(R.string.property_margin_over_city));
            //人民币显示
            if (isCny) {
                m7.setString("value", getAppStringOrEmpty(this.contractModel.getString("MarginInitial_"), R.string.property_margin_over_city_value_cny));
            } else {
                m7.setString("value", getAppStringOrEmpty(this.contractModel.getString("MarginInitial_"), R.string.property_margin_over_city_value));
            }

            propretis.add(m7);

            //休市保证金
            TickModel m8 = new TickModel();
            m8.setString("title", AppMain.getAppString(R.string.property_margin_over_holiday));
            //人民币显示
            if (isCny) {
                m8.setString("value", getAppStringOrEmpty(this.contractModel.getString("HolidayMarginInitial"), R.string.property_margin_over_city_value_cny));
            } else {
                m8.setString("value", getAppStringOrEmpty(this.contractModel.getString("HolidayMarginInitial"), R.string.property_margin_over_city_value));
            }
            propretis.add(m8);

            //对冲保证金
            TickModel m9 = new TickModel();
            m9.setString("title", AppMain.getAppString(R.string.property_hedged_margin));
            if (this.contractModel.getString("MarginHedged") != null && this.contractModel.getString("MarginHedged").length() > 0) {
                this.contractModel.setString("MarginHedged", this.contractModel.getString("MarginHedged"));
            }
            // Here the percent sign is appended before formatting, so the argument is never empty
            // and the format is always applied.
            m9.setString("value", getAppStringOrEmpty(this.contractModel.getString("MarginHedged") + "%", R.string.property_hedged_margin_value));
            propretis.add(m9);
        }

        //隔夜利息
        TickModel m10 = new TickModel();
        m10.setString("title", AppMain.getAppString(R.string.property_overnight_interest));
        // Long and short swaps are shown as "long%/short%", so -2.5 and 1.2 give "-2.5%/1.2%"; the
        // row is empty when the long swap is missing.
        String nightinterest = orEmpty(this.contractModel.getString("LongSwap_"));
        if (nightinterest.length() > 0) {
            nightinterest = nightinterest + "%" + "/" + orEmpty(this.contractModel.getString("ShortSwap_")) + "%";
        }
        m10.setString("value", nightinterest);
        propretis.add(m10);

        //三日利息计算日
        TickModel m11 = new TickModel();
        m11.setString("title", AppMain.getAppString(R.string.property_interest_day_three_days));
        String interestdays = "";
        if (orEmpty(this.contractModel.getString("ThreeDaysSwap")).length() > 0) {
            interestdays = translateWeekday(orEmpty(this.contractModel.getString("ThreeDaysSwap")));
        }
        m11.setString("value", interestdays);
        propretis.add(m11);


        //交易时间
        TickModel m12 = new TickModel();
        // The title includes the time zone label from TimeFormatter, which tells the reader which
        // zone the listed hours use.
        m12.setString("title", AppMain.getAppString(R.string.property_trading_hours, TimeFormatter.instance().getTimeZoneLabel()));
        // tradeTimes may still be null here, for example after reset followed by a failed parse;
        // formatTradeTimes turns that into an empty string.
        m12.setString("value", formatTradeTimes(tradeTimes));
        propretis.add(m12);

        //结算时间
        TickModel m13 = new TickModel();
        m13.setString("title", AppMain.getAppString(R.string.property_settlement_time));
        m13.setString("value", getAppStringOrEmpty(this.contractModel.getString("SettlenTime"), R.string.property_settlement_time_value));
        propretis.add(m13);


        //到期时间
        if (contractType == 4 || contractType == 5) {
            TickModel m14 = new TickModel();
            m14.setString("title", AppMain.getAppString(R.string.property_expiry_time));
            // A non-positive ExpireTime leaves the expiry value empty instead of formatting it.
            if (this.contractModel.getInt("ExpireTime") > 0) {
                m14.setString("value", orEmpty(TimeFormatter.instance().formatDate(this.contractModel.getInt("ExpireTime"))));
            } else {
                m14.setString("value", "");
            }
            propretis.add(m14);
        }


        //note
        TickModel m15 = new TickModel();
        // The note row has a title but no value.
        m15.setString("title", AppMain.getAppString(R.string.property_note_msg));
        propretis.add(m15);
        return propretis;
    }

    public int getSymbolId() {
        return this.symbolId;
    }

    /**
     * Reuses this object for another symbol: fresh containers replace the old ones, and tradeTimes
     * is nulled so the previous symbol's hours do not remain if the new parse fails.
     */
    public void reset(int symbolId, int contractType) {
        this.symbolId = symbolId;
        this.contractType = contractType;
        this.contractModel = new TickModel();
        this.marginLevels = new AccountList();
        this.tradeTimes = null;
        this.hasMargin = DataManager.instance().hasMargin();
        this.isCny = DataManager.instance().isCNY();
        this.loadContractData();
    }
}
