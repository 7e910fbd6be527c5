/*
 * Each row of the customer-binding account list gets its radio button and row click wired up by
 * this ButterKnife binder. bind creates a BindItemBinder, which stores the RadioButton into the
 * holder's mView and sends debounced clicks on the row layout to the holder's onClick. unbind
 * clears both and is allowed only once.
 */
package com.android.ui.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * The bound generic lets the binder assign the inner holder's package-private mView and call its
 * onClick.
 */
public class BindCustomerDialog$AccountCheckAdapter$ItemView$$ViewBinder<T extends BindCustomerDialog.AccountCheckAdapter.ItemView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new BindItemBinder<T>(target, finder, source);
    }



    protected static class BindItemBinder<T extends BindCustomerDialog.AccountCheckAdapter.ItemView> implements Unbinder {
        protected T target;
        /**
         * The row layout reference stays with the binder so unbind can detach its listener.
         */
        private View viewBindItemLayout;

        protected BindItemBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // ButterKnife fails with a message naming "field 'mView'" if rb_bind is missing or is
            // not a RadioButton.
            target.mView = finder.findRequiredViewAsType(source, R.id.rb_bind, "field 'mView'", RadioButton.class);

            viewBindItemLayout = finder.findRequiredView(source, R.id.bind_item_layout, "method 'onClick'");
            // The whole row layout, not just the radio button, is the click target, and rapid
            // repeat clicks are filtered.
            viewBindItemLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });

        }

        /**
         * The null check on target is what turns a second unbind into an IllegalStateException.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mView = null;
            viewBindItemLayout.setOnClickListener(null);
            viewBindItemLayout = null;
            this.target = null;
        }

    }
}
