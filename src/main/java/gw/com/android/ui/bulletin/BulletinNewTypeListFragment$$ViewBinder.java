/*
 * Connects the bulletin list fragment's fields to views in its inflated layout and later releases
 * them. bind creates a ViewUnbinder. Its constructor looks up each required view by id, stores it
 * in the fragment's field, and sends the error layout's debounced clicks to errorClick. unbind
 * clears the same fields and the listener, so it is meant to run once after bind; a second call
 * throws.
 */
package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class BulletinNewTypeListFragment$$ViewBinder<T extends gw.com.android.ui.bulletin.BulletinNewTypeListFragment> implements ViewBinder<T> {
	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		return new ViewUnbinder<>(target, finder, source);
	}

	protected static class ViewUnbinder<T extends gw.com.android.ui.bulletin.BulletinNewTypeListFragment> implements Unbinder {
		protected T target;

		/**
		 * Kept separately so unbind can still detach the click listener after the fragment's
		 * mErrorView field has been set to null.
		 */
		private View errorView;

		protected ViewUnbinder(final T target, Finder finder, Object source) {
			this.target = target;

			target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
			target.mListView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", RecyclerView.class);
			// A required view missing from the layout fails with the given description. The error
			// layout is stored both here and in the fragment.
			errorView = target.mErrorView = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
			errorView.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View view) {
					target.errorClick(view);
				}
			});
			target.mTip = finder.findRequiredViewAsType(source, R.id.rl_notice_tip, "field 'mTip'", RelativeLayout.class);
			target.mTipClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'mTipClose'", ImageView.class);
			target.mTipOpen = finder.findRequiredViewAsType(source, R.id.btn_open, "field 'mTipOpen'", Button.class);
			target.empty_title = finder.findRequiredView(source, R.id.empty_title, "field 'empty_title'");
		}

		@Override public void unbind() {
			T target = this.target;
			// A null target means unbind already ran, and a repeated call is treated as a state
			// error.
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			target.swipeToLoadLayout = null;
			target.mListView = null;
			target.mErrorView = null;
			target.mTip = null;
			target.mTipClose = null;
			target.mTipOpen = null;
			target.empty_title = null;
			errorView.setOnClickListener(null);
			errorView = null;
			this.target = null;
		}
	}
}
