/*
 * Formats a CalendarDay as its day of month with pattern "d", so 5 shows as 5, not 05, in the
 * locale read at construction.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DayOfMonthFormatter implements DayFormatter {

    private final DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    public String formatDay(final CalendarDay day) {
        return dayFormat.format(day.getDate());
    }
}
