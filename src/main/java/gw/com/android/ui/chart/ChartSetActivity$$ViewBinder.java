/*
 * Binds ChartSetActivity's views and button handlers on top of the base activity bindings, and
 * releases them again. bind returns a ChartSetBinding. Its constructor lets the base holder bind
 * first, then fills five required activity fields from the layout and wires the save and reset
 * buttons to saveParams and reset. unbind reverses this: it clears those fields, detaches both
 * listeners, then calls the base unbind.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class ChartSetActivity$$ViewBinder<T extends ChartSetActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Each bind call creates a fresh holder, and the returned Unbinder is what later releases
        // these views and listeners.
        return new ChartSetBinding<>(target, finder, source);
    }

    protected static class ChartSetBinding<T extends ChartSetActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {

        /**
         * The button views are kept only here, not on the activity, so unbind can detach their
         * listeners.
         */
        private View saveParamsView;
        private View resetView;

        protected ChartSetBinding(final T target, Finder finder, Object source) {
            // The base holder binds the inherited activity views first and holds the target that
            // unbind reads.
            super(target, finder, source);

            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
            target.mRightView = finder.findRequiredViewAsType(source, R.id.parmas_right_list_view, "field 'mRightView'", LinearLayout.class);
            target.mRightTextView = finder.findRequiredViewAsType(source, R.id.parmas_right_text_view, "field 'mRightTextView'", LinearLayout.class);
            target.emptyView = finder.findRequiredViewAsType(source, R.id.parmas_empty, "field 'emptyView'", TextView.class);
            target.btnLayout = finder.findRequiredViewAsType(source, R.id.save_parameters_view, "field 'btnLayout'", LinearLayout.class);
            saveParamsView = finder.findRequiredView(source, R.id.btn_save_parameters, "method 'saveParams'");
            // Debouncing listeners drop rapid repeat taps before they reach saveParams or reset.
            saveParamsView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.saveParams(view);
                }
            });
            resetView = finder.findRequiredView(source, R.id.btn_reset_default, "method 'reset'");
            resetView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.reset(view);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // Unbinding with no target fails fast rather than nulling fields on nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mListView = null;
            target.mRightView = null;
            target.mRightTextView = null;
            target.emptyView = null;
            target.btnLayout = null;
            saveParamsView.setOnClickListener(null);
            saveParamsView = null;
            resetView.setOnClickListener(null);
            resetView = null;
            // Base cleanup runs last, after this class has released its own fields.
            super.unbind();
        }
    }
}
