/*
 * Binds QuoteSelfPercentTabFragment's tab strip and pager fields to views found through a Finder
 * when bind runs, and clears both on unbind. As in the list fragment's binder, unbind clears the
 * target, so a second call throws.
 */
package gw.com.android.ui.quote;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import butterknife.internal.ViewBinder;

import www.com.library.view.CustomViewPager;

public class QuoteSelfPercentTabFragment$$ViewBinder<T extends QuoteSelfPercentTabFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends QuoteSelfPercentTabFragment> implements Unbinder {
        protected T target;

        protected FragmentUnbinder(T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            // Both views are looked up as required and typed, so each id must resolve to a view of
            // the given class.
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self,
                    "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager_self,
                    "field 'mViewPager'", CustomViewPager.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTabLayout = null;
            target.mViewPager = null;
            this.target = null;
        }
    }
}
