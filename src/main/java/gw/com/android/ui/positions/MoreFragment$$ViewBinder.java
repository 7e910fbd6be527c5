/*
 * Binds MoreFragment's RecyclerView for ButterKnife. bind() returns an unbinder whose constructor
 * finds R.id.list_view in the source and assigns it to mListView. Its unbind() clears that field
 * and then its own target.
 */
package gw.com.android.ui.positions;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MoreFragment$$ViewBinder<T extends MoreFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MoreFragment$$ViewBinder.FragmentUnbinder(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MoreFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source,
          R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind() call throws, because the first one set target to null.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mListView = null;
          this.target = null;
      }
  }
}
