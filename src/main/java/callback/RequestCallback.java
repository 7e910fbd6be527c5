package callback;

/**
 * Result of an HttpManager / TaskNewsApi request, delivered on the main thread.
 */
public interface RequestCallback<T> {
    void onSuccess(T data);

    void onFailure(String message);
}
