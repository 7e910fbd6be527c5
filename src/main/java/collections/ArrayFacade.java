/*
 * Exposes array helpers as static methods that forward their arguments unchanged to ArrayOps or
 * ArrayBase and return the result, so all behavior lives there.
 */
package collections;

import java.util.List;

/**
 * Facade for array operations. Inherits from ArrayBase.
 */
public final class ArrayFacade extends ArrayBase {

    public static List asList(Object[] arr) {
        return ArrayOps.asList(arr);
    }

    public static void sortObjects(Object[] arr) {
        ArrayOps.sortObjects(arr);
    }
    /**
     * The ArrayBase qualifier is required, because an unqualified call would resolve to this same
     * method and recurse.
     */
    public static boolean containsElement(Object[] o, Object m) { return ArrayBase.containsElement(o, m); }
    public static int max(int[] a) { return ArrayBase.max(a); }
    public static char minChar(char[] a) { return ArrayBase.minChar(a); }
    public static Object maxObject(Object[] a) { return ArrayBase.maxObject(a); }
    public static List reverseList(Object[] a) { return ArrayBase.reverseList(a); }
}
