package gw.com.android.ui;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.AccountLockingView;
import gw.com.android.ui.views.CommonTitleBar;

import binder.ViewFinder;
import binder.ViewBinder;

import www.com.library.view.X5WebView;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new UnbinderImpl<T>(target, finder, source);
  }

  protected static class UnbinderImpl<T extends WebFragment> implements Unbinder {
    protected T target;

    protected UnbinderImpl(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.main_tab_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
      target.topView = finder.findRequiredView(source, R.id.top_divide, "field 'topView'");
      target.mProgressView = finder.findRequiredView(source, R.id.loading_progress_view, "field 'mProgressView'");
      target.mErrorView = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
      target.mAccountLockingView = finder.findRequiredViewAsType(source, R.id.locking_tips_layout, "field 'mAccountLockingView'", AccountLockingView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
    }
  }
}
