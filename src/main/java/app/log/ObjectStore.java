/*
 * Holds objects in one static string-keyed map so that one component can hand an object to
 * another. The map is created on the first setObject call, and null keys and values are ignored.
 * getObject leaves the entry in place, while takeObject returns it and removes it in one step.
 */
package app.log;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * 临时存储对象。
 * <p>
 * 注意：一定要记得取出之后remove掉这个对象，否则很容易造成内存泄露！！！
 * 
 */
public class ObjectStore {

	/**
	 * The random UUID makes this prefix differ each time the class is loaded.
	 */
	public static final String SESSION_PREFIX = "$ObjectSessionStore."
			+ UUID.randomUUID().toString() + "$";

	private static Map<String, Object> sessionObjects = null;

	
	public static Object getObject(String key) {
		if (sessionObjects == null)
			return null;
		if (key == null)
			return null;
		if (sessionObjects.containsKey(key)) {
			return sessionObjects.get(key);
		}
		return null;
	}
	
	public static Object takeObject(String key) {
		if (sessionObjects == null)
			return null;
		if (key == null)
			return null;
		if (sessionObjects.containsKey(key)) {
			Object obj = sessionObjects.get(key);
			sessionObjects.remove(key);
			return obj;
		}
		return null;
	}

	public static void removeObject(String key) {
		if (sessionObjects == null)
			return;

		if (key == null)
			return;

		if (sessionObjects.containsKey(key)) {
			sessionObjects.remove(key);
		}
	}

	public static void setObject(String key, Object obj) {
		if (key == null || obj == null)
			return;
		
		Logger.error("setObject key = " + key);
		
		if (sessionObjects == null)
			sessionObjects = new HashMap<String, Object>();

		sessionObjects.put(key, obj);
	}
}
