package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLineChart;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Assigns the four view fields of ChartTimeFragment from the layout and wires up clicks on the
 * scan button.
 */
public class ChartTimeFragment$$ViewBinder<T extends ChartTimeFragment> implements c_2<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new ChartTimeFragment$$ViewBinder.ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends ChartTimeFragment> implements Unbinder {
    protected T target;

    private View rlScanView;

    protected ViewUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      target.mMyLineChart = finder.e(source, R.id.time_chart, "field 'mMyLineChart'", MyLineChart.class);
      rlScanView = target.mRlScan = finder.d(source, R.id.rl_time_chart_right, "field 'mRlScan' and method 'onClick'");
      // Clicks are forwarded to onClick, which reacts only to rl_time_chart_right, so this button
      // toggles scan mode.
      rlScanView.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View v) {
          target.onClick(v);
        }
      });
      target.mTvScan = finder.e(source, R.id.tv_time_chart_right, "field 'mTvScan'", TextView.class);
      target.mIvChartScan = finder.e(source, R.id.iv_time_chart_right, "field 'mIvChartScan'", ImageView.class);
    }

  }
}
