package gw.com.android.ui.quote;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

import www.com.library.view.LoadingProgress;
import www.com.library.view.TintImageTextView;
import www.com.library.view.XEfficientRecyclerView;

public class QuoteSelfFragment2$$ViewBinder<T extends QuoteSelfFragment2> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        return new FragmentUnbinder<>(target, finder, source);
    }

    protected static class FragmentUnbinder<T extends QuoteSelfFragment2> implements Unbinder {
        protected T target;

        private View clickView;

        protected FragmentUnbinder(final T target, b_2 finder, Object source) {
            this.target = target;

            target.mProgress = finder.e(source, R.id.loading_progress_view, "field \'mProgress\'", LoadingProgress.class);
            // percent_view is looked up once as a View and then cast to TextView. That way the
            // same instance receives both the field and the click listener.
            clickView = finder.d(source, R.id.percent_view, "field \'mPrecentView\' and method \'onPercentClick\'");
            target.mPrecentView = (TextView) finder.a(clickView, R.id.percent_view, "field \'mPrecentView\'");
            clickView.setOnClickListener(new a_2() {
                @Override
                public void a(View view0) {
                    target.onPercentClick(view0);
                }
            });
            target.mListView = finder.e(source, R.id.lv_product_list, "field 'mListView'", XEfficientRecyclerView.class);
            target.mEmptyLayout = finder.e(source, R.id.empty_layout, "field \'mEmptyLayout\'", LinearLayout.class);
            target.mEmptyIcon = finder.e(source, R.id.empty_icon, "field \'mEmptyIcon\'", TintImageTextView.class);
        }
    }
}
