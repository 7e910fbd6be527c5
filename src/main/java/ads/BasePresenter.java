/*
 * Base for presenters holding an activity, an Rx disposable and a login callback. release drops
 * pending main-thread messages, nulls the handler and activity, and disposes the subscription.
 */
package ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import io.reactivex.disposables.Disposable;

public abstract class BasePresenter {
    public Activity activity;
    public Disposable helper;
    public LoginCallback presenterListener;

    protected Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    public void init() {
    }

    public void setListener(LoginCallback listener) {
        this.presenterListener = listener;
    }

    public void release() {
        // After release the handler is null, so subclass code posting to it later must check for
        // null first.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }

        activity = null;
        if (helper != null && !helper.isDisposed())
        {
            helper.dispose();
            helper = null;
        }
    }

}
