/*
 * Connects a ChartTimeFragment's views for ButterKnife. bind creates a ViewUnbinder, whose
 * constructor finds four views in the given source: the line chart, the scan toggle area, its text
 * and its icon. It assigns them to the fragment's fields and sends clicks on the toggle area to
 * the fragment's onClick through a debouncing listener. unbind nulls those fields and removes the
 * listener, and it may run only once per binding.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLineChart;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartTimeFragment$$ViewBinder<T extends ChartTimeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChartTimeFragment$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ChartTimeFragment> implements Unbinder {
    protected T target;

    private View rlScanView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMyLineChart = finder.findRequiredViewAsType(source, R.id.time_chart, "field 'mMyLineChart'", MyLineChart.class);
      // The toggle view is also kept in rlScanView, so unbind can still clear its listener after
      // it has already nulled the fragment's mRlScan field.
      rlScanView = target.mRlScan = finder.findRequiredView(source, R.id.rl_time_chart_right, "field 'mRlScan' and method 'onClick'");
      rlScanView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_time_chart_right, "field 'mTvScan'", TextView.class);
      target.mIvChartScan = finder.findRequiredViewAsType(source, R.id.iv_time_chart_right, "field 'mIvChartScan'", ImageView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // The first call nulls target, so any later call lands here and throws.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mMyLineChart = null;
          target.mRlScan = null;
          target.mTvScan = null;
          target.mIvChartScan = null;
          rlScanView.setOnClickListener(null);
          rlScanView = null;
          this.target = null;
      }

  }
}
