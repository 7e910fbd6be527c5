/*
 * Presents a bottom action sheet for taking a photo or picking an image, built on a plain Dialog.
 * The constructor inflates the layout and builds the dialog at once. dismiss drops the Dialog
 * reference, and show rebuilds it on demand, so each show after a dismissal inflates fresh views.
 * A tap on any of the three options closes the sheet, and the listener is told only about the
 * take-photo and select-image choices.
 */
package com.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import app.util.DeviceInfo;

import fx.com.android.R;

/**
 * 选择图片
 */
public class SelectPhotoDialog implements View.OnClickListener {

    private final Context context;
    /**
     * This is null after dismiss until the next show recreates it.
     */
    private Dialog dialog;
    private TextView titleView;
    private OnPhotoSelectListener listener;

    public SelectPhotoDialog(Context context) {
        this.context = context;
        createDialog();
    }

    private void createDialog() {
        // The layout is inflated with no parent, so its size comes from the LayoutParams passed to
        // setContentView below.
        View viewContent = View.inflate(context, R.layout.dialog_select_photo, null);
        bindViews(viewContent);

        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        dialog = new Dialog(context, R.style.dialog_no_title);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(viewContent, lp);

        Window dialogWindow = dialog.getWindow();
        // When getWindow returns null, the bottom gravity, full width and slide animation are all
        // skipped.
        if (dialogWindow != null) {
            WindowManager.LayoutParams lParams = dialogWindow.getAttributes();
            lParams.gravity = Gravity.BOTTOM; // 底部
            // Sets the window width to the screen width in pixels, so the sheet spans the whole
            // bottom edge.
            lParams.width = DeviceInfo.getInstance().getScreenWidth(context); // 宽使用屏幕宽度
            dialogWindow.setAttributes(lParams);
            dialogWindow.setWindowAnimations(R.style.ActionSheetDialogAnimation);
        }
    }

    private void bindViews(View parentView) {
        titleView = (TextView) parentView.findViewById(R.id.tv_title);
        // These three ids are the ones onClick switches on.
        parentView.findViewById(R.id.tv_take_photo).setOnClickListener(this);
        parentView.findViewById(R.id.tv_select_img).setOnClickListener(this);
        parentView.findViewById(R.id.tv_cancel).setOnClickListener(this);
    }

    /**
     * After the first call the reference is null, so further calls do nothing.
     */
    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * Returns this for chaining, e.g. new SelectPhotoDialog(ctx).setListener(l).show().
     */
    public SelectPhotoDialog setListener(OnPhotoSelectListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (dialog == null) {
            createDialog();
        }
        dialog.show();
    }

    /**
     * Cancel matches no case and only dismisses. With no listener set, every option just
     * dismisses. The callback runs before dismiss and receives this wrapper.
     */
    @Override
    public void onClick(View v) {
        if (listener != null) {
            switch (v.getId()) {
                case R.id.tv_take_photo:
                    listener.onTakePhoto(this, v);
                    break;
                case R.id.tv_select_img:
                    listener.onSelectImage(this, v);
                    break;
            }
        }
        dismiss();
    }

    public interface OnPhotoSelectListener {
        void onTakePhoto(SelectPhotoDialog dialog, View v);

        void onSelectImage(SelectPhotoDialog dialog, View v);
    }

}
