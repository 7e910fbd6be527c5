/*
 * Fills the time and price text views of one ChartDetailFragment row holder when the holder is
 * created, and clears both when its Binding is released.
 */
package gw.com.android.ui.chart;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartDetailFragment$DataAdapter$ItemView$$ViewBinder<T extends ChartDetailFragment.DataAdapter.ItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ChartDetailFragment.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    protected Binding(T target, Finder finder, Object source) {
      this.target = target;

      // Both lookups are required, so a row layout lacking either id fails here at bind time
      // instead of later in onBindViewHolder.
      target.mView = finder.findRequiredViewAsType(source, R.id.chart_time, "field 'mView'", TextView.class);
      target.mPriceView = finder.findRequiredViewAsType(source, R.id.chart_price, "field 'mPriceView'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mView = null;
          target.mPriceView = null;
          this.target = null;
      }
  }
}
