/*
 * Binds ChartActivity's layout views: bind returns a ChartBinder, whose constructor runs the base
 * binder first and then looks up five required views in the source and stores them in the
 * activity's package-visible fields. unbind nulls those same fields and then hands off to the base
 * unbind.
 */
package gw.com.android.ui.chart;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import www.com.library.view.CustomViewPager;

public class ChartActivity$$ViewBinder<T extends ChartActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        // Each bind call creates a new holder, and the caller keeps the returned Unbinder to
        // release the views later.
        return new ChartActivity$$ViewBinder.ChartBinder<T>(target, finder, source);
    }

    protected static class ChartBinder<T extends ChartActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected ChartBinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            // A findRequiredView call that cannot find its id fails at bind time, and its
            // description string names the field in the error.
            target.rootView = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");

            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);

            target.dividerView = finder.findRequiredView(source, R.id.tab_divider, "field 'dividerView'");
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Unbinding with no target held throws. The subclass fields are cleared first, and the
            // base holder's fields are cleared last through super.unbind.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rootView = null;
            target.mDrawerLayout = null;
            target.mTabLayout = null;
            target.dividerView = null;
            target.mViewPager = null;
            super.unbind();
        }
    }
}
