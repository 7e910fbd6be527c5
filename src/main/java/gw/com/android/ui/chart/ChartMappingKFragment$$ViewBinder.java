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

public class ChartMappingKFragment$$ViewBinder<T extends ChartMappingKFragment> implements c_2<T> {
    @Override
    public Unbinder a(b_2 finder, final T target, Object source) {
        return new ChartMappingKFragment$$ViewBinder.ViewBinding<>(target, finder, source);
    }

    protected static class ViewBinding<T extends ChartMappingKFragment> implements Unbinder {
        protected T target;
        private View arrowView;

        protected ViewBinding(final T target, b_2 finder, Object source) {
            this.target = target;

            target.main_rl = finder.e(source, R.id.main_rl, "field 'main_rl'", InterceptView.class);
            target.mKChartView = finder.e(source, R.id.kchart_view, "field 'mKChartView'", MyCombinedChart.class);
            target.mMainTitleView = finder.e(source, R.id.main_title, "field 'mMainTitleView'", TextView.class);
            View view=finder.d(source, R.id.arrow_view, "field 'mArrowView' and method 'toRightKline'");
            target.mArrowView = (ImageView)finder.a(view, R.id.arrow_view, "field 'mArrowView'");
            this.arrowView = view;
            view.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    target.toRightKline(view);
                }
            });
            target.start_tv = finder.e(source, R.id.start_tv, "field 'start_tv'", TextView.class);
            target.end_tv = finder.e(source, R.id.end_tv, "field 'end_tv'", TextView.class);
        }
    }
}
