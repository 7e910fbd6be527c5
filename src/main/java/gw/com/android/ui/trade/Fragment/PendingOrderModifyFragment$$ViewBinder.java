/*
 * Binds the pending-order modify fragment's layout views into its fields and wires two click
 * handlers, then undoes it all on unbind. bind hands the work to a BindingHolder, whose
 * constructor first runs the base fragment's bindings, then finds each required view by id and
 * assigns it to the target. The holder keeps the two clickable views itself, because unbind must
 * detach their listeners before dropping them and clearing the target's fields.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class PendingOrderModifyFragment$$ViewBinder<T extends PendingOrderModifyFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    // All lookups happen in the holder constructor. The caller must keep the returned Unbinder to
    // release the views later.
    return new PendingOrderModifyFragment$$ViewBinder.BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends PendingOrderModifyFragment> extends BaseOrderFragment$$ViewBinder.OrderFragmentUnbinder<T> {
    /**
     * Kept only so unbind can remove this view's click listener. The fragment itself has no field
     * for it.
     */
    private View toolbarNavView;

    private View expiryLabelView;

    protected BindingHolder(final T target, Finder finder, Object source) {
      // Base-class bindings run first, so the fields declared in BaseOrderFragment are set before
      // the ones below.
      super(target, finder, source);
      // A required lookup throws when the id is absent from the inflated layout. The quoted
      // description names the field or method in that error.
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvLot = finder.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
      target.tvOrderId = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
      target.tvPendingPrice = finder.findRequiredViewAsType(source, R.id.tv_pending_price, "field 'tvPendingPrice'", TextView.class);
      target.tvCurrentPrice = finder.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
      target.tvPendingType = finder.findRequiredViewAsType(source, R.id.tv_pending_type, "field 'tvPendingType'", TextView.class);
      target.tvPriceRange = finder.findRequiredViewAsType(source, R.id.tv_price_range, "field 'tvPriceRange'", TitleRangeSingleView.class);
      target.etPendingPrice = finder.findRequiredViewAsType(source, R.id.et_pending_price, "field 'etPendingPrice'", NumericEdit.class);
      target.mBottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'mBottomView'", OrderBottomView.class);
      target.tvPendingExpiry = finder.findRequiredViewAsType(source, R.id.tv_pending_expiry, "field 'tvPendingExpiry'", TextView.class);
      // The left title button goes back, and the expiry label opens the explanation dialog. Both
      // are looked up with findView and wired through DebouncingOnClickListener.
      toolbarNavView = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onToolbarNavClick'");
      // DebouncingOnClickListener suppresses rapid repeat clicks, so a double tap reaches the
      // fragment once.
      toolbarNavView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onToolbarNavClick();
        }
      });
      expiryLabelView = finder.findRequiredView(source, R.id.tv_expiry_label, "method 'onNoneLabelClick'");
      expiryLabelView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onNoneLabelClick();
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // Guards against unbinding again after the target reference has been cleared.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.tvProductName = null;
          target.tvDirection = null;
          target.tvLot = null;
          target.tvOrderId = null;
          target.tvPendingPrice = null;
          target.tvCurrentPrice = null;
          target.tvPendingType = null;
          target.tvPriceRange = null;
          target.etPendingPrice = null;
          target.mBottomView = null;
          target.tvPendingExpiry = null;
          // Listeners are detached before the references are dropped. The anonymous listeners
          // capture target, so leaving them on the views would keep the fragment reachable.
          toolbarNavView.setOnClickListener(null);
          toolbarNavView = null;
          expiryLabelView.setOnClickListener(null);
          expiryLabelView = null;
          // The base class is unbound last, after this class has released its own fields.
          super.unbind();
      }
  }
}
