/*
 * Binds the container, the text field and the confirm button of ChartActionTextFragment, and
 * routes confirm clicks to its onClick. The Unbinder keeps the confirm view so it can detach the
 * listener when unbinding.
 */
package gw.com.android.ui.chart.editable;

import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class ChartActionTextFragment$$ViewBinder<T extends ChartActionTextFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new TextFragmentBinder<>(target, finder, source);
    }

    protected static class TextFragmentBinder<T extends ChartActionTextFragment> implements Unbinder {
        protected T target;

        private View confirmView;

        protected TextFragmentBinder(final T target, Finder finder, Object source) {
            this.target = target;

            target.relativeLayout = finder.findRequiredViewAsType(source, R.id.rl_chart_text_action, "field 'relativeLayout'", RelativeLayout.class);
            target.editText = finder.findRequiredViewAsType(source, R.id.et_chart_text_action, "field 'editText'", EditText.class);
            // The view is looked up once and then cast, so the same view serves both the confirm
            // field and the click listener.
            View view = finder.findRequiredView(source, R.id.tv_chart_text_action, "field 'confirm' and method 'onClick'");
            target.confirm = (TextView) finder.castView(view, R.id.tv_chart_text_action, "field 'confirm'");
            confirmView = view;
            // DebouncingOnClickListener drops a click that arrives while an earlier one is still
            // being handled in the same frame.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // target is captured as final, so clicks reach the fragment that was bound.
                    target.onClick(p0);
                }
            });

        }

        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.relativeLayout = null;
            target.editText = null;
            target.confirm = null;
            // The listener is detached first so that later clicks no longer reach the cleared
            // fragment.
            confirmView.setOnClickListener(null);
            confirmView = null;
            this.target = null;
        }
    }
}
