/*
 * Wires the seven views of one property row into a DataAdapter.ItemView holder and releases them
 * again. bind creates a binding that keeps the holder as its target, and its constructor fills
 * each field by view id. unbind nulls every field and then the stored target.
 */
package gw.com.android.ui.chart;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageView;

public class PropertyActivity$DataAdapter$ItemView$$ViewBinder<T extends PropertyActivity.DataAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ItemBinding<>(target, finder, source);
  }

  protected static class ItemBinding<T extends PropertyActivity.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    protected ItemBinding(T target, Finder finder, Object source) {
      this.target = target;

      // Each typed lookup fails with the quoted field name if the id is absent or the view is not
      // of the requested class.
      target.mView = finder.findRequiredViewAsType(source, R.id.title_view, "field 'mView'", TextView.class);
      target.mValueView = finder.findRequiredViewAsType(source, R.id.value_view, "field 'mValueView'", TextView.class);
      target.mImageView = finder.findRequiredViewAsType(source, R.id.image_view, "field 'mImageView'", TintImageView.class);
      // The two content containers are declared as plain View, so they use the lookup that only
      // checks the view is present and does no cast.
      target.mLayout = finder.findRequiredView(source, R.id.content_view, "field 'mLayout'");
      target.mLayout2 = finder.findRequiredView(source, R.id.content_view2, "field 'mLayout2'");
      target.mTextView2 = finder.findRequiredViewAsType(source, R.id.title_second_view, "field 'mTextView2'", TextView.class);
      target.mValueView2 = finder.findRequiredViewAsType(source, R.id.value_second_view, "field 'mValueView2'", TextView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mView = null;
          target.mValueView = null;
          target.mImageView = null;
          target.mLayout = null;
          target.mLayout2 = null;
          target.mTextView2 = null;
          target.mValueView2 = null;
          // Once the target is cleared, a second unbind call reaches the null check above and
          // throws IllegalStateException instead of clearing twice.
          this.target = null;
      }


  }
}
