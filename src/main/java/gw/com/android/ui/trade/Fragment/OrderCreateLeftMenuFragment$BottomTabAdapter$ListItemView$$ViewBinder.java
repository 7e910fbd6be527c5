/*
 * Wires a tab row holder to its row view. It fills the label, icon, indicator and row fields by id
 * and sends clicks on the row to the holder's onClick. unbind reverses each step, removing the
 * click listener as well as the field references, and may be called only once.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import fx.com.android.R;

public class OrderCreateLeftMenuFragment$BottomTabAdapter$ListItemView$$ViewBinder<T extends OrderCreateLeftMenuFragment.BottomTabAdapter.ListItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new ListItemViewUnbinder<>(target, finder, source);
  }

  protected static class ListItemViewUnbinder<T extends OrderCreateLeftMenuFragment.BottomTabAdapter.ListItemView> implements Unbinder {
    protected T target;

    /**
     * Kept apart from the target field so that unbind can still reach the row and remove its
     * listener after the field is nulled.
     */
    private View item_layoutView;

    protected ListItemViewUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.btnV = finder.findRequiredViewAsType(source, R.id.radio_button, "field 'btnV'", TextView.class);
      target.imageView = finder.findRequiredViewAsType(source, R.id.tip_icon, "field 'imageView'", ImageView.class);
      target.indicatorInside = finder.findRequiredView(source, R.id.indicatorInside, "field 'indicatorInside'");
      item_layoutView = finder.findRequiredView(source, R.id.item_layout, "field 'item_layout' and method 'onClick'");
      target.item_layout = item_layoutView;
      // Butter Knife's debouncing listener drops rapid repeat clicks before onClick applies its
      // own fast-click check.
      item_layoutView.setOnClickListener(new DebouncingOnClickListener() { @Override public void doClick(View view) { target.onClick(view); } });
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.btnV = null;
          target.imageView = null;
          target.indicatorInside = null;
          target.item_layout = null;
          // Removing the listener lets go of the anonymous listener's reference to the holder.
          item_layoutView.setOnClickListener(null);
          item_layoutView = null;
          this.target = null;
      }
  }
}
