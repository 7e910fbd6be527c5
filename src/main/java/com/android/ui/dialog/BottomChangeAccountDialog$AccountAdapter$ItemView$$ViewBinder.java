/*
 * This ButterKnife binder wires up each row of the bottom account-change dialog's list. bind
 * creates a BottomItemBinder, which stores the TintImageTextView in the holder's mView and routes
 * debounced clicks on the row layout to the holder's onClick. unbind releases both and throws if
 * called again.
 */
package com.android.ui.dialog;

import android.view.View;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageTextView;

/**
 * The generic bound lets the binder write the holder's package-private mView and invoke its
 * onClick.
 */
public class BottomChangeAccountDialog$AccountAdapter$ItemView$$ViewBinder<T extends BottomChangeAccountDialog$AccountAdapter$ItemView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BottomItemBinder<T>(target, finder, source);
    }



    protected static class BottomItemBinder<T extends BottomChangeAccountDialog$AccountAdapter$ItemView> implements Unbinder {
        protected T target;
        /**
         * The row layout is kept by the binder only so unbind can detach its click listener.
         */
        private View viewItemLayout;

        protected BottomItemBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife fails with a message naming "field 'mView'" if item_title is absent or
            // has the wrong type.
            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TintImageTextView.class);

            viewItemLayout = finder.findRequiredView(source, R.id.item_layout, "method 'onClick'");
            // Clicks are debounced, so a quick double tap reaches onClick only once.
            viewItemLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

        }

        /**
         * Clears the holder's field and the row listener; because target becomes null, a second
         * call throws IllegalStateException.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            viewItemLayout.setOnClickListener(null);
            viewItemLayout = null;
            this.target = null;
        }

    }
}
