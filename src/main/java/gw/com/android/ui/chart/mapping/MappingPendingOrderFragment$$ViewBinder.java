/*
 * Binds the pending-order fragment's view fields to views in its layout by id, through the
 * butterknife Finder, and clears them again on unbind. The constructor calls the parent binder's
 * constructor first, so fields bound by the parent are set before this subclass looks up its own
 * views. bind returns the FieldBinder, which is the Unbinder the caller keeps. unbind nulls this
 * class's fields and only then calls the parent's unbind, so the two levels are bound and released
 * in mirrored order.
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
 * Extends the parent fragment's binder, so bind replaces the parent's Unbinder with one that also
 * covers the fields declared in the pending-order fragment.
 */
public class MappingPendingOrderFragment$$ViewBinder<T extends MappingPendingOrderFragment> extends MappingOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned FieldBinder holds the target, and a later unbind call on it releases every
    // field set here.
    return new FieldBinder<>(target, finder, source);
  }

  /**
   * Each field lookup runs in the constructor. findRequiredViewAsType fails with an exception when
   * the id is missing from the layout or the view is not of the given class, and the quoted field
   * name is used in that message.
   */
  protected static class FieldBinder<T extends MappingPendingOrderFragment> extends OrderUnbinder<T> {
    protected FieldBinder(T target, Finder finder, Object source) {
      // The parent binds its own fields first. Any lookups it performs fail before this class
      // touches the layout.
      super(target, finder, source);
      // The field name and the id differ: morder_simplify_ll is the amount-mode container
      // (morder_amount_ll) and morder_standard_ll is the lot-mode container (morder_lot_ll).
      target.morder_simplify_ll = finder.findRequiredViewAsType(source, R.id.morder_amount_ll, "field 'morder_simplify_ll'", LinearLayout.class);
      target.morder_standard_ll = finder.findRequiredViewAsType(source, R.id.morder_lot_ll, "field 'morder_standard_ll'", LinearLayout.class);
      target.mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.mapping_trade_indicator_lot, "field 'mapping_trade_indicator_lot'", ImageView.class);
      target.amount_mapping_trade_indicator_lot = finder.findRequiredViewAsType(source, R.id.amount_mapping_trade_indicator_lot, "field 'amount_mapping_trade_indicator_lot'", ImageView.class);
      target.morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list_parent, "field 'morder_input_lot_fast_list_parent'", RelativeLayout.class);
      target.amount_morder_input_lot_fast_list_parent = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list_parent, "field 'amount_morder_input_lot_fast_list_parent'", RelativeLayout.class);
      target.morder_input_lot_fast_list = finder.findRequiredViewAsType(source, R.id.morder_input_lot_fast_list, "field 'morder_input_lot_fast_list'", RecyclerView.class);
      // The amount fast-input list is bound to the id amount_morder_input_lot_fast_list, even
      // though the field is named morder_amount_value_fast_list.
      target.morder_amount_value_fast_list = finder.findRequiredViewAsType(source, R.id.amount_morder_input_lot_fast_list, "field 'morder_amount_value_fast_list'", RecyclerView.class);
      target.btn_custom_tips = finder.findRequiredViewAsType(source, R.id.btn_custom_tips, "field 'btn_custom_tips'", TextView.class);
      // findRequiredView has no type check here because root_view is declared as a plain View.
      target.root_view = finder.findRequiredView(source, R.id.root_view, "field 'root_view'");
      target.mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.mapping_market_price, "field 'mappingMarketPrice'", NumberInput.class);
      target.amount_mappingMarketPrice = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_price, "field 'amount_mappingMarketPrice'", NumberInput.class);
      target.mappingMarketLot = finder.findRequiredViewAsType(source, R.id.mapping_market_lot, "field 'mappingMarketLot'", NumberInput.class);
      // mAmountEditView is the amount-mode twin of mappingMarketLot. It is bound to
      // amount_mapping_market_lot.
      target.mAmountEditView = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot, "field 'mAmountEditView'", NumberInput.class);
      target.mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.mapping_market_loss, "field 'mappingMarketLoss'", NumberInput.class);
      // The loss field in amount mode is the only NumberNegativeInput, because a stop-loss amount
      // is typed with a leading minus sign.
      target.amount_mappingMarketLoss = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss, "field 'amount_mappingMarketLoss'", NumberNegativeInput.class);
      target.mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.mapping_market_profit, "field 'mappingMarketProfit'", NumberInput.class);
      target.amount_mappingMarketProfit = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit, "field 'amount_mappingMarketProfit'", NumberInput.class);
      target.mapping_market_price_text = finder.findRequiredViewAsType(source, R.id.mapping_market_price_text, "field 'mapping_market_price_text'", TextView.class);
      target.amount_mapping_market_price_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_price_text, "field 'amount_mapping_market_price_text'", TextView.class);
      target.mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.mapping_market_lot_text, "field 'mapping_market_lot_text'", TextView.class);
      target.amount_mapping_market_lot_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_lot_text, "field 'amount_mapping_market_lot_text'", TextView.class);
      target.mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.mapping_market_loss_text, "field 'mapping_market_loss_text'", TextView.class);
      target.amount_mapping_market_loss_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_loss_text, "field 'amount_mapping_market_loss_text'", TextView.class);
      target.mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.mapping_market_profit_text, "field 'mapping_market_profit_text'", TextView.class);
      target.amount_mapping_market_profit_text = finder.findRequiredViewAsType(source, R.id.amount_mapping_market_profit_text, "field 'amount_mapping_market_profit_text'", TextView.class);
      target.mapping_market_price_text_tips = finder.findRequiredViewAsType(source, R.id.mapping_market_price_text_tips, "field 'mapping_market_price_text_tips'", TextView.class);
      target.morder_input_amount_step_text = finder.findRequiredViewAsType(source, R.id.morder_input_amount_step_text, "field 'morder_input_amount_step_text'", TextView.class);
    }

      /**
       * Running this twice throws: the first run is expected to leave the inherited target null,
       * and the second run then sees that null target.
       */
      @Override public void unbind() {
          T target = this.target;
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
          target.mappingMarketPrice = null;
          target.amount_mappingMarketPrice = null;
          target.mappingMarketLot = null;
          target.mAmountEditView = null;
          target.mappingMarketLoss = null;
          target.amount_mappingMarketLoss = null;
          target.mappingMarketProfit = null;
          target.amount_mappingMarketProfit = null;
          target.mapping_market_price_text = null;
          target.amount_mapping_market_price_text = null;
          target.mapping_market_lot_text = null;
          target.amount_mapping_market_lot_text = null;
          target.mapping_market_loss_text = null;
          target.amount_mapping_market_loss_text = null;
          target.mapping_market_profit_text = null;
          target.amount_mapping_market_profit_text = null;
          target.mapping_market_price_text_tips = null;
          target.morder_input_amount_step_text = null;
          // The parent unbind runs last, after this subclass has released its own fields.
          super.unbind();
      }
  }
}
