/*
 * Binds the market close-order fragment's views from the layout source onto the fragment's fields,
 * and wires debounced clicks on three views to its handlers. The base binder's constructor runs
 * first, then this class's lookups. The holder keeps the clickable views so that unbind can detach
 * their listeners, clear the fragment fields and then hand off to the superclass unbind.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.velvino.chart.output.customer.MyLightningLineChart;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

public class MarketOrderCloseFragment$$ViewBinder<T extends MarketOrderCloseFragment> extends BaseOrderFragment$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    // All lookups happen in the holder's constructor, so the returned Unbinder is the only handle
    // for releasing them later.
    return new BindingHolder<>(target, finder, source);
  }

  protected static class BindingHolder<T extends MarketOrderCloseFragment> extends OrderFragmentUnbinder<T> {
    /**
     * The toolbar button and offset label have no field on the fragment, so these references are
     * the only way for unbind to reach their listeners.
     */
    private View toolbarNavView;
    private View ivOffsetView;
    private View offsetLabelView;

    protected BindingHolder(final T target, Finder finder, Object source) {
      // Base-class bindings are made before this class's own views are looked up.
      super(target, finder, source);
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.tv_product_name, "field 'tvProductName'", TextView.class);
      target.tvDirection = finder.findRequiredViewAsType(source, R.id.tv_direction, "field 'tvDirection'", TextView.class);
      target.tvLot = finder.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
      target.tvOrderId = finder.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
      target.tvOpenPrice = finder.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
      target.tvCurrentPrice = finder.findRequiredViewAsType(source, R.id.tv_current_price, "field 'tvCurrentPrice'", TextView.class);
      target.tvProfitLoss = finder.findRequiredViewAsType(source, R.id.tv_profit_loss, "field 'tvProfitLoss'", TextView.class);
      target.tvCloseLot = finder.findRequiredViewAsType(source, R.id.tv_close_lot, "field 'tvCloseLot'", TextView.class);
      target.etLot = finder.findRequiredViewAsType(source, R.id.et_lot, "field 'etLot'", NumericEdit.class);
      target.tvOffset = finder.findRequiredViewAsType(source, R.id.tv_offset, "field 'tvOffset'", TextView.class);
      // The description names both the field and the click method, so a missing required view
      // reports both bindings it would break.
      View view = finder.findRequiredView(source, R.id.iv_offset, "field 'ivOffset' and method 'offsetChanged'");
      target.ivOffset = finder.castView(view, R.id.iv_offset, "field 'ivOffset'");
      ivOffsetView = view;
      // The debouncing listener drops rapid repeated clicks before the fragment's handler is
      // called.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.offsetChanged(clickedView);
        }
      });
      target.seekBarOffset = finder.findRequiredViewAsType(source, R.id.seekbar_offset, "field 'seekBarOffset'", SeekBar.class);
      target.closeLineChart = finder.findRequiredViewAsType(source, R.id.chart_close, "field 'closeLineChart'", MyLightningLineChart.class);
      // Only the click is bound here; nothing is stored on the fragment for this view.
      view =finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onToolbarNavClick'");
      toolbarNavView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onToolbarNavClick();
        }
      });
      view = finder.findRequiredView(source, R.id.tv_offset_label, "method 'onOffsetLabelClick'");
      offsetLabelView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onOffsetLabelClick(clickedView);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // A null target means the bindings were already released, so a second unbind fails fast
          // instead of touching stale views.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.tvProductName = null;
          target.tvDirection = null;
          target.tvLot = null;
          target.tvOrderId = null;
          target.tvOpenPrice = null;
          target.tvCurrentPrice = null;
          target.tvProfitLoss = null;
          target.tvCloseLot = null;
          target.etLot = null;
          target.tvOffset = null;
          target.ivOffset = null;
          target.seekBarOffset = null;
          target.closeLineChart = null;
          // Listeners are detached before the references are dropped, so these views can no longer
          // call into the fragment.
          toolbarNavView.setOnClickListener(null);
          toolbarNavView = null;
          ivOffsetView.setOnClickListener(null);
          ivOffsetView = null;
          offsetLabelView.setOnClickListener(null);
          offsetLabelView = null;
          // The superclass unbind runs last, reversing the constructor's order of base bindings
          // first.
          super.unbind();
      }
  }
}
