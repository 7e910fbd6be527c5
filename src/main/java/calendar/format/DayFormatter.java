package calendar.format;

import com.prolificinteractive.materialcalendarview.b_2;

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
    public String formatDay(b_2 day);
}
