/*
 * Declares an empty generic interface over two type parameters, with no methods.
 */
package app.functional;

public interface TwoTypeMarker<T1, T2> {

}
