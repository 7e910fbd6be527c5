/*
 * Looks up every view that ChartFragment marks with @BindView, stores each one in its field, and
 * routes clicks on six of those views to the fragment's handler methods; unbind later undoes both
 * steps. bind only creates ChartFragmentUnbinder, and that constructor does all lookups against
 * the given source. Required lookups throw when the id is absent from the layout, naming the
 * quoted field or method in the message. Optional lookups leave the field null, which is why
 * ChartFragment null-checks mProgress, mDividerView and mViewPosition.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.chart.views.ChartPriceBar;
import gw.com.android.ui.chart.views.ChartPriceBtn;
import gw.com.android.ui.views.progressbar.MagicProgressBar;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.LoadingProgress;

public class ChartFragment$$ViewBinder<T extends ChartFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChartFragmentUnbinder<T>(target, finder, source);
  }

  /**
   * Holds the target and the six clickable views between bind and unbind; the view fields exist so
   * that unbind can detach their listeners.
   */
  protected static class ChartFragmentUnbinder<T extends ChartFragment> implements Unbinder {
    protected T target;

    /**
     * Each of these six fields keeps one view that received a click listener, in the order the
     * constructor wires them.
     */
    private View viewSentiment;

    private View viewGoMapping;

    private View viewContractMsg;

    private View viewContractTips;

    private View viewChartCollapse;

    private View viewChartExpand;

    /**
     * For each clickable view the order is the same: fetch it as a plain View, cast the same
     * instance into the target field, keep it here, then attach the listener.
     */
    protected ChartFragmentUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // Optional lookup: a layout without loading_progress_view leaves mProgress null, which
      // setProgressVisible checks when its task runs.
      target.mProgress = finder.<LoadingProgress>findOptionalViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.layoutChartView = finder.findRequiredViewAsType(source, R.id.chart_layout, "field 'layoutChartView'", LinearLayout.class);
      target.mPriceBar = finder.findRequiredViewAsType(source, R.id.price_title_bar, "field 'mPriceBar'", ChartPriceBar.class);
      // The quoted text only labels error messages; this one lookup fills mTvSentiment and also
      // hooks up onSentimentClick.
      view = finder.findRequiredView(source, R.id.tv_sentiment, "method 'onSentimentClick'");
      target.mTvSentiment = finder.castView(view, R.id.tv_sentiment, "field 'mTvSentiment'");
      viewSentiment = view;
      // DebouncingOnClickListener drops a click that arrives before the re-enable posted by the
      // previous click has run, so a rapid double tap reaches the handler once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onSentimentClick();
        }
      });
      target.mMagicProgressBar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'mMagicProgressBar'", MagicProgressBar.class);
      target.mPriceBtnLayout = finder.findRequiredViewAsType(source, R.id.price_btn_layout, "field 'mPriceBtnLayout'", ChartPriceBtn.class);
      target.mTabLayout = finder.findOptionalViewAsType(source, R.id.tabs, "field 'mTabLayout'", RecyclerView.class);
      target.chartSettingLayout = finder.findOptionalViewAsType(source, R.id.layout_chart_setting, "field 'chartSettingLayout'", LinearLayout.class);
      target.chartSettingImage = finder.findOptionalViewAsType(source, R.id.image_chart_setting, "field 'chartSettingImage'", ImageView.class);
      target.mDividerViewPosition = finder.findRequiredView(source, R.id.divider_position_view, "field 'mDividerViewPosition'");
      // Both are optional and stay null when the layout lacks these ids; initViews takes the
      // portrait tab setup only when mViewPosition is non-null.
      target.mDividerView = finder.findOptionalView(source, R.id.divider_view);
      target.mViewPosition = finder.findOptionalView(source, R.id.view_position);
      target.ll_price_btn_layout = finder.findRequiredViewAsType(source, R.id.ll_price_btn_layout, "field 'll_price_btn_layout'", LinearLayout.class);
      view = finder.findRequiredView(source, R.id.go_mapping_view, "field 'goMappingView' and method 'toMappingActivity'");
      target.goMappingView = finder.castView(view, R.id.go_mapping_view, "field 'goMappingView'");
      viewGoMapping = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.toMappingActivity(v);
        }
      });
      target.llContractParent = finder.findRequiredViewAsType(source, R.id.ll_contract_parent, "field 'llContractParent'", LinearLayout.class);
      // Four views (message, tips, collapse, expand) all call the same target.onClick, which tells
      // them apart by view id.
      view = finder.findRequiredView(source, R.id.tv_contract_msg, "method 'onClick'");
      target.tvContractMsg = finder.castView(view, R.id.tv_contract_msg, "field 'tvContractMsg'");
      viewContractMsg = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_contract_tips, "field 'tvContractTips' and method 'onClick'");
      target.tvContractTips = finder.castView(view, R.id.tv_contract_tips, "field 'tvContractTips'");
      viewContractTips = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_chart_collapse, "field 'iv_chart_collapse' and method 'onClick'");
      target.iv_chart_collapse = finder.castView(view, R.id.iv_chart_collapse, "field 'iv_chart_collapse'");
      viewChartCollapse = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_chart_expand, "field 'iv_chart_expand' and method 'onClick'");
      target.iv_chart_expand = finder.castView(view, R.id.iv_chart_expand, "field 'iv_chart_expand'");
      viewChartExpand = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
    }

    /**
     * Nulls the target's fields, detaches the listeners, and clears target last, so a second call
     * reaches the guard and throws.
     */
    @Override
    public void unbind() {
      T target = this.target;
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mProgress = null;
      target.layoutChartView = null;
      target.mPriceBar = null;
      target.mTvSentiment = null;
      target.mMagicProgressBar = null;
      target.mPriceBtnLayout = null;
      target.mTabLayout = null;
      target.chartSettingLayout = null;
      target.chartSettingImage = null;
      target.mDividerViewPosition = null;
      target.mDividerView = null;
      target.mViewPosition = null;
      target.ll_price_btn_layout = null;
      target.goMappingView = null;
      target.llContractParent = null;
      target.tvContractMsg = null;
      target.tvContractTips = null;
      target.iv_chart_collapse = null;
      target.iv_chart_expand = null;

      // Removing each listener drops the reference it holds to the target through the captured
      // final parameter.
      viewSentiment.setOnClickListener(null);
      viewSentiment = null;
      viewGoMapping.setOnClickListener(null);
      viewGoMapping = null;
      viewContractMsg.setOnClickListener(null);
      viewContractMsg = null;
      viewContractTips.setOnClickListener(null);
      viewContractTips = null;
      viewChartCollapse.setOnClickListener(null);
      viewChartCollapse = null;
      viewChartExpand.setOnClickListener(null);
      viewChartExpand = null;

      this.target = null;
    }
  }
}
