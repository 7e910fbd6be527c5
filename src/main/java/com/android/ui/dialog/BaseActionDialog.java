/*
 * Base for dialogs with a custom content area above a positive/negative button bar. The
 * constructor calls the subclass's configure, which fills the protected settings: content layout,
 * texts, padding and visibility flags. Each show inflates the action layout, applies those
 * settings, inflates the subclass layout into the stub and hands it to initContent. A button click
 * reports the button id to the optional listener and then dismisses. Dismiss clears the shared
 * currentDialog slot and notifies the dismiss callback. Setters for texts, visibility and padding
 * take effect only at the next show, since the views are built there.
 */
package com.android.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import fx.com.android.R;

import app.listener.OnBtnClickListener;
import www.com.library.view.TintTextView;

public abstract class BaseActionDialog extends Dialog implements View.OnClickListener {
    /**
     * Zero means no custom content: the stub is left uninflated and initContent is never called.
     */
    protected int contentLayoutRes = 0;
    protected Rect padding = null;
    protected boolean showPositive = true;
    protected boolean showNegative = true;
    protected boolean showDivider = true;
    // Views:
    protected ViewStub contentStub = null;
    protected View divider = null;
    protected View actionBar = null;
    protected TintTextView positiveButton = null;
    protected TintTextView negativeButton = null;
    protected CharSequence positiveText = null;
    protected CharSequence negativeText = null;

    protected DialogCallback dismissListener = null;

    /**
     * Static and shared by every subclass; it holds the dialog last stored by a static helper, and
     * any dismiss of any dialog resets it to null.
     */
    protected static BaseActionDialog currentDialog = null;
    protected FragmentActivity activity;
    protected OnBtnClickListener buttonListener = null;
    private View lineView;

    public BaseActionDialog(Context context) {
        super(context, R.style.dialog_loading_bar_no_frame);
        // The context must be a FragmentActivity or the cast throws; activity is assigned before
        // configure so subclasses can read it there.
        activity = (FragmentActivity) context;
        // Runs while a subclass constructor is still executing, so subclass fields assigned after
        // super(context) are not yet set inside configure.
        configure();
    }

    public abstract void configure();

    public abstract void initContent(View v);

    // 初始化View
    private void initActionView() {

        LayoutInflater inflater = getLayoutInflater();
        if (inflater != null) {
            View contentView = inflater.inflate(R.layout.dialog_action, null, false);

            if (padding != null)
                contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);

            divider = contentView.findViewById(R.id.divider);
            actionBar = contentView.findViewById(R.id.action_btn_bar);

            positiveButton = contentView.findViewById(R.id.action_btn_pos);
            lineView = contentView.findViewById(R.id.v_line);
            // showDivider drives only the line view; the divider view is hidden separately
            // whenever either button is hidden.
            if (showDivider) {
                lineView.setVisibility(View.VISIBLE);
            } else {
                lineView.setVisibility(View.GONE);
            }
            if (showPositive) {
                positiveButton.setClickable(true);
                positiveButton.setEnabled(true);
                positiveButton.setOnClickListener(this);

                if (positiveText != null)
                    positiveButton.setText(positiveText);
            } else {
                positiveButton.setVisibility(View.GONE);
                // Hiding either button also hides the divider between them, so a single button
                // shows no separator.
                divider.setVisibility(View.GONE);
            }

            negativeButton = contentView.findViewById(R.id.action_btn_neg);
            if (showNegative) {
                negativeButton.setClickable(true);
                negativeButton.setEnabled(true);
                negativeButton.setOnClickListener(this);

                if (negativeText != null)
                    negativeButton.setText(negativeText);
            } else {
                negativeButton.setVisibility(View.GONE);
                divider.setVisibility(View.GONE);
            }

            contentStub = contentView.findViewById(R.id.action_content);
            // The stub null check lets a layout without the content stub still show the button
            // bar.
            if (contentLayoutRes != 0 && contentStub != null) {
                contentStub.setLayoutResource(contentLayoutRes);
                View customView = contentStub.inflate();
                initContent(customView);
            }

            // setContentView replaces the views of an earlier show(), so a dialog shown again
            // holds one fresh layout rather than a second one stacked on the first.
            setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    // 当前的弹出框
    public static BaseActionDialog getCurrentDialog() {

        return currentDialog;
    }

    @Override
    public void dismiss() {

        // Cleared before super.dismiss so getCurrentDialog stops returning a closing dialog; this
        // happens even when a different instance was the one stored.
        currentDialog = null;
        super.dismiss();

        // The callback runs after the window is dismissed, on every dismiss call, including those
        // from button clicks.
        if (dismissListener != null)
            dismissListener.onDialogReady(this);
    }

    public void setButtonListener(OnBtnClickListener buttonListener) {
        this.buttonListener = buttonListener;
    }

    public void setNegativeButton(CharSequence text, boolean visible) {
        negativeText = text;
        showNegative = visible;
    }

    // 设定退出弹出框的事件回调
    public BaseActionDialog setDismissListener(DialogCallback dismissListener) {

        this.dismissListener = dismissListener;
        return this;
    }

    public BaseActionDialog setPadding(int left, int top, int right, int bottom) {

        padding = new Rect(left, top, right, bottom);
        return this;
    }

    public void setPositiveButton(CharSequence text, boolean visible) {
        positiveText = text;
        showPositive = visible;
    }

    @Override
    public void onClick(View v) {

        // Any clicked view other than the positive button is treated as the negative one.
        if (v == positiveButton) {
            if (buttonListener != null) {
                buttonListener.onBtnClick(R.id.action_btn_pos);
            }
            dismiss();
        } else {
            if (buttonListener != null) {
                buttonListener.onBtnClick(R.id.action_btn_neg);
            }
            dismiss();
        }
    }

    @Override
    public void show() {

        // A dialog for a null or finishing activity is silently not shown, and its views are not
        // built either.
        if (activity == null || activity.isFinishing())
            return;

        initActionView();

        super.show();
    }
}
