/*
 * Binds the quote fragment's view fields to views found through a Finder, and connects the style,
 * search and edit views to the fragment's click methods. bind() returns a FragmentUnbinder whose
 * constructor does every lookup at once, so a required view missing from the layout makes binding
 * fail at that point. The unbinder keeps the target and the three clickable views so that unbind()
 * can null each bound field and remove each listener. unbind() may run only once, because a second
 * call finds target null and throws IllegalStateException.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.stx.xhb.xbanner.XBanner;

import fx.com.android.R;

import gw.com.android.ui.quote.widget.NewUserInfoBar;
import gw.com.android.ui.views.NoticeView;
import gw.com.android.ui.views.ServerErrorView;

import www.com.library.view.CustomViewPager;
import www.com.library.view.LoadingProgress;

public class NewQuoteFragment$$ViewBinder<T extends NewQuoteFragment> implements ViewBinder<T> {

    /**
     * Each call builds a separate unbinder, and the returned Unbinder is the only handle that can
     * later clear this binding.
     */
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends NewQuoteFragment> implements Unbinder {

        /**
         * Stays set from construction until unbind(); unbind() uses null here to detect a second
         * call.
         */
        protected T target;

        /**
         * The three click views are kept here, apart from the target's fields, so unbind() can
         * still detach their listeners after the target's fields are nulled.
         */
        private View changeStyleView;
        private View searchView;
        private View editView;

        protected FragmentUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // The quoted description only names the field in the lookup's failure message; the id
            // and the class decide which view is bound and how it is cast.
            target.mUserinfoBar = finder.findRequiredViewAsType(source, R.id.user_info_bar, "field 'mUserinfoBar'", NewUserInfoBar.class);
            target.quoteNoticeView = finder.findRequiredViewAsType(source, R.id.quote_notice, "field 'quoteNoticeView'", NoticeView.class);
            target.mXBanner = finder.findRequiredViewAsType(source, R.id.xbanner, "field 'mXBanner'", XBanner.class);
            target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
            target.mNetErrorTopView = finder.findRequiredViewAsType(source, R.id.net_error_view, "field 'mNetErrorTopView'", TextView.class);
            // Bound as a plain View, so no type check applies to this one.
            target.mServerErrorTopView = finder.findRequiredView(source, R.id.server_error_view, "field 'mServerErrorTopView'");
            target.mNetErrorLayout = finder.findRequiredViewAsType(source, R.id.net_error_layout, "field 'mNetErrorLayout'", TextView.class);
            target.mServerErrorView = finder.findRequiredViewAsType(source, R.id.severerror_layout, "field 'mServerErrorView'", ServerErrorView.class);
            target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs_self, "field 'mTabLayout'", SlidingTabLayout.class);
            target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", CustomViewPager.class);

            // A single lookup serves both the field and the click handler, and its description
            // names both for the failure message.
            View view = finder.findRequiredView(source, R.id.iv_change_style, "field 'changStyleBtn' and method 'changeSytyleClick'");
            // castView checks that the view found earlier is an ImageView before it is stored in
            // the ImageView field.
            target.changStyleBtn = (ImageView) finder.castView(view, R.id.iv_change_style, "field 'changStyleBtn'");
            changeStyleView = view;
            // The debouncing listener drops taps that arrive in quick succession, so a double tap
            // runs changeSytyleClick once.
            changeStyleView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.changeSytyleClick();
                }
            });

            // The chained assignment stores the same view in the target field and in searchView,
            // which unbind() uses later to remove the listener.
            searchView = target.searchBtn = finder.findRequiredView(source, R.id.ll_search, "field 'searchBtn' and method 'searchClick'");
            searchView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.searchClick();
                }
            });

            // Same pattern as the style button, without the cast: wired to editBtnClick.
            View editButtonView = finder.findRequiredView(source, R.id.iv_edit, "field 'editBtn' and method 'editBtnClick'");
            // castView's result type is inferred from the View field, so no narrower type is
            // checked here.
            target.editBtn = finder.castView(editButtonView, R.id.iv_edit, "field 'editBtn'");
            editView = editButtonView;
            editView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.editBtnClick();
                }
            });
        }

        /**
         * Fields are nulled first and listeners removed afterwards. Removing the listeners drops
         * the anonymous objects that hold a reference to target.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mUserinfoBar = null;
            target.quoteNoticeView = null;
            target.mXBanner = null;
            target.mProgress = null;
            target.mNetErrorTopView = null;
            target.mServerErrorTopView = null;
            target.mNetErrorLayout = null;
            target.mServerErrorView = null;
            target.mTabLayout = null;
            target.mViewPager = null;
            target.changStyleBtn = null;
            target.searchBtn = null;
            target.editBtn = null;
            changeStyleView.setOnClickListener(null);
            changeStyleView = null;
            searchView.setOnClickListener(null);
            searchView = null;
            editView.setOnClickListener(null);
            editView = null;
            // Clearing target last makes any later unbind() call hit the IllegalStateException
            // guard.
            this.target = null;
        }

    }
}
