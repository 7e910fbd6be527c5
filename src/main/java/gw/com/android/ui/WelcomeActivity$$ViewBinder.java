package gw.com.android.ui;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import fx.com.android.R;

import binding.ViewFinder;

/**
 * Binds the two splash views. Both ids are required, so binding fails if the layout lacks either
 * one.
 */
public class WelcomeActivity$$ViewBinder<T extends WelcomeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(ViewFinder finder, T target, Object source) {
    return new BoundBinder<>(target, finder, source);
  }

  protected static class BoundBinder<T extends WelcomeActivity> extends BaseActivity$$ViewBinder.InnerUnbinder<T> {
    protected BoundBinder(final T target, ViewFinder finder, Object source) {
      super(target, finder, source);

      target.mlayout = finder.findRequiredViewAsType(source, R.id.welacome_layout, "field 'mlayout'", RelativeLayout.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.image_top, "field 'mImageView'", ImageView.class);
    }
  }
}
