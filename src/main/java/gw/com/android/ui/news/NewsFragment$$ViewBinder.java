/*
 * Shows NewsFragment's list, empty-title and error views in its fields and sends clicks on the
 * error view to errorClick. bind creates an unbinder whose constructor looks up every view at
 * once. Each required lookup fails when its view is missing from the layout. The error view is
 * also kept so that unbind can detach its click listener later.
 */
package gw.com.android.ui.news;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.XRecyclerView;

public class NewsFragment$$ViewBinder <T extends NewsFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new NewsFragmentUnbinder<>(target, finder, source);
    }//bind

    /**
     * Holds the target and the one view that carries a listener. unbind clears only that listener
     * and the target reference; the three view fields on the target stay assigned.
     */
    protected static class NewsFragmentUnbinder<T extends NewsFragment> implements Unbinder {
        protected T target;

        private   View    unbindView;

        protected NewsFragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;
            target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'",XRecyclerView.class);
            target.mEmptyView = finder.findRequiredViewAsType(source,R.id.empty_title, "field 'mEmptyView'",TextView.class);
            // error_layout serves both as the mErrorView field and as the click target, so a
            // single lookup feeds both.
            View _mErrorView;_mErrorView = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
            target.mErrorView = _mErrorView;
            unbindView = _mErrorView;
            // The debouncing listener ignores further clicks until the current one has been
            // handled, so a burst of taps on the error view runs errorClick once.
            unbindView.setOnClickListener(new DebouncingOnClickListener() {
                               @Override
                               public void doClick(View view) {
                                      target.errorClick(view);
                     }
            });//DebouncingOnClickListener
        }//NewsFragmentUnbinder

        @Override
        public void unbind() {
            target = null;
            unbindView.setOnClickListener(null);           unbindView = null;
        }//unbind
    }//NewsFragmentUnbinder
}//NewsFragment$$ViewBinder
