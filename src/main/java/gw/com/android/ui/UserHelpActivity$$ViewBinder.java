/*
 * Binds UserHelpActivity's page indicator and ViewPager on top of the base activity's bindings.
 * The holder's constructor runs the base binding first and then looks up both views as required.
 * unbind clears these two fields before handing off to the base unbind.
 */
package gw.com.android.ui;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;

import www.com.library.view.ScrollPoints;

public class UserHelpActivity$$ViewBinder<T extends UserHelpActivity>
        extends BaseActivity$$ViewBinder<T> {  @Override
public Unbinder bind(final Finder finder, final T target, Object source) {
    return new UserHelpActivityViewBinder<>(target, finder, source);
}

    protected static class UserHelpActivityViewBinder<T extends UserHelpActivity>
            extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {

        protected UserHelpActivityViewBinder(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.scrollPoints = finder.findRequiredViewAsType(source, R.id.scrollPoints, "field 'scrollPoints'", ScrollPoints.class);
            target.viewPager = finder.findRequiredViewAsType(source, R.id.userhelp_page, "field 'viewPager'", ViewPager.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target comes from the base holder; if it is already null, the bindings were cleared
            // and a repeat unbind throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.scrollPoints = null;
            target.viewPager = null;
            super.unbind();
        }
    }
}
