// Stand-in for OkGo 3's header holder (com.lzy.okgo.model.HttpHeaders): ordered name/value pairs.
package http;

import java.util.LinkedHashMap;

public class RequestHeaders {
    public final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) {
            headersMap.put(key, value);
        }
    }
}
