/*
 * Binds the fragment's two RecyclerView fields, the tab column and the quote list, by resource id,
 * and clears them again on unbind. The returned unbinder keeps the target so that unbind knows
 * whose fields to clear.
 */
package gw.com.android.ui.trade.Fragment;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class OrderCreateLeftMenuFragment$$ViewBinder<T extends OrderCreateLeftMenuFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends OrderCreateLeftMenuFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      // Each lookup requires the id to exist in source, so a layout missing either view fails at
      // bind time.
      target.order_create_left_menu_type = finder.findRequiredViewAsType(source, R.id.order_create_left_menu_type, "field 'order_create_left_menu_type'", RecyclerView.class);
      target.order_create_left_menu_list = finder.findRequiredViewAsType(source, R.id.order_create_left_menu_list, "field 'order_create_left_menu_list'", RecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind throws here instead of touching a fragment that was already released.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.order_create_left_menu_type = null;
          target.order_create_left_menu_list = null;
          this.target = null;
      }
  }
}
