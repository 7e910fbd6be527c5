/*
 * Binds the fragment's root LinearLayout and RecyclerView fields to views looked up by id in the
 * given source, and returns an unbinder that later sets those fields to null. bind only creates
 * the unbinder, whose constructor does every lookup, so the fields are filled as soon as bind
 * returns.
 */
package gw.com.android.ui.chart;

import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartMappingDetailFragment$$ViewBinder<T extends ChartMappingDetailFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends ChartMappingDetailFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name is the text the finder reports if the required view is missing
            // or has the wrong type.
            target.mRoot = finder.findRequiredViewAsType(source, R.id.chart_detail_root, "field 'mRoot'", LinearLayout.class);
            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mRoot = null;
            target.mListView = null;
            // Clearing the target makes any later unbind call fail at the null check above, so the
            // bindings can be released only once.
            this.target = null;
        }
    }
}
