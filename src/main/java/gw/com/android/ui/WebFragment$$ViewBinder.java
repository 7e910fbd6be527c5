/*
 * Binds the six view fields of a WebFragment from its inflated layout by resource id, and clears
 * them again. bind creates an UnbinderImpl, and its constructor looks up each view in source and
 * assigns it to the target. unbind sets those fields back to null and drops the target reference.
 */
package gw.com.android.ui;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.AccountLockingView;
import gw.com.android.ui.views.CommonTitleBar;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.X5WebView;

public class WebFragment$$ViewBinder<T extends WebFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new UnbinderImpl<T>(target, finder, source);
  }

  protected static class UnbinderImpl<T extends WebFragment> implements Unbinder {
    protected T target;

    /**
     * The findRequired variants fail when the id is absent from source, and the quoted field name
     * is used in that failure message; the typed variant also casts to the given class.
     */
    protected UnbinderImpl(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTitleBar = finder.findRequiredViewAsType(source, R.id.main_tab_title_bar, "field 'mTitleBar'", CommonTitleBar.class);
      target.topView = finder.findRequiredView(source, R.id.top_divide, "field 'topView'");
      target.mProgressView = finder.findRequiredView(source, R.id.loading_progress_view, "field 'mProgressView'");
      target.mErrorView = finder.findRequiredView(source, R.id.error_layout, "field 'mErrorView'");
      target.mAccountLockingView = finder.findRequiredViewAsType(source, R.id.locking_tips_layout, "field 'mAccountLockingView'", AccountLockingView.class);
      target.mWebView = finder.findRequiredViewAsType(source, R.id.webview, "field 'mWebView'", X5WebView.class);
    }

      @Override public void unbind() {
          // target is copied to a local so the null check and the clearing work on the same
          // reference.
          T target = this.target;
          // A null target means unbind already ran, so a second call throws instead of silently
          // doing nothing.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mTitleBar = null;
          target.topView = null;
          target.mProgressView = null;
          target.mErrorView = null;
          target.mAccountLockingView = null;
          target.mWebView = null;
          this.target = null;
      }
  }
}
