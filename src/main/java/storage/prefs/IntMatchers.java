/*
 * Factory methods that build IntCondition objects around a captured threshold: equalTo matches
 * only that exact value, and greaterThan matches only arguments strictly above it.
 */
package storage.prefs;

public class IntMatchers {
    public static IntCondition equalTo(final int value) {
        return new IntCondition() {
            @Override
            public boolean matches(int arg) {
                return value == arg;
            }
        };
    }

    public static IntCondition greaterThan(final int value) {
        return new IntCondition() {
            @Override
            public boolean matches(int arg) {
                // Strict comparison, e.g. greaterThan(3) rejects 3 and accepts 4.
                return arg > value;
            }
        };
    }
}
