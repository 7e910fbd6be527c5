/*
 * Connects IndexWarningActivity to its layout. bind creates a holder whose constructor lets the
 * base binder set up the inherited views, then looks up the drawer, tab strip and pager by id and
 * stores them in the activity's fields. unbind nulls those three fields before handing off to the
 * base class, so the activity holds no view references after teardown.
 */
package gw.com.android.ui.chart.warning;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

/**
 * 指标预警
 */
public class IndexWarningActivity$$ViewBinder<T extends IndexWarningActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BoundActivity<>(target, finder, source);
    }

    protected static class BoundActivity<T extends IndexWarningActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected BoundActivity(T target, Finder finder, Object source) {
            super(target, finder, source);

            // Each lookup throws if the id is missing from the layout or the view has another
            // class, so the layout must contain all three views.
            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_self, "field 'mViewPager'", ViewPager.class);

        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind, after target has been cleared, throws instead of being ignored.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mDrawerLayout = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            super.unbind();
        }
    }
}
