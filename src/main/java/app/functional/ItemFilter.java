/*
 * Declares a single-method predicate that reports whether a given element passes.
 */
package app.functional;

public interface ItemFilter<T>{
    public boolean test(T t);
}
