// Stand-in for OkGo 3's cache mode enum (com.lzy.okgo.cache.CacheMode). The app sets NO_CACHE only,
// so the request builders always go to the network.
package okgocache;

public enum CacheMode {
    DEFAULT, NO_CACHE, REQUEST_FAILED_READ_CACHE, IF_NONE_CACHE_REQUEST, FIRST_CACHE_THEN_REQUEST
}
