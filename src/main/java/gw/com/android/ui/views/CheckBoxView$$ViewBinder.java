/*
 * Binds a CheckBoxView to its two buttons. bind returns an Unbinder whose constructor looks up
 * btn_left and btn_right in the source. It stores them as TintTextViews in the target's mLeftBtn
 * and mRightBtn fields and routes their clicks through debouncing listeners to onLeftClick and
 * onRightClick. unbind removes the listeners and clears every reference it set.
 */
package gw.com.android.ui.views;

import android.view.View;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.TintTextView;

public class CheckBoxView$$ViewBinder<T extends CheckBoxView> implements ViewBinder<T>
{
	@Override
	public Unbinder bind(Finder finder, T target, Object source)
	{
		return new CheckBoxViewUnbinder<>(target, finder, source);
	}

	protected static class CheckBoxViewUnbinder<T extends CheckBoxView> implements Unbinder
	{
		protected T target;

		private View leftButtonView;

		private View rightButtonView;

		protected CheckBoxViewUnbinder(final T target, Finder finder, Object source)
		{
			this.target = target;

			// findRequiredView throws if the id is absent; the description names the field and
			// method for that error message.
			View view = finder.findRequiredView(source, R.id.btn_left, "field 'mLeftBtn' and method 'onLeftClick'");
			target.mLeftBtn = (TintTextView) finder.castView(view, R.id.btn_left, "field 'mLeftBtn'");

			leftButtonView = view;
			// DebouncingOnClickListener drops rapid repeat clicks before they reach doClick.
			leftButtonView.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View clickedView)
				{
					target.onLeftClick(clickedView);
				}
			});

			view = finder.findRequiredView(source, R.id.btn_right, "field 'mRightBtn' and method 'onRightClick'");
			target.mRightBtn = (TintTextView) finder.castView(view, R.id.btn_right, "field 'mRightBtn'");

			rightButtonView = view;
			rightButtonView.setOnClickListener(new DebouncingOnClickListener()
			{
				@Override
				public void doClick(View clickedView)
				{
					target.onRightClick(clickedView);
				}
			});
		}

		@Override
		public void unbind()
		{
			// target is cleared last, so a second unbind returns here instead of touching the
			// already cleared views.
			if (target == null)
			{
				return;
			}

			leftButtonView.setOnClickListener(null);
			leftButtonView = null;
			rightButtonView.setOnClickListener(null);
			rightButtonView = null;

			target.mLeftBtn = null;
			target.mRightBtn = null;
			target = null;
		}
	}
}
