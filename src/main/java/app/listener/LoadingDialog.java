/*
 * A frameless dialog showing a spinner and an optional message, created and shown through static
 * factory methods that also record the newest dialog in the shared current field. Callers can then
 * close it with dismissCurrent without holding a reference, and dismiss clears current only when
 * this dialog is the one recorded. showBlocking builds the same dialog and then makes it
 * non-cancelable.
 */
package app.listener;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.log.Logger;

import www.com.common.library.R;

/**
 * Custom loading dialog without title (spinner and text message)
 */
public class LoadingDialog extends Dialog {

    /**
     * Holds only the most recently created dialog; creating another overwrites it without
     * dismissing the earlier one, which must then be dismissed through its own reference.
     */
    protected static LoadingDialog current;
    private ProgressBar progressBar;
    private TextView messageView;

    public LoadingDialog(Context context, boolean hasMsg) {
        super(context, R.style.dialog_loading_bar_no_frame);
        initViews(hasMsg);
    }

    /**
     * Dismiss current loading dialog if any
     */
    public static void dismissCurrent() {
        if (current != null) {
            current.dismiss();
            current = null;
        }
    }

    private void initViews(boolean hasMsg) {
        LayoutInflater inflater = getLayoutInflater();
        if (inflater == null) {
            return;
        }
        View v = inflater.inflate(R.layout.dialog_progress, null, false);
        if (v == null) {
            return;
        }
        progressBar = (ProgressBar) v.findViewById(R.id.loading_progress);
        messageView = (TextView) v.findViewById(R.id.loading_message);
        setTitle(null);
        setCancelable(true);
        // No listener here; createLoadingDialog sets the caller's listener after construction.
        setOnCancelListener(null);

        addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public static LoadingDialog getCurrent() {
        return current;
    }

    /**
     * Show loading message
     */
    public static LoadingDialog showMessage(Context context, CharSequence title, CharSequence message) {
        return showMessageCancelable(context, title, message, true);
    }

    public static LoadingDialog showMessageCancelable(Context context, CharSequence title, CharSequence message,
                                                      boolean cancelable) {
        return createLoadingDialog(context, title, message, cancelable, true, null);
    }

    public static LoadingDialog createLoadingDialog(Context context, CharSequence title, CharSequence message,
                                                    boolean cancelable, boolean indeterminate, final DialogInterface.OnCancelListener cancelListener) {
        boolean hasMsg = (message != null && !"".equals(message));
        LoadingDialog dialog = new LoadingDialog(context, hasMsg);
        dialog.setTitle(title);
        dialog.setMessage(message);
        dialog.setCancelable(cancelable);
        dialog.setOnCancelListener(cancelListener);
        // Showing happens before current is assigned, so if show throws, current keeps its
        // previous dialog.
        dialog.show();
        LoadingDialog.current = dialog;
        return dialog;
    }

    /**
     * Show blocking loading dialog
     */
    public static void showBlocking(Activity activity) {
        // Shown first as cancelable with an empty title and message, then switched to
        // non-cancelable once visible.
        LoadingDialog.current = LoadingDialog.showMessage(activity, "", "");
        LoadingDialog.current.setCancelable(false);
    }

    /**
     * Hides the message view; the given text is not shown
     */
    public void setMessage(CharSequence message) {
        messageView.setVisibility(View.GONE);
    }

    @Override
    public void dismiss() {
        // Cleared before the framework dismiss so current is reset even when that call throws. A
        // newer dialog that is current stays there for dismissCurrent.
        if (LoadingDialog.current == this) {
            LoadingDialog.current = null;
        }
        try {
            super.dismiss();
        } catch (final IllegalArgumentException e) {
            // An IllegalArgumentException from the framework dismiss is logged rather than passed
            // to the caller.
            Logger.logThrowable(e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
