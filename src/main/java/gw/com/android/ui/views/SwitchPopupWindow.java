/*
 * Builds a dropdown with two selectable rows, real and demo. The row matching isReal gets the
 * selected text color and the other gets the unselected one. Both rows share one click listener,
 * so callers tell them apart by comparing the clicked view with getRealLayout or getDemoLayout.
 * The constructor sets the activity window's alpha to 0.6 right away, and the dismiss listener
 * sets it back to 1.
 */
package gw.com.android.ui.views;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import fx.com.android.R;

public class SwitchPopupWindow extends PopupWindow {
    private View rootView;
    private final LinearLayout realLayout;
    private final LinearLayout demoLayout;

    public SwitchPopupWindow(Activity mContext, View view, boolean isReal, View.OnClickListener listener) {
        this(mContext, -1, view, isReal, listener);
    }

    public View getDemoLayout() {
        return demoLayout;
    }

    public View getRealLayout() {
        return realLayout;
    }

    @SuppressLint("ResourceAsColor")
    private SwitchPopupWindow(final Activity mContext, int resID, View view, boolean isReal, View.OnClickListener listener) {
        rootView = LayoutInflater.from(mContext).inflate(R.layout.pop_switch_view, null);
        realLayout = rootView.findViewById(R.id.ll_real);
        demoLayout = rootView.findViewById(R.id.ll_demo);
        TextView tvReal = rootView.findViewById(R.id.tv_real);
        TextView tvDemo = rootView.findViewById(R.id.tv_demo);
        if (isReal) {
            tvReal.setTextColor(mContext.getResources().getColor(R.color.color_acc_switch_popup_select));
            tvDemo.setTextColor(mContext.getResources().getColor(R.color.color_acc_switch_popup_not_select));
        } else {
            tvReal.setTextColor(mContext.getResources().getColor(R.color.color_acc_switch_popup_not_select));
            tvDemo.setTextColor(mContext.getResources().getColor(R.color.color_acc_switch_popup_select));
        }

        realLayout.setOnClickListener(listener);
        demoLayout.setOnClickListener(listener);

        this.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                // The activity is captured by the listener, so its window is restored on every
                // dismissal, whatever closes the popup.
                WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
                attributes.alpha = 1;
                mContext.getWindow().setAttributes(attributes);
            }
        });
        this.setContentView(rootView);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置PopuWindow的宽度为传入View的宽度
        if (view == null) {
            this.setWidth(mContext.findViewById(resID).getWidth());
        } else {
            this.setWidth(view.getWidth());
        }
        // 设置透明背景
        WindowManager.LayoutParams attributes = mContext.getWindow().getAttributes();
        attributes.alpha = 0.6f;
        mContext.getWindow().setAttributes(attributes);
        // Being focusable with a non-null transparent background lets outside taps and the back
        // key dismiss the popup.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
