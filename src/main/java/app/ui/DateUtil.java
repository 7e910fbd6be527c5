/*
 * Turns epoch timestamps or the current instant into date strings, and also gives a bounded random
 * int. A 10-character timestamp, the length of a seconds count, gets three zeros appended so it
 * reads as milliseconds. parseTimestamp does this padding, and formatMinute repeats it. Formatters
 * are built on each call and use the default time zone, except in currentDateGmt7.
 */
package app.ui;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Random;
import java.util.TimeZone;

public class DateUtil {

    /**
     * Public and non-final, so reassigning it changes how dayStartMillis truncates.
     */
    public static String DATE_PATTERN = "yyyy-MM-dd";

    private static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal();
    /**
     * Empty or non-digit input yields an empty string; a null timestamp throws from isEmpty.
     */
    public static String formatTimestamp(String timestamp, String pattern) {
        String result;
        if(!timestamp.isEmpty() && TextUtils.isDigitsOnly(timestamp)) {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern,Locale.ROOT);
            long timee = parseTimestamp(timestamp);
            result = sdf.format(timee);
        } else {
            result = "";
        }

        return result;
    }

    /**
     * endInt must exceed startInt or nextInt throws; (3, 5) yields 3 or 4.
     */
    public static int randomInt(int startInt, int endInt) {
        Random random = new Random();
        return startInt + random.nextInt(endInt - startInt);
    }
    public static String currentDate() {

        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);

    }
    public static String currentDateTime() {
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String currentDateGmt7() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+07"));
        return sdf.format(new Date());
    }
    public static String formatDate(String pattern, Date date) {

        if (pattern == null) {
            pattern = "yyyy-MM-dd";
        }

        if (date == null) {
            date = new Date();
        }

        // An invalid pattern makes the constructor throw, which becomes a null return.
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            return sdf.format(date);
        } catch (NullPointerException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * Formatting and re-parsing with the date-only pattern cuts the instant to local midnight,
     * then one hour is taken off: 10:30 becomes 23:00 the previous day.
     */
    public static long dayStartMillis(long now) {
        // get today date
        Date time = new Date(now);
        SimpleDateFormat dateFormat = new SimpleDateFormat(DATE_PATTERN);
        try {
            time = dateFormat.parse(dateFormat.format(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return time.getTime() - 1000 * 60 * 60;
    }

    public static String formatMinute(String time) {
        if (time.length() == "1551600000".length()) {
            time = time + "000";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // A non-numeric string throws here rather than falling back to the current time.
        Date date = new Date(Long.valueOf(time));
        return format.format(date);
    }

    public static long parseTimestamp(String timestamp) {
        if (timestamp.length() == "1551600000".length()) {
            timestamp = timestamp + "000";
        }
        long ret;
        // After a digits-only check such as formatTimestamp's, this fallback to now is reached
        // only on long overflow.
        try {
            ret = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            ret = System.currentTimeMillis();
        }
        return ret;
    }
}
