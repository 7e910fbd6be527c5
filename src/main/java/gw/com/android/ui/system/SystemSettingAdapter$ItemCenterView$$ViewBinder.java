/*
 * Binds the single title view of an ItemCenterView holder from a row view and clears it on unbind.
 * The layout used for center rows must contain item_title.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SystemSettingAdapter$ItemCenterView$$ViewBinder<T extends SystemSettingAdapter.ItemCenterView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemCenterViewUnbinder<>(target, finder, source);
    }

    protected static class ItemCenterViewUnbinder<T extends SystemSettingAdapter.ItemCenterView> implements Unbinder {
        protected T target;

        protected ItemCenterViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            // The lookup is required, so a missing item_title throws during binding instead of
            // leaving mView null.
            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
        }

        /**
         * A second call throws because the first call already set target to null.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            this.target = null;
        }
    }

}
