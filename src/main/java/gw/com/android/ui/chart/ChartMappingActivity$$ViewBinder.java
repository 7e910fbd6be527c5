/*
 * Binds ChartMappingActivity's views on top of the base activity binding and wires three click
 * handlers. Required lookups fail at bind time if the view is absent. Optional lookups, such as
 * the price button layout, dividers, chart layout and the open, high, close and low texts, are
 * left null by layouts lacking them. The holder keeps the three clicked views so that unbind can
 * detach their listeners after nulling every field, and only then runs the base holder's unbind.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.chart.views.ChartMappingPriceBtn;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

public class ChartMappingActivity$$ViewBinder<T extends ChartMappingActivity> extends BaseActivity$$ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ChartMappingActivityViewBinderHolder<T>(target, finder, source);
  }

  protected static class ChartMappingActivityViewBinderHolder<T extends ChartMappingActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    private View chartBtnView;

    private View titleLeftView;

    private View appTitleParentView;

    /**
     * target is final so that the anonymous click listeners below can call back into it.
     */
    protected ChartMappingActivityViewBinderHolder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.app_title_bar = finder.findRequiredViewAsType(source, R.id.app_title_bar, "field 'app_title_bar'", RelativeLayout.class);
      target.system_title_bar = finder.findRequiredView(source, R.id.system_title_bar, "field 'system_title_bar'");
      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.mPriceBtnLayout = finder.findOptionalViewAsType(source, R.id.price_btn_layout, "field 'mPriceBtnLayout'", ChartMappingPriceBtn.class);
      // Fetched as a plain View and then cast to TintImageView, so the same reference serves as
      // the field and as the listener host; the description names both so an error points at each.
      View view = finder.findRequiredView(source, R.id.chart_btn, "field 'mChartBtn' and method 'changeChartScreen'");
      target.mChartBtn = (TintImageView) finder.castView(view, R.id.chart_btn, "field 'mChartBtn'");
      chartBtnView = view;
      // DebouncingOnClickListener ignores further clicks until the current one has been handled,
      // so rapid taps do not run changeChartScreen several times.
      chartBtnView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.changeChartScreen(p0);
        }
      });
      // Optional and untyped, so this stays a plain View and is null when the layout has no such
      // id.
      target.mChartLayoutDivider = finder.findOptionalView(source, R.id.chart_layout_divider);
      target.chart_layout = finder.findOptionalViewAsType(source, R.id.chart_layout, "field 'chart_layout'", LinearLayout.class);
      target.mDividerView = finder.findOptionalView(source, R.id.divider_view);
      view = finder.findRequiredView(source, R.id.title_left_btn, "field 'title_left_btn' and method 'backView'");
      target.title_left_btn = view;
      titleLeftView = view;
      titleLeftView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.backView(p0);
        }
      });
      target.app_title = finder.findRequiredViewAsType(source, R.id.app_title, "field 'app_title'", TextView.class);
      target.mapping_trade_edit_parent = finder.findRequiredView(source, R.id.mapping_trade_edit_parent, "field 'mapping_trade_edit_parent'");
      target.mOpenView = finder.findOptionalViewAsType(source, R.id.price_open, "field 'mOpenView'", TextView.class);
      target.mHighView = finder.findOptionalViewAsType(source, R.id.price_high, "field 'mHighView'", TextView.class);
      target.mCloseView = finder.findOptionalViewAsType(source, R.id.price_close, "field 'mCloseView'", TextView.class);
      target.mLowView = finder.findOptionalViewAsType(source, R.id.price_low, "field 'mLowView'", TextView.class);
      target.contentFragmentView = finder.findRequiredView(source, R.id.contentFragment, "field 'contentFragmentView'");
      // Only a click method is wired here with no field stored, so appTitleParentView exists
      // solely so that unbind can detach its listener.
      view = finder.findRequiredView(source, R.id.app_title_parent, "method 'appTitleClick'");
      appTitleParentView = view;
      appTitleParentView.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.appTitleClick(p0);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mDrawerLayout = null;
          target.app_title_bar = null;
          target.system_title_bar = null;
          target.mProgress = null;
          target.mPriceBtnLayout = null;
          target.mChartBtn = null;
          target.mChartLayoutDivider = null;
          target.chart_layout = null;
          target.mDividerView = null;
          target.title_left_btn = null;
          target.app_title = null;
          target.mapping_trade_edit_parent = null;
          target.mOpenView = null;
          target.mHighView = null;
          target.mCloseView = null;
          target.mLowView = null;
          target.contentFragmentView = null;
          // Detaching the listeners stops these views from keeping the activity reachable through
          // the anonymous callbacks.
          if (chartBtnView != null) chartBtnView.setOnClickListener(null);
          chartBtnView = null;
          if (titleLeftView != null) titleLeftView.setOnClickListener(null);
          titleLeftView = null;
          if (appTitleParentView != null) appTitleParentView.setOnClickListener(null);
          appTitleParentView = null;
          // The base unbind runs last, after this holder has released its own fields and
          // listeners.
          super.unbind();
      }
  }
}
