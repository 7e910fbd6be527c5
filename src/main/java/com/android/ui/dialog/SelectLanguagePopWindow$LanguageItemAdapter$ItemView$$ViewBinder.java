package com.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * Connects the language row's container, title and selection icon.
 */
public class SelectLanguagePopWindow$LanguageItemAdapter$ItemView$$ViewBinder<T extends SelectLanguagePopWindow.LanguageItemAdapter.ItemView> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        return new LanguageItemBinder<T>(target, finder, source);
    }



    protected static class LanguageItemBinder<T extends SelectLanguagePopWindow.LanguageItemAdapter.ItemView> implements Unbinder {
        protected T target;
        private View viewLanguageItem;

        protected LanguageItemBinder(final T target, b_2 finder, Object source) {
            this.target = target;

            // One lookup fills the field and hosts the click listener. The click handler reads the
            // row position from this same view's tag.
            viewLanguageItem = finder.d(source, R.id.rl_language_item, "field 'rlLanguageItem' and method 'onLanguageItemClick'");
            target.rlLanguageItem = viewLanguageItem;
            viewLanguageItem.setOnClickListener(new a_2() {
                @Override
                public void a(View p0) {
                    target.onLanguageItemClick(p0);
                }
            });

            // Both views must exist in the item layout with these exact types.
            target.tvTitle = finder.e(source, R.id.tv_item_title, "field 'tvTitle'", TextView.class);
            target.imgView = finder.e(source, R.id.iv_item_select, "field 'imgView'", ImageView.class);

        }

    }
}
