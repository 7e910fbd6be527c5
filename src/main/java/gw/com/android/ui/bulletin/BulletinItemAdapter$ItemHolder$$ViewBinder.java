/*
 * Binds an item holder's four views by id and routes a debounced click on the item layout to
 * onViewClick. The returned Unbinder nulls those fields and removes the click listener, and a
 * second unbind throws IllegalStateException. Every lookup is required, so an item layout missing
 * any of these ids fails at bind time.
 */
package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

public class BulletinItemAdapter$ItemHolder$$ViewBinder<T extends BulletinItemAdapter.ItemHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(Finder finder, final T target, Object source) {
    return new ItemHolderUnbinder<>(target, finder, source);
  }

  protected static class ItemHolderUnbinder<T extends BulletinItemAdapter.ItemHolder> implements
      Unbinder {
    protected T target;

    /**
     * Held only for removing its click listener in unbind; the layout view itself is not a field
     * of the holder.
     */
    private View itemLayoutView;

    protected ItemHolderUnbinder(final T target, Finder finder, Object source) {
      this.target = target;

      target.mTextview = finder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.mContenttype = finder.findRequiredViewAsType(source, R.id.tv_news_type, "field 'mContenttype'", TextView.class);
      target.mTimeview = finder.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTimeview'", TextView.class);
      target.mNewview = finder.findRequiredViewAsType(source, R.id.iv_news, "field 'mNewview'", ImageView.class);
      // The description names only the method because no holder field receives this view.
      itemLayoutView = finder.findRequiredView(source, R.id.item_layout,
          "method 'onViewClick'");
      itemLayoutView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });

    }

      @Override public void unbind() {
          T target = this.target;
          // This guard trips on a repeated unbind, since the target is nulled at the end.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mTextview = null;
          target.mContenttype = null;
          target.mTimeview = null;
          target.mNewview = null;
          // Detaching the listener drops the view's reference to the holder.
          itemLayoutView.setOnClickListener(null);
          itemLayoutView = null;
          this.target = null;
      }

  }
}
