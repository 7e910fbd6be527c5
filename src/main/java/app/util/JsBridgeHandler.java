package app.util;

/** A native action a web page calls through a local_js_bridge:: link. */
public interface JsBridgeHandler {
    void invoke();
}
