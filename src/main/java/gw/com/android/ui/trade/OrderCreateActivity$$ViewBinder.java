package gw.com.android.ui.trade;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;

public class OrderCreateActivity$$ViewBinder<T extends OrderCreateActivity> extends TradeOrderActivity$$ViewBinder<T> {
    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new OrderCreateActivity$$ViewBinder.Binding<>(target, finder, source);
    }

    protected static class Binding<T extends OrderCreateActivity> extends TradeOrderActivity$$ViewBinder.Binding<T> {

        protected Binding(final T target, b_2 finder, Object source) {
            super(target, finder, source);

            // Runs after the parent binding, so inherited fields are bound first. The layout must
            // contain id_drawerLayout as a DrawerLayout.
            target.mDrawerLayout = finder.e(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
        }
    }
}
