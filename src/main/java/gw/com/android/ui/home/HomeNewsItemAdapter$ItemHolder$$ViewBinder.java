/*
 * Binds a HomeNewsItemAdapter.ItemHolder. The unbinder's constructor finds the icon, title and
 * time views in the source and stores them on the holder. It then forwards debounced clicks on the
 * item layout, with the clicked view, to onViewClick. unbind clears all three fields and the
 * listener, and may be called only once.
 */
package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeNewsItemAdapter$ItemHolder$$ViewBinder<T extends HomeNewsItemAdapter.ItemHolder> implements butterknife.internal.ViewBinder<T> {
  @Override
  public Unbinder bind(butterknife.internal.Finder finder, T target, Object source) {
    return new NewsItemHolderUnbinder<>(target, finder, source);
  }

  protected static class NewsItemHolderUnbinder<T extends HomeNewsItemAdapter.ItemHolder> implements Unbinder {
    protected T target;

    private View itemLayout;

    protected NewsItemHolderUnbinder(final T target, butterknife.internal.Finder finder, Object source) {
      this.target = target;

      target.mImageView = finder.findRequiredViewAsType(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
      target.mTextview = finder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.mTimeview = finder.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTimeview'", TextView.class);
      // The description names the method, so a missing item_layout fails with a message that
      // points at onViewClick.
      itemLayout = finder.findRequiredView(source, R.id.item_layout, "method 'onViewClick'");
      itemLayout.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // Guards against a second unbind.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mImageView = null;
          target.mTextview = null;
          target.mTimeview = null;
          // Removing the listener drops its captured reference to the holder.
          itemLayout.setOnClickListener(null);
          itemLayout = null;
          this.target = null;
      }
  }
}
