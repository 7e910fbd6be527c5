/*
 * Binds the six child views of a single order-result row to the fields of
 * OrderSucFragment.DataAdapter.ItemView. ItemView's constructor triggers this through
 * ButterKnife.bind, and the returned unbinder can later null those fields. No click listeners are
 * set here; the info icon gets its listener in onBindViewHolder.
 */
package gw.com.android.ui.trade.Fragment;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderSucFragment$DataAdapter$ItemView$$ViewBinder<T extends gw.com.android.ui.trade.Fragment.OrderSucFragment.DataAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new OrderSucFragment$DataAdapter$ItemView$$ViewBinder.ItemViewUnbinder<>(target, finder, source);
  }

  protected static class ItemViewUnbinder<T extends gw.com.android.ui.trade.Fragment.OrderSucFragment.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    /**
     * Every id must exist in the row layout, because each findRequiredViewAsType throws when the
     * view is absent or has another type.
     */
    protected ItemViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mView = finder.findRequiredViewAsType(source, R.id.title_view, "field 'mView'", TextView.class);
      target.mValueView = finder.findRequiredViewAsType(source, R.id.value_view, "field 'mValueView'", TextView.class);
      target.mValueView2 = finder.findRequiredViewAsType(source, R.id.value_view2, "field 'mValueView2'", LinearLayout.class);
      target.mValuePrice = finder.findRequiredViewAsType(source, R.id.value_price, "field 'mValuePrice'", TextView.class);
      target.mValuePoint = finder.findRequiredViewAsType(source, R.id.value_point, "field 'mValuePoint'", TextView.class);
      target.mValueNote = finder.findRequiredViewAsType(source, R.id.value_note, "field 'mValueNote'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // A second unbind() throws because target was set to null on the first call.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mView = null;
      target.mValueView = null;
      target.mValueView2 = null;
      target.mValuePrice = null;
      target.mValuePoint = null;
      target.mValueNote = null;

      this.target = null;
    }
  }
}
