/*
 * Binds TradeSettingActivity's views on top of the base activity bindings. Ten views become
 * fields; the close and create rows serve both as fields and as click targets for onViewClicked,
 * while the lot and amount rows have no field and only route clicks to onClick. All four listeners
 * are DebouncingOnClickListener instances, and the binding keeps each clickable view so that
 * unbind can detach it.
 */
package gw.com.android.ui.trade;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class TradeSettingActivity$$ViewBinder<T extends TradeSettingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends TradeSettingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    /**
     * These references are held only so unbind can remove the listeners; the fields on the target
     * are cleared separately.
     */
    private View closeImmediatelyView;

    private View createImmediatelyView;

    private View lotView;

    private View amountView;

    protected Binding(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mIvLots = finder.findRequiredViewAsType(source, R.id.iv_select_lots, "field 'mIvLots'", ImageView.class);
      target.mIvAmount = finder.findRequiredViewAsType(source, R.id.iv_select_amount, "field 'mIvAmount'", ImageView.class);
      target.orderCloseImmediatelyTitle = finder.findRequiredViewAsType(source, R.id.order_close_immediately_title, "field 'orderCloseImmediatelyTitle'", TextView.class);
      target.orderCloseImmediatelyContent = finder.findRequiredViewAsType(source, R.id.order_close_immediately_content, "field 'orderCloseImmediatelyContent'", TextView.class);
      View view;
      // One lookup serves both the field and the click handler. castView then checks that the view
      // is a RelativeLayout, and the bind fails if it is not.
      view = finder.findRequiredView(source, R.id.order_close_immediately_rl, "field 'orderCloseImmediatelyRl' and method 'onViewClicked'");
      target.orderCloseImmediatelyRl = (RelativeLayout) finder.castView(view, R.id.order_close_immediately_rl, "field 'orderCloseImmediatelyRl'");
      closeImmediatelyView = view;
      // Taps on this row reach onViewClicked with the row itself, and its id picks the branch
      // there.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.mIvOderCloseImmediately = finder.findRequiredViewAsType(source, R.id.iv_oder_close_immediately, "field 'mIvOderCloseImmediately'", ImageView.class);
      target.orderCreateImmediatelyTitle = finder.findRequiredViewAsType(source, R.id.order_create_immediately_title, "field 'orderCreateImmediatelyTitle'", TextView.class);
      target.orderCreateImmediatelyContent = finder.findRequiredViewAsType(source, R.id.order_create_immediately_content, "field 'orderCreateImmediatelyContent'", TextView.class);
      // Mirrors the close row: it is both a field and an onViewClicked target.
      view = finder.findRequiredView(source, R.id.order_create_immediately_rl, "field 'orderCreateImmediatelyRl' and method 'onViewClicked'");
      target.orderCreateImmediatelyRl = (RelativeLayout) finder.castView(view, R.id.order_create_immediately_rl, "field 'orderCreateImmediatelyRl'");
      createImmediatelyView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onViewClicked(clickedView);
        }
      });
      target.mIvOderCreateImmediately = finder.findRequiredViewAsType(source, R.id.iv_oder_create_immediately, "field 'mIvOderCreateImmediately'", ImageView.class);
      // The lot row has no field in the activity; its view is found only to attach the listener
      // that calls onClick.
      view = finder.findRequiredView(source, R.id.rl_trande_lot, "method 'onClick'");
      lotView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
      // Same as the lot row; onClick tells the two rows apart by view id.
      view = finder.findRequiredView(source, R.id.rl_trande_amount, "method 'onClick'");
      amountView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.onClick(clickedView);
        }
      });
    }

      /**
       * Throws if the base holder's target is already null. The fields are nulled first, then the
       * four listeners are removed and their references dropped, and only after that does the base
       * holder unbind its own bindings.
       */
      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mIvLots = null;
          target.mIvAmount = null;
          target.orderCloseImmediatelyTitle = null;
          target.orderCloseImmediatelyContent = null;
          target.orderCloseImmediatelyRl = null;
          target.mIvOderCloseImmediately = null;
          target.orderCreateImmediatelyTitle = null;
          target.orderCreateImmediatelyContent = null;
          target.orderCreateImmediatelyRl = null;
          target.mIvOderCreateImmediately = null;
          closeImmediatelyView.setOnClickListener(null);
          closeImmediatelyView = null;
          createImmediatelyView.setOnClickListener(null);
          createImmediatelyView = null;
          lotView.setOnClickListener(null);
          lotView = null;
          amountView.setOnClickListener(null);
          amountView = null;
          super.unbind();
      }
  }
}
