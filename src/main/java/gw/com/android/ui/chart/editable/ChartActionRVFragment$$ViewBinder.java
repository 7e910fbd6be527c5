/*
 * Binds the RecyclerView of ChartActionRVFragment by view id and returns an Unbinder that clears
 * it. The Unbinder keeps the target until unbind runs.
 */
package gw.com.android.ui.chart.editable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartActionRVFragment$$ViewBinder<T extends ChartActionRVFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new RecyclerFragmentBinder<>(target, finder, source);
    }

    protected static class RecyclerFragmentBinder<T extends ChartActionRVFragment> implements Unbinder {
        protected T target;

        protected RecyclerFragmentBinder(T target, Finder finder, Object source) {
            this.target = target;

            // The quoted field name appears in the error ButterKnife raises when the view is
            // missing from the layout.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_chart_action_vp, "field 'recyclerView'", RecyclerView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one nulls the stored target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.recyclerView = null;
            this.target = null;
        }
    }
}
