/*
 * Static shortcuts that pass their elements unchanged to the matching SetOps factory for hash,
 * general or linked sets.
 */
package collections;

import java.util.HashSet;
import java.util.Set;

/**
 * Facade for set operations. Inherits from SetBase.
 */
public final class SetFacade extends SetBase {

    public static HashSet newHashSet(Object... elements) {
        return SetOps.newHashSet(elements);
    }

    public static Set newSet(Object... elements) {
        return SetOps.newSet(elements);
    }

    public static Set newLinkedSet(Object... elements) {
        return SetOps.newLinkedSet(elements);
    }
}
