package gw.com.android.ui.chart.warning;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;
import gw.com.android.ui.views.CommonTitleBar3;

import n0.b_2;

public class PriceWarningActivity$$ViewBinder<T extends gw.com.android.ui.chart.warning.PriceWarningActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new PriceWarningUnbinder<>(target, finder, source);
  }

  protected static class PriceWarningUnbinder<T extends gw.com.android.ui.chart.warning.PriceWarningActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected PriceWarningUnbinder(T target, b_2 finder, Object source) {
		// The base binder binds BaseActivity's fields first; these three are then looked up by id
		// and checked against the given class.
		super(target, finder, source);
      target.mDrawerLayout = finder.e(source, R.id.id_drawerLayout, "field 'mDrawerLayout'", DrawerLayout.class);
      target.mViewPager = finder.e(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
      target.mCommonTitleBar3 = finder.e(source, R.id.common_title_bar3, "field 'mCommonTitleBar3'", CommonTitleBar3.class);
    }
  }
}
