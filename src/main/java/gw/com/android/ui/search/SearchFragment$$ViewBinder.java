/*
 * Binds SearchFragment's list and empty-state views from its root view and clears them again on
 * unbind; no click handlers are involved. The binder holds the fragment until unbind nulls that
 * reference, after which a second unbind throws.
 */
package gw.com.android.ui.search;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.EfficientRecyclerView;

public class SearchFragment$$ViewBinder<T extends SearchFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentBinder<T>(target, finder, source);
  }

  protected static class FragmentBinder<T extends SearchFragment> implements Unbinder {
    protected T fragment;

    protected FragmentBinder(final T fragment, Finder finder, Object source) {
      this.fragment = fragment;
      // Both views are required, so a layout missing either id fails here instead of leaving a
      // null field.
      fragment.mListView = finder.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mListView'", EfficientRecyclerView.class);
      fragment.mEmptyLayout = finder.findRequiredView(source, R.id.empty_title, "field 'mEmptyLayout'");
    }

      @Override public void unbind() {
          T target = this.fragment;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mListView = null;
          target.mEmptyLayout = null;
          this.fragment = null;
      }
  }
}
