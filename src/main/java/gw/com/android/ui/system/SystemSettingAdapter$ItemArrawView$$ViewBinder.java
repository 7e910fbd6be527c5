/*
 * Fills the four fields of an ItemArrawView holder (title, new-tips label, value view and
 * subtitle) from the row view. bind does every lookup at once, and unbind releases the views and
 * refuses a second call.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageTextView;

public class SystemSettingAdapter$ItemArrawView$$ViewBinder<T extends SystemSettingAdapter.ItemArrawView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemArrawViewUnbinder<>(target, finder, source);
    }

    protected static class ItemArrawViewUnbinder<T extends SystemSettingAdapter.ItemArrawView> implements Unbinder {
        protected T target;

        protected ItemArrawViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mNewView = finder.findRequiredViewAsType(source, R.id.new_tips, "field 'mNewView'", TextView.class);
            target.mArraw = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mArraw'", TintImageTextView.class);
            // item_subtitle is required, so the list_item_setting_arraw layout that getChildView
            // inflates for arrow rows must contain it. getChildView shows this view only for the
            // MY_INFO_TAG row.
            target.subTitle = finder.findRequiredViewAsType(source, R.id.item_subtitle, "field 'subTitle'", TextView.class);
        }

        /**
         * The check on target makes unbind usable once only, and clearing each field lets the
         * row's views be released with the holder still alive.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mNewView = null;
            target.mArraw = null;
            target.subTitle = null;
            this.target = null;
        }
    }

}
