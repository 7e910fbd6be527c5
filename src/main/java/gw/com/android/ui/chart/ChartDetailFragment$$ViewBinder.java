/*
 * Binds the root layout and the list of a ChartDetailFragment by looking each up by id in the
 * given source, and returns a Binding whose unbind nulls both fields again.
 */
package gw.com.android.ui.chart;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartDetailFragment$$ViewBinder<T extends ChartDetailFragment> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ChartDetailFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      target.mRoot = finder.findRequiredViewAsType(source, R.id.chart_detail_root, "field 'mRoot'", LinearLayout.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind finds target already null and throws, so each Binding can be released
          // only once.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mRoot = null;
          target.mListView = null;
          this.target = null;
      }
  }
}
