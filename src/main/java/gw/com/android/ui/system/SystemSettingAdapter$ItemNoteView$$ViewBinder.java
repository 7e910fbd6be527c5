package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Binds ItemNoteView: item_title for the note text, and item_divider, which getChildView leaves
 * untouched for note rows.
 */
public class SystemSettingAdapter$ItemNoteView$$ViewBinder<T extends SystemSettingAdapter.ItemNoteView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemNoteViewUnbinder<>(target, finder, source);
    }

    protected static class ItemNoteViewUnbinder<T extends SystemSettingAdapter.ItemNoteView> implements Unbinder {
        protected T target;

        protected ItemNoteViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
            // The divider uses the same call as the GroupView divider, with no field-name text.
            target.mDivider = finder.b(source, R.id.item_divider);
        }
    }

}
