/*
 * Binds an ItemCustomView holder's title and value views from a row view, and clears them on
 * unbind. Both ids are required in the custom-row layout.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintTextView;

public class SystemSettingAdapter$ItemCustomView$$ViewBinder<T extends SystemSettingAdapter.ItemCustomView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemCustomViewUnbinder<>(target, finder, source);
    }

    protected static class ItemCustomViewUnbinder<T extends SystemSettingAdapter.ItemCustomView> implements Unbinder {
        protected T target;

        protected ItemCustomViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            // The value view is a TintTextView. For custom rows, getChildView sets a link movement
            // method on it and gives it the clickable span text built by buildLinkText.
            target.mValueView = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mValueView'", TintTextView.class);
        }

        /**
         * Nulls both fields and the target, so a second unbind throws rather than running twice.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mValueView = null;
            this.target = null;
        }
    }

}
