package gw.com.android.ui.positions;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import binding.ViewBinder;
import binding.ViewFinder;

/**
 * Binds ten text views by id. Rows in this list have no click listeners.
 */
public class ProfitAdapter$ListItemView$$ViewBinder<T extends ProfitAdapter.ListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new ProfitListItemUnbinder<>(target, finder, source);
  }

  /**
   * Keeps only the target, since no listeners need releasing.
   */
  protected static class ProfitListItemUnbinder<T extends ProfitAdapter.ListItemView> implements Unbinder {
    protected T target;

    protected ProfitListItemUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.prdnameV = finder.findViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.timeV = finder.findViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
      target.dirV = finder.findViewAsType(source, R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeDirection = finder.findViewAsType(source, R.id.tv_trade_direction, "field 'tvTradeDirection'", TextView.class);
      target.donePrice = finder.findViewAsType(source, R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.closePrice = finder.findViewAsType(source, R.id.trade_close_price, "field 'closePrice'", TextView.class);
      target.profitV = finder.findViewAsType(source, R.id.trade_profit, "field 'profitV'", TextView.class);
      target.commissionV = finder.findViewAsType(source, R.id.trade_Commission, "field 'commissionV'", TextView.class);
      target.swapV = finder.findViewAsType(source, R.id.trade_Swap, "field 'swapV'", TextView.class);
      target.orderIdV = finder.findViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
    }
  }
}
