package gw.com.android.ui.chart.editable;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import binding.ViewFinder;
import binding.ViewBinder;

/**
 * Assigns the fragment's package-private recyclerView field. It must not become private or this
 * assignment stops compiling.
 */
public class ChartActionRVFragment$$ViewBinder<T extends ChartActionRVFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new RecyclerFragmentBinder<>(target, finder, source);
    }

    protected static class RecyclerFragmentBinder<T extends ChartActionRVFragment> implements Unbinder {
        protected T target;

        protected RecyclerFragmentBinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // The thick fragment uses the same layout, so both binders look up the same view id.
            target.recyclerView = finder.findRequiredViewAsType(source, R.id.rv_chart_action_vp, "field 'recyclerView'", RecyclerView.class);
        }
    }
}
