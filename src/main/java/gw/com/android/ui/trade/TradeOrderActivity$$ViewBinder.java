package gw.com.android.ui.trade;

import android.widget.TextView;

import binding.ViewFinder;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

/**
 * Binds the error text and the two loading views on top of what the base binder sets up.
 */
public class TradeOrderActivity$$ViewBinder<T extends TradeOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends TradeOrderActivity> extends BaseActivity$$ViewBinder.Binding<T> {
    protected Binding(T target, ViewFinder finder, Object source) {
      super(target, finder, source);
      target.m_errorTextView = finder.findRequiredViewAsType(source, R.id.morder_alarm_title, "field 'm_errorTextView'", TextView.class);
      target.mProgress = finder.findRequiredView(source, R.id.loading_progress_layout, "field 'mProgress'");
      target.mProgressLayout = finder.findRequiredView(source, R.id.loading_view_layout, "field 'mProgressLayout'");
    }
  }
}
