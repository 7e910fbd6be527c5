/*
 * Bottom sheet showing a fixed point-value explanation layout with no data binding. The
 * constructor inflates the layout, stores the cancel flags and wires the close icon when it is
 * present. onCreate, which runs on the first show, applies the layout, the flags and the
 * full-width bottom window.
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

public class OrderPointValueDialog extends Dialog {
    private View contentView;

    private boolean cancelable;
    private boolean canceledOnTouchOutside;

    public OrderPointValueDialog(Context context, boolean cancelable, boolean canceledOnTouchOutside) {
        super(context, R.style.BottomAnimDialogStyle);
        // Inflated without a parent, so the root's layout_ attributes are ignored; the window size
        // set in onCreate governs width and height.
        contentView = LayoutInflater.from(context).inflate(R.layout.dialog_order_point_value, null);
        initDialog(cancelable, canceledOnTouchOutside);
    }

    private void initDialog(boolean cancelable, boolean canceledOnTouchOutside) {
        this.cancelable = cancelable;
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (contentView != null) {
            ImageView close = (ImageView) contentView
                    .findViewById(R.id.order_deposit_close);
            // A layout without this close icon gets no handler; the dialog is then closed only by
            // back or by an outside touch, as the flags allow.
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
