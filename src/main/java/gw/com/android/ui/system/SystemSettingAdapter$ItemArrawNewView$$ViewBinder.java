package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageTextView;

/**
 * Binds the three ItemArrawNewView fields. The ids match the first three of ItemArrawView, without
 * item_subtitle.
 */
public class SystemSettingAdapter$ItemArrawNewView$$ViewBinder<T extends SystemSettingAdapter.ItemArrawNewView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemArrawNewViewUnbinder<>(target, finder, source);
    }

    protected static class ItemArrawNewViewUnbinder<T extends SystemSettingAdapter.ItemArrawNewView> implements Unbinder {
        protected T target;

        protected ItemArrawNewViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;
            // Each field is paired with its id and a text naming the field.
            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mNewView = finder.e(source, R.id.new_tips, "field 'mNewView'", TextView.class);
            target.mArraw = finder.e(source, R.id.item_value, "field 'mArraw'", TintImageTextView.class);
        }
    }

}
