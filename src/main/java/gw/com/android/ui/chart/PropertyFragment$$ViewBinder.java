package gw.com.android.ui.chart;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Binds the two views of PropertyFragment; unlike the activity binder, it has no base class fields
 * to bind first.
 */
public class PropertyFragment$$ViewBinder<T extends PropertyFragment> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new FragmentBinding<>(target, finder, source);
  }

  protected static class FragmentBinding<T extends PropertyFragment> implements Unbinder {
    protected T target;

    protected FragmentBinding(T target, b_2 finder, Object source) {
      this.target = target;

      // These ids must match the @BindView ids on mProView and mListView in PropertyFragment.
      target.mProView = finder.e(source, R.id.contract_title, "field 'mProView'", TextView.class);
      target.mListView = finder.e(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }


  }
}
