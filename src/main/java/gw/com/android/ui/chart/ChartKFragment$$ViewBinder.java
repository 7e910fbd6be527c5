package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyCombinedChart;

import fx.com.android.R;

import gw.com.android.ui.chart.manager.InterceptView;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * Binds the fragment's views by id and wires the arrow's click to toRightKline. The layout must
 * contain every id used below.
 */
public class ChartKFragment$$ViewBinder<T extends ChartKFragment> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends ChartKFragment> implements Unbinder {
    protected T target;

    private View arrowView;

    protected FragmentUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      target.main_rl = finder.e(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
      target.mKChartView = finder.e(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
      target.mViceChartView = finder.e(source, R.id.vice_chart_view, "field 'mViceChartView'", MyCombinedChart.class);
      target.mViceChartView2 = finder.e(source, R.id.vice_chart_view2, "field 'mViceChartView2'", MyCombinedChart.class);
      target.mMainTitleView = finder.e(source, R.id.main_title, "field 'mMainTitleView'", TextView.class);
      target.mSecondTitleView = finder.e(source, R.id.second_title, "field 'mSecondTitleView'", TextView.class);
      target.mThirdTitleView = finder.e(source, R.id.third_title, "field 'mThirdTitleView'", TextView.class);
      // The arrow view is kept so that unbind can detach its click listener.
      View view = finder.d(source, R.id.arrow_view, "field 'mArrowView' and method 'toRightKline'");
      target.mArrowView = (ImageView) finder.a(view, R.id.arrow_view, "field 'mArrowView'");
      arrowView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View clicked) {
          target.toRightKline(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind throws, because the first one clears target at its end.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.main_rl = null;
      target.mKChartView = null;
      target.mViceChartView = null;
      target.mViceChartView2 = null;
      target.mMainTitleView = null;
      target.mSecondTitleView = null;
      target.mThirdTitleView = null;
      target.mArrowView = null;

      // Detaching the listener drops the click handler's reference to the fragment.
      arrowView.setOnClickListener(null);
      arrowView = null;

      this.target = null;
    }
  }
}
