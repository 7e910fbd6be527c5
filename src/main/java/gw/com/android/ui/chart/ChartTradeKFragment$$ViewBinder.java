/*
 * Binds the three views of ChartTradeKFragment's chart screen through ButterKnife. bind creates an
 * unbinder whose constructor looks up each required view in the source and stores it on the
 * fragment. unbind nulls the same fields, so the fragment no longer holds the views after
 * teardown.
 */
package gw.com.android.ui.chart;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyCombinedChart;

import fx.com.android.R;

import gw.com.android.ui.chart.manager.InterceptView;

public class ChartTradeKFragment$$ViewBinder<T extends ChartTradeKFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChartTradeKFragment$$ViewBinder.ViewBinderUnbinder<>(target, finder, source);
  }

  protected static class ViewBinderUnbinder<T extends ChartTradeKFragment> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup is required, so a missing id or a view of another type fails during binding
      // instead of leaving a null field.
      target.main_rl = finder.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", RecyclerView.class);
      target.mKChartView = finder.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind call throws, because the first call already cleared target.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.main_rl = null;
          target.mTabLayout = null;
          target.mKChartView = null;
          this.target = null;
      }
  }
}
