/*
 * Offers the same photo choice as a popup window pinned to the bottom of the activity's window,
 * with the background dimmed. BasePopupWindow supplies popupWindow, activity, anchorView,
 * isShowing and setBackgroundAlpha, and the popup is built from view_select_photo_popview. Each
 * option tap reports to the listener first and then dismisses the popup.
 */
package com.android.ui.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import popup.BasePopupWindow;

import fx.com.android.R;

/**
 * Description: 选择头像的popwindow
 */
public class SelectPhotoPopup extends BasePopupWindow implements View.OnClickListener {

    private TextView takePhotoView;
    private TextView selectImgView;
    private TextView cancelView;
    private OnPopupActionListener listener;

    public SelectPhotoPopup(Activity activity, View parentView) {
        super.initPopup(activity, parentView, R.layout.view_select_photo_popview, null);
        popupWindow.setTouchable(true);
        // Returning false means the interceptor consumes no touch, so every touch reaches the
        // popup's own handling.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
    }

    @Override
    public void initViews(View view) {
        cancelView = (TextView) view.findViewById(R.id.tv_cancel);
        selectImgView = (TextView) view.findViewById(R.id.tv_select_img);
        takePhotoView = (TextView) view.findViewById(R.id.tv_take_photo);

        takePhotoView.setOnClickListener(this);
        selectImgView.setOnClickListener(this);
        cancelView.setOnClickListener(this);
    }

    public void setListener(OnPopupActionListener listener) {
        this.listener = listener;
    }

    public void show() {
        // A second show while the popup is visible is ignored, so the background is not dimmed
        // twice.
        if (isShowing()) {
            return;
        }
        // Nothing is shown over a finishing activity. The anchor becomes the decor view, so the
        // popup sits at the bottom of the whole window, whatever parentView was passed to the
        // constructor.
        if (!activity.isFinishing()) {
            anchorView = activity.getWindow().getDecorView();
            popupWindow.showAtLocation(anchorView,
                    Gravity.BOTTOM, 0, 0);
            setBackgroundAlpha(activity, 0.7f);
        }
    }

    @Override
    public void onClick(View v) {
        // The listener must be set before any tap, because every branch calls it with no null
        // check and only then dismisses.
        switch (v.getId()) {
            case R.id.tv_cancel:
                listener.onCancel();
                popupWindow.dismiss();
                break;
            case R.id.tv_take_photo:
                listener.onTakePhoto();
                popupWindow.dismiss();
                break;
            case R.id.tv_select_img:
                listener.onSelectImage();
                popupWindow.dismiss();
                break;
        }
    }

    public interface OnPopupActionListener {
        /**
         * 取消
         */
        void onCancel();

        /**
         * 拍照
         */
        void onTakePhoto();

        /**
         * 从相册选择
         */
        void onSelectImage();
    }

}
