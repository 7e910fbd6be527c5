/*
 * Binds views for NationalPhoneCodeActivity. The BoundBinder constructor looks up the back text
 * view, search box, delete icon and recycler view by id, and wires the back view to
 * closeCurrentView through a debouncing click listener. The back view is kept in a field so that
 * unbind can remove that listener after nulling the activity's fields. Calling unbind a second
 * time throws.
 */
package gw.com.android.ui.account;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import www.com.library.view.XRecyclerView;

public class NationalPhoneCodeActivity$$ViewBinder<T extends NationalPhoneCodeActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(Finder finder, T target, Object source) {
    return new BoundBinder<>(target, finder, source);
  }

  protected static class BoundBinder<T extends NationalPhoneCodeActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    /**
     * Only the back view gets a click listener, so it is the only view kept here for unbind.
     */
    private View view;

    protected BoundBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);

      View view;
      // One lookup serves both the field and the click binding, and the description names both in
      // the error raised if the view is missing.
      view = finder.findRequiredView(source, R.id.tv_back, "field 'mTvBack' and method 'closeCurrentView'");
      target.mTvBack = (TextView) finder.castView(view, R.id.tv_back, "field 'mTvBack'");
      this.view = view;
      // DebouncingOnClickListener drops rapid repeat clicks, so a double tap calls
      // closeCurrentView only once.
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clickedView) {
          target.closeCurrentView(clickedView);
        }
      });
      target.mEtSearch = finder.findRequiredViewAsType(source, R.id.et_search, "field 'mEtSearch'", EditText.class);
      target.mIvDelete = finder.findRequiredViewAsType(source, R.id.iv_delete, "field 'mIvDelete'", View.class);
      target.mXRecyclerView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mXRecyclerView'", XRecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mTvBack = null;
          target.mEtSearch = null;
          target.mIvDelete = null;
          target.mXRecyclerView = null;
          view.setOnClickListener(null);
          view = null;
          super.unbind();
      }
  }
}
