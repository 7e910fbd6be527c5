package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Binds the single ItemCenterView field from item_title, the only view the center row fills with
 * the row's title.
 */
public class SystemSettingAdapter$ItemCenterView$$ViewBinder<T extends SystemSettingAdapter.ItemCenterView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemCenterViewUnbinder<>(target, finder, source);
    }

    protected static class ItemCenterViewUnbinder<T extends SystemSettingAdapter.ItemCenterView> implements Unbinder {
        protected T target;

        protected ItemCenterViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
        }
    }

}
