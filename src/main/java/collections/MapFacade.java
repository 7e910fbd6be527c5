/*
 * nextPowerOfTwo forwards to BitOps and every other method forwards to MapOps, each passing its
 * arguments unchanged and returning that call's result.
 */
package collections;

import java.util.HashMap;
import java.util.Map;

import tuples.Pair;

/**
 * Facade for map operations. Inherits from MapBase.
 */
public final class MapFacade extends MapBase {

    public static int nextPowerOfTwo(int x) {
        return BitOps.nextPowerOfTwo(x);
    }

    public static HashMap newHashMap(Pair... pairs) {
        return MapOps.newHashMap(pairs);
    }

    public static Map newMap(Pair... pairs) {
        return MapOps.newMap(pairs);
    }

    public static Map toMap(Iterable iterable) {
        return MapOps.toMap(iterable);
    }

    public static Map copyMap(Map map) {
        return MapOps.copyMap(map);
    }
}
