package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageView;

/**
 * Binds ItemCheckView: item_title for the label, and item_value for the tinted image whose check
 * mark updateCheckIcon sets on every bind.
 */
public class SystemSettingAdapter$ItemCheckView$$ViewBinder<T extends SystemSettingAdapter.ItemCheckView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemCheckViewUnbinder<>(target, finder, source);
    }

    protected static class ItemCheckViewUnbinder<T extends SystemSettingAdapter.ItemCheckView> implements Unbinder {
        protected T target;

        protected ItemCheckViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mCheckView = finder.e(source, R.id.item_value, "field 'mCheckView'", TintImageView.class);
        }
    }

}
