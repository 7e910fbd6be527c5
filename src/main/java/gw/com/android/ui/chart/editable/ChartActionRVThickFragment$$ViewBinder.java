/*
 * Binds the RecyclerView of ChartActionRVThickFragment by view id and returns an Unbinder that
 * releases it.
 */
package gw.com.android.ui.chart.editable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartActionRVThickFragment$$ViewBinder<T extends ChartActionRVThickFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ThickRecyclerFragmentBinder<>(target, finder, source);
    }

    protected static class ThickRecyclerFragmentBinder<T extends ChartActionRVThickFragment> implements Unbinder {
        protected T target;

        protected ThickRecyclerFragmentBinder(T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife fails with the quoted field name if the layout has no view with this id.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_chart_action_vp, "field 'recyclerView'", RecyclerView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Unbinding twice throws, because the stored target is nulled on the first call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.recyclerView = null;
            this.target = null;
        }
    }
}
