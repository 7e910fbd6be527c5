/*
 * Binds the ten option rows of the chart settings screen to their fields on
 * ChartSetFullScreenActivity and sends their clicks to its onClick. bind creates a BoundViews
 * holder whose constructor does every lookup, cast and listener setup at once. The holder keeps
 * each bound View in a field of its own, so unbind can null the activity's fields, detach every
 * listener and then hand over to the superclass holder.
 */
package gw.com.android.ui.chart;

import android.view.View;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * bind does no work itself: once it returns, the holder has already set every target field and
 * listener.
 */
public class ChartSetFullScreenActivity$$ViewBinder<T extends ChartSetFullScreenActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(final Finder finder, final T target,
      Object source) {
    return new BoundViews<>(target, finder, source);
  }

  /**
   * Keeps its own copy of each bound view so that unbind can still reach the views after the
   * matching target fields are nulled.
   */
  protected static class BoundViews<T extends ChartSetFullScreenActivity>
      extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {

    /**
     * Each of these ten fields holds the same View that is stored in the matching target field
     * (candleView with stvCandle, and so on); only unbind reads them.
     */
    private View candleView;
    private View barView;
    private View lineView;
    private View redupView;
    private View greenupView;
    private View openPriceView;
    private View newPriceView;
    private View highLowPriceView;
    private View nightView;
    private View mappingDataView;

    protected BoundViews(final T target, Finder finder, Object source) {
      // The superclass holder is built first, so its own work on target happens before these ten
      // lookups.
      super(target, finder, source);

      View view;
      // findRequiredView fails when source has no view with this id, and castView fails when the
      // view is not of the field's type; the quoted strings name the field only in those failure
      // messages.
      view = finder.findRequiredView(source, R.id.super_cb_tv, "field 'stvCandle' and method 'onClick'");
      target.stvCandle = finder.castView(view, R.id.super_cb_tv, "field 'stvCandle'");
      candleView = view;
      // DebouncingOnClickListener drops a click that comes right after another. All ten listeners
      // forward to the same target.onClick, which tells the rows apart by view id.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_tv2, "field 'stvBar' and method 'onClick'");
      target.stvBar = finder.castView(view, R.id.super_cb_tv2, "field 'stvBar'");
      barView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_tv3, "field 'stvLine' and method 'onClick'");
      target.stvLine = finder.castView(view, R.id.super_cb_tv3, "field 'stvLine'");
      lineView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_switch_redup, "field 'stvRedup' and method 'onClick'");
      target.stvRedup = finder.castView(view, R.id.super_switch_redup, "field 'stvRedup'");
      redupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_switch_greenup, "field 'stvGreenup' and method 'onClick'");
      target.stvGreenup = finder.castView(view, R.id.super_switch_greenup, "field 'stvGreenup'");
      greenupView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_open_price, "field 'stvOpenPrice' and method 'onClick'");
      target.stvOpenPrice = finder.castView(view, R.id.super_cb_open_price, "field 'stvOpenPrice'");
      openPriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_new_price, "field 'stvNewPrice' and method 'onClick'");
      target.stvNewPrice = finder.castView(view, R.id.super_cb_new_price, "field 'stvNewPrice'");
      newPriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_high_low_price, "field 'stvHighLowPrice' and method 'onClick'");
      target.stvHighLowPrice = finder.castView(view, R.id.super_cb_high_low_price, "field 'stvHighLowPrice'");
      highLowPriceView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_night, "field 'stvNight' and method 'onClick'");
      target.stvNight = finder.castView(view, R.id.super_cb_night, "field 'stvNight'");
      nightView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.super_cb_clear_mapping_data, "field 'stvMappingData' and method 'onClick'");
      target.stvMappingData = finder.castView(view, R.id.super_cb_clear_mapping_data, "field 'stvMappingData'");
      mappingDataView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onClick(p0);
        }
      });
    }

      /**
       * Clears the ten target fields, then removes each listener and drops each held view, and
       * finally calls the superclass. If target is already null, it throws IllegalStateException
       * before changing anything.
       */
      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.stvCandle = null;
          target.stvBar = null;
          target.stvLine = null;
          target.stvRedup = null;
          target.stvGreenup = null;
          target.stvOpenPrice = null;
          target.stvNewPrice = null;
          target.stvHighLowPrice = null;
          target.stvNight = null;
          target.stvMappingData = null;
          // Each listener captures target, so it has to be detached from its view or the view
          // would keep the activity reachable.
          candleView.setOnClickListener(null);
          candleView = null;
          barView.setOnClickListener(null);
          barView = null;
          lineView.setOnClickListener(null);
          lineView = null;
          redupView.setOnClickListener(null);
          redupView = null;
          greenupView.setOnClickListener(null);
          greenupView = null;
          openPriceView.setOnClickListener(null);
          openPriceView = null;
          newPriceView.setOnClickListener(null);
          newPriceView = null;
          highLowPriceView.setOnClickListener(null);
          highLowPriceView = null;
          nightView.setOnClickListener(null);
          nightView = null;
          mappingDataView.setOnClickListener(null);
          mappingDataView = null;
          // Called last, once every binding made by this holder has been cleared.
          super.unbind();
      }
  }
}
