/*
 * Binds an item view holder's title text and row layout, and sends clicks on the row layout to the
 * holder's onClick through a debouncing listener. unbind clears both fields, detaches the listener
 * and drops the target, so calling it a second time throws IllegalStateException.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ChartMenuPopWindow$DataAdapter$ItemView$$ViewBinder<T extends ChartMenuPopWindow$DataAdapter$ItemView>
        implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder,
                         T target,
                         Object source) {
        return new Binding<>(target,
                finder,
                source);
    }

    protected static class Binding< T extends ChartMenuPopWindow$DataAdapter$ItemView> implements Unbinder {
        protected T target;
        /**
         * Kept so unbind can detach the click listener after mItemLayout has been nulled.
         */
        private View itemLayoutView;

        protected Binding(final T target,
                          Finder finder,
                          Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);

            // A single required lookup serves both the mItemLayout field and the click handler, so
            // its error message names both.
            View view = finder.findRequiredView(source, R.id.item_layout,"field 'mItemLayout' and method 'onClick'");
            target.mItemLayout = (RelativeLayout)finder.castView(view, R.id.item_layout, "field 'mItemLayout'");
            itemLayoutView = view;
            itemLayoutView.setOnClickListener(new DebouncingOnClickListener(){
                @Override
                public void doClick(View view) {
                    target.onClick(view);
                }
            });

        }

        /**
         * A null target means unbind already ran, since its last step clears it.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mItemLayout = null;
            itemLayoutView.setOnClickListener(null);
            itemLayoutView = null;
            this.target = null;
        }
    }
}
