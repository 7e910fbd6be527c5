/*
 * Detects the runtime's word size by reflecting into the platform's internal VM runtime class, so
 * nothing links against it at compile time.
 */
package app.runtime;

import java.lang.reflect.Method;

public class RuntimeInfo {

    /**
     * 通过反射读取 VMRuntime.is64Bit()，判断当前虚拟机是否为64位
     * @return 读取失败时返回 false
     */
    public static boolean is64BitRuntime() {
        try {
            // On a virtual machine without this class, forName throws, and the catch turns that
            // into false.
            final Class<?> vmRuntimeClass = Class.forName("dalvik.system.VMRuntime");
            final Method getRuntimeMethod = vmRuntimeClass.getDeclaredMethod("getRuntime");
            if (null == getRuntimeMethod) return false;
            // getRuntime is static, so it is invoked with a null receiver.
            final Object vmRuntimeObj = getRuntimeMethod.invoke(null);
            if (null == vmRuntimeObj) return false;
            final Method is64BitMethod = vmRuntimeClass.getDeclaredMethod("is64Bit");
            if (null == is64BitMethod) return false;
            final Object is64BitObj = is64BitMethod.invoke(vmRuntimeObj);
            // A result that is not a Boolean falls through to the final false.
            if (is64BitObj instanceof Boolean) {
                return ((Boolean) is64BitObj).booleanValue();
            }
        } catch (final Throwable thr) {
            thr.printStackTrace();
        }
        return false;
    }
}
