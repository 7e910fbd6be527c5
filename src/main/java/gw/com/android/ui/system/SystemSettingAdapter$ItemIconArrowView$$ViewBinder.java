/*
 * Fills all eight views of an ItemIconArrowView holder from a row view, in one pass when bind is
 * called. Every lookup is required, so the icon-arrow layout must contain all of these ids. unbind
 * nulls the same eight fields and then the target, and it throws if the target was already
 * cleared.
 */
package gw.com.android.ui.system;

import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SystemSettingAdapter$ItemIconArrowView$$ViewBinder<T extends SystemSettingAdapter.ItemIconArrowView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemIconArrowViewUnbinder<>(target, finder, source);
    }

    protected static class ItemIconArrowViewUnbinder<T extends SystemSettingAdapter.ItemIconArrowView> implements Unbinder {
        protected T target;

        protected ItemIconArrowViewUnbinder(T target, Finder finder, Object source) {
            this.target = target;

            target.mIcon = finder.findRequiredViewAsType(source, R.id.item_icon, "field 'mIcon'", ImageView.class);
            target.mContent = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mContent'", TextView.class);
            // redPoint, divider and itemBg are fetched as plain View, because getChildView only
            // changes their visibility or background, which needs no narrower type.
            target.redPoint = finder.findRequiredView(source, R.id.item_redpoint, "field 'redPoint'");
            target.redCount = finder.findRequiredViewAsType(source, R.id.item_redcount, "field 'redCount'", TextView.class);
            target.subTitle = finder.findRequiredViewAsType(source, R.id.item_subtitle, "field 'subTitle'", TextView.class);
            target.mMiniIcon = finder.findRequiredViewAsType(source, R.id.item_mini_icon, "field 'mMiniIcon'", ImageView.class);
            target.divider = finder.findRequiredView(source, R.id.item_divider, "field 'divider'");
            // itemBg receives the full, top, middle or bottom background that getChildView picks
            // from the row's place in its group.
            target.itemBg = finder.findRequiredView(source, R.id.item_bg, "field 'itemBg'");
        }

        /**
         * Each field bound above is cleared here too, so a field added to the constructor must
         * also be nulled here, or the holder keeps that view.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mIcon = null;
            target.mContent = null;
            target.redPoint = null;
            target.redCount = null;
            target.subTitle = null;
            target.mMiniIcon = null;
            target.divider = null;
            target.itemBg = null;
            this.target = null;
        }
    }

}
