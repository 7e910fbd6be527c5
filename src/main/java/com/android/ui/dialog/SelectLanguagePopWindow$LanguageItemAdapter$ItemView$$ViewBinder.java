/*
 * Each language row gets its views and click wired up by this ButterKnife binder.
 * LanguageItemBinder finds the row layout, stores it in the holder's rlLanguageItem and sends
 * debounced clicks to onLanguageItemClick. It then fills tvTitle and imgView. unbind clears the
 * three holder fields and the row listener, and may run once.
 */
package com.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The bound generic lets the binder set the inner holder's package-private fields.
 */
public class SelectLanguagePopWindow$LanguageItemAdapter$ItemView$$ViewBinder<T extends SelectLanguagePopWindow.LanguageItemAdapter.ItemView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new LanguageItemBinder<T>(target, finder, source);
    }



    protected static class LanguageItemBinder<T extends SelectLanguagePopWindow.LanguageItemAdapter.ItemView> implements Unbinder {
        protected T target;
        /**
         * Points to the same View that the holder keeps as rlLanguageItem. A second reference
         * stays here so the listener can be removed after the holder's field is nulled.
         */
        private View viewLanguageItem;

        protected LanguageItemBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // One lookup serves both the field and the click method, which is why the error text
            // names both.
            viewLanguageItem = finder.findRequiredView(source, R.id.rl_language_item, "field 'rlLanguageItem' and method 'onLanguageItemClick'");
            target.rlLanguageItem = viewLanguageItem;
            viewLanguageItem.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onLanguageItemClick(p0);
                }
            });

            // ButterKnife fails with a message naming the field if either id is missing or has the
            // wrong view type.
            target.tvTitle = finder.findRequiredViewAsType(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
            target.imgView = finder.findRequiredViewAsType(source, R.id.iv_item_select, "field 'imgView'", ImageView.class);

        }

        /**
         * Clears the holder fields before the listener; a second call throws because target is
         * already null.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.rlLanguageItem = null;
            target.tvTitle = null;
            target.imgView = null;
            viewLanguageItem.setOnClickListener(null);
            viewLanguageItem = null;
            this.target = null;
        }

    }
}
