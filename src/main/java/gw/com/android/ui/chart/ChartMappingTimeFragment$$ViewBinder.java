/*
 * Binds the fragment's four chart views by resource id and routes a debounced click on the
 * right-side panel to the fragment's onClick. bind makes one FragmentUnbinder per call. Its
 * constructor looks up each required view in the source and stores it in the target's fields.
 * unbind undoes all of that, and it may run only once: it clears its own target, so a second call
 * throws IllegalStateException.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLineChart;

import fx.com.android.R;

public class ChartMappingTimeFragment$$ViewBinder<T extends ChartMappingTimeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new FragmentUnbinder<T>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends ChartMappingTimeFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can take the click listener off the same view it was set on.
     */
    private View rlScanView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mMyLineChart = finder.findRequiredViewAsType(source, R.id.time_chart, "field 'mMyLineChart'", MyLineChart.class);
      rlScanView = finder.findRequiredView(source, R.id.rl_time_chart_right, "field 'mRlScan' and method 'onClick'");
      target.mRlScan = rlScanView;
      // The debouncing listener drops taps that come too soon after one just handled, so a quick
      // double tap does not toggle full screen twice.
      rlScanView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
      });
      target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_time_chart_right, "field 'mTvScan'", TextView.class);
      target.mIvChartScan = finder.findRequiredViewAsType(source, R.id.iv_time_chart_right, "field 'mIvChartScan'", ImageView.class);
    }

      @Override public void unbind() {
          // A local copy lets the null check and the field clears below work on one snapshot of
          // the target.
          T target = this.target;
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
