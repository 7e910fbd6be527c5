/*
 * Groups list helpers as static methods. Each method forwards its arguments unchanged to
 * SingletonLists, ListOps, IterableOps, ListSorting or ListBase and returns that result. Null,
 * empty and duplicate handling is therefore decided in those classes, not here.
 */
package collections;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Facade for list operations. Inherits from ListBase.
 * Adds delegation methods for factory methods and direct use.
 */
public final class ListFacade extends ListBase {

    public static List singletonList(Object element) {
        return SingletonLists.singletonList(element);
    }

    public static ArrayList newArrayList(Object... elements) {
        return ListOps.newArrayList(elements);
    }

    public static List emptyList() {
        return ListOps.emptyList();
    }

    public static List listOf(Object... elements) {
        return ListOps.listOf(elements);
    }

    public static void resetState() {
        ListOps.resetState();
    }

    /**
     * The element is typed int here and is passed to IterableOps as it stands.
     */
    public static int indexOf(Iterable collection, int element) {
        return IterableOps.indexOf(collection, element);
    }

    public static void sort(List list, Comparator comparator) {
        ListSorting.sort(list, comparator);
    }

    /**
     * These methods name ListBase explicitly because each has the same signature as its facade
     * method, so an unqualified call would resolve to itself and recurse endlessly.
     */
    public static boolean containsElement(Iterable collection, Object element) {
        return ListBase.containsElement(collection, element);
    }

    public static Object firstElement(List list) {
        return ListBase.firstElement(list);
    }

    public static Object lastElement(List list) {
        return ListBase.lastElement(list);
    }

    public static Object singleElement(Iterable collection) {
        return ListBase.singleElement(collection);
    }

    public static List sortedList(Iterable collection, Comparator comparator) {
        return ListBase.sortedList(collection, comparator);
    }

    public static List toList(Iterable collection) {
        return ListBase.toList(collection);
    }

    public static List toMutableList(Collection collection) {
        return ListBase.toMutableList(collection);
    }

    public static List concat(Iterable first, Iterable second) {
        return ListBase.concat(first, second);
    }
}
