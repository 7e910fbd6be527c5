/*
 * Binds QuoteSelfPercentFragment's five view fields and its percent click handler to views found
 * through a Finder, and later undoes that. bind builds a FragmentUnbinder whose constructor does
 * every lookup and wiring step at once. unbind then nulls those fields, removes the click listener
 * and drops the target. The unbinder can be used once, because a second unbind throws.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfPercentFragment$$ViewBinder<T extends QuoteSelfPercentFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        // The bindings take effect during this call, and the returned unbinder is the only handle
        // for releasing them.
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends QuoteSelfPercentFragment> implements Unbinder {
        protected T target;

        /**
         * Kept so that unbind removes the listener from the same view it was set on.
         */
        private View clickView;

        protected FragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field \'mProgress\'", LoadingProgress.class);
            // percent_view is looked up once as a View and then cast to TextView. That way the
            // same instance receives both the field and the click listener.
            clickView = finder.findRequiredView(source, R.id.percent_view, "field \'mPrecentView\' and method \'onPercentClick\'");
            target.mPrecentView = (TextView) finder.castView(clickView, R.id.percent_view, "field \'mPrecentView\'");
            // The debouncing listener drops clicks that arrive in quick succession and passes the
            // rest to onPercentClick.
            clickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view0) {
                    target.onPercentClick(view0);
                }
            });
            target.mListView = finder.findRequiredViewAsType(source, R.id.lv_product_list, "field 'mListView'", XEfficientRecyclerView.class);
            target.mEmptyLayout = finder.findRequiredViewAsType(source, R.id.empty_layout, "field \'mEmptyLayout\'", LinearLayout.class);
            target.mEmptyIcon = finder.findRequiredViewAsType(source, R.id.empty_icon, "field \'mEmptyIcon\'", TintImageTextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Clearing target at the end of unbind is what makes this check reject a second call.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mProgress = null;
            target.mPrecentView = null;
            target.mListView = null;
            target.mEmptyLayout = null;
            target.mEmptyIcon = null;
            // The listener holds the target, so it is detached before the view reference is
            // dropped.
            clickView.setOnClickListener(null);
            clickView = null;
            this.target = null;
        }
    }
}
