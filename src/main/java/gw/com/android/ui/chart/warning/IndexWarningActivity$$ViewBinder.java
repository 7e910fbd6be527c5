package gw.com.android.ui.chart.warning;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import n0.b_2;

/**
 * 指标预警
 */
public class IndexWarningActivity$$ViewBinder<T extends IndexWarningActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        // Field assignment happens in the holder's constructor, which calls super first to bind
        // the base activity's fields.
        return new BoundActivity<>(target, finder, source);
    }

    protected static class BoundActivity<T extends IndexWarningActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected BoundActivity(T target, b_2 finder, Object source) {
            super(target, finder, source);

            // Each id here must match the @BindView id on the same field. The fields are
            // package-private so this same-package binder can assign them.
            target.mDrawerLayout = finder.e(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
            target.mTabLayout = finder.e(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.e(source, R.id.viewpager_self, "field 'mViewPager'", ViewPager.class);

        }
    }
}
