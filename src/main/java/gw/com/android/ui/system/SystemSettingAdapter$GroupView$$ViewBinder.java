/*
 * Fills a GroupView holder's title and divider fields from a row view and clears them again on
 * request. bind creates the unbinder, and its constructor does the lookups at once.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SystemSettingAdapter$GroupView$$ViewBinder<T extends SystemSettingAdapter.GroupView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new GroupViewUnbinder<>(target, finder, source);
    }

    protected static class GroupViewUnbinder<T extends SystemSettingAdapter.GroupView> implements Unbinder {
        protected T target;

        protected GroupViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // item_title is required, so the finder throws if it is missing, and the quoted field
            // description names the field in that error.
            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            // The divider is optional, so mDivider stays null in layouts without item_divider, and
            // getGroupView checks for that null.
            target.mDivider = finder.findOptionalView(source, R.id.item_divider);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mDivider = null;
            this.target = null;
        }
    }

}
