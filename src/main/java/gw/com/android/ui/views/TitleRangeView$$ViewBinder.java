/*
 * ButterKnife binder for TitleRangeView. It finds title_view and title_view_range in the source
 * and assigns them to mTitleView and mRangeView. A missing or wrongly typed view fails at bind
 * time, since both lookups are required.
 */
package gw.com.android.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * TitleRangeView$$ViewBinder辅助注册butterknife注解
 */
public class TitleRangeView$$ViewBinder<T extends TitleRangeView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new TitleRangeView$$ViewBinder.ViewUnbinder(target, finder, source);
    }

    protected static class ViewUnbinder<T extends TitleRangeView> implements Unbinder {

        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mTitleView = finder.findRequiredViewAsType(source, R.id.title_view, "field 'mTitleView'", TextView.class);
            target.mRangeView = finder.findRequiredViewAsType(source, R.id.title_view_range, "field 'mRangeView'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // Nulls both fields and the target, so a second unbind throws IllegalStateException.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTitleView = null;
            target.mRangeView = null;
            this.target = null;
        }
    }
}
