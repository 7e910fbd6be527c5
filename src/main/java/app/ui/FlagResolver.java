/*
 * Maps free text, such as a calendar country or currency label, to a flag mipmap resource. It
 * checks whether the text contains any of a series of localized string resources, tested in a
 * fixed order. The first match wins. Null, empty or unmatched text falls back to the national
 * flag.
 */
package app.ui;

import android.text.TextUtils;

import fx.com.android.R;

import gw.com.android.app.AppMain;

public class FlagResolver {
    /**
     * The order of checks decides ties. For example, the Hong Kong strings are tested before the
     * China strings, and the euro-zone and euro strings before the Europe and European Union
     * strings. A text containing both resolves to the earlier flag.
     */
    public static int getFlagResource(String str) {
        // TextUtils.isEmpty is true for both null and "", so neither reaches the contains calls.
        if (TextUtils.isEmpty(str)) {
            return R.mipmap.flag_national;
        }
        // Each label is fetched through AppMain.getAppString on every call, with nothing cached
        // here. Matching is case-sensitive, because String.contains is used.
        if (str.contains(AppMain.getAppString(R.string.calendar_new_zealand)) || str.contains(AppMain.getAppString(R.string.calendar_new_zealand_nzd))) {
            return R.mipmap.flag_newzealand;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_south_korea))) {
            return R.mipmap.flag_south_korea;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_australia)) || str.contains(AppMain.getAppString(R.string.calendar_australia_dollar))) {
            return R.mipmap.flag_australia;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_japan)) || str.contains(AppMain.getAppString(R.string.calendar_japan_dollar))) {
            return R.mipmap.flag_japan;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_germany))) {
            return R.mipmap.flag_germany;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_switzerland)) || str.contains(AppMain.getAppString(R.string.calendar_switzerland_dollar))) {
            return R.mipmap.flag_switzerland;
        }
        // Placed ahead of the China check, so text with either Hong Kong label gets the Hong Kong
        // flag, not the China one.
        if (str.contains(AppMain.getAppString(R.string.calendar_hong_kong)) || str.contains(AppMain.getAppString(R.string.calendar_hong_kong_china))) {
            return R.mipmap.flag_china_hongkong;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_spain))) {
            return R.mipmap.flag_spain;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_united_kingdom)) || str.contains(AppMain.getAppString(R.string.calendar_united_kingdom_dollar))) {
            return R.mipmap.flag_greatbritain;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_italy))) {
            return R.mipmap.flag_italy;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_canada)) || str.contains(AppMain.getAppString(R.string.calendar_canada_dollar))) {
            return R.mipmap.flag_canada;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_united_states)) || str.contains(AppMain.getAppString(R.string.calendar_united_states_dollar))) {
            return R.mipmap.flag_usa;
        }
        // Comes after Hong Kong but before Taiwan, so any text matching a China string stops here.
        if (str.contains(AppMain.getAppString(R.string.calendar_china)) || str.contains(AppMain.getAppString(R.string.calendar_china_dollar))) {
            return R.mipmap.flag_china;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_taiwan))) {
            return R.mipmap.flag_china_taiwan;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_india))) {
            return R.mipmap.flag_india;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_france))) {
            return R.mipmap.flag_france;
        }
        // Tested before the Europe and European Union check further down, so euro text gets
        // flag_euro.
        if (str.contains(AppMain.getAppString(R.string.calendar_euro_zone)) || str.contains(AppMain.getAppString(R.string.calendar_euro))) {
            return R.mipmap.flag_euro;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_singapore))) {
            return R.mipmap.flag_singapor;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_portugal))) {
            return R.mipmap.flag_portugal;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_austria))) {
            return R.mipmap.flag_aodili;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_luxembourg))) {
            return R.mipmap.flag_luxembourg;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_netherlands))) {
            return R.mipmap.flag_netherlands;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_russia))) {
            return R.mipmap.flag_russia;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_finland))) {
            return R.mipmap.flag_finland;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_denmark))) {
            return R.mipmap.flag_denmark;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_mexico))) {
            return R.mipmap.flag_mexico;
        }
        // Reached only when no euro-zone or euro string matched earlier.
        if (str.contains(AppMain.getAppString(R.string.calendar_europe)) || str.contains(AppMain.getAppString(R.string.calendar_european_union))) {
            return R.mipmap.flag_european_union;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_sweden))) {
            return R.mipmap.flag_sweden;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_greece))) {
            return R.mipmap.flag_greece;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_norway))) {
            return R.mipmap.flag_norway;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_hungary))) {
            return R.mipmap.flag_hungary;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_czech_republic))) {
            return R.mipmap.flag_czech_republic;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_philippines))) {
            return R.mipmap.flag_philippines;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_poland))) {
            return R.mipmap.flag_poland;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_belgium))) {
            return R.mipmap.flag_belgium;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_thailand))) {
            return R.mipmap.flag_thailand;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_colombia))) {
            return R.mipmap.flag_colombia;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_israel))) {
            return R.mipmap.flag_israel;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_ireland))) {
            return R.mipmap.flag_ireland;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_brazil))) {
            return R.mipmap.flag_brazil;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_south_africa))) {
            return R.mipmap.flag_south_africa;
        }
        if (str.contains(AppMain.getAppString(R.string.calendar_indonesia))) {
            return R.mipmap.flag_indonesia;
        }
        // Same default as the empty-input case, so unknown regions look like missing ones.
        return R.mipmap.flag_national;
    }
}
