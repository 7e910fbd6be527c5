/*
 * Connects a position row holder to its layout. bind looks up each required view by id and stores
 * it in the holder's public fields. It also hooks the row body, modify button, close button, close
 * icon and chart icon to the holder's click methods through debouncing listeners. The unbinder
 * object keeps the holder and those five clickable views, so that unbind can null every holder
 * field, detach the listeners and drop its own references. unbind may run only once; a second call
 * finds target null and throws IllegalStateException.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class PositionAdapter$ListItemView$$ViewBinder<T extends PositionAdapter.ListItemView> implements ViewBinder<T> {
  /**
   * All lookups and listener wiring happen inside the unbinder's constructor, so the returned
   * Unbinder is the only handle that can later release them.
   */
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PositionListItemUnbinder<>(target, finder, source);
  }

  protected static class PositionListItemUnbinder<T extends PositionAdapter.ListItemView> implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that the bindings were already cleared.
     */
    protected T target;

    /**
     * The clickable views are kept here as well as on the holder because unbind nulls the holder
     * fields first and still needs these references to remove the listeners.
     */
    private View contentView;

    private View modifyButtonView;

    private View closeButtonView;

    private View closeIconView;

    private View chartIconView;

    protected PositionListItemUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // findRequiredViewAsType throws if the id is absent or the view has another type; the quoted
      // text names the field in that error.
      target.prdnameV = finder.findRequiredViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.findRequiredViewAsType(source, R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeLot = finder.findRequiredViewAsType(source, R.id.tv_trade_lot, "field 'tvTradeLot'", TextView.class);
      target.donePrice = finder.findRequiredViewAsType(source, R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.closePrice = finder.findRequiredViewAsType(source, R.id.trade_close_price, "field 'closePrice'", TextView.class);
      target.timeV = finder.findRequiredViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
      target.profitV = finder.findRequiredViewAsType(source, R.id.trade_profit, "field 'profitV'", TextView.class);
      target.lossV = finder.findRequiredViewAsType(source, R.id.trade_open_loss, "field 'lossV'", TextView.class);
      target.winV = finder.findRequiredViewAsType(source, R.id.trade_open_win, "field 'winV'", TextView.class);
      target.orderIdV = finder.findRequiredViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      target.swapV = finder.findRequiredViewAsType(source, R.id.trade_Swap, "field 'swapV'", TextView.class);
      target.commissionV = finder.findRequiredViewAsType(source, R.id.trade_Commission, "field 'commissionV'", TextView.class);
      // The row body is kept in contentView and also stored on the holder, so its listener can be
      // removed after the holder field is cleared.
      contentView = finder.findRequiredView(source, R.id.rl_content, "field 'content' and method 'onClickContent'");
      target.content = contentView;
      // The debouncing listener filters repeated clicks before doClick runs; onClickContent then
      // applies its own fast-click check as well.
      contentView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContent(p0);
        }
      });
      target.btnLayout = finder.findRequiredView(source, R.id.btn_layout, "field 'btnLayout'");
      View view;
      // One local variable is reused for all four button lookups, and castView fails with the
      // named field if the view is not a TextView.
      view = finder.findRequiredView(source, R.id.modify_btn, "field 'modify_btn' and method 'onModityOrder'");
      target.modify_btn = (TextView) finder.castView(view, R.id.modify_btn, "field 'modify_btn'");
      modifyButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onModityOrder(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.close_btn, "field 'close_btn' and method 'onCloseOrder'");
      target.close_btn = (TextView) finder.castView(view, R.id.close_btn, "field 'close_btn'");
      closeButtonView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseOrder(p0);
        }
      });
      // The close icon is routed to the same onCloseOrder as close_btn, so both close controls
      // follow one path.
      view = finder.findRequiredView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onCloseOrder'");
      target.iv_close_btn = (TextView) finder.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'");
      closeIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseOrder(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_chart_btn, "field 'iv_chart_btn' and method 'onChartView'");
      target.iv_chart_btn = (TextView) finder.castView(view, R.id.iv_chart_btn, "field 'iv_chart_btn'");
      chartIconView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChartView(p0);
        }
      });
      // These two views get no listener; bindItem shows or hides ll_item_expanded and sets the
      // content background.
      target.content_layout = finder.findRequiredView(source, R.id.content_layout, "field 'content_layout'");
      target.ll_item_expanded = finder.findRequiredView(source, R.id.ll_item_expanded, "field 'll_item_expanded'");
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind, or an unbind after a failed bind, stops here instead of touching null
          // views.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.prdnameV = null;
          target.dirV = null;
          target.tvTradeLot = null;
          target.donePrice = null;
          target.closePrice = null;
          target.timeV = null;
          target.profitV = null;
          target.lossV = null;
          target.winV = null;
          target.orderIdV = null;
          target.swapV = null;
          target.commissionV = null;
          target.content = null;
          target.btnLayout = null;
          target.modify_btn = null;
          target.close_btn = null;
          target.iv_close_btn = null;
          target.iv_chart_btn = null;
          target.content_layout = null;
          target.ll_item_expanded = null;
          // Listeners are removed after the fields are nulled, so the views stop holding the
          // anonymous listeners that reference the holder.
          contentView.setOnClickListener(null);
          contentView = null;
          modifyButtonView.setOnClickListener(null);
          modifyButtonView = null;
          closeButtonView.setOnClickListener(null);
          closeButtonView = null;
          closeIconView.setOnClickListener(null);
          closeIconView = null;
          chartIconView.setOnClickListener(null);
          chartIconView = null;
          this.target = null;
      }
  }
}
