package gw.com.android.ui.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import n0.b_2;

/**
 * Binds the pager and routes clicks on the title bar's right icon to delete(). delete must
 * therefore stay non-private, and the layout must contain title_right_icon.
 */
public class PreviewActivity$$ViewBinder<T extends PreviewActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder a(b_2 finder, final T target, Object source) {
    return new PreviewActivity$$ViewBinder.PreviewBindings<T>(target, finder, source);
  }

  protected static class PreviewBindings<T extends PreviewActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    private View titleRightIcon;

    protected PreviewBindings(final T target, b_2 finder, Object source) {
      super(target, finder, source);
        target.vp = finder.e(source, R.id.vp_images, "field 'vp'", ViewPager.class);

      titleRightIcon = finder.d(source, R.id.title_right_icon, "method 'delete'");
      titleRightIcon.setOnClickListener(new n0.a_2() {
        @Override public void a(View view) {
          target.delete(view);
        }
      });
    }
  }
}
