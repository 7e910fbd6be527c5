/*
 * Binds the privacy screen's text field to the same qpp_des_view id that the description screen
 * uses, stacking on the base holder's bindings. unbind nulls only this field before handing off to
 * the base holder, so each layer clears what it bound.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

public class AppPrivacyActivity$$ViewBinder <T extends AppPrivacyActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new Binding<>(target, finder, source);
    }

    protected static class Binding<T extends AppPrivacyActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {

        protected Binding (T target, Finder finder, Object source) {
            super(target, finder, source);

            // The field name mAppDesView is reused here, so this lookup expects the shared
            // description layout to be inflated.
            target.mAppDesView = finder.findRequiredViewAsType(source, R.id.qpp_des_view, "field 'mAppDesView'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target shows that this Binding was already unbound, and the call throws
            // instead of repeating the cleanup.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mAppDesView = null;
            super.unbind();
        }
    }
}
