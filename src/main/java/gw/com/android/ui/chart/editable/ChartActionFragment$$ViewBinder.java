/*
 * Binds the views of ChartActionFragment's layout into the fragment's fields, sends their clicks
 * to the fragment, and undoes both on unbind. bind does no work of its own: the FragmentUnbinder
 * constructor looks up each required view by id from the source and stores it in the target's
 * field. For ten clickable views it also attaches a debouncing listener that calls target.onClick,
 * or target.cancelClick for the cancel view. The unbinder keeps its own references to those ten
 * views, so unbind can detach their listeners after it has nulled the target's fields. unbind
 * works only once per binding.
 */
package gw.com.android.ui.chart.editable;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import com.flyco.tablayout.SlidingTabLayout;

import fx.com.android.R;

import www.com.library.view.CustomViewPager;

/**
 * The bound T lets the generated code write directly into the fragment's package-visible fields
 * and call its public click handlers.
 */
public class ChartActionFragment$$ViewBinder<T extends ChartActionFragment> implements ViewBinder<T> {

	@Override
	public Unbinder bind(final Finder finder, final T target, Object source) {
		// Every lookup runs in the unbinder's constructor, so a required view that is absent from
		// the source throws during this call rather than later.
		return new FragmentUnbinder<>(target, finder, source);
	}

	/**
	 * Owns the target reference until unbind runs; a null target means the bindings have already
	 * been cleared.
	 */
	protected static class FragmentUnbinder<T extends ChartActionFragment> implements Unbinder {
		protected T target;
		/**
		 * These ten references cover only the clickable views. unbind needs them because it nulls
		 * the target's fields before it removes the listeners.
		 */
		private View tv_bottom_action_minutechart;
		private View iv_bottom_action_xyline;
		private View iv_bottom_action_revoke;
		private View iv_bottom_action_expand;
		private View iv_bottom_action_cancel_revoke;
		private View iv_bottom_action_text;
		private View iv_bottom_action_more;
		private View iv_bottom_action_setting;
		private View iv_bottom_action_cancel;
		private View iv_bottom_action_confirm;

		protected FragmentUnbinder(T target, Finder finder, Object source) {
			this.target = target;
			target.vp_chart_action = finder.findRequiredViewAsType(source, R.id.vp_chart_action, "field 'vp_chart_action'", CustomViewPager.class);
			target.tab_chart_action = finder.findRequiredViewAsType(source, R.id.tab_chart_action, "field 'tab_chart_action'", SlidingTabLayout.class);
			target.rl_action_confirm = finder.findRequiredViewAsType(source, R.id.rl_action_confirm, "field 'rl_action_confirm'", RelativeLayout.class);
			target.ll_action_choose = finder.findRequiredViewAsType(source, R.id.ll_action_choose, "field 'll_action_choose'", LinearLayout.class);
			target.rv_minutechart_choose = finder.findRequiredViewAsType(source, R.id.rv_minutechart_choose, "field 'rv_minutechart_choose'", RecyclerView.class);
			// findRequiredView plus castView is used here instead of findRequiredViewAsType
			// because the raw view is also kept for the listener and the local reference. The
			// description string names both the field and the handler, so a lookup error points at
			// both.
			View view = finder.findRequiredView(source, R.id.tv_bottom_action_minutechart, "field 'tv_bottom_action_minutechart' and method 'onClick'");
			target.tv_bottom_action_minutechart = finder.castView(view, R.id.tv_bottom_action_minutechart, "field 'tv_bottom_action_minutechart'");
			tv_bottom_action_minutechart = view;
			// Clicks are handed to the fragment through Butter Knife's debouncing listener, which
			// suppresses rapid repeated clicks. The fragment's onClick tells the views apart by
			// id.
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_xyline, "field 'iv_bottom_action_xyline' and method 'onClick'");
			target.iv_bottom_action_xyline = finder.castView(view, R.id.iv_bottom_action_xyline, "field 'iv_bottom_action_xyline'");
			iv_bottom_action_xyline = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// This container is bound as a field only and has no click handler, so the unbinder
			// keeps no reference to it.
			target.cl_action_bottom = finder.findRequiredViewAsType(source, R.id.cl_action_bottom, "field 'cl_action_bottom'", ConstraintLayout.class);
			view = finder.findRequiredView(source, R.id.iv_bottom_action_revoke, "field 'iv_bottom_action_revoke' and method 'onClick'");
			target.iv_bottom_action_revoke = finder.castView(view, R.id.iv_bottom_action_revoke, "field 'iv_bottom_action_revoke'");
			iv_bottom_action_revoke = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_expand, "field 'iv_bottom_action_expand' and method 'onClick'");
			target.iv_bottom_action_expand = finder.castView(view, R.id.iv_bottom_action_expand, "field 'iv_bottom_action_expand'");
			iv_bottom_action_expand = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_cancel_revoke, "field 'iv_bottom_action_cancel_revoke' and method 'onClick'");
			target.iv_bottom_action_cancel_revoke = finder.castView(view, R.id.iv_bottom_action_cancel_revoke, "field 'iv_bottom_action_cancel_revoke'");
			iv_bottom_action_cancel_revoke = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_text, "field 'iv_bottom_action_text' and method 'onClick'");
			target.iv_bottom_action_text = finder.castView(view, R.id.iv_bottom_action_text, "field 'iv_bottom_action_text'");
			iv_bottom_action_text = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_more, "field 'iv_bottom_action_more' and method 'onClick'");
			target.iv_bottom_action_more = finder.castView(view, R.id.iv_bottom_action_more, "field 'iv_bottom_action_more'");
			iv_bottom_action_more = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_setting, "field 'iv_bottom_action_setting' and method 'onClick'");
			target.iv_bottom_action_setting = finder.castView(view, R.id.iv_bottom_action_setting, "field 'iv_bottom_action_setting'");
			iv_bottom_action_setting = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
			// This is the one view wired to cancelClick; the other nine clickable views share
			// target.onClick.
			view = finder.findRequiredView(source, R.id.iv_bottom_action_cancel, "field 'iv_bottom_action_cancel' and method 'cancelClick'");
			target.iv_bottom_action_cancel = finder.castView(view, R.id.iv_bottom_action_cancel, "field 'iv_bottom_action_cancel'");
			iv_bottom_action_cancel = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.cancelClick(p0);
				}
			});
			view = finder.findRequiredView(source, R.id.iv_bottom_action_confirm, "field 'iv_bottom_action_confirm' and method 'onClick'");
			target.iv_bottom_action_confirm = finder.castView(view, R.id.iv_bottom_action_confirm, "field 'iv_bottom_action_confirm'");
			iv_bottom_action_confirm = view;
			view.setOnClickListener(new DebouncingOnClickListener() {
				@Override
				public void doClick(View p0) {
					target.onClick(p0);
				}
			});
		}

		/**
		 * A second call throws IllegalStateException, because the first call nulls this.target at
		 * its end.
		 */
		@Override public void unbind() {
			T target = this.target;
			if (target == null) throw new IllegalStateException("Bindings already cleared.");
			// Every bound field on the fragment is nulled, so the fragment holds no view
			// references after unbinding.
			target.vp_chart_action = null;
			target.tab_chart_action = null;
			target.rl_action_confirm = null;
			target.ll_action_choose = null;
			target.rv_minutechart_choose = null;
			target.tv_bottom_action_minutechart = null;
			target.iv_bottom_action_xyline = null;
			target.cl_action_bottom = null;
			target.iv_bottom_action_revoke = null;
			target.iv_bottom_action_expand = null;
			target.iv_bottom_action_cancel_revoke = null;
			target.iv_bottom_action_text = null;
			target.iv_bottom_action_more = null;
			target.iv_bottom_action_setting = null;
			target.iv_bottom_action_cancel = null;
			target.iv_bottom_action_confirm = null;
			// Listeners are removed through the unbinder's own copies, since the target's fields
			// were already cleared above. Each copy is then dropped as well.
			tv_bottom_action_minutechart.setOnClickListener(null);
			tv_bottom_action_minutechart = null;
			iv_bottom_action_xyline.setOnClickListener(null);
			iv_bottom_action_xyline = null;
			iv_bottom_action_revoke.setOnClickListener(null);
			iv_bottom_action_revoke = null;
			iv_bottom_action_expand.setOnClickListener(null);
			iv_bottom_action_expand = null;
			iv_bottom_action_cancel_revoke.setOnClickListener(null);
			iv_bottom_action_cancel_revoke = null;
			iv_bottom_action_text.setOnClickListener(null);
			iv_bottom_action_text = null;
			iv_bottom_action_more.setOnClickListener(null);
			iv_bottom_action_more = null;
			iv_bottom_action_setting.setOnClickListener(null);
			iv_bottom_action_setting = null;
			iv_bottom_action_cancel.setOnClickListener(null);
			iv_bottom_action_cancel = null;
			iv_bottom_action_confirm.setOnClickListener(null);
			iv_bottom_action_confirm = null;
			// Cleared last, so that the guard at the top rejects any later unbind.
			this.target = null;
		}
	}
}
