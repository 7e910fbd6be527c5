package gw.com.android.ui.trade.Fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import binding.ViewFinder;

/**
 * Binds this fragment's two extra views on top of the base order fragment's bindings.
 */
public class FastMarketOrderFragment$$ViewBinder<T extends FastMarketOrderFragment> extends MarketOrderFragmentOld$$ViewBinder<T> {
    @Override public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new FieldBinder<>(target, finder, source);
    }

    protected static class FieldBinder<T extends FastMarketOrderFragment> extends MarketOrderFragmentOld$$ViewBinder.FieldBinder<T> {
        protected FieldBinder(T target, ViewFinder finder, Object source) {
            // Parent fields are bound first, then the cancel button and direction bar are looked
            // up by id.
            super(target, finder, source);

            target.mBtnCustomCancel = finder.findViewAsType(source, R.id.btn_custom_cancel, "field 'mBtnCustomCancel'", TextView.class);
            target.mLlTradeDirection = finder.findViewAsType(source, R.id.ll_trade_direction, "field 'mLlTradeDirection'", LinearLayout.class);
        }
    }
}
