/*
 * Keeps one object per class key in a static concurrent map shared across the process.
 */
package app.download;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Simple singleton service registry
 *
 */
public class ServiceRegistry {
    //存储对象,以类为-对象形式存储
    private static Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    //注册服务
    public static <T> void register(Class<T> serviceClass, T instance) {
        // Registering the same class again replaces the earlier object; ConcurrentHashMap rejects
        // null keys and values.
        services.put(serviceClass, instance);
    }

    //获取服务
    public static <T> T get(Class<T> serviceClass) {
        // Unchecked cast; returns null for a class never registered.
        return (T) services.get(serviceClass);
    }
}
