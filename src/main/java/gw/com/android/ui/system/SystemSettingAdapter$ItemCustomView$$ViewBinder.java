package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintTextView;

/**
 * Binds ItemCustomView: item_title for the label, and item_value for the tinted text view holding
 * the clickable comma-separated parts.
 */
public class SystemSettingAdapter$ItemCustomView$$ViewBinder<T extends SystemSettingAdapter.ItemCustomView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemCustomViewUnbinder<>(target, finder, source);
    }

    protected static class ItemCustomViewUnbinder<T extends SystemSettingAdapter.ItemCustomView> implements Unbinder {
        protected T target;

        protected ItemCustomViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mValueView = finder.e(source, R.id.item_value, "field 'mValueView'", TintTextView.class);
        }
    }

}
