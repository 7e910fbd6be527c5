/*
 * Generated view binding for the fast market order fragment. It binds the superclass fields first,
 * then looks up the cancel text view and the trade-direction container. Unbinding clears those two
 * fields before delegating to the superclass.
 */
package gw.com.android.ui.trade.Fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;

public class FastMarketOrderFragment$$ViewBinder<T extends FastMarketOrderFragment> extends MarketOrderFragmentOld$$ViewBinder<T> {
    @Override public Unbinder bind(Finder finder, T target, Object source) {
        return new FieldBinder<>(target, finder, source);
    }

    protected static class FieldBinder<T extends FastMarketOrderFragment> extends MarketOrderFragmentOld$$ViewBinder.FieldBinder<T> {
        protected FieldBinder(T target, Finder finder, Object source) {
            // Superclass bindings run first, so the inherited views are in place before this
            // subclass adds its own two.
            super(target, finder, source);

            // findRequiredViewAsType is the required lookup; the quoted field name is used in its
            // error message.
            target.mBtnCustomCancel = finder.findRequiredViewAsType(source, R.id.btn_custom_cancel, "field 'mBtnCustomCancel'", TextView.class);
            target.mLlTradeDirection = finder.findRequiredViewAsType(source, R.id.ll_trade_direction, "field 'mLlTradeDirection'", LinearLayout.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A null target means unbind has already run, so a second call fails here instead of
            // clearing fields again.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mBtnCustomCancel = null;
            target.mLlTradeDirection = null;
            super.unbind();
        }
    }
}
