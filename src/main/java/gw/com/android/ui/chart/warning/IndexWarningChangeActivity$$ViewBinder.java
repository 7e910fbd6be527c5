/*
 * Binds IndexWarningChangeActivity's tab container, tab strip and custom pager to its fields after
 * the base binder sets up the inherited views. unbind nulls the three fields again before calling
 * the base unbind.
 */
package gw.com.android.ui.chart.warning;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.viewpager.CustomScrollViewPager;

import butterknife.internal.Finder;

public class IndexWarningChangeActivity$$ViewBinder<T extends IndexWarningChangeActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BoundChangeActivity<>(target, finder, source);
    }

    protected static class BoundChangeActivity<T extends IndexWarningChangeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected BoundChangeActivity(T target, Finder finder, Object source) {
            super(target, finder, source);

            // The tab container is looked up as a plain View, while the other two must match their
            // classes; a missing id or a wrong class throws during binding.
            target.mViewTab = finder.findRequiredView(source, R.id.view_tab, "field 'mViewTab'");
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_self, "field 'mViewPager'", CustomScrollViewPager.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Calling unbind after the target has been cleared throws instead of being ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mViewTab = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            super.unbind();
        }
    }


}
