/*
 * Offers a static accessor that locks on the class, then returns no instance.
 */
package app.runtime;

public class InstanceHolder {

    // 实例从未被创建，始终返回 null
    public static InstanceHolder getInstance() {
        synchronized (InstanceHolder.class) {
        }

        return null;
    }
}
