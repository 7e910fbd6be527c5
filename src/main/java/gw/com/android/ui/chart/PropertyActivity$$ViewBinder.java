/*
 * Attaches PropertyActivity's heading text and property list to their layout views, on top of
 * whatever the base activity binding attaches. The holder's constructor runs the base binding
 * first and then looks up these two views. unbind nulls these two fields and then passes control
 * to the base unbind.
 */
package gw.com.android.ui.chart;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import butterknife.internal.Finder;

public class PropertyActivity$$ViewBinder<T extends PropertyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  protected static class ActivityBinding<T extends PropertyActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected ActivityBinding(T target, Finder finder, Object source) {
      super(target, finder, source);
      // If the id is missing or the view has another type, the lookup fails with the quoted field
      // name in the error.
      target.mProView = finder.findRequiredViewAsType(source, R.id.contract_title, "field 'mProView'", TextView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mProView = null;
          target.mListView = null;
          super.unbind();
      }
  }
}
