package gw.com.android.ui.chart;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import n0.b_2;

/**
 * Binds the two views of PropertyActivity on top of the fields of BaseActivity.
 */
public class PropertyActivity$$ViewBinder<T extends PropertyActivity> extends BaseActivity$$ViewBinder<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new ActivityBinding<>(target, finder, source);
  }

  protected static class ActivityBinding<T extends PropertyActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T> {
    protected ActivityBinding(T target, b_2 finder, Object source) {
      // Base fields are bound first. The ids below must match the @BindView ids on mProView and
      // mListView.
      super(target, finder, source);
      target.mProView = finder.e(source, R.id.contract_title, "field 'mProView'", TextView.class);
      target.mListView = finder.e(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }
  }
}
