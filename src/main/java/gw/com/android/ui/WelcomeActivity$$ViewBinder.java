/*
 * Binds views for WelcomeActivity in the Butter Knife style. bind creates a BoundBinder whose
 * constructor runs the base bindings and then looks up the layout and the top image view by id,
 * failing if either is missing or of the wrong type. unbind nulls those two fields before the base
 * unbind, and a second unbind call throws.
 */
package gw.com.android.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;

public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundBinder<>(target, finder, source);
  }

  protected static class BoundBinder<T extends WelcomeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected BoundBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      target.mlayout = finder.findRequiredViewAsType(source, R.id.welacome_layout, "field 'mlayout'", RelativeLayout.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.image_top, "field 'mImageView'", ImageView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mlayout = null;
          target.mImageView = null;
          super.unbind();
      }
  }
}
