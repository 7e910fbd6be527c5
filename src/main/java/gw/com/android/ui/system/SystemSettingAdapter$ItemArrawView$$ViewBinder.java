package gw.com.android.ui.system;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageTextView;

/**
 * Binds the four ItemArrawView fields. item_value goes into the tinted image-text view that
 * getChildView fills with the row's value text.
 */
public class SystemSettingAdapter$ItemArrawView$$ViewBinder<T extends SystemSettingAdapter.ItemArrawView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemArrawViewUnbinder<>(target, finder, source);
    }

    protected static class ItemArrawViewUnbinder<T extends SystemSettingAdapter.ItemArrawView> implements Unbinder {
        protected T target;

        protected ItemArrawViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mNewView = finder.e(source, R.id.new_tips, "field 'mNewView'", TextView.class);
            target.mArraw = finder.e(source, R.id.item_value, "field 'mArraw'", TintImageTextView.class);
            // item_subtitle carries infoText on the MY_INFO_TAG row and is hidden on every other
            // row.
            target.subTitle = finder.e(source, R.id.item_subtitle, "field 'subTitle'", TextView.class);
        }
    }

}
