/*
 * Binds DebugPageActivity's single text view, found by the tv_channel_config id and checked as a
 * TextView, to its field, with no click handlers. unbind nulls that field and then passes on to
 * the base holder.
 */
package gw.com.android.ui.me;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class DebugPageActivity$$ViewBinder<T extends DebugPageActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, final T target, Object object) {
        return new DebugPageViewBinderImpl<T>(target, finder, object);
    }

    protected static class DebugPageViewBinderImpl<T extends DebugPageActivity> extends BaseActivityViewBinderHolder<T> {
        protected DebugPageViewBinderImpl(final T target, Finder finder, Object source) {
            super(target, finder, source);
            target.tvChannelConfig = finder.findRequiredViewAsType(source, R.id.tv_channel_config, "field 'tvChannelConfig'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Throws if the holder's target is already null, so a second unbind fails.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvChannelConfig = null;
            super.unbind();
        }
    }
}
