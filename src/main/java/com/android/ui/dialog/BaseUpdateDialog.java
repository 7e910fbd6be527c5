/*
 * Base for update-style dialogs built like the action dialogs. Each show inflates the update
 * action layout, applies the protected padding, button texts and visibility flags, inflates the
 * subclass content into the stub and passes it with the root view to initContent. Clicks report
 * the button id to the optional listener and then dismiss, which also clears the static
 * currentDialog. There is no configure step, so subclasses set the protected fields themselves
 * before show.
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

public abstract class BaseUpdateDialog extends Dialog implements View.OnClickListener {
    protected int contentLayoutRes;
    protected Rect padding;
    /**
     * Both visibility flags default to false, so a button appears only if a subclass sets its flag
     * to true.
     */
    protected boolean showPositive;
    protected boolean showNegative;
    // Views:
    protected ViewStub contentStub;
    protected View divider;
    protected View actionBar;
    protected TintTextView positiveButton;
    protected TintTextView negativeButton;
    protected String positiveText;
    protected String negativeText;
    protected static BaseUpdateDialog currentDialog;
    /**
     * Not assigned in this class; show returns without displaying anything while it is null.
     */
    protected FragmentActivity activity;
    protected OnBtnClickListener buttonListener;


    /**
     * Receives both the inflated custom layout and the whole dialog root, so content code can also
     * reach the button bar views.
     */
    public abstract void initContent(View customView, View rootView);

    // 初始化View
    private void initActionView(){
        LayoutInflater inflater = this.getLayoutInflater();
        if(inflater != null){
            View contentView = inflater.inflate(R.layout.dialog_update_action, null, false);
            if(padding != null){
                contentView.setPadding(padding.left, padding.top, padding.right, padding.bottom);
            }

            this.divider = contentView.findViewById(R.id.divider);
            this.actionBar = contentView.findViewById(R.id.action_btn_bar);
            this.positiveButton = (TintTextView)contentView.findViewById(R.id.action_btn_pos);
            if(this.showPositive) {
                this.positiveButton.setClickable(true);
                this.positiveButton.setEnabled(true);
                this.positiveButton.setOnClickListener(this);
                if(this.positiveText != null){
                    this.positiveButton.setText(this.positiveText);
                }
            } else {
                this.positiveButton.setVisibility(View.GONE);
                // Hiding either button also hides the divider.
                this.divider.setVisibility(View.GONE);
            }

            this.negativeButton = (TintTextView)contentView.findViewById(R.id.action_btn_neg);
            if(this.showNegative) {
                this.negativeButton.setClickable(true);
                this.negativeButton.setEnabled(true);
                this.negativeButton.setOnClickListener(this);
                if(this.negativeText != null){
                    this.negativeButton.setText(this.negativeText);
                }
            } else {
                this.negativeButton.setVisibility(View.GONE);
                this.divider.setVisibility(View.GONE);
            }

            this.contentStub = (ViewStub)contentView.findViewById(R.id.action_content);
            // A zero layout id or a layout without the stub skips content inflation and
            // initContent.
            if(this.contentLayoutRes != 0 && this.contentStub != null){
                this.contentStub.setLayoutResource(this.contentLayoutRes);
                View customView = this.contentStub.inflate();
                this.initContent(customView, contentView);
            }

            this.addContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }

    }

    // 当前的弹出框
    public static BaseUpdateDialog getCurrentDialog() {

        return currentDialog;
    }

    @Override
    public void dismiss() {

        currentDialog = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v) {

        // Any click not from the positive button counts as the negative choice.
        if (v == positiveButton) {
            if(buttonListener != null){
                buttonListener.onBtnClick(R.id.action_btn_pos);
            }
            dismiss();
        } else {
            if(buttonListener != null){
                buttonListener.onBtnClick(R.id.action_btn_neg);
            }
            dismiss();
        }
    }

    @Override
    public void show() {

        if (activity == null || activity.isFinishing())
            return;

        this.initActionView();

        super.show();
    }

    protected BaseUpdateDialog(Context context) {
        // Uses the platform's default dialog theme rather than the frameless style the action
        // dialogs pass.
        super(context);
    }
}
