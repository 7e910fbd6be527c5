package gw.com.android.ui.chart.warning;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.viewpager.CustomScrollViewPager;

import n0.b_2;

public class IndexWarningChangeActivity$$ViewBinder<T extends IndexWarningChangeActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new BoundChangeActivity<>(target, finder, source);
    }

    protected static class BoundChangeActivity<T extends IndexWarningChangeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
        protected BoundChangeActivity(T target, b_2 finder, Object source) {
            super(target, finder, source);

            // mViewTab is declared as plain View, so it is bound without a class argument, unlike
            // the two typed fields.
            target.mViewTab = finder.d(source, R.id.view_tab, "field 'mViewTab'");
            // These ids must match the @BindView ids in IndexWarningChangeActivity, and the
            // pager's class must match its field type.
            target.mTabLayout = finder.e(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.e(source, R.id.viewpager_self, "field 'mViewPager'", CustomScrollViewPager.class);
        }
    }


}
