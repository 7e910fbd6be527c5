/*
 * Base for receivers of native server responses, declaring two abstract onServerResponse
 * overloads. It also keeps a static registry that maps string keys to Handlers. Because the map
 * and instance are static, every DataListener works on one shared registry, and adding an existing
 * key replaces its Handler.
 */
package gw.com.jni.library.terminal;

import android.os.Handler;

import java.util.HashMap;

public abstract class DataListener {
    public static HashMap<String, Handler> handlers = new HashMap<String, Handler>();

    public static DataListener instance = null;

    public abstract void onServerResponse(int id, int ret, Object obj, int msg1, int msg2);

    /**
     * 传向数据层的JNI回调
     */
    public abstract void onServerResponse(int msgid, int code, int type, String data);

    /**
     * 添加JNI回调监听者
     */
    public void addJniCallBackHandler(String key, Handler handler){
        // A null key or null handler is ignored, so the map never holds null entries added through
        // this method.
        if(key == null || handler == null){
            return;
        }
        System.out.println("addJniCallBackHandler "+ "key="+ key);
        handlers.put(key, handler);
    }

    /**
     * 获取JNI回调监听者
     */
    public Handler getHandler(String key){
        // An unknown key gives null.
        if(handlers.containsKey(key)){
            return handlers.get(key);
        }
        return null;
    }

    /***
     * 移除JNI回调监听者
     */
    public void removeJniCallBackHandler(String key){
        System.out.println("removeJniCallBackHandler "+ "key= " + key);
        // Removing a key that is not present leaves the map unchanged.
        handlers.remove(key);
    }
}
