package gw.com.android.ui.quote;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import n0.c_2;

import www.com.library.view.CustomViewPager;

public class QuoteSelfTabFragment2$$ViewBinder<T extends QuoteSelfTabFragment2> implements c_2<T> {
    @Override
    public Unbinder a(n0.b_2 finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends QuoteSelfTabFragment2> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, n0.b_2 finder, Object source) {
            this.target = target;

            target.mTabLayout = finder.e(source, R.id.tabs_self,
                    "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.e(source, R.id.viewpager_self,
                    "field 'mViewPager'", CustomViewPager.class);
        }
    }
}
