/*
 * A ButterKnife binder for HomeCleverNeedAdapter.ItemView. It assigns item_iv to mImageView and
 * routes clicks on item_layout to the holder's onClick. The unbinder undoes both. Both views are
 * looked up with findRequired calls, which throw if the id is missing from the item layout.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeCleverNeedAdapter$ItemView$$ViewBinder<T extends HomeCleverNeedAdapter.ItemView> implements butterknife.internal.ViewBinder<T> {

    @Override
    public Unbinder bind(final butterknife.internal.Finder finder, final T target, Object source) {
        return new HomeCleverNeedAdapter$ItemView$$ViewBinder.ItemViewUnbinder<>(target, finder, source);
    }

    protected static class ItemViewUnbinder<T extends HomeCleverNeedAdapter.ItemView> implements Unbinder {
        private android.view.View itemLayoutView;
        protected T target;

        protected ItemViewUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
            this.target = target;

            target.mImageView = finder.findRequiredViewAsType(source, R.id.item_iv, "field 'mImageView'", ImageView.class);
            itemLayoutView = finder.findRequiredView(source, R.id.item_layout, "method 'onClick'");
            // The debouncing listener drops rapid repeat clicks before they reach target.onClick.
            itemLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // A null target means unbind has already run, so a second call does nothing.
            if (target == null) {
                return;
            }
            target.mImageView = null;
            // Clearing the click listener removes the view's reference to the holder before the
            // fields are dropped.
            itemLayoutView.setOnClickListener(null);
            itemLayoutView = null;
            target = null;
        }

    }
}
