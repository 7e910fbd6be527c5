package gw.com.android.ui;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;

import www.com.library.view.ScrollPoints;

/**
 * Extends the BaseActivity binder so the base fields are bound before this activity's own.
 */
public class UserHelpActivity$$ViewBinder<T extends UserHelpActivity>
        extends BaseActivity$$ViewBinder<T> {  @Override
public Unbinder a(final b_2 finder, final T target, Object source) {
    return new UserHelpActivityViewBinder<>(target, finder, source);
}

    protected static class UserHelpActivityViewBinder<T extends UserHelpActivity>
            extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {

        protected UserHelpActivityViewBinder(final T target, b_2 finder, Object source) {
            // Binds the BaseActivity fields first.
            super(target, finder, source);

            // These fields are package-private with @BindView so they can be assigned here. They
            // are resolved from the activity_userhelp view ids.
            target.scrollPoints = finder.e(source, R.id.scrollPoints, "field 'scrollPoints'", ScrollPoints.class);
            target.viewPager = finder.e(source, R.id.userhelp_page, "field 'viewPager'", ViewPager.class);
        }
    }
}
