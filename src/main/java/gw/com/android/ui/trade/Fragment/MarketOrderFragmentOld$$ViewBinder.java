/*
 * Binds the views of the market-order fragment's layout to that fragment's fields and attaches its
 * click handlers. bind creates a FieldBinder, whose constructor first lets the base binder set the
 * shared fields. It then looks up each view by id, assigns or casts it into the fragment's field,
 * and gives seven clickable views debounced listeners that forward to fragment methods. Those
 * seven views are also kept in the binder's own fields, so unbind can null every fragment field,
 * detach each listener and then hand over to the base unbind.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;
import gw.com.android.ui.views.TradeNumericEdit;

import butterknife.internal.Finder;

/**
 * Generic over the fragment type, so subclasses of the abstract fragment reuse this binder with
 * their own concrete type.
 */
public class MarketOrderFragmentOld$$ViewBinder<T extends MarketOrderFragmentOld> extends gw.com.android.ui.trade.Fragment.BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned unbinder has to be kept by the caller; its unbind is the only path that
    // releases the bound views and listeners.
    return new FieldBinder<T>(target, finder, source);
  }

  protected static class FieldBinder<T extends MarketOrderFragmentOld> extends gw.com.android.ui.trade.Fragment.BaseOrderFragment$$ViewBinder.OrderFragmentUnbinder<T> {
    /**
     * Each of these seven fields holds a view that received a click listener here; they exist only
     * so unbind can remove those listeners again.
     */
    private View buyPriceView;

    private View sellPriceView;

    private View lotLeftView;

    private View pendingTypeView;

    private View offsetParentView;

    private View amountLeftView;

    private View customTipsImageView;

    protected FieldBinder(final T target, Finder finder, Object source) {
      // The base binder runs first, so the fields it binds are set before this subclass does its
      // own lookups.
      super(target, finder, source);

      View view;
      // Optional lookups leave the field null when the layout lacks the id, so the fragment must
      // null-check these two; required lookups throw at bind time instead, so the fragment may
      // treat them as non-null.
      target.mOrderInputAmountLotText = finder.findOptionalViewAsType(source, R.id.morder_input_amount_lot_text, "field 'mOrderInputAmountLotText'", TextView.class);
      target.mBottomview = finder.findOptionalViewAsType(source, R.id.bottom_view, "field 'mBottomview'", OrderBottomView.class);
      target.morder_simplify_ll = finder.findRequiredViewAsType(source, R.id.morder_amount_ll, "field 'morder_simplify_ll'", LinearLayout.class);
      target.morder_standard_ll = finder.findRequiredViewAsType(source, R.id.morder_lot_ll, "field 'morder_standard_ll'", LinearLayout.class);
      target.mLotTitleView = finder.findRequiredViewAsType(source, R.id.morder_title_lot, "field 'mLotTitleView'", TitleRangeSingleView.class);
      target.mAmountTitleView = finder.findRequiredViewAsType(source, R.id.morder_title_amount, "field 'mAmountTitleView'", TitleRangeSingleView.class);
      target.mLotEditView = finder.findRequiredViewAsType(source, R.id.morder_input_lot, "field 'mLotEditView'", TradeNumericEdit.class);
      target.mAmountEditView = finder.findRequiredViewAsType(source, R.id.morder_input_amount, "field 'mAmountEditView'", TradeNumericEdit.class);
      target.btn_custom_tips = finder.findRequiredViewAsType(source, R.id.btn_custom_tips, "field 'btn_custom_tips'", TextView.class);
      target.morder_input_amount_step_text = finder.findRequiredViewAsType(source, R.id.morder_input_amount_step_text, "field 'morder_input_amount_step_text'", TextView.class);
      target.mOrderInputLotStepText = finder.findOptionalViewAsType(source, R.id.morder_input_lot_step_text, "field 'mOrderInputLotStepText'", TextView.class);
      target.order_create_bottom_margin = finder.findRequiredViewAsType(source, R.id.order_create_bottom_margin, "field 'order_create_bottom_margin'", TextView.class);
      // A view that is both a field and a click target is found once, cast for the field, stored
      // for unbind, and then given its listener. The description string names both members, so a
      // lookup failure points at the right one.
      view = finder.findRequiredView(source, R.id.btn_custom_tips_image, "field 'btn_custom_tips_image' and method 'bottomBalanceNote'");
      target.btn_custom_tips_image = (ImageView) finder.castView(view, R.id.btn_custom_tips_image, "field 'btn_custom_tips_image'");
      customTipsImageView = view;
      // ButterKnife's debouncing listener drops repeated taps that arrive in quick succession, so
      // a double tap runs the handler once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.bottomBalanceNote(v);
        }
      });
      view = finder.findRequiredView(source, R.id.morder_input_offset_parent, "field 'morder_input_offset_parent' and method 'offsetChanged'");
      target.morder_input_offset_parent = (LinearLayout) finder.castView(view, R.id.morder_input_offset_parent, "field 'morder_input_offset_parent'");
      offsetParentView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.offsetChanged(v);
        }
      });
      target.fragment_morder_input_offset = finder.findRequiredViewAsType(source, R.id.fragment_morder_input_offset, "field 'fragment_morder_input_offset'", TextView.class);
      view = finder.findRequiredView(source, R.id.buy_price_layout, "field 'buy_price_layout' and method 'changeBuyDir'");
      // Stored without a cast because the fragment declares this field as a plain View.
      target.buy_price_layout = view;
      buyPriceView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeBuyDir(v);
        }
      });
      view = finder.findRequiredView(source, R.id.sell_price_layout, "field 'sell_price_layout' and method 'changeSellDir'");
      target.sell_price_layout = view;
      sellPriceView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeSellDir(v);
        }
      });
      target.morder_input_offset_edit_parent = finder.findRequiredView(source, R.id.morder_input_offset_edit_parent, "field 'morder_input_offset_edit_parent'");
      target.fragment_morder_input_offset_iv = finder.findRequiredViewAsType(source, R.id.fragment_morder_input_offset_iv, "field 'fragment_morder_input_offset_iv'", ImageView.class);
      target.trade_offset_seek = finder.findRequiredViewAsType(source, R.id.trade_offset_seek, "field 'trade_offset_seek'", SeekBar.class);
      target.morder_lot_value_fast_list = finder.findRequiredViewAsType(source, R.id.morder_lot_value_fast_list, "field 'morder_lot_value_fast_list'", RecyclerView.class);
      target.morder_amount_value_fast_list = finder.findRequiredViewAsType(source, R.id.morder_amount_value_fast_list, "field 'morder_amount_value_fast_list'", RecyclerView.class);
      // Bound only for its click handler; the fragment has no field for this view, so it is kept
      // only in the binder.
      view = finder.findRequiredView(source, R.id.morder_input_lot_left_Layout, "method 'lotLeftLayoutNote'");
      lotLeftView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.lotLeftLayoutNote(v);
        }
      });
      view = finder.findRequiredView(source, R.id.morder_input_amount_left_Layout, "method 'amountLeftLayoutNote'");
      amountLeftView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.amountLeftLayoutNote(v);
        }
      });
      view = finder.findRequiredView(source, R.id.order_change_type_pending, "method 'changeTradeTypePending'");
      pendingTypeView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.changeTradeTypePending(v);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // Fails fast instead of clearing the fields a second time once the bindings are gone.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mOrderInputAmountLotText = null;
          target.mBottomview = null;
          target.morder_simplify_ll = null;
          target.morder_standard_ll = null;
          target.mLotTitleView = null;
          target.mAmountTitleView = null;
          target.mLotEditView = null;
          target.mAmountEditView = null;
          target.btn_custom_tips = null;
          target.morder_input_amount_step_text = null;
          target.mOrderInputLotStepText = null;
          target.order_create_bottom_margin = null;
          target.btn_custom_tips_image = null;
          target.morder_input_offset_parent = null;
          target.fragment_morder_input_offset = null;
          target.buy_price_layout = null;
          target.sell_price_layout = null;
          target.morder_input_offset_edit_parent = null;
          target.fragment_morder_input_offset_iv = null;
          target.trade_offset_seek = null;
          target.morder_lot_value_fast_list = null;
          target.morder_amount_value_fast_list = null;
          // The anonymous listeners capture the fragment, so detaching them keeps views that
          // outlive the binding from holding on to it.
          if (buyPriceView != null) buyPriceView.setOnClickListener(null);
          buyPriceView = null;
          if (sellPriceView != null) sellPriceView.setOnClickListener(null);
          sellPriceView = null;
          if (lotLeftView != null) lotLeftView.setOnClickListener(null);
          lotLeftView = null;
          if (pendingTypeView != null) pendingTypeView.setOnClickListener(null);
          pendingTypeView = null;
          if (offsetParentView != null) offsetParentView.setOnClickListener(null);
          offsetParentView = null;
          if (amountLeftView != null) amountLeftView.setOnClickListener(null);
          amountLeftView = null;
          if (customTipsImageView != null) customTipsImageView.setOnClickListener(null);
          customTipsImageView = null;
          // The base unbind runs last, after this subclass's own fields, which is the reverse of
          // the order used in the constructor.
          super.unbind();
      }
  }
}
