/*
 * Binds the main screen's bottom tab bar into MainActivity.mHomeTabView on top of the base
 * activity's bindings, and clears that field again before the base bindings are released.
 */
package gw.com.android.ui;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.MainBottomTabView;

import butterknife.internal.Finder;

public class MainActivity$$ViewBinder<T extends MainActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ActivityUnbinder<T>(target, finder, source);
  }

  protected static class ActivityUnbinder<T extends MainActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected ActivityUnbinder(T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mHomeTabView = finder.findRequiredViewAsType(source, R.id.bottom_tab, "field 'mHomeTabView'", MainBottomTabView.class);
    }

      /**
       * This holder's own field is cleared before the base unbind runs; a null target means the
       * bindings were already cleared, and the call throws IllegalStateException.
       */
      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mHomeTabView = null;
          super.unbind();
      }
  }
}
