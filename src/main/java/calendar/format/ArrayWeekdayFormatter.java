package calendar.format;

/**
 * Simple weekday formatter that takes an array of strings
 */
public class ArrayWeekdayFormatter implements WeekdayNameFormatter {

    private final CharSequence[] weekdayNames;

    /**
     * @param weekdayNames a string array with the name of all the weekdays. It must be have 7 elements.
     */
    public ArrayWeekdayFormatter(final CharSequence[] weekdayNames) {
        if (null == weekdayNames) {
            throw new IllegalArgumentException("Cannot be null");
        }
        if (weekdayNames.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }
        this.weekdayNames = weekdayNames;
    }

    @Override
    public CharSequence getWeekdayName(final int day) {
        // day is 1-based, so day 1 reads index 0 and day 7 reads index 6; 0 or 8 throws
        // ArrayIndexOutOfBoundsException.
        return weekdayNames[day - 1];
    }
}
