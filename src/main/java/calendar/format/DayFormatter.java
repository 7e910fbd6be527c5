package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayFormatter {

    /**
     * One instance for all callers; use it from one thread, as SimpleDateFormat requires.
     */
    public static final DayFormatter defaultDayFormatter = new DayOfMonthFormatter();

    /**
     * Format the day into a string
     * @param day the day
     * @return a string to represent
     */
    public String formatDay(CalendarDay day);
}
