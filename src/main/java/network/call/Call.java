/*
 * Contract for a call that runs its request asynchronously and reports the result to a Callback.
 */
package network.call;

import callback.Callback;

public interface Call<T> {

    /** 异步请求网络 */
    void enqueue(Callback<T> callback);

}
