/*
 * Stand-in for the JNI side of the broker's native terminal library (libGW_Terminal): the native code
 * reads and fills the app's chart objects by class and field name (FindClass/GetFieldID/Set<Type>Field),
 * and so does this helper, by reflection, so the stand-in needs none of those classes at compile time.
 */
package gw.com.jni.library.terminal.sim;

import java.lang.reflect.Field;

final class Jni {

    static final String CHART_PKG = "com.velvino.chart.output.utils.";

    private Jni() {
    }

    static Object newObject(String simpleName) {
        try {
            return Class.forName(CHART_PKG + simpleName).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no class " + simpleName, e);
        }
    }

    private static Field field(Object o, String name) throws NoSuchFieldException {
        for (Class<?> c = o.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(name);
    }

    /** Sets a field, converting numbers to the field's primitive type like Set<Type>Field. */
    static void set(Object o, String name, Object value) {
        try {
            Field f = field(o, name);
            Class<?> t = f.getType();
            if (value instanceof Number) {
                Number n = (Number) value;
                if (t == int.class || t == Integer.class) value = n.intValue();
                else if (t == long.class || t == Long.class) value = n.longValue();
                else if (t == double.class || t == Double.class) value = n.doubleValue();
                else if (t == float.class || t == Float.class) value = n.floatValue();
                else if (t == short.class) value = n.shortValue();
                else if (t == byte.class) value = n.byteValue();
            }
            f.set(o, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("field " + name + " of " + o.getClass().getName(), e);
        }
    }

    static Object get(Object o, String name) {
        try {
            return field(o, name).get(o);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    static int getInt(Object o, String name) {
        Object v = get(o, name);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    static String getString(Object o, String name) {
        Object v = get(o, name);
        return v == null ? null : v.toString();
    }
}
