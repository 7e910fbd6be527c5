package calendar.format;

import com.prolificinteractive.materialcalendarview.b_2;

/**
 * Gives the title text for a day; see MonthTitleFormatter and DateLabelFormatter.
 */
public interface TitleFormatter {
    
    public CharSequence formatTitle(b_2 day);
}
