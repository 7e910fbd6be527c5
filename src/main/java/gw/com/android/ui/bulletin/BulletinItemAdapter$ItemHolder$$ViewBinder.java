package gw.com.android.ui.bulletin;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.ClickListener;
import n0.ViewBinder;
import n0.ViewFinder;

/**
 * Binds the four row views; each id is required, so a row layout missing one fails at bind time.
 */
public class BulletinItemAdapter$ItemHolder$$ViewBinder<T extends BulletinItemAdapter.ItemHolder> implements ViewBinder<T> {

  @Override public Unbinder bind(ViewFinder finder, final T target, Object source) {
    return new ItemHolderUnbinder<>(target, finder, source);
  }

  protected static class ItemHolderUnbinder<T extends BulletinItemAdapter.ItemHolder> implements
      Unbinder {
    protected T target;

    private View itemLayoutView;

    protected ItemHolderUnbinder(final T target, ViewFinder finder, Object source) {
      this.target = target;

      target.mTextview = finder.findRequiredViewAsType(source, R.id.tv_news_title, "field 'mTextview'", TextView.class);
      target.mContenttype = finder.findRequiredViewAsType(source, R.id.tv_news_type, "field 'mContenttype'", TextView.class);
      target.mTimeview = finder.findRequiredViewAsType(source, R.id.tv_news_time, "field 'mTimeview'", TextView.class);
      target.mNewview = finder.findRequiredViewAsType(source, R.id.iv_news, "field 'mNewview'", ImageView.class);
      // Clicks are taken on the view with id item_layout; onViewClick still reads the position tag
      // from itemView, so that tag must be set there.
      itemLayoutView = finder.findRequiredView(source, R.id.item_layout,
          "method 'onViewClick'");
      itemLayoutView.setOnClickListener(new ClickListener() {
        @Override
        public void doClick(View view) {
          target.onViewClick(view);
        }
      });

    }

  }
}
