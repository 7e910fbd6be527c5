/*
 * Builds a full-width dialog pinned to the screen bottom around a shared frame with a title, a
 * close button and a ViewStub. The constructor calls the subclass's initLayout. onCreate then
 * installs the frame, sizes the window and binds views, inflating the stub from layoutRes and
 * passing it to onContentReady. The debounced close button reaches onClick, which notifies
 * clickListener and dismisses.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.listener.OnBtnClickListener;
import app.ui.DebouncedClickListener;

import fx.com.android.R;

public abstract class BaseBottomDialog extends Dialog implements View.OnClickListener{

    protected FragmentActivity activity;
    private View rootView;
    protected TextView titleView;
    protected ImageView closeButton;
    protected ViewStub contentStub;
    protected View actionBar;
    protected View bottomLayout;
    /**
     * Shared across all instances; dismiss resets it to null.
     */
    protected static BaseBottomDialog currentDialog;
    /**
     * Zero means no content layout, so the stub stays uninflated and onContentReady is not called.
     */
    protected int layoutRes = 0;
    private String title;
    protected OnBtnClickListener clickListener = null;

    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;

    public BaseBottomDialog(Context context, String title) {
        super(context, R.style.BottomAnimDialogStyle);
        contentStub = null;
        actionBar = null;
        bottomLayout = null;
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_base_bottom, null);
        // The context must be a FragmentActivity, or this cast throws ClassCastException.
        activity = (FragmentActivity)context;
        this.title = title;
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        //点击外部区能否关闭
        initLayout();
    }

    /**
     * Runs inside the constructor, before onCreate binds views, so a layoutRes set here takes
     * effect when the stub is inflated.
     */
    public abstract void initLayout();
    /**
     * Receives the view inflated from layoutRes; it is called from bindViews during onCreate.
     */
    public abstract void onContentReady(final View contentView);

    private void bindViews(){
        if(rootView != null){
            bottomLayout = rootView.findViewById(R.id.ll_dialog_bottom);
            actionBar = rootView.findViewById(R.id.action_btn_bar);
            titleView = rootView.findViewById(R.id.tv_dialog_title);
            titleView.setText(title);
            closeButton = rootView.findViewById(R.id.dialog_close);
            if (closeButton != null){
                closeButton.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View view) {
                        BaseBottomDialog.this.onClick(view);
                    }
                });
            }

            // Inflate the subclass content into the stub, if a layout was set
            contentStub = rootView.findViewById(R.id.action_content);
            if (layoutRes != 0 && contentStub != null){
                contentStub.setLayoutResource(layoutRes);

                View inflated = contentStub.inflate();
                onContentReady(inflated);
            }
        }
    }

    @Override
    public void dismiss(){
        currentDialog = null;
        super.dismiss();
    }

    @Override
    public void onClick(View v){
        // Only the close button id is handled, and the listener hears about the click before the
        // dialog is dismissed.
        if (v.getId() == R.id.dialog_close){
            if (clickListener != null){
                clickListener.onBtnClick(R.id.dialog_close);
            }
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The frame must be the content view before bindViews runs, so stub inflation happens on
        // first show rather than at construction.
        setContentView(rootView);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = window.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);

        bindViews();
    }

    @Override
    public void show() {
        // Skips showing while the host activity is finishing, where adding the dialog window could
        // fail.
        if (activity != null && !activity.isFinishing()){
            super.show();
        }
    }
}
