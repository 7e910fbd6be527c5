/*
 * Two-option toggle in which btn_left and btn_right act as a pair of radio buttons through their
 * selected state. Butter Knife binds the buttons in onFinishInflate, so the fields stay null until
 * inflation ends. A click on the unselected button selects it, deselects the other, and then
 * reports its id to the OnBtnClickListener. setChecked changes the selection without notifying the
 * listener.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import app.listener.OnBtnClickListener;

public class OrderBottomCheckBoxView extends LinearLayout {

    /**
     * The fields are package-private so the binder can assign them directly.
     */
    @BindView(R.id.btn_left)
    TextView mLeftBtn;
    @BindView(R.id.btn_right)
    TextView mRightBtn;

    private OnBtnClickListener clickListener;

    public OrderBottomCheckBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @OnClick(R.id.btn_left)
    void onLeftClick(View v) {
        // Clicking the button that is already selected does nothing, so the listener hears only
        // real changes.
        if (mLeftBtn.isSelected()) return;
        setChecked(false);
        if (null != clickListener) {
            clickListener.onBtnClick(R.id.btn_left);
        }
    }

    @OnClick(R.id.btn_right)
    void onRightClick(View v) {
        if (mRightBtn.isSelected()) return;
        setChecked(true);
        if (null != clickListener) {
            clickListener.onBtnClick(R.id.btn_right);
        }
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        this.clickListener = listener;
    }


    /**
     * true selects the right button and false the left one; exactly one button ends up selected.
     */
    public void setChecked(boolean checked) {
        if (checked) {
            mRightBtn.setSelected(true);
            mLeftBtn.setSelected(false);
        } else {
            mLeftBtn.setSelected(true);
            mRightBtn.setSelected(false);
        }
    }

    @Override
    public void setFocusable(boolean focusable) {
        // Focusability is passed to both buttons as well as to the container.
        mLeftBtn.setFocusable(focusable);
        mRightBtn.setFocusable(focusable);
        super.setFocusable(focusable);
    }

    /**
     * 设置左侧按钮文案
     */
    public void setLeftResource(int resourceId) {
        // Resource id 0 hides the button instead of setting text; any other id is resolved through
        // AppMain.getAppString and makes the button visible.
        if (resourceId == 0) {
            mLeftBtn.setVisibility(GONE);
        } else {
            mLeftBtn.setText(AppMain.getAppString(resourceId));
            mLeftBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧按钮文案
     */
    public void setRightResource(int resourceId) {
        if (resourceId == 0) {
            mRightBtn.setVisibility(GONE);
        } else {
            mRightBtn.setText(AppMain.getAppString(resourceId));
            mRightBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置左侧按钮文案
     */
    public void setLeftResource(String text) {
        // Null or empty text hides the button instead of showing a blank one.
        if (text == null || text.equals("")) {
            mLeftBtn.setVisibility(GONE);
        } else {
            mLeftBtn.setText(text);
            mLeftBtn.setVisibility(VISIBLE);
        }
    }

    /**
     * 设置右侧按钮文案
     */
    public void setRightResource(String text) {
        if (text == null || text.equals("")) {
            mRightBtn.setVisibility(GONE);
        } else {
            mRightBtn.setText(text);
            mRightBtn.setVisibility(VISIBLE);
        }
    }
}
