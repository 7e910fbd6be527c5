/*
 * Shows a confirmation sheet with delete and cancel buttons, pinned to the bottom and as wide as
 * the screen. The Dialog is built in the constructor, discarded on each dismiss and rebuilt by
 * show, so one instance can be shown many times. Only the delete button reaches the
 * DeleteConfirmListener, and every button press closes the sheet.
 */
package com.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import fx.com.android.R;

import app.util.DeviceInfo;

public class DeleteConfirmDialog implements View.OnClickListener {
    private final Context context;
    private Dialog dialog;
    private DeleteConfirmListener listener;


    public DeleteConfirmDialog(Context context) {
        this.context = context;
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        // A fresh view is inflated on every rebuild, so both buttons are bound to this instance
        // again each time.
        View view = View.inflate(context, R.layout.dialog_delete_confirm, null);
        bindButtons(view);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        // set layout
        dialog.setContentView(view, params);
        // set dialog direction
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.BOTTOM;
            // Width is set to the full screen width in pixels, and gravity BOTTOM holds the window
            // against the lower edge.
            lp.width = DeviceInfo.getInstance().getScreenWidth(context);
            window.setAttributes(lp);
            window.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }

    }


    private void bindButtons(View view) {
        view.findViewById(R.id.tv_delete).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field makes the next show rebuild the dialog through initDialog.
            dialog = null;
        }
    }

    public DeleteConfirmDialog setListener(DeleteConfirmListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            initDialog();
        }
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        if (listener != null) {
            if (v.getId() == R.id.tv_delete) {
                listener.onConfirm(this, v);
            }
        }
        // Runs after the listener, so the listener still sees an open dialog. If the listener
        // already called dismiss, this call does nothing because the field is null.
        dismiss();
    }

    public interface DeleteConfirmListener {
        void onConfirm(DeleteConfirmDialog dialog, View btn);
    }
}
