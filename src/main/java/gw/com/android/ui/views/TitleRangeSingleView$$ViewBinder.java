package gw.com.android.ui.views;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import binding.ViewBinder;
import binding.ViewFinder;

/**
 * TitleRangeSingleView$$ViewBinder辅助注册butterknife注解
 */
public class TitleRangeSingleView$$ViewBinder<T extends TitleRangeSingleView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(final ViewFinder finder, final T target, Object source) {
        // Binding happens in the unbinder's constructor, and the returned object keeps the target.
        return new TitleRangeSingleView$$ViewBinder.ViewUnbinder(target, finder, source);
    }

    protected static class ViewUnbinder<T extends TitleRangeSingleView> implements Unbinder {

        protected T target;

        protected ViewUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;

            // Writes the field directly, so mRangeView must stay non-private and in this package.
            target.mRangeView = finder.findViewAsType(source, R.id.title_view_range, "field 'mRangeView'", TextView.class);
        }
    }
}
