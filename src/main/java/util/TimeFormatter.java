package util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Formats the server's epoch-second times in the time zone chosen for the account: the zone type is
 * the offset from GMT in whole hours (AppTerminal.getZoneType(), or the one picked in the settings).
 */
public class TimeFormatter {
    private static final TimeFormatter INSTANCE = new TimeFormatter();

    private volatile int zoneType = 0;

    public static TimeFormatter getInstance() {
        return INSTANCE;
    }

    public static TimeFormatter instance() {
        return INSTANCE;
    }

    public void setZoneType(int zoneType) {
        this.zoneType = zoneType;
    }

    /** The zone offset in hours. */
    public int getTimeZone() {
        return zoneType;
    }

    /** The zone as an id TimeZone reads, such as "GMT+8". */
    public String getTimeZoneId() {
        return zoneType < 0 ? "GMT" + zoneType : "GMT+" + zoneType;
    }

    public String getTimeZoneLabel() {
        return getTimeZoneId();
    }

    /** yyyy-MM-dd HH:mm:ss */
    public String formatTime(long seconds) {
        return format("yyyy-MM-dd HH:mm:ss", seconds * 1000L);
    }

    public String formatTime(Date date) {
        return format("yyyy-MM-dd HH:mm:ss", date.getTime());
    }

    public String format(long seconds) {
        return formatTime(seconds);
    }

    public String formatTimestamp(long seconds) {
        return formatTime(seconds);
    }

    /** yyyy-MM-dd HH:mm */
    public String formatDateTime(long seconds) {
        return format("yyyy-MM-dd HH:mm", seconds * 1000L);
    }

    public String formatDateTime(Date date) {
        return format("yyyy-MM-dd HH:mm", date.getTime());
    }

    /** yyyy/MM/dd, the label of day, week and month bars. */
    public String formatDate(long seconds) {
        return format("yyyy/MM/dd", seconds * 1000L);
    }

    public String formatDay(long seconds) {
        return formatDate(seconds);
    }

    /** yyyy/MM/dd HH:mm, the label of minute and hour bars. */
    public String formatMinuteTime(long seconds) {
        return format("yyyy/MM/dd HH:mm", seconds * 1000L);
    }

    public String formatMinute(long seconds) {
        return formatMinuteTime(seconds);
    }

    private String format(String pattern, long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone(getTimeZoneId()));
        return sdf.format(new Date(millis));
    }
}
