package storage.prefs;

/** A test on how many times a tag was marked. */
public interface IntCondition {
    boolean matches(int value);
}
