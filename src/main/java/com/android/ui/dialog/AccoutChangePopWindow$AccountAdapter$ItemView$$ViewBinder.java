package com.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageTextView;

/**
 * Connects the account row's title view and its click area.
 */
public class AccoutChangePopWindow$AccountAdapter$ItemView$$ViewBinder<T extends AccoutChangePopWindow$AccountAdapter$ItemView> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        return new AccoutItemBinder<T>(target, finder, source);
    }



    protected static class AccoutItemBinder<T extends AccoutChangePopWindow$AccountAdapter$ItemView> implements Unbinder {
        protected T target;
        private View viewItemLayout;

        protected AccoutItemBinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.item_title, "field 'mView'", TintImageTextView.class);

            // The click area is the whole row layout, not just the title view.
            viewItemLayout = finder.d(source, R.id.item_layout, "method 'onClick'");
            viewItemLayout.setOnClickListener(new a_2() {
                @Override
                public void a(View p0) {
                    target.onClick(p0);
                }
            });

        }

    }
}
