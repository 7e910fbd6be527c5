/*
 * bind creates an unbinder that does all the work in its constructor. It looks up each required
 * view in source through the Finder and assigns it to the matching holder field. It also routes
 * clicks on the product row through a debouncing listener to onProductClick. The unbinder keeps
 * the holder and that row, so unbind can later null every field and detach the listener. bind must
 * run first, and unbind only once.
 */
package gw.com.android.ui.quote;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.github.mikephil.charting.charts.CopyLineChart;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.PriceTextView;

/**
 * Binds QuoteItemView fields by view id. ll_product_item gets a click listener that calls
 * onProductClick.
 */
public class QuotePercentListAdapter$QuoteItemView$$ViewBinder<T extends QuotePercentListAdapter.QuoteItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    // The returned object is the only handle for undoing this binding.
    return new ItemViewUnbinder<>(target, finder, source);
  }

  protected static class ItemViewUnbinder<T extends QuotePercentListAdapter.QuoteItemView> implements Unbinder {
    protected T target;

    /**
     * Kept so unbind can detach the click listener from the product row.
     */
    private View view;

    protected ItemViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source; the description names the field
      // and method for that failure message.
      view = finder.findRequiredView(source, R.id.ll_product_item, "field 'productItemView' and method 'onProductClick'");
      target.productItemView = view;
      this.view = view;
      // The debouncing listener drops taps that follow an accepted one too closely, before
      // onProductClick applies its own fast-click check.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductClick(p0);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      target.tvProductSubName = finder.findRequiredViewAsType(source, R.id.product_sub_name, "field 'tvProductSubName'", TextView.class);
      target.tvProductState = finder.findRequiredViewAsType(source, R.id.product_states, "field 'tvProductState'", TextView.class);
      // findRequiredViewAsType also casts, so a layout whose new_price is not a PriceTextView
      // fails here rather than at first use.
      target.tvNewPrice = finder.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", PriceTextView.class);
      target.tvProductTime = finder.findRequiredViewAsType(source, R.id.product_time, "field 'tvProductTime'", TextView.class);
      target.tvPercentView = finder.findRequiredViewAsType(source, R.id.percent_view, "field 'tvPercentView'", TextView.class);
      target.listTimeChart = finder.findRequiredViewAsType(source, R.id.list_time_chart, "field 'listTimeChart'", CopyLineChart.class);
      target.quoteListDivider = finder.findRequiredView(source, R.id.quote_list_divider, "field 'quoteListDivider'");
    }

    /**
     * Clears every bound field and the row click listener. A second call throws
     * IllegalStateException.
     */
    @Override public void unbind() {
      T target = this.target;
      // A null target means unbind already ran.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.productItemView = null;
      target.tvProductName = null;
      target.tvProductSubName = null;
      target.tvProductState = null;
      target.tvNewPrice = null;
      target.tvProductTime = null;
      target.tvPercentView = null;
      target.listTimeChart = null;
      target.quoteListDivider = null;

      // The listener is removed through the stored row, because target.productItemView was nulled
      // above.
      view.setOnClickListener(null);
      view = null;

      this.target = null;
    }
  }
}
