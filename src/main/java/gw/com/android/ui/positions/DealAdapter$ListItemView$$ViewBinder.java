/*
 * Wires the six TextView fields of a DealAdapter.ListItemView to the matching views of a deal row,
 * and sets them back to null on unbind. The Unbinder holds the target until unbind, which may run
 * only once.
 */
package gw.com.android.ui.positions;

import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class DealAdapter$ListItemView$$ViewBinder<T extends DealAdapter.ListItemView> implements ViewBinder<T> {
    @Override
    public Unbinder bind(Finder viewFinder, T t, Object source) {
        return new ListItemUnbinder(t, viewFinder, source);
    }

    protected static class ListItemUnbinder<T extends DealAdapter.ListItemView> implements Unbinder {
        protected T target;
        protected ListItemUnbinder(T target, Finder finder, Object source ) {
            this.target = target;
            // Each lookup is required: if the id is missing or the view is not a TextView, the
            // finder fails and the quoted field name appears in its error.
            target.prdnameV =  finder.findRequiredViewAsType(source, R.id.trade_prd_name, "field 'prdnameV'", TextView.class);
            target.dirV =  finder.findRequiredViewAsType(source, R.id.trade_dir, "field 'dirV'", TextView.class);
            target.orderIdV =  finder.findRequiredViewAsType(source, R.id.trade_order_id, "field 'orderIdV'", TextView.class);
            target.typeV =  finder.findRequiredViewAsType(source, R.id.trade_type, "field 'typeV'", TextView.class);
            target.lotV =  finder.findRequiredViewAsType(source, R.id.trade_lot, "field 'lotV'", TextView.class);
            target.timeV =  finder.findRequiredViewAsType(source, R.id.trade_time, "field 'timeV'", TextView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target is cleared at the end of unbind, so a second call lands here and throws.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.prdnameV = null;
            target.dirV = null;
            target.orderIdV = null;
            target.typeV = null;
            target.lotV = null;
            target.timeV = null;
            this.target = null;
        }
    }
}
