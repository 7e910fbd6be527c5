/*
 * Shows any given layout as a full-width sheet pinned to the bottom of the screen, using the
 * bottom-animation dialog style. The constructor inflates the layout and wires its close icon, if
 * it has one. The cancel flags are only stored there and are applied in onCreate, which runs on
 * the first show.
 */
package app.trade.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import app.ui.DebouncedClickListener;

import fx.com.android.R;

public class LayoutBottomDialog extends Dialog {
    private Context context;
    private View contentView;

    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public LayoutBottomDialog(Context context, int resId, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.BottomAnimDialogStyle);
        // Inflated with no parent, so the layout root's own layout_ attributes are not applied;
        // the window size set in onCreate governs width and height instead.
        contentView = LayoutInflater.from(context).inflate(resId, null);
        this.context = context;
        initDialog(cancelable, canceledOnTouchOutside);
    }

    private void initDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (contentView != null) {
            // The close icon is optional: a layout without an order_deposit_close view gets no
            // close handler and can then only be closed by back or by an outside touch, as the
            // flags allow.
            ImageView close = (ImageView) contentView
                    .findViewById(R.id.order_deposit_close);
            if (close != null) {
                close.setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onDebouncedClick(View v) {
                        dismiss();
                    }
                });
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(layoutParams);

    }

}
