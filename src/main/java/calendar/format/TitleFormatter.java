/*
 * Contract for turning a CalendarDay into a title's text.
 */
package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface TitleFormatter {
    
    public CharSequence formatTitle(CalendarDay day);
}
