/*
 * Fills the six views of an ItemSwitchView holder from a switch row. These are the single-line
 * title, the CheckBox, the two-line title container with its main and sub text, and the divider.
 * All six lookups are required, and unbind clears them in the same order before dropping the
 * target.
 */
package gw.com.android.ui.system;

import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SystemSettingAdapter$ItemSwitchView$$ViewBinder<T extends SystemSettingAdapter.ItemSwitchView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemSwitchViewUnbinder<>(target, finder, source);
    }

    protected static class ItemSwitchViewUnbinder<T extends SystemSettingAdapter.ItemSwitchView> implements Unbinder {
        protected T target;

        protected ItemSwitchViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            // The switch is a CheckBox. getChildView sets its checked state and attaches a change
            // listener to it.
            target.mSwitchView = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mSwitchView'", CheckBox.class);
            // The container holds the main and sub titles, and getChildView hides it when a row
            // has no subtitle.
            target.container = finder.findRequiredViewAsType(source, R.id.item_title_container, "field 'container'", ViewGroup.class);
            target.title = finder.findRequiredViewAsType(source, R.id.item_title_main, "field 'title'", TextView.class);
            target.subTitle = finder.findRequiredViewAsType(source, R.id.item_title_sub, "field 'subTitle'", TextView.class);
            // This row's divider uses view_divider, not the item_divider id that the group and
            // note rows use.
            target.divider = finder.findRequiredView(source, R.id.view_divider, "field 'divider'");
        }

        /**
         * After the first unbind, target is null and any further call throws
         * IllegalStateException.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mSwitchView = null;
            target.container = null;
            target.title = null;
            target.subTitle = null;
            target.divider = null;
            this.target = null;
        }
    }

}
