package gw.com.android.ui.chart;

import androidx.recyclerview.widget.RecyclerView;

import binding.ViewBinder;
import binding.ViewFinder;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyCombinedChart;

import fx.com.android.R;

import gw.com.android.ui.chart.manager.InterceptView;

/**
 * Binds the fragment's main_rl, tabs and kchart_view views from the layout into its fields. The
 * ids must exist in fragment_chart_k_trade.
 */
public class ChartTradeKFragment$$ViewBinder<T extends ChartTradeKFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new ChartTradeKFragment$$ViewBinder.ViewBinderUnbinder<>(target, finder, source);
  }

  /**
   * Keeps a reference to the fragment whose fields were filled.
   */
  protected static class ViewBinderUnbinder<T extends ChartTradeKFragment> implements Unbinder {
    protected T target;

    protected ViewBinderUnbinder(T target, ViewFinder finder, Object source) {
      this.target = target;

      // Each lookup passes the expected class along with a string naming the field it fills.
      target.main_rl = finder.findViewAsType(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
      target.mTabLayout = finder.findViewAsType(source, R.id.tabs, "field 'mTabLayout'", RecyclerView.class);
      target.mKChartView = finder.findViewAsType(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
    }
  }
}
