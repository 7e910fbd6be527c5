package gw.com.android.ui.news;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Fills mTabLayout and mViewPager from the tabs and viewpager ids. There is no click listener, so
 * unbind only clears the two fields.
 */
public class MainNewsFragment$$ViewBinder<T extends MainNewsFragment> implements c_2<T> {
  @Nullable
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new MainNewsFragmentBinder<>(target, finder, source);
  }

  protected static class MainNewsFragmentBinder<T extends MainNewsFragment> implements Unbinder {
    protected T target;

    protected MainNewsFragmentBinder(T target, b_2 finder, Object source) {
      this.target = target;

      target.mTabLayout = finder.e(source, R.id.tabs, "field 'mTabLayout'", SlidingTabLayout.class);
      target.mViewPager = finder.e(source, R.id.viewpager, "field 'mViewPager'", ViewPager.class);
    }

    @CallSuper
    @Override public void unbind() {
      T target = this.target;

      // target is cleared at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mTabLayout = null;
      target.mViewPager = null;


      this.target = null;
    }
  }
}
