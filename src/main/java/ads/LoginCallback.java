/*
 * Login outcome callback: a success object, or an integer error type.
 */
package ads;

public interface LoginCallback {
    public void onSuccess(Object obj);
    public void onError(int type);
}
