package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

/**
 * Provide the text shown in the weekday labels
 */
public interface WeekdayNameFormatter {

    /**
     * @param dayOfWeek, the numeric value of the day.
     */
    public CharSequence getWeekdayName(int dayOfWeek);

    /**
     * Built once when the interface loads; names follow the default locale at each call.
     */
    public static final WeekdayNameFormatter defaultFormatter = new CalendarWeekdayFormatter(CalendarUtils.getInstance());

}
