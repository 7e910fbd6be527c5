/*
 * Holds one shared set of theme colours and drawables read from the top activity's theme, and maps
 * price trends and trade sides onto them. getInstance creates the instance once and, based on the
 * stored colour preference, runs applyGreenRedTheme or applyRedGreenTheme. Each apply method reads
 * the 40 attributes in themeAttrs by position, swaps or keeps the chart trend slots, sets greenRed
 * and refreshes the role-named colours. The getters and TextView helpers read those fields and
 * greenRed, so calling the other apply method later switches every later lookup to that scheme.
 */
package app.ui;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.velvino.chart.output.utils.ChartThemeUtil;

import app.log.ActivityStack;
import fx.com.android.R;
import gw.com.android.app.GTConfig;

public class ThemeColors {
    private static ThemeColors instance;

    /**
     * Each public colour field is filled from the themeAttrs slot named in the apply methods; an
     * attribute the theme leaves unset yields 0.
     */
    public int codeAColor;

    public int codeBColor;

    public int codeCColor;

    public int gdPageLip;

    public int gdPageLipP;

    public int iconBgColor;

    public int transparentColor;

    /**
     * Trade colours come from fixed slots 34 and 35 and are not swapped between schemes.
     */
    public int tradeBuyColor;

    public int tradeSellColor;

    /**
     * themeColorA to themeColorT take slots 0 to 19 in order and are identical in both schemes.
     */
    public int themeColorA;
    public int themeColorB;


    /**
     * chartColorA and chartColorB are the positive and negative trend colours used by the helpers;
     * the red-green scheme fills them from slots 21 and 20 instead of 20 and 21.
     */
    public int chartColorA;
    public int chartColorB;
    public int chartColorAp;
    public int chartColorBp;
    public int chartColorC;
    /**
     * Always slot 21, so it equals chartColorB under green-red and chartColorA under red-green.
     */
    public int chartColorBAlt;

    public int chartColorK;

    /**
     * The Alt pair keeps slots 24 and 25 in both schemes, unlike chartColorAp and chartColorBp,
     * which swap.
     */
    public int chartColorApAlt;

    public int chartColorBpAlt;

    public int chartColorCp;
    public int themeColorC;
    public int themeColorD;
    public int themeColorE;
    public int themeColorF;
    public int themeColorG;
    public int themeColorH;
    public int themeColorI;
    public int themeColorJ;
    public int themeColorK;
    public int themeColorL;
    public int themeColorM;
    public int themeColorN;
    public int themeColorO;
    public int themeColorP;
    public int themeColorQ;
    public int themeColorR;
    public int themeColorS;
    public int themeColorT;
    /**
     * Drawables read with getDrawable can be null when the theme leaves the attribute unset.
     */
    public Drawable dialogBtnBgSelector;
    public Drawable quoteEditItemBg;
    public Drawable quoteEditSelectBg;
    public Drawable quoteEditAddBg;

    /**
     * True until a red-green apply runs; the arrow and background helpers branch on it.
     */
    public boolean greenRed = true;

    // Colours the screens name by their role, taken from the theme colours.
    public int highlightTextColor;
    public int primaryTextColor;
    public int secondaryTextColor;
    public int profitColor;
    public int lossColor;
    /**
     * Mirrors greenRed as it was when deriveNamedColors last ran.
     */
    public boolean upUsesRiseColor;

    /**
     * Created lazily with no locking. The first call needs a top activity and a non-null colour
     * preference, since equals is called on the preference and the apply method reads the top
     * activity's theme.
     */
    public static ThemeColors getInstance() {
        if (ThemeColors.instance == null) {
            ThemeColors.instance = new ThemeColors();
            // Any value other than exactly greenRed, including an empty one, selects the red-green
            // scheme.
            if (GTConfig.instance().getPrefColorConfig().equals("greenRed")){
                ThemeColors.instance.applyGreenRedTheme();
            }else {
                ThemeColors.instance.applyRedGreenTheme();
            }
        }


        return ThemeColors.instance;
    }

    /**
     * Array position is the index passed to getColor and getDrawable in both apply methods.
     * Inserting or reordering entries shifts every later field; the last entry is index 39.
     */
    private static final int[] themeAttrs = new int[]{
            R.attr.theme_color_a,
            R.attr.theme_color_b,
            R.attr.theme_color_c,
            R.attr.theme_color_d,
            R.attr.theme_color_e,
            R.attr.theme_color_f,
            R.attr.theme_color_g,
            R.attr.theme_color_h,
            R.attr.theme_color_i,
            R.attr.theme_color_j,
            R.attr.theme_color_k,
            R.attr.theme_color_l,
            R.attr.theme_color_m,
            R.attr.theme_color_n,
            R.attr.theme_color_o,
            R.attr.theme_color_p,
            R.attr.theme_color_q,
            R.attr.theme_color_r,
            R.attr.theme_color_s,
            R.attr.theme_color_t,
            R.attr.theme_color_chart_a,
            R.attr.theme_color_chart_b,
            R.attr.theme_color_chart_c,
            R.attr.theme_color_chart_k,
            R.attr.theme_color_chart_ap,
            R.attr.theme_color_chart_bp,
            R.attr.theme_color_chart_cp,
            R.attr.theme_color_gdpage_lip,
            R.attr.theme_color_gdpage_lip_p,
            R.attr.theme_transparent,
            R.attr.theme_dialog_btn_bg_selector,
            R.attr.theme_quote_edit_item_bg,
            R.attr.theme_quote_edit_select_bg,
            R.attr.theme_quote_edit_add_bg,
            R.attr.theme_color_trade_buy,
            R.attr.theme_color_trade_sell,
            R.attr.theme_color_code_a,
            R.attr.theme_color_code_b,
            R.attr.theme_color_code_c,
            R.attr.theme_color_iconbg,//39
    };


    /**
     * Switches the chart theme first, then reads each slot with 0 as the default colour. Green-red
     * keeps slot 20 as chartColorA and slot 24 as chartColorAp.
     */
    public void applyGreenRedTheme() {

        ChartThemeUtil.getInstance().switchTheme(true);
        ActivityStack activityStack = ActivityStack.getInstance();
        TypedArray a = activityStack.getTopActivity().obtainStyledAttributes(
                themeAttrs);

        int i = 0;
        this.themeColorA = a.getColor(0, i);
        this.themeColorB = a.getColor(1, i);
        this.themeColorC = a.getColor(2, i);
        this.themeColorD = a.getColor(3, i);
        this.themeColorE = a.getColor(4, i);
        this.themeColorF = a.getColor(5, i);
        this.themeColorG = a.getColor(6, i);
        this.themeColorH = a.getColor(7, i);
        this.themeColorI = a.getColor(8, i);
        this.themeColorJ = a.getColor(9, i);
        this.themeColorK = a.getColor(10, i);
        this.themeColorL = a.getColor(11, i);
        this.themeColorM = a.getColor(12, i);
        this.themeColorN = a.getColor(13, i);
        this.themeColorO = a.getColor(14, i);
        this.themeColorP = a.getColor(15, i);
        this.themeColorQ = a.getColor(16, i);
        this.themeColorR = a.getColor(17, i);
        this.themeColorS = a.getColor(18, i);
        this.themeColorT = a.getColor(19, i);
        this.chartColorA = a.getColor(20, i);
        this.chartColorB = a.getColor(21, i);
        this.chartColorC = a.getColor(22, i);

        this.chartColorAp = a.getColor(24, i);
        this.chartColorBp = a.getColor(25, i);

        // Read from slot 23 out of line order; the array position, not the statement order,
        // decides each value.
        this.chartColorK = a.getColor(23, i);
        this.chartColorApAlt = a.getColor(24, i);
        this.chartColorBpAlt = a.getColor(25, i);
        this.chartColorCp = a.getColor(26, i);
        this.gdPageLip = a.getColor(27, i);
        this.gdPageLipP = a.getColor(28, i);
        this.transparentColor = a.getColor(29, i);
        this.dialogBtnBgSelector = a.getDrawable(30);
        this.quoteEditItemBg = a.getDrawable(31);
        this.quoteEditSelectBg = a.getDrawable(32);
        this.quoteEditAddBg = a.getDrawable(33);
        this.tradeBuyColor = a.getColor(34, i);
        this.tradeSellColor = a.getColor(35, i);
        this.codeAColor = a.getColor(36, i);
        this.codeBColor = a.getColor(37, i);
        this.codeCColor = a.getColor(38, i);
        this.iconBgColor = a.getColor(39, i);

        this.chartColorBAlt = a.getColor(21, i);

        // Set before deriveNamedColors, which copies it into upUsesRiseColor.
        this.greenRed = true;
        deriveNamedColors();
        // Recycling must come after the last read from the TypedArray.
        a.recycle();
    }

    /**
     * Makes the same reads as applyGreenRedTheme, except that slots 20/21 and 24/25 are swapped
     * into the A/B fields, so the trend helpers show the other colour for each direction.
     */
    public void applyRedGreenTheme() {
        ChartThemeUtil.getInstance().switchTheme(false);
        ActivityStack activityStack = ActivityStack.getInstance();
        TypedArray a = activityStack.getTopActivity().obtainStyledAttributes(
                themeAttrs);

        int i = 0;
        this.themeColorA = a.getColor(0, i);
        this.themeColorB = a.getColor(1, i);
        this.themeColorC = a.getColor(2, i);
        this.themeColorD = a.getColor(3, i);
        this.themeColorE = a.getColor(4, i);
        this.themeColorF = a.getColor(5, i);
        this.themeColorG = a.getColor(6, i);
        this.themeColorH = a.getColor(7, i);
        this.themeColorI = a.getColor(8, i);
        this.themeColorJ = a.getColor(9, i);
        this.themeColorK = a.getColor(10, i);
        this.themeColorL = a.getColor(11, i);
        this.themeColorM = a.getColor(12, i);
        this.themeColorN = a.getColor(13, i);
        this.themeColorO = a.getColor(14, i);
        this.themeColorP = a.getColor(15, i);
        this.themeColorQ = a.getColor(16, i);
        this.themeColorR = a.getColor(17, i);
        this.themeColorS = a.getColor(18, i);
        this.themeColorT = a.getColor(19, i);
        // Example: the slot-20 colour that green-red uses for trend 1 becomes the trend -1 colour
        // here.
        this.chartColorB = a.getColor(20, i);
        this.chartColorA = a.getColor(21, i);
        this.chartColorC = a.getColor(22, i);

        this.chartColorBp = a.getColor(24, i);
        this.chartColorAp = a.getColor(25, i);

        this.chartColorK = a.getColor(23, i);
        this.chartColorApAlt = a.getColor(24, i);
        this.chartColorBpAlt = a.getColor(25, i);
        this.chartColorCp = a.getColor(26, i);
        this.gdPageLip = a.getColor(27, i);
        this.gdPageLipP = a.getColor(28, i);
        this.transparentColor = a.getColor(29, i);
        this.dialogBtnBgSelector = a.getDrawable(30);
        this.quoteEditItemBg = a.getDrawable(31);
        this.quoteEditSelectBg = a.getDrawable(32);
        this.quoteEditAddBg = a.getDrawable(33);
        this.tradeBuyColor = a.getColor(34, i);
        this.tradeSellColor = a.getColor(35, i);
        this.codeAColor = a.getColor(36, i);
        this.codeBColor = a.getColor(37, i);
        this.codeCColor = a.getColor(38, i);
        this.iconBgColor = a.getColor(39, i);

        this.chartColorBAlt = a.getColor(21, i);

        // Cleared before deriveNamedColors so upUsesRiseColor becomes false.
        this.greenRed = false;
        deriveNamedColors();
        a.recycle();
    }

    /**
     * Flag 1 picks right-side shapes and flag 2 left-side ones. When isLarge is true, flag 1 gets
     * green and flag 2 red under green-red, reversed otherwise. Small shapes use the grey shape on
     * the same side, and any other flag uses the left grey one.
     */
    public int getPriceBackground(int flag, boolean isLarge) {
        int resId;
        if (1 == flag) {
            if (isLarge) {
                if (greenRed) {
                    resId = R.drawable.bg_shape_trade_right_price_green;
                } else {
                    resId = R.drawable.bg_shape_trade_right_price_red;
                }
            } else {
                resId = R.drawable.bg_shape_trade_right_price_gray;
            }
        } else if (2 == flag) {
            if (isLarge) {
                if (greenRed) {
                    resId = R.drawable.bg_shape_trade_left_price_red;
                } else {
                    resId = R.drawable.bg_shape_trade_left_price_green;
                }
            } else {
                resId = R.drawable.bg_shape_trade_left_price_gray;
            }
        } else {
            resId = R.drawable.bg_shape_trade_left_price_gray;
        }
        return resId;
    }

    /**
     * Flag 2 gives chartColorB; 1 and any other value give chartColorA.
     */
    public int getSideColor(int flag) {
        int clor;
        if (1 == flag) {
            clor = chartColorA;
        } else if (2 == flag) {
            clor = chartColorB;
        } else {
            clor = chartColorA;
        }
        return clor;
    }

    /**
     * -1 maps to chartColorBp, 1 to chartColorAp and anything else to chartColorCp; the apply
     * methods already swap Ap and Bp by scheme.
     */
    public int getPriceStateColor(int flag) {
        int clor;
        if (-1 == flag) {
            clor = chartColorBp;
        } else if (1 == flag) {
            clor =  chartColorAp;
        } else {
            clor =  chartColorCp;
        }
        return clor;
    }



    /**
     * Under green-red, 1 gives the rise background and -1 the drop one; red-green reverses them; 0
     * and other values give the unchanged background.
     */
    public int getPriceBgDrawable(int trend) {
        int resId;
        switch (trend) {
        case -1:
            if (greenRed) {
                resId = R.drawable.price_drop_bg;
            } else {
                resId = R.drawable.price_rise_bg;
            }
            break;
        case 0:
            resId = R.drawable.price_unchange_bg;
            break;
        case 1:
            if (greenRed) {
                resId = R.drawable.price_rise_bg;
            } else {
                resId = R.drawable.price_drop_bg;
            }
            break;
        default:
            resId = R.drawable.price_unchange_bg;
            break;
        }
        return resId;
    }


    /**
     * Must run after the chart fields are set, since profitColor and lossColor come through
     * getTrendTextColor: profit takes chartColorA and loss chartColorB.
     */
    private void deriveNamedColors() {
        highlightTextColor = themeColorG;
        primaryTextColor = themeColorA;
        secondaryTextColor = themeColorB;
        profitColor = getTrendTextColor(1);
        lossColor = getTrendTextColor(-1);
        upUsesRiseColor = greenRed;
    }

    /**
     * -1, 0 and 1 select chartColorB, C and A; other values fall back to chartColorC, the same as
     * 0.
     */
    public int getTrendTextColor(int trend) {
        int color;
        switch (trend) {
            case -1:
                color = this.chartColorB;
                break;
            case 0:
                color = this.chartColorC;
                break;
            case 1:
                color = this.chartColorA;
                break;
            default:
                color = this.chartColorC;
                break;
        }

        return color;
    }


    /**
     * Text colour follows getTrendTextColor's mapping. Style 1 always shows the flat icon; other
     * styles show an up or down bar whose variant depends on greenRed.
     */
    public void applyBigArrowStyle(TextView tv, int pos, int style, boolean isLeft) {
        int rid = 0;
        int color = 0;
        switch (pos) {
            case -1:
                color = this.chartColorB;
                // Any style other than 1 counts as arrowed, including 0 and negative values.
                if (style != 1) {
                    if (greenRed) {
                        rid = R.mipmap.a_bigarrow_down_bar;
                    } else {
                        rid = R.mipmap.a_bigarrow_switch_down_bar;
                    }
                } else {
                    rid = R.mipmap.a_bigarrow_switch_stay;
                }
                break;
            case 0:
                color = this.chartColorC;
                rid = R.mipmap.a_bigarrow_switch_stay;
                break;
            case 1:
                color = this.chartColorA;
                if (style != 1) {
                    if (greenRed) {
                        rid = R.mipmap.a_bigarrow_up_bar;
                    } else {
                        rid = R.mipmap.a_bigarrow_switch_up_bar;
                    }
                } else {
                    rid = R.mipmap.a_bigarrow_switch_stay;
                }
                break;
            default:
                color = this.chartColorC;
                rid = R.mipmap.a_bigarrow_switch_stay;
                break;
        }
        tv.setTextColor(color);
        // isLeft puts the icon in the right-hand slot, after the text; otherwise it goes before
        // it.
        if (isLeft) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(rid, 0, 0, 0);

        }
    }

    /**
     * Only the colour changes; any compound drawable on the view is left as it was.
     */
    public void applyTrendTextColor(TextView tv, int pos) {
        int color = getTrendTextColor(pos);
        tv.setTextColor(color);
    }


    /**
     * Same colour and slot rules as applyBigArrowStyle, using the a_price icon set.
     */
    public void applyPriceArrowStyle(TextView tv, int pos, int style, boolean isLeft) {
        int rid = 0;
        int color = 0;

        switch (pos) {
            case -1:
                color = this.chartColorB;
                if (style != 1) {
                    if (greenRed) {
                        rid = R.mipmap.a_price_down;
                    } else {
                        rid = R.mipmap.a_price_opp_down;
                    }
                } else {
                    rid = R.mipmap.a_price_standand;
                }
                break;
            case 0:
                color = this.chartColorC;
                rid = R.mipmap.a_price_standand;
                break;
            case 1:
                color = this.chartColorA;
                if (style != 1) {
                    if (greenRed) {
                        rid = R.mipmap.a_price_up;
                    } else {
                        rid = R.mipmap.a_price_opp_up;
                    }
                } else {
                    rid = R.mipmap.a_price_standand;
                }
                break;
            default:
                color = this.chartColorC;
                rid = R.mipmap.a_price_standand;
                break;
        }
        tv.setTextColor(color);
        if (isLeft) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(rid, 0, 0, 0);

        }
    }


    /**
     * With isUSChen, the colour is themeColorE and the a_top_w icons ignore greenRed. Without it,
     * the colour is themeColorB and the icons follow greenRed. Style 1 gives the flat icon in both
     * cases.
     */
    public void applyHomeArrowStyle(TextView tv, int pos, int style, boolean isLeft, boolean isUSChen) {
        int rid = 0;
        int color = 0;
        switch (pos) {
            case -1:
                // isUSChen takes priority over greenRed for both icon and colour.
                if (isUSChen) {
                    color = themeColorE;
                    if (style == 1) {
                        rid = R.mipmap.a_bigarrow_switch_stay;
                    } else {
                        rid = R.mipmap.a_top_w_down;
                    }
                } else {
                    color = themeColorB;
                    if (style != 1) {
                        if (greenRed) {
                            rid = R.mipmap.a_home_bigarrow_down;
                        } else {
                            rid = R.mipmap.a_home_bigarrow_switch_down;
                        }
                    } else {
                        rid = R.mipmap.a_bigarrow_switch_stay;
                    }
                }

                break;
            case 0:
                if (isUSChen) {
                    color = themeColorE;
                } else {
                    color = themeColorB;
                }
                rid = R.mipmap.a_bigarrow_switch_stay;
                break;
            case 1:
                if (isUSChen) {
                    color = this.themeColorE;
                    if (style != 1) {
                        rid = R.mipmap.a_top_w_up;
                    } else {
                        rid = R.mipmap.a_bigarrow_switch_stay;
                    }
                } else {
                    color = themeColorB;
                    if (style != 1) {
                        if (greenRed) {
                            rid = R.mipmap.a_home_bigarrow_up;
                        } else {
                            rid = R.mipmap.a_home_bigarrow_switch_up;
                        }
                    } else {
                        rid = R.mipmap.a_bigarrow_switch_stay;
                    }
                }
                break;
            default:
                // The fallback colour ignores isUSChen.
                color = this.chartColorC;
                rid = R.mipmap.a_bigarrow_switch_stay;
                break;
        }
        tv.setTextColor(color);
        // As in the other arrow helpers, isLeft places the icon in the right-hand slot.
        if (isLeft) {
            tv.setCompoundDrawablesWithIntrinsicBounds(0, 0, rid, 0);
        } else {
            tv.setCompoundDrawablesWithIntrinsicBounds(rid, 0, 0, 0);

        }
    }
}
