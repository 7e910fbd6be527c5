/*
 * Binds the pending-order screen's views to PendingOrderFragment fields and wires their click
 * handlers, then undoes both on unbind. bind returns a FragmentBinder. Its constructor first lets
 * the parent binder do its own lookups, then looks up each required view by id and assigns it to
 * the target field. For each clickable view it attaches a debouncing listener that forwards the
 * click to a target method. The binder keeps its own reference to every view that got a listener,
 * so unbind can detach those listeners after nulling the target's fields, and it hands over to the
 * parent's unbind last.
 */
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

import butterknife.internal.Finder;

/**
 * Extends the base order binder, so the fields and clicks that BaseOrderFragment declares are
 * bound by the parent, and this class adds only the pending-order ones.
 */
public class PendingOrderFragment$$ViewBinder<T extends PendingOrderFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder must be kept by the caller, because its unbind is the only place that
    // clears these fields and listeners.
    return new FragmentBinder<>(target, finder, source);
  }

  /**
   * Holds the views that carry listeners, so unbind can reach them after the target's fields have
   * been set to null.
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

    protected FragmentBinder(final T target, Finder finder, Object source) {
      // The parent binds first, so base fields are already set before any listener here can call
      // into the target.
      super(target, finder, source);

      View view;
      target.tvCreateTitle = finder.findRequiredViewAsType(source, R.id.create_title, "field 'tvCreateTitle'", TextView.class);
      target.productNameText = finder.findRequiredViewAsType(source, R.id.text_product_name, "field 'productNameText'", TextView.class);
      // The description string names the field and method, and finder uses it in the failure
      // raised when the id is missing from the layout. The same view becomes both a target field
      // and a click source.
      view = finder.findRequiredView(source, R.id.buy_price_layout, "field 'buyPriceLayout' and method 'changeBuyDir'");
      target.buyPriceLayout = view;
      buyPriceView = view;
      // ButterKnife's debouncing listener drops a click that arrives before the previous one's
      // reset has run, so a quick double tap reaches changeBuyDir only once.
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeBuyDir(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.sell_price_layout, "field 'sellPriceLayout' and method 'changeSellDir'");
      target.sellPriceLayout = view;
      sellPriceView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.changeSellDir(p0);
        }
      });
      target.orderTypeLayout = finder.findRequiredView(source, R.id.layout_order_type, "field 'orderTypeLayout'");
      target.orderTypeSpinner = finder.findRequiredViewAsType(source, R.id.spinner_order_type, "field 'orderTypeSpinner'", Spinner.class);
      target.priceRange = finder.findRequiredViewAsType(source, R.id.order_price_range, "field 'priceRange'", TitleRangeSingleView.class);
      target.priceEditView = finder.findRequiredViewAsType(source, R.id.order_price_input, "field 'priceEditView'", NumericEdit.class);
      target.lotEditView = finder.findRequiredViewAsType(source, R.id.order_lot_input, "field 'lotEditView'", NumericEdit.class);
      target.lotRange = finder.findRequiredViewAsType(source, R.id.order_lot_range, "field 'lotRange'", TitleRangeSingleView.class);
      target.lotValueFastLayout = finder.findRequiredViewAsType(source, R.id.order_lot_value_fast_layout, "field 'lotValueFastLayout'", LinearLayout.class);
      target.bottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", OrderBottomView.class);
      target.expiryGroup = finder.findRequiredViewAsType(source, R.id.order_expiry_group, "field 'expiryGroup'", RadioGroup.class);
      target.marginText = finder.findRequiredViewAsType(source, R.id.order_margin_text, "field 'marginText'", TextView.class);
      target.freeMarginText = finder.findRequiredViewAsType(source, R.id.order_free_margin_text, "field 'freeMarginText'", TextView.class);
      // This view is kept only for its click handler and is not stored on the target.
      view = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onLeftTitleClick'");
      leftTitleView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onLeftTitleClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.product_name_layout, "method 'onProductTitleClick'");
      productNameView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onProductTitleClick(p0);
        }
      });
      // Six ids share onNounLabelClick, here and in the next five blocks. The handler tells them
      // apart by the clicked view's id.
      view = finder.findRequiredView(source, R.id.create_title_right_btn, "method 'onNounLabelClick'");
      titleRightView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.create_title_right_btn_two, "method 'onNounLabelClick'");
      titleRightTwoView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_lot_label, "method 'onNounLabelClick'");
      lotLabelView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_expiry_label, "method 'onNounLabelClick'");
      expiryLabelView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_margin_label, "method 'onNounLabelClick'");
      marginLabelView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_free_margin_label, "method 'onNounLabelClick'");
      freeMarginLabelView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onNounLabelClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.order_deposit_image, "method 'onDepositClick'");
      depositView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onDepositClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.morder_input_lot_left_setting, "method 'lotSettings'");
      lotSettingView = view;
      view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.lotSettings(p0);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind finds target cleared and throws instead of touching views that were
          // already released.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.tvCreateTitle = null;
          target.productNameText = null;
          target.buyPriceLayout = null;
          target.sellPriceLayout = null;
          target.orderTypeLayout = null;
          target.orderTypeSpinner = null;
          target.priceRange = null;
          target.priceEditView = null;
          target.lotEditView = null;
          target.lotRange = null;
          target.lotValueFastLayout = null;
          target.bottomView = null;
          target.expiryGroup = null;
          target.marginText = null;
          target.freeMarginText = null;
          // Listeners are detached so the views no longer hold the anonymous listeners, which
          // capture the target fragment.
          buyPriceView.setOnClickListener(null);
          buyPriceView = null;
          sellPriceView.setOnClickListener(null);
          sellPriceView = null;
          leftTitleView.setOnClickListener(null);
          leftTitleView = null;
          productNameView.setOnClickListener(null);
          productNameView = null;
          titleRightView.setOnClickListener(null);
          titleRightView = null;
          titleRightTwoView.setOnClickListener(null);
          titleRightTwoView = null;
          lotLabelView.setOnClickListener(null);
          lotLabelView = null;
          expiryLabelView.setOnClickListener(null);
          expiryLabelView = null;
          marginLabelView.setOnClickListener(null);
          marginLabelView = null;
          freeMarginLabelView.setOnClickListener(null);
          freeMarginLabelView = null;
          depositView.setOnClickListener(null);
          depositView = null;
          lotSettingView.setOnClickListener(null);
          lotSettingView = null;
          // The parent releases its own bindings only after this class has released the subclass
          // bindings.
          super.unbind();
      }
  }
}
