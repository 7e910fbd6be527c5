/*
 * Binds a MenuHolder's views when it is created and releases them later. bind hands the target to
 * MenuHolderBinder, whose constructor fills the title field and wires the row layout's click to
 * the holder's onViewClick; unbind then clears both.
 */
package gw.com.android.ui;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SimpleItemAdapter$MenuHolder$$ViewBinder<T extends SimpleItemAdapter.MenuHolder>
        implements ViewBinder<T> {  @Override
public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MenuHolderBinder<>(target, finder, source);
}

    protected static class MenuHolderBinder<T extends SimpleItemAdapter.MenuHolder> implements Unbinder {

        protected T target;

        private View sourceView;

        protected MenuHolderBinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.mTextview = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mTextview'", TextView.class);
            // Clicks anywhere on the row layout, not just on the title, go through ButterKnife's
            // debouncing listener to onViewClick.
            sourceView = finder.findRequiredView(source, R.id.item_layout, "method 'onViewClick'");
            sourceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View view) {
                    target.onViewClick(view);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws, so each binder can be unbound
            // only once.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTextview = null;
            sourceView.setOnClickListener(null);
            sourceView = null;
            this.target = null;
        }
    }
}
