/*
 * Fills an ItemArrawNewView holder's title, new-tips label and value view from a row view, and
 * unbind later nulls them. All three lookups are required, so a row layout that lacks any of these
 * ids makes binding fail.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageTextView;

public class SystemSettingAdapter$ItemArrawNewView$$ViewBinder<T extends SystemSettingAdapter.ItemArrawNewView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemArrawNewViewUnbinder<>(target, finder, source);
    }

    protected static class ItemArrawNewViewUnbinder<T extends SystemSettingAdapter.ItemArrawNewView> implements Unbinder {
        protected T target;

        protected ItemArrawNewViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mNewView = finder.findRequiredViewAsType(source, R.id.new_tips, "field 'mNewView'", TextView.class);
            // item_value is read as a TintImageTextView here, so the layout must give that id a
            // compatible view type or the typed lookup fails.
            target.mArraw = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mArraw'", TintImageTextView.class);
        }

        /**
         * Nulls each field so the holder no longer references the row's views. A second unbind
         * throws because target is already null by then.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mNewView = null;
            target.mArraw = null;
            this.target = null;
        }
    }

}
