/*
 * Binds QuoteSelfFragment's four views. The unbinder's constructor looks up the loading progress
 * view, product list, empty layout and empty icon by id, and casts each into the matching field of
 * the target. No listeners are attached here; the fragment adds its own click handlers in
 * initLayoutView. unbind nulls all four fields and then the stored target, which is what makes a
 * repeated unbind detectable.
 */
package gw.com.android.ui.quote;

import android.widget.LinearLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment$$ViewBinder<T extends QuoteSelfFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new QuoteSelfFragmentUnbinder<>(target, finder, source);
  }

  protected static class QuoteSelfFragmentUnbinder<T extends QuoteSelfFragment> implements Unbinder {
    protected T target;

    protected QuoteSelfFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

    // Each lookup is required, so the layout must contain every one of these ids with a view of
    // the stated type.
    target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
    target.mListView = finder.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mListView'", XEfficientRecyclerView.class);
    target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field 'mEmptyLayout'", LinearLayout.class);
    target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field 'mEmptyIcon'", TintImageTextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // Once the first unbind has cleared target, any further call throws
          // IllegalStateException.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mProgress = null;
          target.mListView = null;
          target.mEmptyLayout = null;
          target.mEmptyIcon = null;
          this.target = null;
      }
  }
}
