/*
 * Runs a Request through a cache policy that is chosen once, at construction. The request's cache
 * mode selects one of five policy classes, and a policy set on the request itself overrides that
 * choice. enqueue reads the cached entry from the policy and passes it, together with the
 * callback, to requestAsync. clone builds a new call from the same request, which reruns the
 * policy choice.
 */
package network.call;

import callback.Callback;

import cache.CacheEntity;

import policy.CachePolicy;
import policy.DefaultCachePolicy;
import policy.FirstCacheRequestPolicy;
import policy.NoCachePolicy;
import policy.NoneCacheRequestPolicy;
import policy.RequestFailedCachePolicy;

import request.Request;

import utils.HttpUtils;

public class CachingCall<T> implements Call<T> {

    private Request<T, ? extends Request> request;

    private CachePolicy<T> policy = null;

    public CachingCall(Request<T, ? extends Request> request) {
        this.request = request;
        // createPolicy already assigns the field, so this assignment stores the same object again.
        this.policy = createPolicy();
    }

    private CachePolicy<T> createPolicy() {
        // A mode with no case leaves the policy null unless the request carries one; in that case
        // checkNotNull fails and the constructor throws.
        switch (request.getCacheMode()) {
            case DEFAULT:
                policy = new DefaultCachePolicy<T>(request);
                break;
            case NO_CACHE:
                policy = new NoCachePolicy<T>(request);
                break;
            case IF_NONE_CACHE_REQUEST:
                policy = new NoneCacheRequestPolicy<T>(request);
                break;
            case FIRST_CACHE_THEN_REQUEST:
                policy = new FirstCacheRequestPolicy<T>(request);
                break;
            case REQUEST_FAILED_READ_CACHE:
                policy = new RequestFailedCachePolicy<T>(request);
                break;
            default:
                break;
        }
        // A policy set on the request wins over the one chosen from the cache mode.
        if (request.getCachePolicy() != null)
            policy = request.getCachePolicy();
        HttpUtils.checkNotNull(policy, "policy == null");
        return policy;
    }

    @Override
    public void enqueue(final Callback<T> callback) {
        HttpUtils.checkNotNull(callback, "callback == null");
        // The cache is read synchronously on the caller's thread before the asynchronous request
        // starts.
        CacheEntity<T> cacheResult = policy.getCacheEntity();
        policy.requestAsync(cacheResult, callback);
    }


    @Override
    public Call<T> clone() {
        // The clone gets a fresh policy, unless the request carries its own policy, which both
        // calls then share.
        return new CachingCall<>(request);
    }
}
