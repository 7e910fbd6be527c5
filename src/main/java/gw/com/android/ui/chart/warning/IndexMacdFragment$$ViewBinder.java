/*
 * Wires the IndexMacdFragment view fields and click handling through ButterKnife's Finder. bind
 * creates a BindingHolder. Its constructor looks up every required view in the source, stores each
 * one in the fragment's package-visible fields, and attaches click listeners that all route to
 * openProductView. The holder keeps its own references to the eight clickable views so that unbind
 * can detach their listeners, null the fragment's fields and then refuse a second call. bind must
 * run before any bound field is read, and unbind may run only once after that.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.trade.TradeRingStatusView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

/**
 * T lets subclasses of IndexMacdFragment be bound by the same code. Each bind call produces a new,
 * independent holder.
 */
public class IndexMacdFragment$$ViewBinder<T extends IndexMacdFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // The returned Unbinder is the holder itself, so the caller must keep it to release the views
    // later.
    return new BindingHolder<T>(target, finder, source);
  }

  /**
   * Owns one binding session. target is non-null from construction until unbind, and its null
   * state is what marks the bindings as cleared.
   */
  protected static class BindingHolder<T extends IndexMacdFragment> implements Unbinder {
    protected T target;

    /**
     * Kept only so unbind can remove the click listener. The fragment field for the same view
     * holds a cast copy of this reference.
     */
    private View productView;

    private View cycleView;

    private View triggerView;

    private View expiryView;

    private View createView;

    /**
     * The three remind views get no fragment field, so these holder fields are their only
     * references here.
     */
    private View cycleRemindView;

    private View expiryRemindView;

    private View triggerRemindView;

    /**
     * Any id missing from source makes findRequiredView or findRequiredViewAsType throw. The
     * fragment's layout must therefore contain all of these ids, and a throw partway through
     * leaves the earlier fragment fields already assigned.
     */
    protected BindingHolder(T target, Finder finder, Object source) {
      this.target = target;

      target.mRingStatus = finder.findRequiredViewAsType(source, R.id.view_ring_status, "field 'mRingStatus'", TradeRingStatusView.class);
      target.mItemValue = finder.findRequiredViewAsType(source, R.id.item_value, "field 'mItemValue'", ImageView.class);
      target.mTvMacdName = finder.findRequiredViewAsType(source, R.id.tv_macd_name, "field 'mTvMacdName'", TextView.class);
      target.mTvCurrentPriceValue = finder.findRequiredViewAsType(source, R.id.tv_current_price_value, "field 'mTvCurrentPriceValue'", TextView.class);
      target.mTvQuoteChangeValue = finder.findRequiredViewAsType(source, R.id.tv_quote_change_value, "field 'mTvQuoteChangeValue'", TextView.class);
      View view;
      // The description text is used in the error message if the view is missing. It names both
      // the field and the click method because this one view serves both.
      view = finder.findRequiredView(source, R.id.rl_macd_product, "field 'mRlMacdProduct' and method 'openProductView'");
      // castView converts the found view to the field's declared RelativeLayout type and reports
      // the id and field name if the type does not match.
      target.mRlMacdProduct = finder.castView(view, R.id.rl_macd_product, "field 'mRlMacdProduct'");
      productView = view;
      // DebouncingOnClickListener drops clicks that arrive before the re-enable it posts after a
      // click has run, across all such listeners. A quick double tap therefore calls
      // openProductView once, and the fragment tells the sources apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      target.mTvIndexCycle = finder.findRequiredViewAsType(source, R.id.tv_index_cycle, "field 'mTvIndexCycle'", TextView.class);
      target.mIvCycleRight = finder.findRequiredViewAsType(source, R.id.iv_cycle_right, "field 'mIvCycleRight'", ImageView.class);
      target.mTvCycleValue = finder.findRequiredViewAsType(source, R.id.tv_cycle_value, "field 'mTvCycleValue'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_macd_cycle, "field 'mRlMacdCycle' and method 'openProductView'");
      target.mRlMacdCycle = finder.castView(view, R.id.rl_macd_cycle, "field 'mRlMacdCycle'");
      cycleView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      target.mTvIndexTrigger = finder.findRequiredViewAsType(source, R.id.tv_index_trigger, "field 'mTvIndexTrigger'", TextView.class);
      target.mIvTriggerRight = finder.findRequiredViewAsType(source, R.id.iv_trigger_right, "field 'mIvTriggerRight'", ImageView.class);
      target.mTvTriggerValue = finder.findRequiredViewAsType(source, R.id.tv_trigger_value, "field 'mTvTriggerValue'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_macd_trigger, "field 'mRlMacdTrigger' and method 'openProductView'");
      target.mRlMacdTrigger = finder.castView(view, R.id.rl_macd_trigger, "field 'mRlMacdTrigger'");
      triggerView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      target.mIvExpiryRight = finder.findRequiredViewAsType(source, R.id.iv_expiry_right, "field 'mIvExpiryRight'", ImageView.class);
      target.mTvExpriryValue = finder.findRequiredViewAsType(source, R.id.tv_expriry_value, "field 'mTvExpriryValue'", TextView.class);
      view = finder.findRequiredView(source, R.id.rl_macd_expriry, "field 'mRlMacdExpriry' and method 'openProductView'");
      target.mRlMacdExpriry = finder.castView(view, R.id.rl_macd_expriry, "field 'mRlMacdExpriry'");
      expiryView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      target.mTvIndexFrequency = finder.findRequiredViewAsType(source, R.id.tv_index_frequency, "field 'mTvIndexFrequency'", TextView.class);
      target.mTvFrequencyValue = finder.findRequiredViewAsType(source, R.id.tv_frequency_value, "field 'mTvFrequencyValue'", TextView.class);
      // The frequency row is bound without a listener, so taps on it never reach openProductView.
      target.mRlMacdFrequency = finder.findRequiredViewAsType(source, R.id.rl_macd_frequency, "field 'mRlMacdFrequency'", RelativeLayout.class);
      view = finder.findRequiredView(source, R.id.tv_macd_create, "field 'mTvMacdCreate' and method 'openProductView'");
      target.mTvMacdCreate = finder.castView(view, R.id.tv_macd_create, "field 'mTvMacdCreate'");
      createView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      target.mTvIndexFeature = finder.findRequiredViewAsType(source, R.id.tv_index_feature, "field 'mTvIndexFeature'", TextView.class);
      // Only the click method is bound for this image. No fragment field receives it.
      view = finder.findRequiredView(source, R.id.iv_cycle_remind, "method 'openProductView'");
      cycleRemindView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_expiry_remind, "method 'openProductView'");
      expiryRemindView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_trigger_remind, "method 'openProductView'");
      triggerRemindView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.openProductView(view);
        }
      });
    }

    @Override
    public void unbind() {
      // Copied into a local so the null check and all the clearing below work on the same
      // reference.
      T target = this.target;
      // After the first unbind, target is null, so a repeated call throws here instead of failing
      // with a NullPointerException on the already-nulled view fields.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      // Nulling every bound field drops the fragment's references to the view hierarchy. Fragment
      // code that reads these fields after unbind gets null.
      target.mRingStatus = null;
      target.mItemValue = null;
      target.mTvMacdName = null;
      target.mTvCurrentPriceValue = null;
      target.mTvQuoteChangeValue = null;
      target.mRlMacdProduct = null;
      target.mTvIndexCycle = null;
      target.mIvCycleRight = null;
      target.mTvCycleValue = null;
      target.mRlMacdCycle = null;
      target.mTvIndexTrigger = null;
      target.mIvTriggerRight = null;
      target.mTvTriggerValue = null;
      target.mRlMacdTrigger = null;
      target.mIvExpiryRight = null;
      target.mTvExpriryValue = null;
      target.mRlMacdExpriry = null;
      target.mTvIndexFrequency = null;
      target.mTvFrequencyValue = null;
      target.mRlMacdFrequency = null;
      target.mTvMacdCreate = null;
      target.mTvIndexFeature = null;

      // Each anonymous listener captures target, so removing the listeners keeps the views from
      // holding the fragment through them.
      productView.setOnClickListener(null);
      productView = null;
      cycleView.setOnClickListener(null);
      cycleView = null;
      triggerView.setOnClickListener(null);
      triggerView = null;
      expiryView.setOnClickListener(null);
      expiryView = null;
      createView.setOnClickListener(null);
      createView = null;
      cycleRemindView.setOnClickListener(null);
      cycleRemindView = null;
      expiryRemindView.setOnClickListener(null);
      expiryRemindView = null;
      triggerRemindView.setOnClickListener(null);
      triggerRemindView = null;

      // Cleared last, so a throw in any earlier step leaves the holder still marked as bound.
      this.target = null;
    }
  }
}
