/*
 * Binds the views of the shared trade-list layout into a SubFragment's fields and clears them
 * again. bind builds a FragmentUnbinder, whose constructor looks up each view by id in source,
 * assigns it to the target, and wires the new-order button to onNewsOrderView. unbind reverses all
 * of this and may run only once per unbinder.
 */
package gw.com.android.ui.positions;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.ViewBinder;
import butterknife.internal.Finder;

import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageView;

public class SubFragment$$ViewBinder<T extends SubFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    // All binding happens in the constructor, so the target's fields are filled by the time this
    // returns.
    return new FragmentUnbinder<>(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends SubFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener after the target's fields are nulled.
     */
    private View newOrderView;

    protected FragmentUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mProgress = finder.findRequiredViewAsType(source, R.id.loading_progress_view, "field 'mProgress'", LoadingProgress.class);
      target.mLlEmptyTitle = finder.findRequiredViewAsType(source, R.id.ll_empty_title, "field 'mLlEmptyTitle'", LinearLayout.class);
      target.mEmptyView = finder.findRequiredViewAsType(source, R.id.empty_title, "field 'mEmptyView'", TextView.class);
      // Each lookup is required, so a layout missing one of these ids fails at binding time
      // instead of leaving a null field.
      View view = finder.findRequiredView(source, R.id.tv_new_order, "field 'mTvNewOrder' and method 'onNewsOrderView'");
      target.mTvNewOrder = finder.castView(view, R.id.tv_new_order, "field 'mTvNewOrder'");
      newOrderView = view;
      // The debouncing listener drops a second click posted before the first one is handled;
      // onNewsOrderView adds its own fast-click check on top.
      newOrderView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View v) {
          target.onNewsOrderView(v);
        }
      });
      target.mRlBottomAd = finder.findRequiredViewAsType(source, R.id.rl_bottom_ad, "field 'mRlBottomAd'", RelativeLayout.class);
      target.mPositionAdImg = finder.findRequiredViewAsType(source, R.id.position_ad_img, "field 'mPositionAdImg'", TintImageView.class);
      target.mPositionAdClose = finder.findRequiredViewAsType(source, R.id.position_ad_close, "field 'mPositionAdClose'", TintImageView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.recycler_view, "field 'mListView'", EfficientRecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          // A second call throws, because the first call nulled target.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mProgress = null;
          target.mLlEmptyTitle = null;
          target.mEmptyView = null;
          target.mTvNewOrder = null;
          target.mRlBottomAd = null;
          target.mPositionAdImg = null;
          target.mPositionAdClose = null;
          target.mListView = null;
          newOrderView.setOnClickListener(null);
          newOrderView = null;
          this.target = null;
      }
  }
}
