package gw.com.android.ui.chart;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Fills each row's mView and mPriceView from chart_time and chart_price. onBindViewHolder writes
 * time and price text into these two fields.
 */
public class ChartDetailFragment$DataAdapter$ItemView$$ViewBinder<T extends ChartDetailFragment.DataAdapter.ItemView> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ChartDetailFragment.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    protected Binding(T target, b_2 finder, Object source) {
      this.target = target;

      target.mView = finder.e(source, R.id.chart_time, "field 'mView'", TextView.class);
      target.mPriceView = finder.e(source, R.id.chart_price, "field 'mPriceView'", TextView.class);
    }
  }
}
