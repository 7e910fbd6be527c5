package gw.com.android.ui.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

/**
 * Binds ItemHolder. The ids img_icon, tv_news_title, tv_news_time and item_layout must match the
 * holder's annotations.
 */
public class HomeNewsItemAdapter$ItemHolder$$ViewBinder<T extends HomeNewsItemAdapter.ItemHolder> implements n0.c_2<T> {
  @Override
  public Unbinder a(n0.b_2 finder, T target, Object source) {
    return new NewsItemHolderUnbinder<>(target, finder, source);
  }

  protected static class NewsItemHolderUnbinder<T extends HomeNewsItemAdapter.ItemHolder> implements Unbinder {
    protected T target;

    private View itemLayout;

    /**
     * target is final so the anonymous listener can use it.
     */
    protected NewsItemHolderUnbinder(final T target, n0.b_2 finder, Object source) {
      this.target = target;

      target.mImageView = finder.e(source, R.id.img_icon, "field 'mImageView'", ImageView.class);
      target.mTextview = finder.e(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.mTimeview = finder.e(source, R.id.tv_news_time, "field 'mTimeview'", TextView.class);
      itemLayout = finder.d(source, R.id.item_layout, "method 'onViewClick'");
      // A tap on item_layout calls onViewClick with the tapped view. That method then reads the
      // Integer tag from itemView.
      itemLayout.setOnClickListener(new n0.a_2() {
        @Override
        public void a(View view) {
          target.onViewClick(view);
        }
      });
    }
  }
}
