/*
 * Binds the views of a ChartPriceBtn to its fields and routes clicks on its buy and sell layouts
 * to clickBuyBtn and clickSaleBtn. bind creates an unbinder whose constructor does every lookup on
 * the given source; unbind reverses each assignment and may be called only once.
 */
package gw.com.android.ui.chart.views;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

import www.com.library.view.PriceTextView;

public class ChartPriceBtn$$ViewBinder<T extends ChartPriceBtn> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ChartPriceBtnUnbinder<>(target, finder, source);
  }

  protected static class ChartPriceBtnUnbinder<T extends ChartPriceBtn> implements Unbinder {
    protected T target;

    /**
     * The two clicked views are kept here because unbind clears the target's fields before it
     * detaches their listeners, so these copies are what it uses.
     */
    private View saleView;

    private View buyView;

    protected ChartPriceBtnUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredView fails with the given description text when the id is absent from the
      // source, so every id looked up here must exist in the inflated layout.
      target.container = finder.findRequiredView(source, R.id.chart_price_btn_container, "field 'container'");
      View saleView = finder.findRequiredView(source, R.id.sell_price_layout, "field 'mSaleLayout' and method 'clickSaleBtn'");
        target.mSaleLayout = finder.castView(saleView, R.id.sell_price_layout, "field 'mSaleLayout'");
        this.saleView = saleView;
        // The debouncing listener ignores further clicks until the current one has been handled,
        // on top of the target's own fast-click check.
        saleView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickSaleBtn(v);
          }
        });
      View buyView = finder.findRequiredView(source, R.id.buy_price_layout, "field 'mBuyLayout' and method 'clickBuyBtn'");
        target.mBuyLayout = finder.castView(buyView, R.id.buy_price_layout, "field 'mBuyLayout'");
        this.buyView = buyView;
        buyView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View v) {
            target.clickBuyBtn(v);
          }
        });
      target.mSaleV = finder.findRequiredViewAsType(source, R.id.sell_price, "field 'mSaleV'", PriceTextView.class);
      target.mBuyV = finder.findRequiredViewAsType(source, R.id.buy_price, "field 'mBuyV'", PriceTextView.class);
      target.mSpreadPrice = finder.findRequiredViewAsType(source, R.id.spread_view, "field 'mSpreadPrice'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind throws, since target is set to null at the end of the first.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.container = null;
          target.mSaleLayout = null;
          target.mBuyLayout = null;
          target.mSaleV = null;
          target.mBuyV = null;
          target.mSpreadPrice = null;
          saleView.setOnClickListener(null);
          saleView = null;
          buyView.setOnClickListener(null);
          buyView = null;
          this.target = null;
      }
  }
}
