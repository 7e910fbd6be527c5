/*
 * Binds QuoteHotFragment's views and click handlers to a layout and clears them again, in the
 * ButterKnife binder form. bind creates a HotFragmentUnbinder whose constructor looks up each
 * required view in source, stores it in the fragment's package-visible fields and attaches
 * debounced click listeners to the three title views, which call the fragment's toggle methods.
 * unbind reverses this: it nulls the fragment fields, detaches the listeners and drops its own
 * references, so it can run only once per bind.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;

public class QuoteHotFragment$$ViewBinder<T extends QuoteHotFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new HotFragmentUnbinder<>(target, finder, source);
    }

    /**
     * Keeps the bound fragment and the three clickable title views so that unbind can detach their
     * listeners; a null target marks the bindings as already cleared.
     */
    protected static class HotFragmentUnbinder<T extends QuoteHotFragment> implements Unbinder {
        protected T target;

        private View speedTitleView;
        private View upTitleView;
        private View downTitleView;

        protected HotFragmentUnbinder(final T fragment, Finder finder, Object source) {
            this.target = fragment;
            // Each required lookup throws an exception naming the given field description when the
            // id is absent from source, so the layout must contain all eight ids.
            fragment.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);

            // The title is fetched as a plain View first because the same instance serves as the
            // TextView field and as the click source kept for unbind.
            View view = finder.findRequiredView(source, R.id.percent_speed_title, "field 'mPrecentSpeedView' and method 'onSpeedClik'");

            fragment.mPrecentSpeedView = (TextView) finder.castView(view, R.id.percent_speed_title, "field 'mPrecentSpeedView'");
            this.speedTitleView = view;
            // DebouncingOnClickListener ignores clicks that arrive before the previous one has
            // been handled, so rapid taps toggle the section once.
            this.speedTitleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View target) {
                    fragment.onSpeedClik(target);
                }
            });
            fragment.mSpeedListView = finder.findRequiredViewAsType(source, R.id.percent_speed_list, "field 'mSpeedListView'", EfficientRecyclerView.class);


            view = finder.findRequiredView(source, R.id.percent_up_title, "field 'mPrecentUpView' and method 'onUpClik'");
            fragment.mPrecentUpView = (TextView) finder.castView(view, R.id.percent_up_title, "field 'mPrecentUpView'");
            this.upTitleView = view;
            this.upTitleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View target) {
                    fragment.onUpClik(target);
                }
            });
            fragment.mUpListView = finder.findRequiredViewAsType(source, R.id.percent_up_list, "field 'mUpListView'", EfficientRecyclerView.class);


            view = finder.findRequiredView(source, R.id.percent_down_title, "field 'mPrecentDownView' and method 'onDownClik'");
            fragment.mPrecentDownView = (TextView) finder.castView(view, R.id.percent_down_title, "field 'mPrecentDownView'");
            this.downTitleView = view;
            this.downTitleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View target) {
                    fragment.onDownClik(target);
                }
            });
            fragment.mDownListView = finder.findRequiredViewAsType(source, R.id.percent_down_list, "field 'mDownListView'", EfficientRecyclerView.class);


            fragment.mContentView = finder.findRequiredView(source, R.id.content_scroll_view, "field 'mContentView'");

        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind fails fast here instead of clearing fields of a fragment this
            // unbinder no longer holds.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mProgress = null;
            target.mPrecentSpeedView = null;
            target.mSpeedListView = null;
            target.mPrecentUpView = null;
            target.mUpListView = null;
            target.mPrecentDownView = null;
            target.mDownListView = null;
            target.mContentView = null;
            // Listeners are removed before the view references are dropped, so the title views
            // stop holding the anonymous listeners that capture the fragment.
            speedTitleView.setOnClickListener(null);
            speedTitleView = null;
            upTitleView.setOnClickListener(null);
            upTitleView = null;
            downTitleView.setOnClickListener(null);
            downTitleView = null;
            this.target = null;
        }
    }
}
