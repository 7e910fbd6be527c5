package app.util;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Null-safe string helpers.
 */
public class StringUtil {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True for null, empty or whitespace only. */
    public static boolean isBlank(String s) {
        return s == null || s.trim().length() == 0;
    }

    /** Orders like String.compareTo; null sorts before any text, two nulls are equal. */
    public static int compare(String a, String b) {
        if (a == null) {
            return b == null ? 0 : -1;
        }
        if (b == null) {
            return 1;
        }
        return a.compareTo(b);
    }

    /** A new modifiable list of the array's items; null gives an empty list. */
    public static ArrayList<String> toArrayList(String[] items) {
        return items == null ? new ArrayList<String>() : new ArrayList<String>(Arrays.asList(items));
    }
}
