/*
 * Binds AdvertiseActivity's ad image and skip label from the inflated layout, on top of the title
 * bar bound by the base holder. Clicks on the skip label reach the activity's skip method through
 * a debouncing listener. unbind clears these fields and the listener before the base holder clears
 * its own target.
 */
package gw.com.android.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;

public class AdvertiseActivity$$ViewBinder<T extends AdvertiseActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new AdvertiseActivityViewBinderHolder<>(target, finder, source);
    }

    protected static class AdvertiseActivityViewBinderHolder<T extends AdvertiseActivity> extends BaseActivityViewBinderHolder<T> {

        private View adSkipClickBinding;

        protected AdvertiseActivityViewBinderHolder(T target, Finder finder, Object source) {
            super(target, finder, source);

            // A required lookup, so a layout without iv_ad fails here, unlike the optional title
            // bar lookup in the base holder.
            target.adImage = finder.findRequiredViewAsType(source, R.id.iv_ad, "field 'adImage'", ImageView.class);

            View view = finder.findRequiredView(source, R.id.tv_skip, "field 'skip' and method 'skip'");
            target.skip = finder.castView(view, R.id.tv_skip, "field 'skip'");
            // The raw view is kept so unbind can detach the click listener later.
            adSkipClickBinding = view;
            adSkipClickBinding.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.skip(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // super.unbind nulls target, so a second unbind throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.adImage = null;
            target.skip = null;
            adSkipClickBinding.setOnClickListener(null);
            adSkipClickBinding = null;
            super.unbind();
        }
    }
}
