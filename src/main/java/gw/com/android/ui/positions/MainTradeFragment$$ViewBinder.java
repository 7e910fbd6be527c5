/*
 * Wires MainTradeFragment's account header, progress overlay, tab layout, notice view and
 * ViewPager to views in the fragment layout, and sets them to null on unbind. Each Unbinder can
 * unbind only once, because it drops its target afterwards.
 */
package gw.com.android.ui.positions;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import gw.com.android.ui.views.NoticeView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.LoadingProgress;

public class MainTradeFragment$$ViewBinder<T extends MainTradeFragment> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T t, Object source) {
        return new FragmentUnbinder(t, viewFinder, source);
    }

    protected static class FragmentUnbinder<T extends MainTradeFragment> implements Unbinder {
        protected T target;
        protected FragmentUnbinder(T target,  Finder finder, Object source ) {
            this.target = target;
            // These lookups are required: a missing id or a view of another class makes the finder
            // fail, and the field name appears in its message.
            target.mAccountView =  finder.findRequiredViewAsType(source, R.id.main_user_info_view, "field 'mAccountView'", AccountInfoView.class);
            target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
            target.mTabLayout =  finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
            target.tradeNoticeView = finder.findRequiredViewAsType(source, R.id.trade_notice, "field 'tradeNoticeView'", NoticeView.class);
            target.mViewPager =finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws instead of silently doing
            // nothing.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            // After unbind these fragment fields are null, so later code must check them, as
            // updateTabBadge and setProgressVisible do.
            target.mAccountView = null;
            target.mProgress = null;
            target.mTabLayout = null;
            target.tradeNoticeView = null;
            target.mViewPager = null;
            this.target = null;
        }
    }
}
