package gw.com.android.ui.views;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import com.prolificinteractive.materialcalendarview.format.TitleFormatter;
import util.TimeFormatter;

/**
 * Titles show the stand-alone full month name and year, e.g. a day in March 2024 formats as "March
 * 2024".
 */
public class MonthTitleFormatter implements TitleFormatter {
    private final DateFormat dateFormat;

    public MonthTitleFormatter() {
        dateFormat = new SimpleDateFormat("LLLL yyyy");
        // Uses the device's time zone, in which CalendarDay builds its dates, so the title shows
        // the day's own month.
        dateFormat.setTimeZone(TimeZone.getDefault());
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
