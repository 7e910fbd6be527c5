/*
 * Picks one implementation once, when the class loads, choosing the legacy variant below SDK 9,
 * and returns that shared instance to every caller, who uses it to turn off reflective access
 * checks on fields and methods.
 */
package app.reflect;

import app.os.SdkVersion;

import java.lang.reflect.AccessibleObject;

/**
 * 包装关闭Java反射访问检查的类。
 */
public abstract class AccessibleOverride {

    /**
     * 返回适用于当前系统版本的实现。
     */
    public static AccessibleOverride getInstance() {
       return INSTANCE;
    }

    private static final AccessibleOverride INSTANCE;
    static {
    	if(SdkVersion.getSdkInt() < 9) {
    	    // API 9 以下使用旧实现
    		INSTANCE = new LegacyAccessibleOverride();
    	} else {
    		INSTANCE = new DefaultAccessibleOverride();
    	}
    }

    /**
     * 关闭Java访问检查。
     * @param target 针对java.lang.reflect.Field,Method等
     */
    public abstract void makeAccessible(AccessibleObject target);

}
