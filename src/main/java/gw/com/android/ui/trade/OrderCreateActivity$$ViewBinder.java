/*
 * Binds the order-creation screen's drawer layout on top of the views the parent binder already
 * binds. Binding runs the parent constructor first and then looks up its own required view. On
 * unbind it nulls that field before handing over to the parent, and a second unbind fails fast
 * because target is already null.
 */
package gw.com.android.ui.trade;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;

public class OrderCreateActivity$$ViewBinder<T extends OrderCreateActivity> extends TradeOrderActivity$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new OrderCreateActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    protected static class Binding<T extends OrderCreateActivity> extends TradeOrderActivity$$ViewBinder.Binding<T> {

        protected Binding(final T target, Finder finder, Object source) {
            super(target, finder, source);

            target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mDrawerLayout = null;
            super.unbind();
        }
    }
}
