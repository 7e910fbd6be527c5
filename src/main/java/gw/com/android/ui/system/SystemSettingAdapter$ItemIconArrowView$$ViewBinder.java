package gw.com.android.ui.system;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Binds all eight ItemIconArrowView fields from the icon-arrow row layout, used for type 0 rows
 * and for every row in simple mode.
 */
public class SystemSettingAdapter$ItemIconArrowView$$ViewBinder<T extends SystemSettingAdapter.ItemIconArrowView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new ItemIconArrowViewUnbinder<>(target, finder, source);
    }

    protected static class ItemIconArrowViewUnbinder<T extends SystemSettingAdapter.ItemIconArrowView> implements Unbinder {
        protected T target;

        protected ItemIconArrowViewUnbinder(T target, b_2 finder, Object source) {
            this.target = target;

            target.mIcon = finder.e(source, R.id.item_icon, "field 'mIcon'", ImageView.class);
            target.mContent = finder.e(source, R.id.item_title, "field 'mContent'", TextView.class);
            // redPoint, divider and itemBg are fetched without a class argument and kept as plain
            // View. getChildView only changes their visibility or background.
            target.redPoint = finder.d(source, R.id.item_redpoint, "field 'redPoint'");
            target.redCount = finder.e(source, R.id.item_redcount, "field 'redCount'", TextView.class);
            target.subTitle = finder.e(source, R.id.item_subtitle, "field 'subTitle'", TextView.class);
            target.mMiniIcon = finder.e(source, R.id.item_mini_icon, "field 'mMiniIcon'", ImageView.class);
            target.divider = finder.d(source, R.id.item_divider, "field 'divider'");
            target.itemBg = finder.d(source, R.id.item_bg, "field 'itemBg'");
        }
    }

}
