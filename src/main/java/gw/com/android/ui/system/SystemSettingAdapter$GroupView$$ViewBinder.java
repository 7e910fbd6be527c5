package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Binds the GroupView fields from the row view: the title from item_title and the divider from
 * item_divider.
 */
public class SystemSettingAdapter$GroupView$$ViewBinder<T extends SystemSettingAdapter.GroupView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new GroupViewUnbinder<>(target, finder, source);
    }

    protected static class GroupViewUnbinder<T extends SystemSettingAdapter.GroupView> implements Unbinder {
        protected T target;

        protected GroupViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
            // The divider is fetched through a different call than the title, with no field-name
            // text.
            target.mDivider = finder.b(source, R.id.item_divider);
        }
    }

}
