/*
 * Connects an OrderCreateLotFastInputAdapter.ListItemView holder to its row and later releases it.
 * The unbinder's constructor looks up the value text view, the unit text view and the item layout,
 * and stores them on the holder. It also routes clicks on the layout to the holder's onClick
 * through a debouncing listener. unbind clears those fields and the listener, and it throws if
 * called again.
 */
package gw.com.android.ui.trade.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class OrderCreateLotFastInputAdapter$ListItemView$$ViewBinder<T extends OrderCreateLotFastInputAdapter.ListItemView> implements ViewBinder<T> {
  @Override public Unbinder bind(Finder finder, T target, Object source) {
    return new ListItemUnbinder<>(target, finder, source);
  }

  protected static class ListItemUnbinder<T extends OrderCreateLotFastInputAdapter.ListItemView> implements Unbinder {
    protected T target;

    private View itemLayoutView;

    protected ListItemUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      // Each required lookup fails when the id is missing from the row layout, so the layout must
      // keep all three ids.
      target.btnV = finder.findRequiredViewAsType(source, R.id.radio_button, "field 'btnV'", TextView.class);
      target.radio_button_unit = finder.findRequiredViewAsType(source, R.id.radio_button_unit, "field 'radio_button_unit'", TextView.class);

      // A separate reference to the layout lets unbind remove the listener after the holder field
      // has been cleared.
      itemLayoutView = target.item_layout = finder.findRequiredView(source, R.id.item_layout, "field 'item_layout' and method 'onClick'");
      itemLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });

    }

      @Override public void unbind() {
          T target = this.target;
          // A null target marks bindings already cleared, so a second unbind is an error.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.btnV = null;
          target.radio_button_unit = null;
          target.item_layout = null;
          itemLayoutView.setOnClickListener(null);
          itemLayoutView = null;
          this.target = null;
      }
  }
}
