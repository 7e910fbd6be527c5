package gw.com.android.ui.positions;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Fills MoreFragment.mListView from the view with id list_view.
 */
public class MoreFragment$$ViewBinder<T extends MoreFragment> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new MoreFragment$$ViewBinder.FragmentUnbinder(target, finder, source);
  }

  protected static class FragmentUnbinder<T extends MoreFragment> implements Unbinder {
    protected T target;

    protected FragmentUnbinder(T target, b_2 finder, Object source) {
      this.target = target;

      // Assigns the field directly, so mListView must stay non-private and MoreFragment must stay
      // in this package.
      target.mListView = finder.e(source,
          R.id.list_view, "field 'mListView'", RecyclerView.class);
    }
  }
}
