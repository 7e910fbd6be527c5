package popup;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import app.listener.OnItemClickListener;
import listener.DismissListener;

/**
 * Base of the app's popups. init inflates the layout into a PopupWindow, hands the view to the
 * subclass hook and records the popup as the current one, so that screens being torn down can
 * close it. Dismissing restores the window alpha a popup may have dimmed.
 */
public class BasePopupWindow {
    private static BasePopupWindow current;

    public Activity activity;
    protected PopupWindow popupWindow;
    protected View contentView;
    protected View anchorView;
    protected View parentView;
    protected View decorView;
    protected RecyclerView recyclerView;
    protected RecyclerView.Adapter adapter;
    protected OnItemClickListener listener;
    protected OnItemClickListener itemClickListener;
    private DismissListener dismissListener;

    /** The popup built last, until it is dismissed. */
    public static BasePopupWindow getCurrent() {
        return current;
    }

    public static BasePopupWindow getInstance() {
        return getCurrent();
    }

    protected void init(Activity activity, View anchor, int layoutId, OnItemClickListener l) {
        this.activity = activity;
        this.anchorView = anchor;
        this.parentView = anchor;
        this.listener = l;
        this.itemClickListener = l;
        contentView = LayoutInflater.from(activity).inflate(layoutId, null);
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setBackgroundAlpha(BasePopupWindow.this.activity, 1.0f);
                if (current == BasePopupWindow.this) {
                    current = null;
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        current = this;
        initViews(contentView);
        initView(contentView);
        bindViews(contentView);
    }

    protected void initPopup(Activity activity, View anchor, int layoutId, OnItemClickListener l) {
        init(activity, anchor, layoutId, l);
    }

    protected void initPopupWindow(Activity activity, View anchor, int layoutId, OnItemClickListener l) {
        init(activity, anchor, layoutId, l);
    }

    /** Hooks that set up the inflated view; a subclass overrides one. */
    public void initViews(View view) {
    }

    public void initView(View view) {
    }

    public void bindViews(View view) {
    }

    public void setDismissListener(DismissListener listener) {
        this.dismissListener = listener;
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public boolean isPopupShowing() {
        return isShowing();
    }

    public void dismiss() {
        if (isShowing()) {
            popupWindow.dismiss();
        } else if (current == this) {
            current = null;
        }
    }

    public void dismissPopup() {
        dismiss();
    }

    /** Dims (alpha below 1) or restores the activity window behind the popup. */
    public void setBackgroundAlpha(Activity activity, float alpha) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
