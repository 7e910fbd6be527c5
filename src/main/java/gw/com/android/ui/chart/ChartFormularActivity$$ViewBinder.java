/*
 * Extends the base activity binder so that, after the base holder binds its own views,
 * ChartFormularActivity also gets its formula RecyclerView bound. unbind nulls that field and then
 * hands over to the base holder's unbind.
 */
package gw.com.android.ui.chart;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

public class ChartFormularActivity$$ViewBinder<T extends ChartFormularActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ChartFormularActivityViewBinderHolder<T>(target, finder, source);
  }

  protected static class ChartFormularActivityViewBinderHolder<T extends ChartFormularActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected ChartFormularActivityViewBinderHolder(T target, Finder finder, Object source) {
      // Base views are bound first, so a failure there stops before this lookup.
      super(target, finder, source);
      target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_chart_formular, "field 'recyclerView'", RecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.recyclerView = null;
          super.unbind();
      }
  }
}
