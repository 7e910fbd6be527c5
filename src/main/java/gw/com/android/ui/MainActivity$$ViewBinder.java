package gw.com.android.ui;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.MainBottomTabView;

import binding.ViewFinder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  /**
   * Binds mHomeTabView from R.id.bottom_tab after the base binder. The field must stay non-private
   * for this assignment.
   */
  protected static class ActivityUnbinder<T extends MainActivity> extends BaseActivity$$ViewBinder.BaseUnbinder<T> {
    protected ActivityUnbinder(T target, ViewFinder finder, Object source) {
      super(target, finder, source);

      target.mHomeTabView = finder.findViewAsType(source, R.id.bottom_tab, "field 'mHomeTabView'", MainBottomTabView.class);
    }
  }
}
