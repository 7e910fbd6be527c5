package calendar.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Formats our dates to text using literal strings
 */
public class DateLabelFormatter implements TitleFormatter {

    private final CharSequence[] labels;

    public DateLabelFormatter(final CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }
        this.labels = labels;
    }

    @Override
    public CharSequence formatTitle(final CalendarDay day) {
        // Title is labels[day.getMonth()], a space, then day.getYear(); labels needs at least 12 entries, and
        // extra entries are allowed.
        return new SpannableStringBuilder()
                .append(labels[day.getMonth()])
                .append(" ")
                .append(String.valueOf(day.getYear()));
    }
}
