package calendar.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.b_2;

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
    public CharSequence formatTitle(final b_2 day) {
        // Title is labels[day.i()], a space, then day.j(); labels needs at least 12 entries, and
        // extra entries are allowed.
        return new SpannableStringBuilder()
                .append(labels[day.i()])
                .append(" ")
                .append(String.valueOf(day.j()));
    }
}
