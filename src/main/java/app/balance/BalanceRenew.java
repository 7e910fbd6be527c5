/*
 * Decides whether an account may claim a top-up of donateAmount while its net worth is below
 * limitAmount, tracks how many claims were made today, and builds highlighted prompt texts. Config
 * is read once in the static block, and isRenewEnabled gates the feature. getClaimedCount reads
 * today's count from GTConfig and getRenewText picks a prompt from that count. claimRenew sends
 * the request and stores the time and count that getClaimedCount reads back later. The daily limit
 * is the literal 3, repeated across these methods.
 */
package app.balance;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import fx.com.android.R;

import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;

import java.util.Calendar;
import java.util.Locale;

import app.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class BalanceRenew {
    /**
     * 模拟账户净值低于 limitAmount 时可领取补充金额 donateAmount
     */
    private static boolean renewEnabled   = false;
    private static int     limitAmount    = -1;
    private static int     donateAmount   = 0;
    /**
     * Size of highlighted parts, passed to AbsoluteSizeSpan with dip set, so it means 24dp; the
     * colour below is an opaque ARGB value.
     */
    private static int textSize    = 24;
    private static int textColor   = 0xFFF08D70;

    static {
        // Runs once on class load. With no "demoBalanceRenew" object the feature stays off,
        // limitAmount stays -1 and donateAmount stays 0; otherwise a missing or non-positive
        // donateAmount falls back to 500.
        JSONObject balanceRenewConfig = ConfigUtil.instance().mConfigObject.optJSONObject("demoBalanceRenew");
        if (balanceRenewConfig != null) {
            renewEnabled = balanceRenewConfig.optBoolean(ConfigType.CONFIG_TYPE_HAS_NEED_TAG, false);
            limitAmount = balanceRenewConfig.optInt("limitAmount", -1);
            donateAmount = balanceRenewConfig.optInt("donateAmount", -1);
            donateAmount = donateAmount <= 0 ? 500 : donateAmount;
        }
    }

    /**
     * The stored value has the form "<millis>-<count>". The count is returned only when the
     * timestamp falls on today; a different day, a value without "-" or an unparsable part all
     * give 0.
     */
    public static int getClaimedCount() {
        String donate = GTConfig.instance().getDonateDateCount();
        if (!TextUtils.isEmpty(donate)) {
            String[] arrays = donate.split("-");
            if (arrays.length > 1) {
                String lastDate = arrays[0];
                String lastCount = arrays[1];
                try {
                    boolean isSameDay = isSameDay(Long.valueOf(lastDate));
                    Logger.debugWithTag("BalanceRenew", "get count. is same day ? " + isSameDay + " count = " + lastCount);
                    if (isSameDay) {
                        return Integer.valueOf(lastCount);
                    }
                } catch (Exception e) {

                }

            }
        }
        return 0;

    }

    /**
     * The last-claim check comes first, so count 3 never reaches the remaining text with 0 left;
     * count 1 gives 3 - 1 = 2 remaining, and any count above 3 gives the over-limit text.
     */
    public static CharSequence getRenewText(int count) {
        if (isLastClaim(count)) {
            return buildAskRateText();
        }

        if (count > 3) {
            // 达到上限
            return buildOverCountText();
        }

        // 剩余领取次数
        return buildRemainText(3 - count);
    }

    private static CharSequence buildRemainText(int remain) {
        String text = AppMain.getAppString(R.string.renew_claim_remain);
        text = String.format(Locale.getDefault(), text, donateAmount, remain);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        // Offsets are fixed character positions in the formatted resource string and hold only for
        // its current layout; with donateAmount 500 the first span covers 6 to 6 + 2 + 3 = 11.
        int start = 6;
        int end = start + 2 + String.valueOf(donateAmount).length();
        // 每次领取自动补充的金额
        ForegroundColorSpan span1 = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(textSize, true);
        spannable.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);

        // 剩余领取次数
        start = 19 + String.valueOf(donateAmount).length();
        end = start + 1 + String.valueOf(remain).length();
        ForegroundColorSpan span3 = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan span4 = new AbsoluteSizeSpan(textSize, true);
        spannable.setSpan(span3, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(span4, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 最后一次领取时，推荐五星好评
     *
     * @return
     */
    private static CharSequence buildAskRateText() {
        String text = AppMain.getAppString(R.string.renew_ask_rate);
        text = String.format(Locale.getDefault(), text, donateAmount);

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(textSize, true);
        // With donateAmount 500 the highlight covers characters 12 to 17, two characters longer
        // than the amount's digits.
        int start = 12;
        int count = 2 + String.valueOf(donateAmount).length();
        int end = start + count;
        spannable.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 当天领取的次数超过上限
     *
     * @return
     */
    private static CharSequence buildOverCountText() {
        String text = AppMain.getAppString(R.string.renew_over_count);
        text = String.format(Locale.getDefault(), text, 3);

        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(textSize, true);
        // Highlights the formatted limit plus one more character, positions 6 to 8.
        int start = 6;
        int count = 1 + String.valueOf(3).length();
        int end = start + count;
        spannable.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * 领取成功后的提示文案
     *
     * @return
     */
    public static CharSequence getClaimSuccessText() {
        String text = AppMain.getAppString(R.string.renew_claim_success);
        text = String.format(Locale.getDefault(), text, donateAmount);
        SpannableStringBuilder spannable = new SpannableStringBuilder(text);
        ForegroundColorSpan span1 = new ForegroundColorSpan(textColor);
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(textSize, true);
        // With donateAmount 500 the highlight spans characters 6 to 11.
        int start = 6;
        int count = 2 + String.valueOf(donateAmount).length();
        int end = start + count;
        spannable.setSpan(span1, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        spannable.setSpan(span2, start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        return spannable;
    }

    /**
     * Returns -1 when Networth is empty or not a number, which isRenewEnabled then treats as below
     * any positive limit.
     */
    private static double getNetWorth() {
        String netWorth = DataManager.instance().mAccount.getString("Networth");
        if (!TextUtils.isEmpty(netWorth)) {
            try {
                return Double.valueOf(netWorth);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return -1;

    }

    public static boolean isRenewEnabled() {
        Logger.debugWithTag("BalanceRenew", "is renew enable");
        // True only when config enabled the feature, limitAmount is positive, the account type is
        // 2 and net worth is under the limit; net worth 300 against limit 1000 gives true.
        if (renewEnabled && limitAmount > 0) {
            int type = GTConfig.instance().getAccountType();
            if (type == 2) {
                double currentValue = getNetWorth();
                boolean result = currentValue < limitAmount;
                Logger.debugWithTag("BalanceRenew", "renew result = " + result);
                return result;
            }

        }

        Logger.debugWithTag("BalanceRenew", "renew is disable");
        return false;
    }

    public static boolean isLastClaim(int count) {
        return count == 3;
    }

    /**
     * Compares calendar year, month and day in the default time zone, so the daily count starts
     * over at local midnight.
     */
    private static boolean isSameDay(long oldTime) {
        Calendar lastC = Calendar.getInstance();
        lastC.setTimeInMillis(oldTime);

        Calendar now = Calendar.getInstance();
        if (!(lastC.get(Calendar.YEAR) == now.get(Calendar.YEAR))) {
            return false;
        }
        if (!(lastC.get(Calendar.MONTH) == now.get(Calendar.MONTH))) {
            return false;
        }
        if (!(lastC.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH))) {
            return false;
        }
        return true;
    }

    /**
     * Counts above 3 send nothing. The sequence number is taken from the shared static counter,
     * which is post-incremented so each request gets its own value. After sending, the current
     * time and the given count are stored, and getClaimedCount returns that count for the rest of
     * the day.
     */
    public static void claimRenew(int count) {
        Logger.debugWithTag("BalanceRenew", "renew now ,count = " + count);
        if (count <= 3) {
            int m_qNormalSeqNo = GTSDataListener.seqLimit++;
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("amount", donateAmount);
            } catch (JSONException e) {

            }
            AppTerminal.instance().NormalReqConfigSvr("addCashAdjust", jsonObject.toString(), m_qNormalSeqNo);
            long currentTime = System.currentTimeMillis();
            String temp = currentTime + "-" + count;
            GTConfig.instance().setDonateDateCount(temp);
        }
    }
}
