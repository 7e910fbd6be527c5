package gw.com.android.ui.chart;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageView;

/**
 * Binds the seven row views of PropertyActivity.DataAdapter.ItemView from source.
 */
public class PropertyActivity$DataAdapter$ItemView$$ViewBinder<T extends PropertyActivity.DataAdapter.ItemView> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new ItemBinding<>(target, finder, source);
  }

  protected static class ItemBinding<T extends PropertyActivity.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    protected ItemBinding(T target, b_2 finder, Object source) {
      this.target = target;

      // Each id must match the @BindView id of the same field in ItemView, or values land in the
      // wrong view.
      target.mView = finder.e(source, R.id.title_view, "field 'mView'", TextView.class);
      target.mValueView = finder.e(source, R.id.value_view, "field 'mValueView'", TextView.class);
      target.mImageView = finder.e(source, R.id.image_view, "field 'mImageView'", TintImageView.class);
      // mLayout and mLayout2 are plain View fields, so no view class is given for them.
      target.mLayout = finder.d(source, R.id.content_view, "field 'mLayout'");
      target.mLayout2 = finder.d(source, R.id.content_view2, "field 'mLayout2'");
      target.mTextView2 = finder.e(source, R.id.title_second_view, "field 'mTextView2'", TextView.class);
      target.mValueView2 = finder.e(source, R.id.value_second_view, "field 'mValueView2'", TextView.class);
    }


  }
}
