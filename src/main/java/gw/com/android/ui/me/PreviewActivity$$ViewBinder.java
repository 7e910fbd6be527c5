/*
 * Butterknife-style view binder for PreviewActivity. It assigns the ViewPager field, and it routes
 * clicks on the title bar's right icon to the activity's delete method through a debouncing
 * listener. unbind clears the field, detaches that listener and then delegates to the base holder.
 */
package gw.com.android.ui.me;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

public class PreviewActivity$$ViewBinder<T extends PreviewActivity> extends BaseActivity$$ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new PreviewActivity$$ViewBinder.PreviewBindings<T>(target, finder, source);
  }

  protected static class PreviewBindings<T extends PreviewActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    /**
     * Kept so unbind can detach the click listener from the same view.
     */
    private View titleRightIcon;

    protected PreviewBindings(final T target, Finder finder, Object source) {
      super(target, finder, source);
        target.vp = finder.findRequiredViewAsType(source, R.id.vp_images, "field 'vp'", ViewPager.class);

      titleRightIcon = finder.findRequiredView(source, R.id.title_right_icon, "method 'delete'");
      // DebouncingOnClickListener drops repeat clicks posted within the same frame, so one tap
      // opens a single confirm dialog.
      titleRightIcon.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(View view) {
          target.delete(view);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // A null target means this holder was already unbound.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.vp = null;
          titleRightIcon.setOnClickListener(null);
          titleRightIcon = null;
          super.unbind();
      }
  }
}
