/*
 * Binds the views of one quote list row into a QuoteItemView holder. bind creates an unbinder
 * whose constructor looks up each required view in the source by resource id and stores it in the
 * holder's fields. It also routes clicks on the row container through a debouncing listener to
 * onProductClick. unbind later clears those fields and the listener, so each unbinder is bound
 * once and unbound once, in that order.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CopyLineChart;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.PriceTextView;

public class QuoteSelfListAdapter$QuoteItemView$$ViewBinder<T extends QuoteSelfListAdapter.QuoteItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new QuoteItemViewUnbinder<>(target, finder, source);
  }

  protected static class QuoteItemViewUnbinder<T extends QuoteSelfListAdapter.QuoteItemView> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the holder's field so unbind can still detach the click listener after it
     * has nulled productItemView.
     */
    private View productItemRoot;

    protected QuoteItemViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView throws when the id is absent from the source layout; the description
      // string names the field and method in that error.
      view = finder.findRequiredView(source, R.id.ll_product_item, "field 'productItemView' and method 'onProductClick'");
      target.productItemView = view;
      productItemRoot = view;
      // The debouncing listener drops a click that follows another too closely before it reaches
      // onProductClick.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onProductClick(clickedView);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      target.tvProductSubName = finder.findRequiredViewAsType(source, R.id.product_sub_name, "field 'tvProductSubName'", TextView.class);
      target.tvProductState = finder.findRequiredViewAsType(source, R.id.product_states, "field 'tvProductState'", TextView.class);
      target.tvSellPrice = finder.findRequiredViewAsType(source, R.id.sell_price, "field 'tvSellPrice'", PriceTextView.class);
      target.tvBuyPrice = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'tvBuyPrice'", PriceTextView.class);
      target.listTimeChart = finder.findRequiredViewAsType(source, R.id.list_time_chart, "field 'listTimeChart'", CopyLineChart.class);
      target.quoteListDivider = finder.findRequiredView(source, R.id.quote_list_divider, "field 'quoteListDivider'");
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind fails here, because the first one set target to null as its last step.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.productItemView = null;
          target.tvProductName = null;
          target.tvProductSubName = null;
          target.tvProductState = null;
          target.tvSellPrice = null;
          target.tvBuyPrice = null;
          target.listTimeChart = null;
          target.quoteListDivider = null;
          productItemRoot.setOnClickListener(null);
          productItemRoot = null;
          this.target = null;
      }
  }
}
