/*
 * Binds the search screen's views into SearchActivity's package-visible fields and sends clicks on
 * the search bar, the cancel text and the recent-history delete icon to SearchActivity.onClick
 * through debouncing listeners. bind creates an ActivityBinder, whose constructor first lets the
 * base binder do its own binding, then looks up each required view by id and casts it to the
 * field's type. The binder keeps the three clickable views so that unbind can detach their
 * listeners. unbind nulls the fields, clears those listeners and then hands over to the base
 * unbind.
 */
package gw.com.android.ui.search;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import www.com.library.view.CustomViewPager;

public class SearchActivity$$ViewBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ActivityBinder<T>(target, finder, source);
    }

    protected static class ActivityBinder<T extends SearchActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        /**
         * Kept only so unbind can remove the click listener from this exact view, because the
         * target field is nulled before the listeners are cleared.
         */
        private View searchBarView;
        private View cancelView;
        private View deleteView;


        /**
         * Each findRequiredView call fails, rather than returning null, if the id is missing from
         * the layout; the description string names the field and method for that failure message.
         */
        protected ActivityBinder(final T target, Finder finder, Object source) {
            super(target, finder, source);
            View view;
            view = finder.findRequiredView(source, R.id.tv_search_bar, "field 'mTvSearch' and method 'onClick'");
            target.mTvSearch = finder.castView(view, R.id.tv_search_bar, "field 'mTvSearch'");
            searchBarView = view;
            // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double
            // tap does not run onClick twice.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.tv_search_cancel, "field 'mTvCancle' and method 'onClick'");
            target.mTvCancle = finder.castView(view, R.id.tv_search_cancel, "field 'mTvCancle'");
            cancelView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            view = finder.findRequiredView(source, R.id.iv_search_recently_delete, "field 'mIvDelete' and method 'onClick'");
            target.mIvDelete = finder.castView(view, R.id.iv_search_recently_delete, "field 'mIvDelete'");
            deleteView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });

            target.floatLayout = finder.findRequiredViewAsType(source, R.id.tfl_recently_viewed, "field 'floatLayout'", QMUIFloatLayout.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
            target.mAppBar = finder.findRequiredViewAsType(source, R.id.appbar, "field 'mAppBar'", AppBarLayout.class);
            target.mLlChart = finder.findRequiredViewAsType(source, R.id.ll_chart_search, "field 'mLlChart'", LinearLayout.class);
            target.mLlChartRecently = finder.findRequiredViewAsType(source, R.id.ll_chart_search_recently, "field 'mLlChartRecently'", LinearLayout.class);
            target.mLlSearchBar = finder.findRequiredViewAsType(source, R.id.ll_search_bar, "field 'mLlSearchBar'", LinearLayout.class);
            // Bound as a plain View because the activity only toggles its visibility.
            target.mPopBackgroundLayout = finder.findRequiredView(source, R.id.popBackgroundLayout, "field 'mPopBackgroundLayout'");
        }

        @Override public void unbind() {
            T target = this.target;
            // Guards against a repeat call once the target reference has been cleared.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTvSearch = null;
            target.mTvCancle = null;
            target.mIvDelete = null;
            target.floatLayout = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.mAppBar = null;
            target.mLlChart = null;
            target.mLlChartRecently = null;
            target.mLlSearchBar = null;
            target.mPopBackgroundLayout = null;
            // Removing each listener drops the anonymous listeners, which capture the target
            // activity, from views that may outlive the binding.
            searchBarView.setOnClickListener(null);
            searchBarView = null;
            cancelView.setOnClickListener(null);
            cancelView = null;
            deleteView.setOnClickListener(null);
            deleteView = null;
            super.unbind();
        }
    }
}
