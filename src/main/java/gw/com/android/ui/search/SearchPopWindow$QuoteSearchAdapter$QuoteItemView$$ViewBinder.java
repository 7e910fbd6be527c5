/*
 * Wires a QuoteItemView's fields and click handlers to views in its row layout, and undoes that
 * wiring on unbind. bind hands back a ViewUnbinder whose constructor looks up three views.
 * add_view goes into tvProductAdd and calls onProductAddClick, product_name goes into
 * tvProductName, and ll_product_item calls onProductClick. The two clickable views are kept as
 * fields so unbind can detach their listeners. Unbind may run only once: target is nulled at its
 * end, so a second call throws.
 */
package gw.com.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageView;

public class SearchPopWindow$QuoteSearchAdapter$QuoteItemView$$ViewBinder<T extends SearchPopWindow.QuoteSearchAdapter.QuoteItemView> implements ViewBinder<T> {


  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SearchPopWindow.QuoteSearchAdapter.QuoteItemView> implements Unbinder {
    protected T target;

    private View addView;
    private View productItemView;

    protected ViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      // findRequiredView fails when the id is absent from source; the description string is what
      // its error message names.
      view = finder.findRequiredView(source, R.id.add_view, "field 'tvProductAdd' and method 'onProductAddClick'");
      target.tvProductAdd = (TintImageView) finder.castView(view, R.id.add_view, "field 'tvProductAdd'");
      addView = view;
      // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks before forwarding to the
      // target's handler.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onProductAddClick(v);
        }
      });
      target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      view = finder.findRequiredView(source, R.id.ll_product_item, "method 'onProductClick'");
      productItemView = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onProductClick(v);
        }
      });
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A null target means unbind already ran, so the views and listeners were already released.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");
      target.tvProductAdd = null;
      target.tvProductName = null;
      addView.setOnClickListener(null);
      addView = null;
      productItemView.setOnClickListener(null);
      productItemView = null;
      this.target = null;
    }
  }
}
