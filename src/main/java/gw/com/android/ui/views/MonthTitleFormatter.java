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
        // Uses the app's configured time zone, not the device's, so the month matches other app
        // times.
        dateFormat.setTimeZone(TimeZone.getTimeZone(TimeFormatter.getInstance().getTimeZoneId()));
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return dateFormat.format(day.getDate());
    }
}
