/*
 * Binds a share-list row to its views. The constructor looks up the title and image views into the
 * row holder's fields, and routes clicks on the row layout to the holder's onClick through a
 * debouncing listener. unbind reverses this by clearing the fields and the click listener, and may
 * be called only once.
 */
package com.android.ui.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class SharePopWindow$ShareTypeAdapter$ItemView$$ViewBinder<T extends SharePopWindow.ShareTypeAdapter.ItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new ItemViewUnbinder(target, finder, source);
    }

    protected static class ItemViewUnbinder<T extends SharePopWindow.ShareTypeAdapter.ItemView> implements Unbinder {
        protected T target;
        private View clickView;

        protected ItemViewUnbinder(final T target, Finder finder, Object source) {
            this.target = target;

            // findRequiredViewAsType fails with an error naming the field when the view is absent
            // or of another type.
            target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TextView.class);
            target.mImageView = finder.findRequiredViewAsType(source, R.id.item_image, "field 'mImageView'", ImageView.class);

            clickView = finder.findRequiredView(source, R.id.item_layout, "method 'onClick'");
            // The debouncing listener drops taps that arrive before the previous click has been
            // handled, so a burst of quick taps reaches onClick once.
            clickView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onClick(p0);
                }
            });
        }

        public void unbind() {
            T target = this.target;
            // A second unbind throws, because target was already cleared by the first.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");

            target.mView = null;
            target.mImageView = null;

            // Removing the listener drops the reference the click handler holds to the target.
            clickView.setOnClickListener(null);
            clickView = null;

            this.target = null;
        }
    }
}
