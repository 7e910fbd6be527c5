/*
 * Binds a HomeQuoteFragment. The unbinder's constructor finds the popular list, the empty-state
 * title and the loading progress bar in the source and assigns them to the fragment. unbind sets
 * them back to null and throws if called a second time. Unlike the item binders, this one attaches
 * no click listener.
 */
package gw.com.android.ui.home;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeQuoteFragment$$ViewBinder<T extends HomeQuoteFragment> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new QuoteFragmentUnbinder<>(target, finder, source);
  }

  protected static class QuoteFragmentUnbinder<T extends HomeQuoteFragment> implements Unbinder {
    protected T target;

    protected QuoteFragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      // Each lookup throws when its id is missing or the view has the wrong type, so the layout
      // must contain all three views.
      target.mPopularListView = finder.findRequiredViewAsType(source, R.id.rv_popular_list, "field 'mPopularListView'", RecyclerView.class);
      target.mPopularEmptyView = finder.findRequiredViewAsType(source, R.id.empty_title, "field 'mPopularEmptyView'", TextView.class);
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", ProgressBar.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mPopularListView = null;
          target.mPopularEmptyView = null;
          target.mProgress = null;
          this.target = null;
      }
  }
}
