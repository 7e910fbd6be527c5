/*
 * Binds the views of one period tab row to ChartFragment.DataAdapter.ItemView and sends clicks on
 * item_layout to ItemView.onClick; unbind clears the fields and that listener. The title and more
 * icon are optional lookups that may stay null, which is why onBindViewHolder checks mView, while
 * item_layout and item_indicator throw when missing.
 */
package gw.com.android.ui.chart;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.TintTextView;

public class ChartFragment$DataAdapter$ItemView$$ViewBinder<T extends ChartFragment.DataAdapter.ItemView> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ItemViewUnbinder<T>(target, finder, source);
  }

  protected static class ItemViewUnbinder<T extends ChartFragment.DataAdapter.ItemView> implements Unbinder {
    protected T target;

    private View viewItemLayout;

    protected ItemViewUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      View view;
      target.mView = finder.findOptionalViewAsType(source, R.id.item_title, "field 'mView'", TintTextView.class);
      // item_layout is stored both in the target and in viewItemLayout, so that unbind can detach
      // its listener.
      view = finder.findRequiredView(source, R.id.item_layout, "field 'item_layout' and method 'onClick'");
      target.item_layout = view;
      viewItemLayout = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onClick(v);
        }
      });
      target.indicator = finder.findRequiredView(source, R.id.item_indicator, "field 'indicator'");
      target.moreImageView = finder.findOptionalViewAsType(source, R.id.item_more, "field 'moreImageView'", ImageView.class);
    }

    @Override
    public void unbind() {
      T target = this.target;
      // target is cleared last, so a second unbind throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mView = null;
      target.item_layout = null;
      target.indicator = null;
      target.moreImageView = null;

      viewItemLayout.setOnClickListener(null);
      viewItemLayout = null;

      this.target = null;
    }
  }
}
