// Stands in for the chart library's ObjectPool.create: a pool of the given capacity holding the given instance.
package factory;

import java.util.ArrayList;
import java.util.List;

public class SpecFactory {
    public static List<Object> create(int capacity, Object instance) {
        List<Object> pool = new ArrayList<>(capacity);
        pool.add(instance);
        return pool;
    }
}
