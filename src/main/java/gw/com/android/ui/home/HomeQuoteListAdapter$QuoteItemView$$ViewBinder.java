/*
 * Fills the four TextView fields of a quote row holder from the row view through ButterKnife's
 * Finder. It returns an Unbinder that sets them back to null. bind must run before the fields are
 * read, and each binding can be cleared only once.
 */
package gw.com.android.ui.home;

import android.widget.TextView;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeQuoteListAdapter$QuoteItemView$$ViewBinder<T extends HomeQuoteListAdapter$QuoteItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new QuoteItemUnbinder<>(target, finder, source);
    }

    protected static class QuoteItemUnbinder<T extends HomeQuoteListAdapter$QuoteItemView> implements Unbinder {
        protected T target;

        protected QuoteItemUnbinder(T target, Finder finder, Object source) {
            this.target = target;
            // Each lookup requires the id to exist in the row layout as a TextView; the quoted
            // text names the field in the error raised otherwise.
            target.tvPercentView = finder.findRequiredViewAsType(source, R.id.percent_view, "field 'tvPercentView'", TextView.class);
            target.tvProductName = finder.findRequiredViewAsType(source, R.id.product_name, "field 'tvProductName'", TextView.class);
            target.tvNewPrice = finder.findRequiredViewAsType(source, R.id.new_price, "field 'tvNewPrice'", TextView.class);
            target.tvRisePrice = finder.findRequiredViewAsType(source, R.id.rise_view, "field 'tvRisePrice'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // A second unbind finds target already null and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvPercentView = null;
            target.tvProductName = null;
            target.tvNewPrice = null;
            target.tvRisePrice = null;
            // Dropping the target is what marks this binder as used up.
            this.target = null;
        }
    }
}
