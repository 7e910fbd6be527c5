/*
 * A two-button switch: right selected means checked, left selected means unchecked, and setChecked
 * always leaves exactly one selected. ButterKnife binds the buttons once inflation finishes, so no
 * setter may run before then. A user tap on the unselected button flips the selection and then
 * reports that button's id to the listener. setChecked changes the selection without any callback.
 */
package gw.com.android.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.listener.OnBtnClickListener;

import fx.com.android.R;

import gw.com.android.app.AppMain;

import www.com.library.view.TintTextView;

public class CheckBoxView extends LinearLayout
{
	private OnBtnClickListener btnClickListener;

	@BindView(R.id.btn_left)
	TintTextView mLeftBtn;

	@BindView(R.id.btn_right)
	TintTextView mRightBtn;

	@OnClick(R.id.btn_left)
	void onLeftClick(View view)
	{
		// Tapping the side that is already selected does nothing, so the listener hears only real
		// changes.
		if (!mLeftBtn.isSelected())
		{
			setChecked(false);

			if (btnClickListener != null)
			{
				btnClickListener.onBtnClick(R.id.btn_left);
			}
		}
	}

	@OnClick(R.id.btn_right)
	void onRightClick(View view)
	{
		if (!mRightBtn.isSelected())
		{
			setChecked(true);

			if (btnClickListener != null)
			{
				btnClickListener.onBtnClick(R.id.btn_right);
			}
		}
	}

	public void setBtnClickListener(OnBtnClickListener listener)
	{
		this.btnClickListener = listener;
	}

	public void setChecked(boolean checked)
	{
		if (checked)
		{
			mRightBtn.setSelected(true);
			mLeftBtn.setSelected(false);
		}
		else
		{
			mLeftBtn.setSelected(true);
			mRightBtn.setSelected(false);
		}
	}

	@Override
	public void setFocusable(boolean focusable)
	{
		// Forwarded to both buttons so they follow the container's focusability.
		mLeftBtn.setFocusable(focusable);
		mRightBtn.setFocusable(focusable);

		super.setFocusable(focusable);
	}

	public void setLeftResource(int res)
	{
		// A resource id of 0 hides the button instead of loading a string. The String overloads
		// hide it for null or empty text.
		if (res == 0)
		{
			mLeftBtn.setVisibility(GONE);
		}
		else
		{
			mLeftBtn.setText(AppMain.getAppString(res));
			mLeftBtn.setVisibility(VISIBLE);
		}
	}

	public void setRightResource(int res)
	{
		if (res == 0)
		{
			mRightBtn.setVisibility(GONE);
		}
		else
		{
			mRightBtn.setText(AppMain.getAppString(res));
			mRightBtn.setVisibility(VISIBLE);
		}
	}

	public void setLeftResource(String res)
	{
		if (res == null || res.equals(""))
		{
			mLeftBtn.setVisibility(GONE);
		}
		else
		{
			mLeftBtn.setText(res);
			mLeftBtn.setVisibility(VISIBLE);
		}
	}

	public CheckBoxView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate()
	{
		super.onFinishInflate();
		// The fields and click handlers exist only after this bind. The only constructor takes an
		// AttributeSet, so the view comes from a layout.
		ButterKnife.bind(this);
	}

	public void setRightResource(String res)
	{
		if (res == null || res.equals(""))
		{
			mRightBtn.setVisibility(GONE);
		}
		else
		{
			mRightBtn.setText(res);
			mRightBtn.setVisibility(VISIBLE);
		}
	}
}
