/*
 * Attaches a quote row holder's product name, price and percent text views by id, and clears those
 * three references on unbind. Binding fails if any of the three ids is absent from the row layout.
 * A repeated unbind throws instead of clearing the fields twice.
 */
package gw.com.android.ui.trade.Fragment;

import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class OrderCreateLeftMenuFragment$OrderCreateLeftMenuListAdapter$QuoteItemView$$ViewBinder<T extends OrderCreateLeftMenuFragment.OrderCreateLeftMenuListAdapter.QuoteItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new QuoteItemViewUnbinder<>(target, finder, source);
  }

  protected static class QuoteItemViewUnbinder<T extends OrderCreateLeftMenuFragment.OrderCreateLeftMenuListAdapter.QuoteItemView> implements Unbinder {
    protected T target;

    protected QuoteItemViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      target.tvNewPrice = finder.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", TextView.class);
      target.tvPercentView = finder.findRequiredViewAsType(source, R.id.percent_view, "field 'tvPercentView'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.tvProductName = null;
          target.tvNewPrice = null;
          target.tvPercentView = null;
          // Clearing the target last lets the null check above reject any later call.
          this.target = null;
      }
  }
}
