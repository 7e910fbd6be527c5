/*
 * Binds an ItemNoteView holder's title and optional divider from a row view, and clears both on
 * unbind.
 */
package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SystemSettingAdapter$ItemNoteView$$ViewBinder<T extends SystemSettingAdapter.ItemNoteView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemNoteViewUnbinder<>(target, finder, source);
    }

    protected static class ItemNoteViewUnbinder<T extends SystemSettingAdapter.ItemNoteView> implements Unbinder {
        protected T target;

        protected ItemNoteViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            // findOptionalView leaves mDivider null when the note layout has no item_divider, and
            // getChildView never touches the divider for note rows.
            target.mDivider = finder.findOptionalView(source, R.id.item_divider);
        }

        /**
         * Setting target to null is what makes a repeated unbind throw.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            target.mDivider = null;
            this.target = null;
        }
    }

}
