package gw.com.android.ui.chart;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Fills the fragment's mRoot and mListView from the chart_detail_root and list_view ids. initViews
 * and applyNightMode use both fields.
 */
public class ChartDetailFragment$$ViewBinder<T extends ChartDetailFragment> implements c_2<T> {
  @Override public Unbinder a(b_2 finder, final T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends ChartDetailFragment> implements Unbinder {
    protected T target;

    protected Binding(T target, b_2 finder, Object source) {
      this.target = target;

      target.mRoot = finder.e(source, R.id.chart_detail_root, "field 'mRoot'", LinearLayout.class);
      target.mListView = finder.e(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }
  }
}
