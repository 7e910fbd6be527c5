/*
 * Builds and holds the chart screen's display data: indicator names from the JSON config, period
 * name arrays from app resources, a fixed period list and a two-item contact menu. All of it is
 * loaded once in the private constructor of a lazily created singleton, and reset drops that
 * singleton so the next getInstance loads everything again. It also translates between localized
 * period names and two integer code sets: the local period type codes and the server codes.
 */
package gw.com.android.ui.chart;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;

import java.util.ArrayList;
import java.util.List;

import app.log.Logger;

import data.AccountList;
import data.TickModel;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartTabManager {
    /**
     * Both indicator name arrays stay null when the config holds no entries, and every lookup
     * below checks for that.
     */
    private String[] mainIndicatorNames = null;
    private String[] subIndicatorNames = null;
    private String[] landPeriodNames = null;
    private String[] portPeriodNames = null;
    private String[] tradePeriodNames = null;

    /**
     * Holds seven display names in a fixed order; callers index it by position, not by period type
     * code.
     */
    private List<String> periodList = null;
    private static ChartTabManager instance;


    /**
     * Reads the main-chart indicator names from the indicator section of the config, keeping their
     * config order.
     */
    private  String[] loadMainIndicatorNames(){
        ConfigUtil configUtil = ConfigUtil.instance();
        JSONObject indicatorObject = configUtil.mConfigObject.optJSONObject(ConfigType.INDICATOR_LIST_TYPE);

        JSONArray mainIndicatorArray = indicatorObject.optJSONArray(ConfigType.INDICATOR_MIAN_TYPE);
        // A missing or empty array yields null rather than an empty array.
        if ((mainIndicatorArray == null) || (mainIndicatorArray.length() <= 0))
        {
            return null;
        }

        String[] mainIndicatorNames = null;
        mainIndicatorNames = new String[mainIndicatorArray.length()];
        for (int i = 0; i < mainIndicatorArray.length(); i++)
        {
            // optString turns a non-string or null entry into a string, so the array never holds
            // null.
            mainIndicatorNames[i] = mainIndicatorArray.optString(i);
        }
        return mainIndicatorNames;
    }

    /**
     * Same as loadMainIndicatorNames, but it reads the sub-chart indicator array.
     */
    private  String[] loadSubIndicatorNames(){
        ConfigUtil configUtil = ConfigUtil.instance();
        JSONObject indicatorObject = configUtil.mConfigObject.optJSONObject(ConfigType.INDICATOR_LIST_TYPE);

        JSONArray indicatorsArray = indicatorObject.optJSONArray(ConfigType.INDICATOR_SUB_TYPE);
        if ((indicatorsArray == null) || (indicatorsArray.length() <= 0))
        {
            return null;
        }

        String[] indicatorNames = null;
        indicatorNames = new String[indicatorsArray.length()];
        for (int i = 0; i < indicatorsArray.length(); i++)
        {
            indicatorNames[i] = indicatorsArray.optString(i);
        }
        return indicatorNames;
    }

    private AccountList topMenu = null;
    private AccountList contactMenu = null;

    /**
     * Resource arrays are read first, then the config-driven indicator names, then the fixed
     * lists, so everything is ready before getInstance returns.
     */
    private ChartTabManager() {
        landPeriodNames = AppMain.getAppArrayString(R.array.chart_land_period_names);
        portPeriodNames = AppMain.getAppArrayString(R.array.chart_port_period_names);
        tradePeriodNames = AppMain.getAppArrayString(R.array.chart_trade_period_names);

        mainIndicatorNames =  loadMainIndicatorNames();
        subIndicatorNames = loadSubIndicatorNames();
        initPeriodList();
        this.initContactMenu();
    }

    public static ChartTabManager getInstance() {
        if (null == instance) {
            instance = new ChartTabManager();
        }
        return instance;
    }
    /**
     * Drops the singleton so the next getInstance call rebuilds every list from the current
     * resources and config.
     */
    public static void reset(){
        instance = null;
    }

    /**
     * Each menu entry is a TickModel that maps "title" to a string resource and "imageID" to an
     * image resource. The list is stored in contactMenu and also returned.
     */
    private AccountList initContactMenu() {
        contactMenu = new AccountList();
        TickModel item = new TickModel();
        item.put("title", R.string.txt_contact);
        item.put("imageID", R.mipmap.deposit_live800);
        contactMenu.add(item);

        item = new TickModel();
        item.put("title", R.string.txt_comm_question);
        item.put("imageID", R.mipmap.deposit_help);
        contactMenu.add(item);

        return contactMenu;
    }

    /**
     * Order matters here: position 2 is the 2-hour entry, and periodNameToType maps that name to
     * type 7.
     */
    private void initPeriodList() {
        periodList = new ArrayList<>();
        periodList.add(AppMain.getAppString(R.string.chart_period_1_mins));
        periodList.add(AppMain.getAppString(R.string.chart_period_15_mins));
        periodList.add(AppMain.getAppString(R.string.chart_period_2_hours));
        periodList.add(AppMain.getAppString(R.string.chart_period_4_hours));
        periodList.add(AppMain.getAppString(R.string.chart_period_week));
        periodList.add(AppMain.getAppString(R.string.chart_period_month));
        periodList.add(AppMain.getAppString(R.string.chart_type_detail));
    }


    /**
     * Returns the position of the name in the sub-indicator list. An unknown name, or no list at
     * all, gives 0, the same as the first entry.
     */
    public int indexOfSubIndicator(String	indicatorName)
    {
        if (null == subIndicatorNames)	return 0;
        for(int i = 0; i < subIndicatorNames.length; ++i)
        {
            if(subIndicatorNames[i].equals(indicatorName))
            {
                return i;
            }
        }
        return 0;
    }

    // 获取指标名
    public String getSubIndicator(int superIndicatorType)
    {
        // An empty string, not null, signals no loaded names or an index out of range.
        if (null == subIndicatorNames ) return "";
        if ((superIndicatorType < 0)
                || (superIndicatorType >= subIndicatorNames.length))  return "";
        return subIndicatorNames[superIndicatorType];
    }
    // 获取指标名
    public String[] getSubIndicators()
    {
        // This may be null when the config had no sub-indicators.
        return subIndicatorNames;
    }


    // 获取主图指标名
    public String getMainIndicator(int superIndicatorType)
    {
        // Mirrors getSubIndicator for the main-chart names, with the same empty-string fallback.
        if (null == mainIndicatorNames)return "";
        if ((superIndicatorType < 0)
                || (superIndicatorType >= mainIndicatorNames.length))
            return "";
        return mainIndicatorNames[superIndicatorType];
    }
    // 获取主图指标名
    public String[] getMainIndicators()
    {
        return mainIndicatorNames;
    }

    /**
     * Maps a localized period name to a local period type code. The codes skip 2: "5 mins" gives 3
     * and "15 mins" gives 4. Any unmatched name gives 0, the same as the time chart.
     */
    public int periodNameToType(String name) {
        // Logs the 30-minute string next to the input so a mismatch in name comparison can be
        // seen.
        Logger.debugWithTag("chartype", "name = " + name +  " :: " + AppMain.getAppString(R.string.chart_period_30_mins));
        if (name.equals(AppMain.getAppString(R.string.chart_type_time))) {
            return 0;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_1_mins))) {
            return 1;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_5_mins))) {
            return 3;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_15_mins))) {
            return 4;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_30_mins))) {
            return 5;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_60_mins))) {
            return 6;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_2_hours))) {
            return 7;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_4_hours))) {
            return 8;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_day))) {
            return 9;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_week))) {
            return 10;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_period_month))) {
            return 11;
        }
        if (name.equals(AppMain.getAppString(R.string.chart_type_detail))) {
            return 12;
        }

        return 0;
    }

    public String[] getLandPeriodNames(){
        return landPeriodNames;
    }

    /**
     * Inverse of periodNameToType for codes 0, 1 and 3 to 12; any other code, such as 2, falls
     * back to the time chart name.
     */
    public String getPeriodName(int chartPeroid){
        if (chartPeroid == 0) {
            return AppMain.getAppString(R.string.chart_type_time);
        }
        if (chartPeroid == 1) {
            return AppMain.getAppString(R.string.chart_period_1_mins);
        }
        if (chartPeroid == 3) {
            return AppMain.getAppString(R.string.chart_period_5_mins);
        }
        if (chartPeroid == 4) {
            return AppMain.getAppString(R.string.chart_period_15_mins);
        }
        if (chartPeroid == 5) {
            return AppMain.getAppString(R.string.chart_period_30_mins);
        }
        if (chartPeroid == 6) {
            return AppMain.getAppString(R.string.chart_period_60_mins);
        }
        if (chartPeroid == 7) {
            return AppMain.getAppString(R.string.chart_period_2_hours);
        }
        if (chartPeroid == 8) {
            return AppMain.getAppString(R.string.chart_period_4_hours);
        }
        if (chartPeroid == 9) {
            return AppMain.getAppString(R.string.chart_period_day);
        }
        if (chartPeroid == 10) {
            return AppMain.getAppString(R.string.chart_period_week);
        }
        if (chartPeroid == 11) {
            return AppMain.getAppString(R.string.chart_period_month);
        }
        if (chartPeroid == 12) {
            return AppMain.getAppString(R.string.chart_type_detail);
        }

        return AppMain.getAppString(R.string.chart_type_time);
    }

    /**
     * Server codes are a separate set from the local type codes. Here 7 means month, while
     * getPeriodName maps 7 to 2 hours, and 35, 37 and 38 give the 1-minute, 2-hour and 4-hour
     * names.
     */
    public String getPeriodNameByServerCode(int code){
        if (code == 35) {
            return AppMain.getAppString(R.string.chart_period_1_mins);
        }
        if (code == 1) {
            return AppMain.getAppString(R.string.chart_period_5_mins);
        }
        if (code == 2) {
            return AppMain.getAppString(R.string.chart_period_15_mins);
        }
        if (code == 3) {
            return AppMain.getAppString(R.string.chart_period_30_mins);
        }
        if (code == 4) {
            return AppMain.getAppString(R.string.chart_period_60_mins);
        }
        if (code == 37) {
            return AppMain.getAppString(R.string.chart_period_2_hours);
        }
        if (code == 38) {
            return AppMain.getAppString(R.string.chart_period_4_hours);
        }
        if (code == 5) {
            return AppMain.getAppString(R.string.chart_period_day);
        }
        if (code == 6) {
            return AppMain.getAppString(R.string.chart_period_week);
        }
        if (code == 7) {
            return AppMain.getAppString(R.string.chart_period_month);
        }

        // Any unmatched server code, 0 included, gives the time chart name.
        return AppMain.getAppString(R.string.chart_type_time);
    }


    /**
     * periodType is a list position from 0 to 6, not a type code; a position outside that range
     * makes List.get throw.
     */
    public String getPeriodListItem(int periodType){
        if (periodList != null && !periodList.isEmpty()){
            return periodList.get(periodType);
        } else {
            return "";
        }
    }

    public List<String> getPeriodList(){
        return periodList;
    }


    public String[] getPortPeriodNames() {
        return portPeriodNames;
    }

    public String[] getTradePeriodNames() {
        return tradePeriodNames;
    }

    /**
     * Menu entries for the chart screen, each pairing a title string resource with an icon
     * resource.
     */
    public enum ChartMenuItem {
        CONTRACT(R.string.chart_set_property, R.mipmap.a_chartmenu_property),
        TRADE_SETTING(R.string.me_trade_setting, R.mipmap.a_chartmenu_tradeset),
        THEME_DAY(R.string.chart_set_day, R.mipmap.mode_day),
        THEME_NIGHT(R.string.chart_set_night, R.mipmap.mode_night),
        CHART_TYPE(R.string.chart_switch_type, R.mipmap.a_chartmenu_type),
        CHART_TYPE_CANDLE(R.string.chart_k_type_candlestick, R.mipmap.a_chartmenu_candle),
        CHART_TYPE_BAR(R.string.chart_k_type_bar, R.mipmap.a_chartmenu_bar),
        CHART_TYPE_LINE(R.string.chart_k_type_line, R.mipmap.a_chartmenu_line),
        /**
         * The line-display options have no icon, so they pass 0, which is not a valid Android
         * resource ID.
         */
        LINE_OPEN_PRICE(R.string.chart_set_open_price, 0),
        LINE_NEW_PRICE(R.string.chart_set_new_price, 0),
        LINE_HOLLOW(R.string.chart_set_hollow_line, 0),
        LINE_MAX_MIN_PRICE(R.string.chart_set_high_low_price, 0);

        final int titleRes;
        final int iconRes;

        ChartMenuItem(int titleRes, int iconRes) {
            this.titleRes = titleRes;
            this.iconRes = iconRes;
        }


    }
}
