/*
 * Binds MainNewsFragment's tab strip and pager by id into the target's fields once the layout is
 * inflated. findRequiredViewAsType fails if a view is missing or has another type. unbind nulls
 * both fields and then the target, so a second unbind throws.
 */
package gw.com.android.ui.news;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MainNewsFragment$$ViewBinder<T extends MainNewsFragment> implements ViewBinder<T> {
  @Nullable
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new MainNewsFragmentBinder<>(target, finder, source);
  }

  protected static class MainNewsFragmentBinder<T extends MainNewsFragment> implements Unbinder {
    protected T target;

    protected MainNewsFragmentBinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mTabLayout = finder.findRequiredViewAsType(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.findRequiredViewAsType(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override public void unbind() {
      T target = this.target;

      // The target is nulled at the end of unbind, so this check rejects a repeated unbind.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.mViewPager = null;


      this.target = null;
    }
  }
}
