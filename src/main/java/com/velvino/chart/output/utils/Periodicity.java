/*
 * Lists the chart periods from one minute to one month, plus a TIME mode. Each maps to an id, a
 * period kind with a count, a native bar-type code and the length of one bar in milliseconds. The
 * constructor derives that length from the kind and count. fromNativeKLineType turns a native code
 * back into a period by scanning AvailablePeriodicities. Each constant also carries a mutable
 * selected flag.
 */
package com.velvino.chart.output.utils;

import java.io.Serializable;

public enum Periodicity implements Serializable {

    // id, 周期类型, 周期数, 原生K线类型
    M01(0, 1, 1, 35),
    M05(1, 1, 5, 1),
    M15(2, 1, 15, 2),
    M30(3, 1, 30, 3),
    H01(4, 2, 1, 4),
    H02(5, 2, 2, 37),
    H04(6, 2, 4, 38),
    D01(7, 3, 0, 5),
    W01(8, 4, 0, 6),
    MON01(9, 5, 0, 7),
    TIME(10, 6, 0, 9);


    /**
     * A month is taken as a flat 30 days, so MONTH_IN_MS is 2,592,000,000 ms whatever the calendar
     * month.
     */
    public static final long MINUTE_IN_MS = 60000;
    public static final long HOUR_IN_MS = MINUTE_IN_MS * 60;
    public static final long DAY_IN_MS = HOUR_IN_MS * 24;
    public static final long WEEK_IN_MS = DAY_IN_MS * 7;
    public static final long MONTH_IN_MS = DAY_IN_MS * 30;

    public static final int K_LINE_TYPE_1MIN = 35;     // 1分钟
    public static final int K_LINE_TYPE_3MIN = 36;     // 3分钟
    public static final int K_LINE_TYPE_5MIN = 1;      // 5分钟
    public static final int K_LINE_TYPE_15MIN = 2;     // 15分钟
    public static final int K_LINE_TYPE_30MIN = 3;     // 30分钟
    public static final int K_LINE_TYPE_60MIN = 4;     // 60分钟
    public static final int K_LINE_TYPE_2HOUR = 37;    // 2小时
    public static final int K_LINE_TYPE_4HOUR = 38;    // 4小时
    public static final int K_LINE_TYPE_240MIN = 256;  // 240分钟
    public static final int K_LINE_TYPE_DAY = 5;       // 日
    public static final int K_LINE_TYPE_WEEK = 6;      // 周
    public static final int K_LINE_TYPE_MONTH = 7;     // 月
    public static final int K_LINE_TYPE_YEAR = 8;      // 年
    public static final int K_LINE_TYPE_TIME = 9;      // 分时

    public static final int K_LINE_TYPE_MANY_DAY = 15;   // 多日
    public static final int K_LINE_TYPE_MANY_HOUR = 17;  // 多小时
    public static final int K_LINE_TYPE_MANY_MIN = 16;   // 多分钟

    /**
     * Holds the native codes of the ten entries of AvailablePeriodicities in the same order. The
     * 3-minute, 240-minute, year and multi-period codes are defined but appear in neither array.
     */
    public static final int[] AvailableKLineTypes = new int[]{
            Periodicity.K_LINE_TYPE_1MIN, Periodicity.K_LINE_TYPE_5MIN, Periodicity.K_LINE_TYPE_15MIN,
            Periodicity.K_LINE_TYPE_30MIN, Periodicity.K_LINE_TYPE_60MIN, Periodicity.K_LINE_TYPE_2HOUR, Periodicity.K_LINE_TYPE_4HOUR,
            Periodicity.K_LINE_TYPE_DAY, Periodicity.K_LINE_TYPE_WEEK, Periodicity.K_LINE_TYPE_MONTH};
    /**
     * TIME is left out, so fromNativeKLineType never returns it.
     */
    public static final Periodicity[] AvailablePeriodicities = new Periodicity[]{Periodicity.M01, Periodicity.M05,
            Periodicity.M15, Periodicity.M30, Periodicity.H01, Periodicity.H02, Periodicity.H04,
            Periodicity.D01, Periodicity.W01, Periodicity.MON01};

    /**
     * 原生K线类型
     * */
    private int mNativeKLineType;
    private int mPeriodId; // 0,1,2,3,4,5,6,7,8,9,10

    private long mPeriodPerGrid;
    private byte mPeriodType; // 1,2,3,4,5,6
    private byte mPeriodNum; // 分钟数或小时数，日、周、月、分时为0
    public static final byte PERIOD_TYPE_TIME = 6;
    public static final byte PERIOD_TYPE_MIN = 1;
    public static final byte PERIOD_TYPE_HOUR = 2;
    public static final byte PERIOD_TYPE_DAILY = 3;
    public static final byte PERIOD_TYPE_WEEK = 4;
    public static final byte PERIOD_TYPE_MONTH = 5;

    /**
     * Enum constants are single shared instances, so setting this flag on, say, D01 is seen by
     * every user of D01 in the process.
     */
    private boolean seleted; // 是否选中


    /**
     * Bar length comes from the kind. Minutes and hours multiply the count; for example, H04 gives
     * 4 × 3,600,000 = 14,400,000 ms. Day, week and month use fixed lengths, and TIME falls to the
     * default of 0. The count is stored as a byte, which holds every count used here.
     */
    private Periodicity(int id, int periodType, int periodNum, int kType) {
        this.mPeriodId = id;
        mPeriodType = (byte) periodType;
        mPeriodNum = (byte) periodNum;
        mNativeKLineType = kType;
        switch (periodType) {
            case Periodicity.PERIOD_TYPE_MIN:
                mPeriodPerGrid = mPeriodNum * Periodicity.MINUTE_IN_MS;
                break;
            case Periodicity.PERIOD_TYPE_HOUR:
                mPeriodPerGrid = mPeriodNum * Periodicity.HOUR_IN_MS;
                break;
            case Periodicity.PERIOD_TYPE_DAILY:
                mPeriodPerGrid = Periodicity.DAY_IN_MS;
                break;
            case Periodicity.PERIOD_TYPE_WEEK:
                mPeriodPerGrid = Periodicity.WEEK_IN_MS;
                break;
            case Periodicity.PERIOD_TYPE_MONTH:
                mPeriodPerGrid = Periodicity.MONTH_IN_MS;
                break;
            default:
                mPeriodPerGrid = 0;
                break;
        }
    }

    public static Periodicity getDefaultPeriodicity() {
        Periodicity defaultPeriodicity;
        defaultPeriodicity = Periodicity.D01;
        return defaultPeriodicity;
    }

    public static Periodicity getFinestPeriodicity() {
        return M01;
    }


    /**
     * Scans in array order and returns the first match, so 37 gives H02. A code not in the list,
     * such as 9 or 36, gives null, so callers must check for it.
     */
    public static Periodicity fromNativeKLineType(int t) {
        Periodicity result = null;
        for (Periodicity i : Periodicity.AvailablePeriodicities) {
            if (i.mNativeKLineType == t) {
                result = i;
                break;
            }
        }
        return result;
    }

    public boolean isSeleted() {
        return seleted;
    }

    public void setSeleted(boolean seleted) {
        this.seleted = seleted;
    }

    public int getNativeKLineType() {
        return mNativeKLineType;
    }

    public int getPeriodId() {
        return mPeriodId;
    }

}
