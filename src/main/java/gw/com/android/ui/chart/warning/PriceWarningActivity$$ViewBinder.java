/*
 * Extends the base activity binder, so the base holder binds its own fields first and this level
 * then binds the drawer, pager and title bar into the activity. unbind clears these three fields
 * before handing over to the base.
 */
package gw.com.android.ui.chart.warning;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.CommonTitleBar3;

import butterknife.internal.Finder;

public class PriceWarningActivity$$ViewBinder<T extends gw.com.android.ui.chart.warning.PriceWarningActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new PriceWarningUnbinder<>(target, finder, source);
  }

  protected static class PriceWarningUnbinder<T extends gw.com.android.ui.chart.warning.PriceWarningActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected PriceWarningUnbinder(T target, Finder finder, Object source) {
		// super runs first so the base holder records target, which unbind reads back through
		// this.target.
		super(target, finder, source);
      target.mDrawerLayout = finder.findRequiredViewAsType(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      target.mCommonTitleBar3 = finder.findRequiredViewAsType(source, R.id.common_title_bar3, "field 'mCommonTitleBar3'", CommonTitleBar3.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // Throws when target is already null, meaning the bindings were cleared earlier.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mDrawerLayout = null;
          target.mViewPager = null;
          target.mCommonTitleBar3 = null;
          // The base unbind runs last, after this level's fields are nulled.
          super.unbind();
      }
  }
}
