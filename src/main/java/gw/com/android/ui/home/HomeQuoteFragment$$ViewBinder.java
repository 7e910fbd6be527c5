package gw.com.android.ui.home;

import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

public class HomeQuoteFragment$$ViewBinder<T extends HomeQuoteFragment> implements n0.c_2<T> {
  @Override
  public Unbinder a(n0.b_2 finder, T target, Object source) {
    return new QuoteFragmentUnbinder<>(target, finder, source);
  }

  protected static class QuoteFragmentUnbinder<T extends HomeQuoteFragment> implements Unbinder {
    protected T target;

    protected QuoteFragmentUnbinder(T target, n0.b_2 finder, Object source) {
      this.target = target;

      target.mPopularListView = finder.e(source, R.id.rv_popular_list, "field 'mPopularListView'", RecyclerView.class);
      target.mPopularEmptyView = finder.e(source, R.id.empty_title, "field 'mPopularEmptyView'", TextView.class);
      target.mProgress = finder.e(source, R.id.loading_progress_view, "field 'mProgress'", ProgressBar.class);
    }
  }
}
