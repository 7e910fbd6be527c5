/*
 * Connects a closed-order row holder to its layout. findRequiredViewAsType looks up ten TextViews
 * by id and stores them on the holder, and it fails with the named field if one is missing or has
 * the wrong type. No click listeners are attached, so the unbinder keeps only the holder. unbind
 * nulls each field and then its own target reference, so a second call throws
 * IllegalStateException.
 */
package gw.com.android.ui.positions;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class ProfitAdapter$ListItemView$$ViewBinder<T extends ProfitAdapter.ListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The unbinder's constructor performs every lookup, so a failure surfaces here during bind.
    return new ProfitListItemUnbinder<>(target, finder, source);
  }

  protected static class ProfitListItemUnbinder<T extends ProfitAdapter.ListItemView> implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as released.
     */
    protected T target;

    protected ProfitListItemUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each quoted text names the holder field in the exception thrown when its view cannot be
      // found or cast.
      target.prdnameV = finder.findRequiredViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.timeV = finder.findRequiredViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
      target.dirV = finder.findRequiredViewAsType(source, R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeDirection = finder.findRequiredViewAsType(source, R.id.tv_trade_direction, "field 'tvTradeDirection'", TextView.class);
      target.donePrice = finder.findRequiredViewAsType(source, R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.closePrice = finder.findRequiredViewAsType(source, R.id.trade_close_price, "field 'closePrice'", TextView.class);
      target.profitV = finder.findRequiredViewAsType(source, R.id.trade_profit, "field 'profitV'", TextView.class);
      target.commissionV = finder.findRequiredViewAsType(source, R.id.trade_Commission, "field 'commissionV'", TextView.class);
      target.swapV = finder.findRequiredViewAsType(source, R.id.trade_Swap, "field 'swapV'", TextView.class);
      target.orderIdV = finder.findRequiredViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // Guards against a repeated unbind reaching the holder's fields a second time.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.prdnameV = null;
          target.timeV = null;
          target.dirV = null;
          target.tvTradeDirection = null;
          target.donePrice = null;
          target.closePrice = null;
          target.profitV = null;
          target.commissionV = null;
          target.swapV = null;
          target.orderIdV = null;
          // Dropping the holder last lets the guard above detect any later call.
          this.target = null;
      }
  }
}
