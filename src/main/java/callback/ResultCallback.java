package callback;

/**
 * Hands one result to the caller: the picked chart option or period, a captured screen.
 */
public interface ResultCallback<T> {
    void accept(T result);
}
