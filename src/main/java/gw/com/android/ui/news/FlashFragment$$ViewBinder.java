/*
 * Binds FlashFragment's views once its layout is inflated. The list and error views are looked up
 * by id and stored in the target's fields, and debounced clicks on the error view are sent to
 * errorClick. unbind undoes each step and then nulls the target, so calling it a second time
 * throws.
 */
package gw.com.android.ui.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.XRecyclerView;

public class FlashFragment$$ViewBinder<T extends FlashFragment> implements ViewBinder<T> {
  @Nullable
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FlashFragmentBinder<>(target, finder, source);
  }

  protected static class FlashFragmentBinder<T extends FlashFragment> implements Unbinder {
    protected T target;

    private View errorLayoutView;

    protected FlashFragmentBinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.flash_content, "field 'mListView'", XRecyclerView.class);
      // The error view is also kept in a binder field, so unbind can still detach its click
      // listener after the target's field has been nulled.
      errorLayoutView = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
      target.mErrorView = errorLayoutView;
      errorLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.errorClick(view);
        }
      });
    }

    @CallSuper
    @Override public void unbind() {
      T target = this.target;

      // The target is set to null at the end of unbind, so this check rejects a second unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mErrorView = null;

      errorLayoutView.setOnClickListener(null);
      errorLayoutView = null;

      this.target = null;
    }
  }
}
