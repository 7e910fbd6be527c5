package gw.com.android.ui.positions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

public class PendingAdapter$ListItemView$$ViewBinder<T extends PendingAdapter.ListItemView> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new PendingAdapter$ListItemView$$ViewBinder.ListItemUnbinder(target, finder, source);
  }

  protected static class ListItemUnbinder<T extends PendingAdapter.ListItemView> implements Unbinder {
    protected T target;

    /**
     * The views that get click listeners are kept here alongside the fields.
     */
    private View contentView;

    private View chartButton;

    private View cancelButton;

    private View modifyButton;

    protected ListItemUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      target.prdnameV = finder.e(source,
          R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.e(source,
          R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeDirection = finder.e(source,
          R.id.tv_trade_direction, "field 'tvTradeDirection'", TextView.class);
      target.donePrice = finder.e(source,
          R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.expireView = finder.e(source,
          R.id.trade_order_expiry, "field 'expireView'", TextView.class);
      target.timeV = finder.e(source,
          R.id.trade_time, "field 'timeV'", TextView.class);
      target.closePrice = finder.e(source,
          R.id.trade_profit, "field 'closePrice'", TextView.class);
      target.lossV = finder.e(source,
          R.id.trade_open_loss, "field 'lossV'", TextView.class);
      target.winV = finder.e(source,
          R.id.trade_open_win, "field 'winV'", TextView.class);
      target.orderIdV = finder.e(source,
          R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      // A tap on the row body goes to onClickContent, which toggles the expanded state.
      contentView = target.content = finder.d(source,
          R.id.rl_content, "field 'content' and method 'onClickContent'");
      contentView.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onClickContent(view);
        }
      });
      target.btnLayout = finder.d(source,
          R.id.btn_layout, "field 'btnLayout'");
      target.content_layout = finder.d(source,
          R.id.content_layout, "field 'content_layout'");
      // A tap on the chart button goes to onChartView.
      chartButton = target.iv_chart_btn = finder.d(source,
          R.id.iv_chart_btn, "field 'iv_chart_btn' and method 'onChartView'");
      chartButton.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onChartView(view);
        }
      });
      target.ll_item_expanded = finder.d(source,
          R.id.ll_item_expanded, "field 'll_item_expanded'");
      // cancel_btn and modify_btn have no field in ListItemView; they are only reached through
      // these listeners.
      cancelButton = finder.d(source,
          R.id.cancel_btn, "method 'onCancelOrder'");
      cancelButton.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onCancelOrder(view);
        }
      });
      // A tap here goes to onModifyOrder, which runs the modify-mode availability check before
      // opening the modify screen.
      modifyButton = finder.d(source,
          R.id.modify_btn, "method 'onModifyOrder'");
      modifyButton.setOnClickListener(new a_2() {
        @Override
        public void a(View view) {
          target.onModifyOrder(view);
        }
      });
    }
  }
}
