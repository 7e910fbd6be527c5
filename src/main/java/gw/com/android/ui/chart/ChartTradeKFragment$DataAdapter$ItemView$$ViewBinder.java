/*
 * Wires one period-tab row of the chart fragment's tab list. The unbinder's constructor fills the
 * item's title, layout, indicator and more-icon fields, and attaches a click listener to the
 * layout that forwards to ItemView.onClick. unbind clears those fields and detaches the listener.
 * The layout view is kept in its own field so unbind can still reach it to remove the listener.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import butterknife.Unbinder;

import fx.com.android.R;

import www.com.library.view.TintTextView;

public class ChartTradeKFragment$DataAdapter$ItemView$$ViewBinder<T extends ChartTradeKFragment.DataAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ChartTradeKFragment$DataAdapter$ItemView$$ViewBinder.ItemViewUnbinder<>(target, finder, source);
  }

  protected static class ItemViewUnbinder<T extends ChartTradeKFragment.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    private View itemLayout;

    protected ItemViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mView = finder.findRequiredViewAsType(source, R.id.item_title, "field 'mView'", TintTextView.class);
      itemLayout = finder.findRequiredView(source, R.id.item_layout, "field 'item_layout' and method 'onClick'");
      target.item_layout = itemLayout;
      // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on a tab
      // leads to one period switch rather than two.
      itemLayout.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onClick(view);
        }
      });
      target.indicator = finder.findRequiredView(source, R.id.item_indicator, "field 'indicator'");
      target.moreImageView = finder.findRequiredViewAsType(source, R.id.item_more, "field 'moreImageView'", ImageView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mView = null;
          target.item_layout = null;
          target.indicator = null;
          target.moreImageView = null;
          // The listener is removed before the field is nulled; otherwise the anonymous listener,
          // which captures target, would keep the item holder reachable from the view.
          itemLayout.setOnClickListener(null);
          itemLayout = null;
          this.target = null;
      }
  }
}
