/*
 * Copies the fragment's four bound views out of a ButterKnife Finder source into the fragment's
 * fields and wires the notification button to the fragment's click handler. unbind later reverses
 * each of these steps.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class MeWraningFragment$$ViewBinder<T extends gw.com.android.ui.chart.warning.MeWraningFragment> implements ViewBinder<T> {
  @Override
  public Unbinder bind(final Finder finder, final T target, Object source) {
    return new MeWraningUnbinder<>(target, finder, source);
  }

  /**
   * Holds the target and the button view so that unbind can null the fields and detach the
   * listener. One instance serves one bind/unbind cycle.
   */
  protected static class MeWraningUnbinder<T extends gw.com.android.ui.chart.warning.MeWraningFragment> implements Unbinder {
    protected T target;
	private View notifyOpenView;

    protected MeWraningUnbinder(T target, Finder finder, Object source) {
      this.target = target;

      target.mListView = finder.findRequiredViewAsType(source, R.id.recyclerview, "field 'mListView'", RecyclerView.class);
      target.mRlNotifyOpen = finder.findRequiredViewAsType(source, R.id.rl_notify_open, "field 'mRlNotifyOpen'", RelativeLayout.class);
      View view;
      // The button is looked up once and used for both the field and the listener, so the error
      // text names both uses.
      view = finder.findRequiredView(source, R.id.bt_open_notify, "field 'mBtOpenNotify' and method 'clickOpenNotify'");
      target.mBtOpenNotify = (Button) finder.castView(view, R.id.bt_open_notify, "field 'mBtOpenNotify'");
	  notifyOpenView = view;
      // DebouncingOnClickListener drops taps that arrive in quick succession, so clickOpenNotify
      // is not run several times for one burst of taps.
      notifyOpenView.setOnClickListener(new DebouncingOnClickListener() {
        @Override
        public void doClick(View clicked) {
          target.clickOpenNotify(clicked);
        }
      });
	  target.mProgressView = finder.findRequiredView(source, R.id.loading_progress_view, "field 'mProgressView'");
    }

      @Override public void unbind() {
          T target = this.target;
          // A second unbind finds target null and throws instead of clearing again.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          target.mListView = null;
          target.mRlNotifyOpen = null;
          target.mBtOpenNotify = null;
          target.mProgressView = null;
          notifyOpenView.setOnClickListener(null);
          notifyOpenView = null;
          this.target = null;
      }
  }
}
