package gw.com.android.ui;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.CommonTitleBar;

import n0.b_2;
import n0.c_2;

/**
 * Binds common_title_bar into mTitleBar. Screen-specific holders call this constructor first.
 */
public class BaseActivity$$ViewBinder<T extends BaseActivity> implements c_2<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new BaseActivityViewBinderHolder<>(target, finder, source);
    }

    public static class BaseActivityViewBinderHolder<T extends BaseActivity> implements Unbinder {
        protected T target;

        protected BaseActivityViewBinderHolder(T target, b_2 finder, Object source) {
            this.target = target;
            target.mTitleBar = finder.c(source, R.id.common_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
        }

    }
}
