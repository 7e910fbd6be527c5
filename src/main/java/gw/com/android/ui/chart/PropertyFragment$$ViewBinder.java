/*
 * Attaches PropertyFragment's heading text and property list to views found in the given source.
 * This binder stands alone: unbind nulls both fields and its own target, so a second unbind throws
 * at the null check.
 */
package gw.com.android.ui.chart;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class PropertyFragment$$ViewBinder<T extends PropertyFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new FragmentBinding<>(target, finder, source);
  }

  protected static class FragmentBinding<T extends PropertyFragment> implements Unbinder {
    protected T target;

    protected FragmentBinding(T target, Finder finder, Object source) {
      this.target = target;

      // If the id is missing or the view has another type, the lookup fails with the quoted field
      // name.
      target.mProView = finder.findRequiredViewAsType(source, R.id.contract_title, "field 'mProView'", TextView.class);
      target.mListView = finder.findRequiredViewAsType(source, R.id.list_view, "field 'mListView'", RecyclerView.class);
    }

      @Override public void unbind() {
          T target = this.target;
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mProView = null;
          target.mListView = null;
          this.target = null;
      }


  }
}
