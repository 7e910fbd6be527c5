package gw.com.android.ui.search;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageView;

/**
 * Connects a QuoteItemView to its row: sets tvProductAdd and tvProductName and routes clicks on
 * add_view and ll_product_item to the holder's handlers.
 */
public class SearchPopWindow$QuoteSearchAdapter$QuoteItemView$$ViewBinder<T extends SearchPopWindow.QuoteSearchAdapter.QuoteItemView> implements c_2<T> {


  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new ViewUnbinder<>(target, finder, source);
  }

  protected static class ViewUnbinder<T extends SearchPopWindow.QuoteSearchAdapter.QuoteItemView> implements Unbinder {
    protected T target;

    private View addView;
    private View productItemView;

    protected ViewUnbinder(final T target, b_2 finder, Object source) {
      this.target = target;

      View view;
      // add_view serves both as the tvProductAdd field and as the onProductAddClick target, so the
      // same view is used twice.
      view = finder.d(source, R.id.add_view, "field 'tvProductAdd' and method 'onProductAddClick'");
      target.tvProductAdd = (TintImageView) finder.a(view, R.id.add_view, "field 'tvProductAdd'");
      addView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View v) {
          target.onProductAddClick(v);
        }
      });
      target.tvProductName = finder.e(source, R.id.product_name, "field 'tvProductName'", TextView.class);
      view = finder.d(source, R.id.ll_product_item, "method 'onProductClick'");
      productItemView = view;
      view.setOnClickListener(new a_2() {
        @Override
        public void a(View v) {
          target.onProductClick(v);
        }
      });
    }

    @Override
    public void unbind() {
    }
  }
}
