/*
 * Binds PendingAdapter.ListItemView's fields and click handlers to the views of one list row for
 * ButterKnife. The unbinder's constructor looks up each required view by id and assigns it to the
 * holder. Four views (the content row and the chart, cancel and modify buttons) also get
 * DebouncingOnClickListener instances that forward to the holder's onClickContent, onChartView,
 * onCancelOrder and onModifyOrder. Those four views are also kept in unbinder fields, so unbind()
 * can remove the listeners after it clears the holder's fields.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PendingAdapter$ListItemView$$ViewBinder<T extends PendingAdapter.ListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PendingAdapter$ListItemView$$ViewBinder.ListItemUnbinder(target, finder, source);
  }

  protected static class ListItemUnbinder<T extends PendingAdapter.ListItemView> implements Unbinder {
    protected T target;

    /**
     * These four references exist only so unbind() can detach listeners. The cancel and modify
     * buttons have no holder field, so these are the only references to them.
     */
    private View contentView;

    private View chartButton;

    private View cancelButton;

    private View modifyButton;

    protected ListItemUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup throws if the id is missing or the view has the wrong type. The quoted text
      // names the field in that error.
      target.prdnameV = finder.findRequiredViewAsType(source,
          R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
      target.dirV = finder.findRequiredViewAsType(source,
          R.id.trade_type, "field 'dirV'", TextView.class);
      target.tvTradeDirection = finder.findRequiredViewAsType(source,
          R.id.tv_trade_direction, "field 'tvTradeDirection'", TextView.class);
      target.donePrice = finder.findRequiredViewAsType(source,
          R.id.trade_open_price, "field 'donePrice'", TextView.class);
      target.expireView = finder.findRequiredViewAsType(source,
          R.id.trade_order_expiry, "field 'expireView'", TextView.class);
      target.timeV = finder.findRequiredViewAsType(source,
          R.id.trade_time, "field 'timeV'", TextView.class);
      target.closePrice = finder.findRequiredViewAsType(source,
          R.id.trade_profit, "field 'closePrice'", TextView.class);
      target.lossV = finder.findRequiredViewAsType(source,
          R.id.trade_open_loss, "field 'lossV'", TextView.class);
      target.winV = finder.findRequiredViewAsType(source,
          R.id.trade_open_win, "field 'winV'", TextView.class);
      target.orderIdV = finder.findRequiredViewAsType(source,
          R.id.trade_order_id, "field 'orderIdV'", TextView.class);
      // The same view goes into the holder's content field and into contentView, so unbind() can
      // still reach it after nulling the holder field.
      contentView = target.content = finder.findRequiredView(source,
          R.id.rl_content, "field 'content' and method 'onClickContent'");
      // The debouncing listener absorbs rapid repeat clicks, and the holder methods also check
      // ClickUtils.isFastClick().
      contentView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          // target is a final constructor parameter, so each listener always calls the holder
          // passed to this constructor.
          target.onClickContent(view);
        }
      });
      target.btnLayout = finder.findRequiredView(source,
          R.id.btn_layout, "field 'btnLayout'");
      target.content_layout = finder.findRequiredView(source,
          R.id.content_layout, "field 'content_layout'");
      chartButton = target.iv_chart_btn = finder.findRequiredView(source,
          R.id.iv_chart_btn, "field 'iv_chart_btn' and method 'onChartView'");
      chartButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onChartView(view);
        }
      });
      target.ll_item_expanded = finder.findRequiredView(source,
          R.id.ll_item_expanded, "field 'll_item_expanded'");
      // cancel_btn and modify_btn are bound only for their click methods; the holder has no fields
      // for them.
      cancelButton = finder.findRequiredView(source,
          R.id.cancel_btn, "method 'onCancelOrder'");
      cancelButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onCancelOrder(view);
        }
      });
      modifyButton = finder.findRequiredView(source,
          R.id.modify_btn, "method 'onModifyOrder'");
      modifyButton.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onModifyOrder(view);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // Throws on a second call, because the first one set target to null.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.prdnameV = null;
          target.dirV = null;
          target.tvTradeDirection = null;
          target.donePrice = null;
          target.expireView = null;
          target.timeV = null;
          target.closePrice = null;
          target.lossV = null;
          target.winV = null;
          target.orderIdV = null;
          target.content = null;
          target.btnLayout = null;
          target.content_layout = null;
          target.iv_chart_btn = null;
          target.ll_item_expanded = null;
          // Listeners are removed before the references are dropped, so these views stop calling
          // into the holder.
          contentView.setOnClickListener(null);
          contentView = null;
          chartButton.setOnClickListener(null);
          chartButton = null;
          cancelButton.setOnClickListener(null);
          cancelButton = null;
          modifyButton.setOnClickListener(null);
          modifyButton = null;
          this.target = null;
      }
  }
}
