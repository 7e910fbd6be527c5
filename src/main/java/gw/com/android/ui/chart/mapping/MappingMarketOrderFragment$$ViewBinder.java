/*
 * Binds the lot-mode and amount-mode views of the market-order fragment into its fields, and
 * clears them again. bind returns a ViewFieldBinder. Its constructor first runs the parent
 * OrderUnbinder constructor, which binds the base order fragment's views. It then looks up each of
 * this fragment's views by resource id through ButterKnife's Finder, which fails if a required
 * view is missing or has the wrong type. unbind nulls this class's fields before calling the
 * parent unbind, so teardown runs in the reverse order of binding.
 */
package gw.com.android.ui.chart.mapping;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

import www.com.library.view.NumberInput;
import www.com.library.view.NumberNegativeInput;

/**
 * Generic over the fragment type so subclasses of MappingMarketOrderFragment can reuse it.
 * Extending the parent binder means the parent's fields are bound as well.
 */
public class MappingMarketOrderFragment$$ViewBinder<T extends MappingMarketOrderFragment> extends MappingOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // The returned object is the Unbinder the caller keeps; calling its unbind once is what clears
    // every field this class and its parent set.
    return new ViewFieldBinder<>(target, finder, source);
  }

  /**
   * Holds the binding for one fragment instance. The constructor sets the fields and unbind clears
   * them.
   */
  protected static class ViewFieldBinder<T extends MappingMarketOrderFragment> extends MappingOrderFragment$$ViewBinder.OrderUnbinder<T> {
    protected ViewFieldBinder(final T target, final Finder finder, final Object source) {
      // Runs before the lookups below so the base fragment's views are bound first; unbind later
      // reads the target through the inherited field.
      super(target, finder, source);
      // Field names do not match the ids here: morder_simplify_ll takes the amount layout and
      // morder_standard_ll takes the lot layout. The quoted text is only used in the failure
      // message for a missing view.
      target.morder_simplify_ll = finder.findRequiredViewAsType(source, R.id.morder_amount_ll, "field 'morder_simplify_ll'", LinearLayout.class);
      target.morder_standard_ll = finder.findRequiredViewAsType(source, R.id.morder_lot_ll, "field 'morder_standard_ll'", LinearLayout.class);
      target.mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.mapping_trade_indicator_lot, "field 'mapping_trade_indicator_lot'", ImageView.class);
      target.amount_mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.amount_mapping_trade_indicator_lot, "field 'amount_mapping_trade_indicator_lot'", ImageView.class);
      target.morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list_parent, "field 'morder_input_lot_fast_list_parent'", RelativeLayout.class);
      target.amount_morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list_parent, "field 'amount_morder_input_lot_fast_list_parent'", RelativeLayout.class);
      target.morder_input_lot_fast_list = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list, "field 'morder_input_lot_fast_list'", RecyclerView.class);
      // The amount quick-pick list is bound from the id amount_morder_input_lot_fast_list, not
      // from an id named after the field.
      target.morder_amount_value_fast_list = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list, "field 'morder_amount_value_fast_list'", RecyclerView.class);
      target.btn_custom_tips = finder.findRequiredViewAsType(source, R.id.btn_custom_tips, "field 'btn_custom_tips'", TextView.class);
      target.root_view = finder.findRequiredViewAsType(source, R.id.root_view, "field 'root_view'", LinearLayout.class);
      target.tv_market_price = finder.findRequiredViewAsType(source, R.id.tv_market_price, "field 'tv_market_price'", TextView.class);
      target.amount_tv_market_price = finder.findRequiredViewAsType(source, R.id.amount_tv_market_price, "field 'amount_tv_market_price'", TextView.class);
      target.mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.mapping_market_price, "field 'mappingMarketPrice'", TextView.class);
      target.amount_mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_price, "field 'amount_mappingMarketPrice'", TextView.class);
      target.mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.mapping_market_lot_text, "field 'mapping_market_lot_text'", TextView.class);
      target.amount_mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot_text, "field 'amount_mapping_market_lot_text'", TextView.class);
      target.mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.mapping_market_loss_text, "field 'mapping_market_loss_text'", TextView.class);
      target.amount_mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss_text, "field 'amount_mapping_market_loss_text'", TextView.class);
      target.mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.mapping_market_profit_text, "field 'mapping_market_profit_text'", TextView.class);
      target.amount_mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit_text, "field 'amount_mapping_market_profit_text'", TextView.class);
      target.mappingMarketLot = finder.findRequiredViewAsType(source, R.id.mapping_market_lot, "field 'mappingMarketLot'", NumberInput.class);
      // mAmountEditView is the dollar-amount input, bound from amount_mapping_market_lot.
      target.mAmountEditView = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot, "field 'mAmountEditView'", NumberInput.class);
      target.mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.mapping_market_loss, "field 'mappingMarketLoss'", NumberInput.class);
      // The amount stop-loss field is the only NumberNegativeInput. If the layout gives another
      // type under this id, the lookup throws.
      target.amount_mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss, "field 'amount_mappingMarketLoss'", NumberNegativeInput.class);
      target.mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.mapping_market_profit, "field 'mappingMarketProfit'", NumberInput.class);
      target.amount_mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit, "field 'amount_mappingMarketProfit'", NumberInput.class);
      target.morder_input_amount_step_text = finder.findRequiredViewAsType(source, R.id.morder_input_amount_step_text, "field 'morder_input_amount_step_text'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // Guards against clearing twice: once the inherited target is null, a further unbind
          // throws instead of silently succeeding.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.morder_simplify_ll = null;
          target.morder_standard_ll = null;
          target.mapping_trade_indicator_lot = null;
          target.amount_mapping_trade_indicator_lot = null;
          target.morder_input_lot_fast_list_parent = null;
          target.amount_morder_input_lot_fast_list_parent = null;
          target.morder_input_lot_fast_list = null;
          target.morder_amount_value_fast_list = null;
          target.btn_custom_tips = null;
          target.root_view = null;
          target.tv_market_price = null;
          target.amount_tv_market_price = null;
          target.mappingMarketPrice = null;
          target.amount_mappingMarketPrice = null;
          target.mapping_market_lot_text = null;
          target.amount_mapping_market_lot_text = null;
          target.mapping_market_loss_text = null;
          target.amount_mapping_market_loss_text = null;
          target.mapping_market_profit_text = null;
          target.amount_mapping_market_profit_text = null;
          target.mappingMarketLot = null;
          target.mAmountEditView = null;
          target.mappingMarketLoss = null;
          target.amount_mappingMarketLoss = null;
          target.mappingMarketProfit = null;
          target.amount_mappingMarketProfit = null;
          target.morder_input_amount_step_text = null;
          // The parent's fields are cleared last, after this class has released its own views.
          super.unbind();
      }
  }
}
