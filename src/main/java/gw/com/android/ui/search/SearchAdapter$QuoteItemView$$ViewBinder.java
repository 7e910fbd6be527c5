/*
 * Binds a search result row. It fills QuoteItemView's name and add-icon fields and attaches
 * debouncing click listeners: the add icon calls onProductAddClick and the whole row calls
 * onProductClick. The binder keeps both clickable views so unbind can detach their listeners, then
 * clears the fields and its own reference to the holder.
 */
package gw.com.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class SearchAdapter$QuoteItemView$$ViewBinder<T extends SearchAdapter.QuoteItemView>
        implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, final T target, Object source) {
    return new QuoteItemBinder<T>(target, finder, source);
  }

  protected static class QuoteItemBinder<T extends SearchAdapter.QuoteItemView>
          implements Unbinder {
    protected T view;
    private View addView;
    private View productItemView;

    /**
     * The field view is set to the holder before a local of the same name shadows it for the
     * looked-up views.
     */
    protected QuoteItemBinder(final T target, Finder finder, Object source) {
      view = target;
      View view;
      view = finder.findRequiredView(source, R.id.add_view, "field 'tvProductAdd' and method 'onProductAddClick'");
      target.tvProductAdd = finder.castView(view, R.id.add_view, "field 'tvProductAdd'");
      addView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onProductAddClick(v);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      // The row container has no field; it is looked up only to receive the click listener.
      view = finder.findRequiredView(source, R.id.ll_product_item, "method 'onProductClick'");
      productItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onProductClick(v);
        }
      });
    }

      @Override public void unbind() {
          T target = this.view;
          // The holder reference is nulled at the end of unbind, so a second call throws here.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.tvProductAdd = null;
          target.tvProductName = null;
          addView.setOnClickListener(null);
          addView = null;
          productItemView.setOnClickListener(null);
          productItemView = null;
          this.view = null;
      }
  }
}
