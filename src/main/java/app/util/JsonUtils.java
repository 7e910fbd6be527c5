/*
 * Converts org.json values into TickModel string entries and AccountList collections, and offers a
 * few string checks. Scalars become strings, with booleans as "1" or "0". The two flatten methods
 * differ on nesting: flattenJson merges a nested object's keys into the same model and drops
 * arrays, while flattenJsonWithArrays stores nested objects and arrays as JSON text under the
 * outer key. The two fill methods turn an array, or a single object, into one TickModel per
 * element, each using its matching flatten method.
 */
package app.util;

import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import data.AccountList;
import data.TickModel;
import org.json.JSONArray;
import org.json.JSONObject;

public class JsonUtils {

    /**
     * Checks only the first and last character, so "{x}" passes while valid JSON with surrounding
     * whitespace fails.
     */
    public static boolean isJsonString(String jsonString) {
        if (jsonString != null && jsonString.length() >= 1) {
            return jsonString.startsWith("{") && jsonString.endsWith("}") ||
                    jsonString.startsWith("[") && jsonString.endsWith("]");
        }
        return false;
    }

    /**
     * [0-9]* also accepts the empty string, so "" returns true, while signs and decimal points
     * fail: "-1" and "1.5" return false. A null str throws.
     */
    public static boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * Nested keys are written without any prefix, so {"a":{"b":1}} stores b="1". An inner key and
     * an outer key of the same name overwrite each other, depending on key order. Arrays and JSON
     * null are skipped.
     */
    public static void flattenJson(TickModel tick, JSONObject json) {

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof String) {
                tick.put(key, (String) value);
            } else if (value instanceof Integer) {
                tick.put(key, String.valueOf((Integer) value));
            } else if (value instanceof Long) {
                tick.put(key, String.valueOf((Long) value));
            } else if (value instanceof Boolean) {
                tick.put(key, (boolean) value ? "1" : "0");
            } else if (value instanceof Double) {
                tick.put(key, String.valueOf((Double) value));
            } else if (value instanceof JSONObject) {
                flattenJson(tick, (JSONObject) value);
            }
        }
    }

    public static void flattenJsonWithArrays(TickModel tick, JSONObject json) {

        Iterator<String> keys = json.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = json.opt(key);
            if (value instanceof String) {
                tick.put(key, (String) value);
            } else if (value instanceof Integer) {
                tick.put(key, String.valueOf((Integer) value));
            } else if (value instanceof Long) {
                tick.put(key, String.valueOf((Long) value));
            } else if (value instanceof Boolean) {
                tick.put(key, (boolean) value ? "1" : "0");
            } else if (value instanceof Double) {
                tick.put(key, String.valueOf((Double) value));
            } else if (value instanceof JSONObject) {
                // Keeps the nested value as JSON text, so {"a":{"b":1}} stores a as the text
                // {"b":1}.
                tick.put(key, json.optString(key));
            } else if (value instanceof JSONArray) {
                tick.put(key, json.optString(key));
            }
        }
    }

    /**
     * A null object adds nothing. A single JSONObject is treated as a one-element array, and any
     * other type gives an empty array, which also adds nothing.
     */
    public static void fillJsonList(AccountList list, Object object) {

        JSONArray subArray = null;
        if (object != null) {
            if (object instanceof JSONArray) {
                subArray = (JSONArray) object;
            } else if (object instanceof JSONObject) {
                subArray = new JSONArray();
                subArray.put(object);
            } else {
                subArray = new JSONArray();
            }
        }
        if (subArray != null) {
            int len = subArray.length();
            for (int i = 0; i < len; i++) {
                // Java null entries are skipped. JSON null, however, is JSONObject.NULL, which
                // matches no branch below and still adds an empty TickModel; nested arrays do the
                // same.
                Object value = subArray.opt(i);
                if (value == null)
                    continue;
                TickModel tick = new TickModel();
                if (value instanceof String) {
                    // Scalar elements have no key, so they go into the model's single value.
                    tick.setValue((String) value);
                } else if (value instanceof Integer) {
                    tick.setValue(String.valueOf((Integer) value));
                } else if (value instanceof Long) {
                    tick.setValue(String.valueOf((Long) value));
                } else if (value instanceof Boolean) {
                    tick.setValue((boolean) value ? "1" : "0");
                } else if (value instanceof Double) {
                    tick.setValue(String.valueOf((Double) value));
                } else if (value instanceof JSONObject) {
                    flattenJson(tick, (JSONObject) value);
                }
                list.add(tick);
            }
        }
    }

    /**
     * Same as fillJsonList, except that object elements keep their nested objects and arrays as
     * JSON text.
     */
    public static void fillJsonListWithArrays(AccountList list, Object object) {

        JSONArray subArray = null;
        if (object != null) {
            if (object instanceof JSONArray) {
                subArray = (JSONArray) object;
            } else if (object instanceof JSONObject) {
                subArray = new JSONArray();
                subArray.put(object);
            } else {
                subArray = new JSONArray();
            }
        }
        if (subArray != null) {
            int len = subArray.length();
            for (int i = 0; i < len; i++) {
                Object value = subArray.opt(i);
                if (value == null)
                    continue;
                TickModel tick = new TickModel();
                if (value instanceof String) {
                    tick.setValue((String) value);
                } else if (value instanceof Integer) {
                    tick.setValue(String.valueOf((Integer) value));
                } else if (value instanceof Long) {
                    tick.setValue(String.valueOf((Long) value));
                } else if (value instanceof Boolean) {
                    tick.setValue((boolean) value ? "1" : "0");
                } else if (value instanceof Double) {
                    tick.setValue(String.valueOf((Double) value));
                } else if (value instanceof JSONObject) {
                    flattenJsonWithArrays(tick, (JSONObject) value);
                }
                list.add(tick);
            }
        }
    }

    /** The name DataManager uses for flattenJson. */
    public static void fillModel(TickModel tick, JSONObject json) {
        flattenJson(tick, json);
    }

    /** The name DataManager and SearchActivity use for fillJsonList. */
    public static void fillList(AccountList list, JSONArray array) {
        fillJsonList(list, array);
    }

    /** Not null and not "". */
    public static boolean isNotEmpty(String str) {
        return str != null && str.length() > 0;
    }
}
