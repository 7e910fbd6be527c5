/*
 * ButterKnife binder for TitleRangeSingleView. bind creates a ViewUnbinder, which finds
 * title_view_range in the source and assigns it to mRangeView. unbind nulls that field and the
 * target.
 */
package gw.com.android.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * TitleRangeSingleView$$ViewBinder辅助注册butterknife注解
 */
public class TitleRangeSingleView$$ViewBinder<T extends TitleRangeSingleView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new TitleRangeSingleView$$ViewBinder.ViewUnbinder(target, finder, source);
    }

    protected static class ViewUnbinder<T extends TitleRangeSingleView> implements Unbinder {

        protected T target;

        protected ViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails at bind time if the view is missing or is not a
            // TextView.
            target.mRangeView = finder.findRequiredViewAsType(source, R.id.title_view_range, "field 'mRangeView'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind throws, because the first one cleared target.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mRangeView = null;
            this.target = null;
        }
    }
}
