package gw.com.android.ui.positions;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import binding.ClickListener;
import binding.ViewBinder;
import binding.ViewFinder;

/**
 * Binding happens in the unbinder's constructor; bind just creates it.
 */
public class PositionAdapter$ListItemView$$ViewBinder<T extends PositionAdapter.ListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final ViewFinder finder, final T target, Object source) {
    return new PositionListItemUnbinder<>(target, finder, source);
  }

  /**
   * Keeps the views that received click listeners, alongside the target holder.
   */
  protected static class PositionListItemUnbinder<T extends PositionAdapter.ListItemView> implements Unbinder {
    protected T target;

    private View contentView;

    private View modifyButtonView;

    private View closeButtonView;

    private View closeIconView;

    private View chartIconView;

    protected PositionListItemUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.prdnameV = finder.findViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.findViewAsType(source, R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeLot = finder.findViewAsType(source, R.id.tv_trade_lot, "field 'tvTradeLot'", TextView.class);
      target.donePrice = finder.findViewAsType(source, R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.closePrice = finder.findViewAsType(source, R.id.trade_close_price, "field 'closePrice'", TextView.class);
      target.timeV = finder.findViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
      target.profitV = finder.findViewAsType(source, R.id.trade_profit, "field 'profitV'", TextView.class);
      target.lossV = finder.findViewAsType(source, R.id.trade_open_loss, "field 'lossV'", TextView.class);
      target.winV = finder.findViewAsType(source, R.id.trade_open_win, "field 'winV'", TextView.class);
      target.orderIdV = finder.findViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      target.swapV = finder.findViewAsType(source, R.id.trade_Swap, "field 'swapV'", TextView.class);
      target.commissionV = finder.findViewAsType(source, R.id.trade_Commission, "field 'commissionV'", TextView.class);
      // Clicking the row content toggles expansion through onClickContent.
      contentView = finder.findView(source, R.id.rl_content, "field 'content' and method 'onClickContent'");
      target.content = contentView;
      contentView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClickContent(p0);
        }
      });
      // btnLayout, content_layout and ll_item_expanded are bound without listeners. bindItem shows
      // or hides ll_item_expanded.
      target.btnLayout = finder.findView(source, R.id.btn_layout, "field 'btnLayout'");
      View view;
      view = finder.findView(source, R.id.modify_btn, "field 'modify_btn' and method 'onModityOrder'");
      target.modify_btn = (TextView) finder.castView(view, R.id.modify_btn, "field 'modify_btn'");
      modifyButtonView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onModityOrder(p0);
        }
      });
      // close_btn and iv_close_btn both route to onCloseOrder. The collapsed row's icon and the
      // expanded row's button act the same, and bindItem hides the icon while the row is expanded.
      view = finder.findView(source, R.id.close_btn, "field 'close_btn' and method 'onCloseOrder'");
      target.close_btn = (TextView) finder.castView(view, R.id.close_btn, "field 'close_btn'");
      closeButtonView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseOrder(p0);
        }
      });
      view = finder.findView(source, R.id.iv_close_btn, "field 'iv_close_btn' and method 'onCloseOrder'");
      target.iv_close_btn = (ImageView) finder.castView(view, R.id.iv_close_btn, "field 'iv_close_btn'");
      closeIconView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onCloseOrder(p0);
        }
      });
      // The chart icon opens the chart for the order's CodeId and Zone.
      view = finder.findView(source, R.id.iv_chart_btn, "field 'iv_chart_btn' and method 'onChartView'");
      target.iv_chart_btn = (ImageView) finder.castView(view, R.id.iv_chart_btn, "field 'iv_chart_btn'");
      chartIconView = view;
      view.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View p0) {
          target.onChartView(p0);
        }
      });
      target.content_layout = finder.findView(source, R.id.content_layout, "field 'content_layout'");
      target.ll_item_expanded = finder.findView(source, R.id.ll_item_expanded, "field 'll_item_expanded'");
    }
  }
}
