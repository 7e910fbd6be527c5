package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import fx.com.android.R;

/**
 * Binds mImageView to item_iv and routes clicks on item_layout to ItemView.onClick.
 */
public class HomeCleverNeedAdapter$ItemView$$ViewBinder<T extends HomeCleverNeedAdapter.ItemView> implements n0.c_2<T> {

    @Override
    public Unbinder a(final n0.b_2 finder, final T target, Object source) {
        return new HomeCleverNeedAdapter$ItemView$$ViewBinder.ItemViewUnbinder<>(target, finder, source);
    }

    protected static class ItemViewUnbinder<T extends HomeCleverNeedAdapter.ItemView> implements Unbinder {
        private android.view.View target1;
        protected T target;

        protected ItemViewUnbinder(final T target, n0.b_2 finder, Object source) {
            this.target = target;

            target.mImageView = finder.e(source, R.id.item_iv, "field 'mImageView'", ImageView.class);
            target1 = finder.d(source, R.id.item_layout, "method 'onClick'");
            // The click listener forwards every click to the holder's onClick.
            target1.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View v) {
                    target.onClick(v);
                }
            });
        }

        @Override
        public void unbind() {
            // Unbind can be called more than once. After the first call target is null, so later
            // calls return here.
            if (target == null) {
                return;
            }
            target.mImageView = null;
            // Removing the listener stops the view from keeping the holder referenced.
            target1.setOnClickListener(null);
            target1 = null;
            target = null;
        }

    }
}
