/*
 * Binds the chart fragment's layout views to its annotated fields and connects the arrow view's
 * click to toRightKline, then reverses both steps. bind() passes the work to FragmentUnbinder. Its
 * constructor looks up each required view by id and casts it into the target. Its unbind() nulls
 * the same fields and detaches the click listener, so each binding can be cleared only once.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyCombinedChart;

import fx.com.android.R;

import gw.com.android.ui.chart.manager.InterceptView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartKFragment$$ViewBinder<T extends ChartKFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the target and the arrow view so that unbind() can undo exactly what the constructor set
   * up.
   */
  protected static class FragmentUnbinder<T extends ChartKFragment> implements Unbinder {
    protected T target;

    /**
     * The listener is removed through this reference, because the target's own arrow field has
     * already been nulled by then.
     */
    private View arrowView;

    protected FragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.main_rl = finder.findRequiredViewAsType(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
      target.mKChartView = finder.findRequiredViewAsType(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
      target.mViceChartView = finder.findRequiredViewAsType(source, R.id.vice_chart_view, "field 'mViceChartView'", MyCombinedChart.class);
      target.mViceChartView2 = finder.findRequiredViewAsType(source, R.id.vice_chart_view2, "field 'mViceChartView2'", MyCombinedChart.class);
      target.mMainTitleView = finder.findRequiredViewAsType(source, R.id.main_title, "field 'mMainTitleView'", TextView.class);
      target.mSecondTitleView = finder.findRequiredViewAsType(source, R.id.second_title, "field 'mSecondTitleView'", TextView.class);
      target.mThirdTitleView = finder.findRequiredViewAsType(source, R.id.third_title, "field 'mThirdTitleView'", TextView.class);
      // The arrow view is fetched once as a plain View because it serves both the field and the
      // click binding; a missing view fails here, at bind time.
      View view = finder.findRequiredView(source, R.id.arrow_view, "field 'mArrowView' and method 'toRightKline'");
      target.mArrowView = finder.castView(view, R.id.arrow_view, "field 'mArrowView'");
      arrowView = view;
      // Clicks pass through ButterKnife's debouncing listener, which filters rapid repeats, before
      // they reach the fragment's toRightKline.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.toRightKline(clicked);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target marks bindings that were already cleared, so a second unbind throws instead
      // of silently passing.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.main_rl = null;
      target.mKChartView = null;
      target.mViceChartView = null;
      target.mViceChartView2 = null;
      target.mMainTitleView = null;
      target.mSecondTitleView = null;
      target.mThirdTitleView = null;
      target.mArrowView = null;

      // Detaching the listener drops the lambda's captured reference to the target fragment.
      arrowView.setOnClickListener(null);
      arrowView = null;

      this.target = null;
    }
  }
}
