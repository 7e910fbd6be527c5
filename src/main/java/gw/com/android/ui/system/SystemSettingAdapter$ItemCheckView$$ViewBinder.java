/*
 * Fills an ItemCheckView holder's title and check-icon views from a row view, and unbind later
 * nulls them. Both ids are required in the check-row layout.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageView;

public class SystemSettingAdapter$ItemCheckView$$ViewBinder<T extends SystemSettingAdapter.ItemCheckView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemCheckViewUnbinder<>(target, finder, source);
    }

    protected static class ItemCheckViewUnbinder<T extends SystemSettingAdapter.ItemCheckView> implements Unbinder {
        protected T target;

        protected ItemCheckViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            // item_value must be a TintImageView here. In check-row layouts, updateCheckIcon in
            // the adapter swaps this view's image between the checked and unchecked resources.
            target.mCheckView = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mCheckView'", TintImageView.class);
        }

        /**
         * Clears both fields and the target reference. Because target is null afterwards,
         * repeating unbind throws IllegalStateException.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mCheckView = null;
            this.target = null;
        }
    }

}
