/*
 * Declares a single callback that is handed a BaseActionDialog.
 */
package com.android.ui.dialog;

public interface DialogCallback {
    void onDialogReady(BaseActionDialog dialog);
}
