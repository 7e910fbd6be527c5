package gw.com.android.ui.home;

import android.widget.TextView;

import binding.ViewBinder;
import binding.ViewFinder;

import butterknife.Unbinder;

import fx.com.android.R;

/**
 * Binds the four text views of a quote row. bind does no lookups itself; the unbinder's
 * constructor finds and assigns every field.
 */
public class HomeQuoteListAdapter$QuoteItemView$$ViewBinder<T extends HomeQuoteListAdapter$QuoteItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(ViewFinder finder, T target, Object source) {
        return new QuoteItemUnbinder<>(target, finder, source);
    }

    protected static class QuoteItemUnbinder<T extends HomeQuoteListAdapter$QuoteItemView> implements Unbinder {
        protected T target;

        protected QuoteItemUnbinder(T target, ViewFinder finder, Object source) {
            this.target = target;
            target.tvPercentView = finder.findViewAsType(source, R.id.percent_view, "field 'tvPercentView'", TextView.class);
            target.tvProductName = finder.findViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
            target.tvNewPrice = finder.findViewAsType(source, R.id.new_price, "field 'tvNewPrice'", TextView.class);
            target.tvRisePrice = finder.findViewAsType(source, R.id.rise_view, "field 'tvRisePrice'", TextView.class);
        }
    }
}
