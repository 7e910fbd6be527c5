package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Provide month title text
 */
public class MonthTitleFormatter implements TitleFormatter {

    private final DateFormat monthFormat;

    /**
     * The default locale is read once here, so a later locale change does not affect titles.
     */
    public MonthTitleFormatter() {
        //Use the "LLLL" pattern to get a stand-alone month name.
        monthFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());
    }

    @Override
    public CharSequence formatTitle(final CalendarDay day) {
        return monthFormat.format(day.getDate());
    }
}
