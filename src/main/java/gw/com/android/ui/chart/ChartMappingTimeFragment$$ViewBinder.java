package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import binder.ClickListener;
import binder.ViewBinder;
import binder.ViewFinder;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLineChart;

import fx.com.android.R;

public class ChartMappingTimeFragment$$ViewBinder<T extends ChartMappingTimeFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new FragmentUnbinder<T>(target, finder, source);
  }

  /**
   * Binds the four chart views onto the target fragment's fields and holds the target reference.
   */
  protected static class FragmentUnbinder<T extends ChartMappingTimeFragment> implements Unbinder {
    protected T target;

    private View rlScanView;

    protected FragmentUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mMyLineChart = finder.findRequiredViewAsType(source, R.id.time_chart, "field 'mMyLineChart'", MyLineChart.class);
      // Clicks on the rl_time_chart_right view go to target.onClick, which toggles full screen.
      rlScanView = finder.findRequiredView(source, R.id.rl_time_chart_right, "field 'mRlScan' and method 'onClick'");
      target.mRlScan = rlScanView;
      rlScanView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
            target.onClick(view);
        }
      });
      target.mTvScan = finder.findRequiredViewAsType(source, R.id.tv_time_chart_right, "field 'mTvScan'", TextView.class);
      target.mIvChartScan = finder.findRequiredViewAsType(source, R.id.iv_time_chart_right, "field 'mIvChartScan'", ImageView.class);
    }
  }
}
