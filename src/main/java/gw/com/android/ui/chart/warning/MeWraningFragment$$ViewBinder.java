package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * Generated binder: fields are looked up by id and checked against the given class.
 */
public class MeWraningFragment$$ViewBinder<T extends gw.com.android.ui.chart.warning.MeWraningFragment> implements c_2<T> {
  @Override
  public Unbinder a(final b_2 finder, final T target, Object source) {
    return new MeWraningUnbinder<>(target, finder, source);
  }

  protected static class MeWraningUnbinder<T extends gw.com.android.ui.chart.warning.MeWraningFragment> implements Unbinder {
    protected T target;
	private View notifyOpenView;

    protected MeWraningUnbinder(T target, b_2 finder, Object source) {
      this.target = target;

      target.mListView = finder.e(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
      target.mRlNotifyOpen = finder.e(source, R.id.rl_notify_open, "field 'mRlNotifyOpen'", RelativeLayout.class);
      View view;
      // bt_open_notify is looked up once and serves both as the button field and as the click
      // target for clickOpenNotify.
      view = finder.d(source, R.id.bt_open_notify, "field 'mBtOpenNotify' and method 'clickOpenNotify'");
      target.mBtOpenNotify = (Button) finder.a(view, R.id.bt_open_notify, "field 'mBtOpenNotify'");
	  notifyOpenView = view;
      notifyOpenView.setOnClickListener(new a_2() {
        @Override
        public void a(View clicked) {
          target.clickOpenNotify(clicked);
        }
      });
	  // Kept as a plain View, so no type check is done.
	  target.mProgressView = finder.d(source, R.id.loading_progress_view, "field 'mProgressView'");
    }
  }
}
