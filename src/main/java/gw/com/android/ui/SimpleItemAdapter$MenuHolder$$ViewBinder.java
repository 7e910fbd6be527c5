package gw.com.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * mTextview and onViewClick are package-private, which lets this same-package binder assign and
 * call them directly.
 */
public class SimpleItemAdapter$MenuHolder$$ViewBinder<T extends SimpleItemAdapter.MenuHolder>
        implements c_2<T> {  @Override
public Unbinder a(final b_2 finder, final T target, Object source) {
    return new MenuHolderBinder<>(target, finder, source);
}

    protected static class MenuHolderBinder<T extends SimpleItemAdapter.MenuHolder> implements Unbinder {

        protected T target;

        private View sourceView;

        protected MenuHolderBinder(final T target, b_2 finder, Object source) {
            this.target = target;

            // The title view is looked up by R.id.item_title in the row layout. Clicks are wired
            // to R.id.item_layout, not to the text.
            target.mTextview = finder.e(source, R.id.item_title, "field 'mTextview'", TextView.class);
            sourceView = finder.d(source, R.id.item_layout, "method 'onViewClick'");
            sourceView.setOnClickListener(new a_2() {
                @Override
                public void a(View view) {
                    // Forwards every click to the holder, which ignores it when the adapter has no
                    // listener.
                    target.onViewClick(view);
                }
            });
        }
    }
}
