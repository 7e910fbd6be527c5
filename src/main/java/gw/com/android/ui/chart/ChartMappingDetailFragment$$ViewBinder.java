package gw.com.android.ui.chart;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

public class ChartMappingDetailFragment$$ViewBinder<T extends ChartMappingDetailFragment> implements c_2<T> {
    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends ChartMappingDetailFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mRoot = finder.e(source, R.id.chart_detail_root, "field 'mRoot'", LinearLayout.class);
            target.mListView = finder.e(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        }
    }
}
