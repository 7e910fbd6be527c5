/*
 * Binds one popup menu cell holder to its views. Binding looks up the required title view, casts
 * it into the holder's mView field, and attaches a debounced click listener to the item layout
 * that forwards clicks to the holder's onClick. The unbinder keeps both the holder and the layout
 * so that unbind can clear them.
 */
package gw.com.android.ui.quote;

import android.view.View;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.TintImageTextView;

public class QuoteMenuPopWindow$DataAdapter$ItemView$$ViewBinder<T extends QuoteMenuPopWindow.DataAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ItemViewUnbinder<>(target, finder, source);
  }

  protected static class ItemViewUnbinder<T extends QuoteMenuPopWindow.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    private View itemLayout;

    protected ItemViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

    target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TintImageTextView.class);
    // The layout is kept in a field only so that unbind can detach the listener that is set on it
    // here.
    itemLayout = finder.findRequiredView(source, R.id.item_layout, "method 'onClick'");
    itemLayout.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onClick(view);
      }
    });
    }

      @Override public void unbind() {
          T target = this.target;
          // The first unbind nulls target, so a second call throws instead of clearing the fields
          // again.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mView = null;
          itemLayout.setOnClickListener(null);
          itemLayout = null;
          this.target = null;
      }
  }
}
