package app.util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * DecimalFormat with a '.' decimal point whatever the device language, for prices and values the
 * app parses back or sends on.
 */
public class DecimalFormats {

    public static DecimalFormat create(String pattern) {
        return new DecimalFormat(pattern, DecimalFormatSymbols.getInstance(Locale.US));
    }

    public static DecimalFormat getFormat(String pattern) {
        return create(pattern);
    }
}
