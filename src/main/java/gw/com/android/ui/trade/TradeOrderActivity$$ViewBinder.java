/*
 * Binds the three views TradeOrderActivity uses for its loading overlay and error line, on top of
 * the base activity bindings, and clears them again on unbind. A missing view makes the bind fail
 * through the required lookups.
 */
package gw.com.android.ui.trade;

import android.widget.TextView;

import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

public class TradeOrderActivity$$ViewBinder<T extends TradeOrderActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new Binding<>(target, finder, source);
  }

  protected static class Binding<T extends TradeOrderActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected Binding(T target, Finder finder, Object source) {
      super(target, finder, source);
      target.m_errorTextView = finder.findRequiredViewAsType(source, R.id.morder_alarm_title, "field 'm_errorTextView'", TextView.class);
      target.mProgress = finder.findRequiredView(source, R.id.loading_progress_layout, "field 'mProgress'");
      target.mProgressLayout = finder.findRequiredView(source, R.id.loading_view_layout, "field 'mProgressLayout'");
    }

      /**
       * Throws if the base holder's target is already null; the subclass fields are nulled before
       * the base holder unbinds its own bindings.
       */
      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.m_errorTextView = null;
          target.mProgress = null;
          target.mProgressLayout = null;
          super.unbind();
      }
  }
}
