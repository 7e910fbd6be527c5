/*
 * Exposes a static char-to-int conversion that defers entirely to the inherited CharBase helper.
 */
package app.text;

final public class CharFunctionsKt
    extends CharBase {

  public static int checkChar(final char length) {
    return CharBase.toIntValue(length);
  }
}
