/*
 * Base binder that every activity binder holder extends. It looks up the optional common title bar
 * into mTitleBar, leaving it null when the layout has none, and clears it on unbind. Subclass
 * holders chain to this constructor and call super.unbind last, because nulling target here makes
 * any later unbind throw.
 */
package gw.com.android.ui;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.CommonTitleBar;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class BaseActivity$$ViewBinder<T extends BaseActivity> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new BaseActivityViewBinderHolder<>(target, finder, source);
    }

    public static class BaseActivityViewBinderHolder<T extends BaseActivity> implements Unbinder {
        protected T target;

        protected BaseActivityViewBinderHolder(T target, Finder finder, Object source) {
            this.target = target;
            target.mTitleBar = finder.findOptionalViewAsType(source, R.id.common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleBar = null;
            this.target = null;
        }

    }
}
