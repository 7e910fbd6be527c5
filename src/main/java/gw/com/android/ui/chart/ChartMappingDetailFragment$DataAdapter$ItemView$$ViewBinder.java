package gw.com.android.ui.chart;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

public class ChartMappingDetailFragment$DataAdapter$ItemView$$ViewBinder<T extends ChartMappingDetailFragment.DataAdapter.ItemView> implements c_2<T>
{
    @Override
    public Unbinder a(b_2 finder, T target, Object source)
    {
        return new ItemViewUnbinder<>(target, finder, source);
    }

    protected static class ItemViewUnbinder<T extends ChartMappingDetailFragment.DataAdapter.ItemView> implements Unbinder
    {
        protected T target;

        protected ItemViewUnbinder(T target, b_2 finder, Object source)
        {
            this.target = target;

            target.mView = finder.e(source, R.id.chart_time, "field 'mView'", TextView.class);
            target.mPriceView = finder.e(source, R.id.chart_price, "field 'mPriceView'", TextView.class);
        }
    }
}
