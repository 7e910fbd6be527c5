package gw.com.android.ui.news;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.Nullable;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

import www.com.library.view.XRecyclerView;

/**
 * Fills mListView and mErrorView and sends clicks on the error view to errorClick.
 */
public class FlashFragment$$ViewBinder<T extends FlashFragment> implements c_2<T> {
  @Nullable
  @Override
  public Unbinder a(b_2 finder, T target, Object source) {
    return new FlashFragmentBinder<>(target, finder, source);
  }

  protected static class FlashFragmentBinder<T extends FlashFragment> implements Unbinder {
    protected T target;

    /**
     * This is kept here because unbind must remove the click listener after the target's
     * mErrorView has been cleared.
     */
    private View errorLayoutView;

    protected FlashFragmentBinder(final T target, b_2 finder, Object source) {
      this.target = target;

      target.mListView = finder.e(source, R.id.flash_content, "field 'mListView'", XRecyclerView.class);
      errorLayoutView = finder.d(source, R.id.error_layout, "field 'mErrorView' and method 'errorClick'");
      target.mErrorView = errorLayoutView;
      errorLayoutView.setOnClickListener(new a_2() {
        @Override public void a(View view) {
          target.errorClick(view);
        }
      });
    }

    @CallSuper
    @Override public void unbind() {
      T target = this.target;

      // target is cleared at the end of unbind, so a second call throws here.
      if (target == null) throw new IllegalStateException("Bindings already cleared.");

      target.mListView = null;
      target.mErrorView = null;

      errorLayoutView.setOnClickListener(null);
      errorLayoutView = null;

      this.target = null;
    }
  }
}
