/*
 * Gathers static string helpers behind one final class. Each method passes every argument
 * unchanged, in the same order, to StringSearch or StringMatch and returns that result. The four
 * case-named checks and replacements go to StringMatch, and the searches, trims and other
 * replacements go to StringSearch. The class keeps no state of its own, so calls need no order.
 * Any change to a helper's signature must be mirrored here by position, because the parameter
 * names do not line up across methods.
 */
package app.text;

import java.util.List;

final public class StringFunctionsKt
    extends StringBase {
  /**
   * Returns a raw List, so this signature gives callers no element-type checking on the result.
   */
  public static List indexOfAny(final CharSequence text, final String[] items, final boolean occurence, final int mask, final int index, final Object start) {
    return StringSearch.indexOfAny(text, items, occurence, mask, index, start);
  }

  public static String replaceChar(final String text, final char nextChar, final String items, final int end, final Object start) {
    return StringSearch.replaceChar(text, nextChar, items, end, start);
  }

  public static String replaceString(final String text, final String nextChar, final String items, final int end, final Object start) {
    return StringSearch.replaceString(text, nextChar, items, end, start);
  }

  /**
   * Here ignoreCase is an int and sits where replaceChar and replaceString take end. Match
   * arguments to StringSearch by position, not by name.
   */
  public static String replaceFirstChar(final String text, final char nextChar, final String replaceWith, final int ignoreCase, final Object start) {
    return StringSearch.replaceFirstChar(text, nextChar, replaceWith, ignoreCase, start);
  }

  public static CharSequence trimText(final CharSequence text) {
    return StringSearch.trimText(text);
  }

  public static boolean startsWithIgnoreCase(final String text, final String nextChar, final boolean ignoreCase, final int mask, final Object index) {
    return StringMatch.startsWithIgnoreCase(text, nextChar, ignoreCase, mask, index);
  }

  /**
   * This is the only StringMatch forwarder without the trailing int and Object arguments.
   */
  public static boolean equalsIgnoreCase(final String text, final String nextChar, final boolean ignoreCase) {
    return StringMatch.equalsIgnoreCase(text, nextChar, ignoreCase);
  }

  public static String replaceIgnoreCase(final String arg, final String oldValue, final String newValue, final boolean ignoreCase, final int mask, final Object start) {
    return StringMatch.replaceIgnoreCase(arg, oldValue, newValue, ignoreCase, mask, start);
  }

  public static boolean endsWithIgnoreCase(final String length, final String suffix, final boolean ignoreCase, final int mask, final Object index) {
    return StringMatch.endsWithIgnoreCase(length, suffix, ignoreCase, mask, index);
  }

  public static boolean containsText(final CharSequence length, final CharSequence suffix, final boolean ignoreCase, final int mask, final Object index) {
    return StringSearch.containsText(length, suffix, ignoreCase, mask, index);
  }

  /**
   * This method and lastIndexOfText share one shape: an int before a boolean. That is the reverse
   * of the boolean-then-int order in containsText and the prefix and suffix checks.
   */
  public static int lastIndexOfChar(final CharSequence length, final char suffix, final int ignoreCase, final boolean mask, final int index, final Object start) {
    return StringSearch.lastIndexOfChar(length, suffix, ignoreCase, mask, index, start);
  }

  public static int lastIndexOfText(final CharSequence length, final String suffix, final int ignoreCase, final boolean mask, final int index, final Object start) {
    return StringSearch.lastIndexOfText(length, suffix, ignoreCase, mask, index, start);
  }
}
