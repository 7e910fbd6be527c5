package com.android.ui.dialog;

import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * Connects the radio button and the row click area of a bindable account row.
 */
public class BindCustomerDialog$AccountCheckAdapter$ItemView$$ViewBinder<T extends BindCustomerDialog.AccountCheckAdapter.ItemView> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        return new BindItemBinder<T>(target, finder, source);
    }



    protected static class BindItemBinder<T extends BindCustomerDialog.AccountCheckAdapter.ItemView> implements Unbinder {
        protected T target;
        private View viewBindItemLayout;

        protected BindItemBinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.mView = finder.e(source, R.id.rb_bind, "field 'mView'", RadioButton.class);

            // Taps anywhere on the row layout, not only on the radio button, reach onClick.
            viewBindItemLayout = finder.d(source, R.id.bind_item_layout, "method 'onClick'");
            viewBindItemLayout.setOnClickListener(new a_2() {
                @Override
                public void a(View p0) {
                    target.onClick(p0);
                }
            });

        }

    }
}
