/*
 * Binds the fields of an OrderBottomView to the views in its inflated layout and connects four
 * clickable views to its click handlers through debounced listeners. bind hands all the work to a
 * ViewUnbinder, whose constructor looks up and casts each view. The unbinder keeps the target and
 * the four clickable views, so a later unbind can null every bound field on the target and remove
 * the listeners it set. unbind may run only once for each bind.
 */
package gw.com.android.ui.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * Each call builds a new ViewUnbinder, and that returned object must be kept so the target's views
 * can be released later.
 */
public class OrderBottomView$$ViewBinder<T extends OrderBottomView> implements ViewBinder<T> {
  @Override public Unbinder bind(final Finder finder, final T target,
      Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends OrderBottomView> implements Unbinder {
    /**
     * Stays non-null while the bindings are live; unbind nulls it, and a second unbind call checks
     * this.
     */
    protected T target;

    /**
     * The four view fields keep the clickable views, so unbind can still remove their listeners
     * after the target's own fields are nulled.
     */
    private View arrowTpView;

    private View arrowSlView;

    private View changeTypePriceView;

    private View changeTypePointView;

    /**
     * Each findRequired lookup fails when its ID is not in the source layout, so all sixteen bound
     * IDs must be present; castView also fails when the found view is not of the field's type.
     */
    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mPriceView = finder.findRequiredViewAsType(source, R.id.tv_price, "field 'mPriceView'", TextView.class);
      target.mOrderTitleLoss = finder.findRequiredViewAsType(source, R.id.morder_title_loss, "field 'mOrderTitleLoss'", TitleRangeSingleView.class);
      target.mOrderTitleWin = finder.findRequiredViewAsType(source, R.id.morder_title_win, "field 'mOrderTitleWin'", TitleRangeSingleView.class);
      target.mTvEstimatedSL = finder.findRequiredViewAsType(source, R.id.tv_estimated_sl, "field 'mTvEstimatedSL'", TextView.class);
      target.mTvEstimatedPL = finder.findRequiredViewAsType(source, R.id.tv_estimated_tp, "field 'mTvEstimatedPL'", TextView.class);
      target.mLossEditView = finder.findRequiredViewAsType(source, R.id.morder_input_loss, "field 'mLossEditView'", NumericNegativeEdit.class);
      target.mWinEditView = finder.findRequiredViewAsType(source, R.id.morder_input_win, "field 'mWinEditView'", NumericNegativeEdit.class);
      // The arrow is looked up once, cast into the target field, kept for unbind and given a
      // listener that collapses rapid repeated taps into a single call to onFoldViewTP.
      View view = finder.findRequiredView(source, R.id.arrow_up_tp, "field 'mArrowTP' and method 'onFoldViewTP'");
      target.mArrowTP = (ImageView) finder.castView(view, R.id.arrow_up_tp, "field 'mArrowTP'");
      arrowTpView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFoldViewTP(v);
        }
      });
      view = finder.findRequiredView(source, R.id.arrow_up_sl, "field 'mArrowSL' and method 'onFoldViewSL'");
      target.mArrowSL = (ImageView) finder.castView(view, R.id.arrow_up_sl, "field 'mArrowSL'");
      arrowSlView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onFoldViewSL(v);
        }
      });
      target.mPricePointContainer = finder.findRequiredView(source, R.id.container_price_point, "field 'mPricePointContainer'");
      target.mLossLayout = finder.findRequiredView(source, R.id.layout_container_loss, "field 'mLossLayout'");
      target.mWinLayout = finder.findRequiredView(source, R.id.layout_container_win, "field 'mWinLayout'");
      target.mTradeSLTPText = finder.findRequiredView(source, R.id.trade_sl_tp_text, "field 'mTradeSLTPText'");
      target.mOrderContainerTPSL = finder.findRequiredView(source, R.id.order_container_tpsl, "field 'mOrderContainerTPSL'");
      // Both type-switch views forward to the same onChangeTypeView, which tells them apart by
      // view ID.
      view = finder.findRequiredView(source, R.id.order_change_type_price, "field 'mOrderChangeTypePrice' and method 'onChangeTypeView'");
      target.mOrderChangeTypePrice = (TextView) finder.castView(view, R.id.order_change_type_price, "field 'mOrderChangeTypePrice'");
      changeTypePriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onChangeTypeView(v);
        }
      });
      view = finder.findRequiredView(source, R.id.order_change_type_point, "field 'mOrderChangeTypePoint' and method 'onChangeTypeView'");
      target.mOrderChangeTypePoint = (TextView) finder.castView(view, R.id.order_change_type_point, "field 'mOrderChangeTypePoint'");
      changeTypePointView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onChangeTypeView(v);
        }
      });
    }

      /**
       * A second call throws IllegalStateException because the first one nulled target. The steps
       * null the target's fields, then remove each listener and drop the kept view, then clear
       * target last.
       */
      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mPriceView = null;
          target.mOrderTitleLoss = null;
          target.mOrderTitleWin = null;
          target.mTvEstimatedSL = null;
          target.mTvEstimatedPL = null;
          target.mLossEditView = null;
          target.mWinEditView = null;
          target.mArrowTP = null;
          target.mArrowSL = null;
          target.mPricePointContainer = null;
          target.mLossLayout = null;
          target.mWinLayout = null;
          target.mTradeSLTPText = null;
          target.mOrderContainerTPSL = null;
          target.mOrderChangeTypePrice = null;
          target.mOrderChangeTypePoint = null;
          arrowTpView.setOnClickListener(null);
          arrowTpView = null;
          arrowSlView.setOnClickListener(null);
          arrowSlView = null;
          changeTypePriceView.setOnClickListener(null);
          changeTypePriceView = null;
          changeTypePointView.setOnClickListener(null);
          changeTypePointView = null;
          this.target = null;
      }
  }
}
