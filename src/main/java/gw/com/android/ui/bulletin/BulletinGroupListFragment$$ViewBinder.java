/*
 * Looks up the list fragment's views by id, stores them in its package-visible fields, and routes
 * a debounced click on the error layout to errorClick. bind returns an Unbinder that keeps the
 * target and the error view. unbind nulls every bound field, detaches that click listener and
 * clears its own target, so a second unbind throws IllegalStateException. Every lookup uses a
 * required finder, so binding fails if the layout lacks any of these ids.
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

import gw.com.android.ui.views.AccountLockingView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class BulletinGroupListFragment$$ViewBinder<T extends BulletinGroupListFragment> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends BulletinGroupListFragment> implements
      Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener set below.
     */
    private View errorView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.swipeToLoadLayout = finder.findRequiredViewAsType(source, R.id.swipeToLoadLayout, "field 'swipeToLoadLayout'", SwipeToLoadLayout.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.swipe_target, "field 'mListView'", RecyclerView.class);
      // errorView and target.mErrorView reference the same view.
      errorView = target.mErrorView = finder.findRequiredView(source, R.id.error_layout,
          "field 'mErrorView' and method 'errorClick'");
      // The debouncing listener drops a second click that arrives before the first has been
      // handled.
      errorView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.errorClick(view);
        }
      });
      target.mTip = finder.findRequiredViewAsType(source, R.id.rl_notice_tip, "field 'mTip'", RelativeLayout.class);
      target.mTipClose = finder.findRequiredViewAsType(source, R.id.iv_close, "field 'mTipClose'", ImageView.class);
      target.mTipOpen = finder.findRequiredViewAsType(source, R.id.btn_open, "field 'mTipOpen'", Button.class);
        target.empty_title =finder.findRequiredView(source, R.id.empty_title, "field 'empty_title'");
      target.mAccountLockingView = finder.findRequiredViewAsType(source, R.id.locking_tips_layout, "field 'mAccountLockingView'", AccountLockingView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // The target is cleared at the end of unbind, so this guard catches a repeated unbind.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.swipeToLoadLayout = null;
          target.mListView = null;
          target.mErrorView = null;
          target.mTip = null;
          target.mTipClose = null;
          target.mTipOpen = null;
          target.empty_title = null;
          target.mAccountLockingView = null;
          // Removing the listener stops the view from keeping the fragment alive through the
          // anonymous class.
          errorView.setOnClickListener(null);
          errorView = null;
          this.target = null;
      }
  }
}
