package calendar.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * Provides weekday labels by using the correct weekday from a Calendar instance
 */
public class CalendarWeekdayFormatter implements WeekdayNameFormatter {

    private final Calendar calendar;

    /**
     * @param calendar, a calendar instance which is used to determine the weekday names to be set.
     */
    public CalendarWeekdayFormatter(final Calendar calendar) {
        // Fails on a null calendar and makes the calendar compute its fields
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }

    @Override
    public CharSequence getWeekdayName(final int day) {
        // This moves the passed calendar itself to that weekday, so its owner sees the date
        // change; day uses Calendar constants, where SUNDAY is 1.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getDisplayName( Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
