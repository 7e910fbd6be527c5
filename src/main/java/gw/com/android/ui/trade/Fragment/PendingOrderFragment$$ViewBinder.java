package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

import n0.b_2;

/**
 * Binds the pending order form's views and click handlers onto PendingOrderFragment.
 */
public class PendingOrderFragment$$ViewBinder<T extends PendingOrderFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new FragmentBinder<>(target, finder, source);
  }

  /**
   * Each clickable view is also kept in a field of its own next to the assignment on the target.
   */
  protected static class FragmentBinder<T extends PendingOrderFragment> extends OrderFragmentUnbinder<T> {
    private View buyPriceView;
    private View sellPriceView;
    private View leftTitleView;
    private View productNameView;
    private View titleRightView;
    private View titleRightTwoView;
    private View lotLabelView;
    private View expiryLabelView;
    private View marginLabelView;
    private View freeMarginLabelView;
    private View depositView;
    private View lotSettingView;

    protected FragmentBinder(final T target, b_2 finder, Object source) {
      super(target, finder, source);

      View view;
      target.tvCreateTitle = finder.e(source, R.id.create_title, "field 'tvCreateTitle'", TextView.class);
      target.productNameText = finder.e(source, R.id.text_product_name, "field 'productNameText'", TextView.class);
      // Buy and sell layouts are both fields and click targets; clicking one switches the order
      // direction.
      view = finder.d(source, R.id.buy_price_layout, "field 'buyPriceLayout' and method 'changeBuyDir'");
      target.buyPriceLayout = view;
      buyPriceView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.changeBuyDir(p0);
        }
      });
      view = finder.d(source, R.id.sell_price_layout, "field 'sellPriceLayout' and method 'changeSellDir'");
      target.sellPriceLayout = view;
      sellPriceView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.changeSellDir(p0);
        }
      });
      target.orderTypeLayout = finder.d(source, R.id.layout_order_type, "field 'orderTypeLayout'");
      target.orderTypeSpinner = finder.e(source, R.id.spinner_order_type, "field 'orderTypeSpinner'", Spinner.class);
      target.priceRange = finder.e(source, R.id.order_price_range, "field 'priceRange'", TitleRangeSingleView.class);
      target.priceEditView = finder.e(source, R.id.order_price_input, "field 'priceEditView'", NumericEdit.class);
      target.lotEditView = finder.e(source, R.id.order_lot_input, "field 'lotEditView'", NumericEdit.class);
      target.lotRange = finder.e(source, R.id.order_lot_range, "field 'lotRange'", TitleRangeSingleView.class);
      target.lotValueFastLayout = finder.e(source, R.id.order_lot_value_fast_layout, "field 'lotValueFastLayout'", LinearLayout.class);
      target.bottomView = finder.e(source, R.id.bottom_view, "field 'bottomView'", OrderBottomView.class);
      target.expiryGroup = finder.e(source, R.id.order_expiry_group, "field 'expiryGroup'", RadioGroup.class);
      target.marginText = finder.e(source, R.id.order_margin_text, "field 'marginText'", TextView.class);
      target.freeMarginText = finder.e(source, R.id.order_free_margin_text, "field 'freeMarginText'", TextView.class);
      view = finder.d(source, R.id.create_title_left_btn, "method 'onLeftTitleClick'");
      leftTitleView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onLeftTitleClick(p0);
        }
      });
      view = finder.d(source, R.id.product_name_layout, "method 'onProductTitleClick'");
      productNameView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onProductTitleClick(p0);
        }
      });
      // The two title buttons and the four labels below all route to onNounLabelClick, which
      // branches on the view id. A new label therefore needs a branch there as well as a binding
      // here.
      view = finder.d(source, R.id.create_title_right_btn, "method 'onNounLabelClick'");
      titleRightView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.d(source, R.id.create_title_right_btn_two, "method 'onNounLabelClick'");
      titleRightTwoView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.d(source, R.id.order_lot_label, "method 'onNounLabelClick'");
      lotLabelView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.d(source, R.id.order_expiry_label, "method 'onNounLabelClick'");
      expiryLabelView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.d(source, R.id.order_margin_label, "method 'onNounLabelClick'");
      marginLabelView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.d(source, R.id.order_free_margin_label, "method 'onNounLabelClick'");
      freeMarginLabelView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.d(source, R.id.order_deposit_image, "method 'onDepositClick'");
      depositView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.onDepositClick(p0);
        }
      });
      // The settings icon opens the lot settings screen, and its result reloads the quick lots.
      view = finder.d(source, R.id.morder_input_lot_left_setting, "method 'lotSettings'");
      lotSettingView = view;
      view.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View p0) {
          target.lotSettings(p0);
        }
      });
    }
  }
}
