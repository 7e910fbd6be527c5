/*
 * Connects an AccountChangeView to its inflated layout. It stores the two row layouts, the two
 * labels and the arrow image on the view. Clicks on the first and second rows go to onGuestClick
 * and onRealClick through debouncing listeners. unbind nulls the fields, removes both listeners
 * and throws if run a second time.
 */
package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintImageView;

public class AccountChangeView$$ViewBinder<T extends AccountChangeView> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new AccountChangeViewBinding<>(target, finder, source);
    }

    protected static class AccountChangeViewBinding<T extends AccountChangeView> implements Unbinder {
        protected T target;

        private View oneLayoutView;
        private View twoLayoutView;

        protected AccountChangeViewBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // This layout is both a field and a click source, so the raw view is kept for removing
            // its listener in unbind.
            view = finder.findRequiredView(source, R.id.one_layout, "field 'mOneLayout' and method 'onGuestClick'");
            target.mOneLayout = (LinearLayout) finder.castView(view, R.id.one_layout, "field 'mOneLayout'");
            oneLayoutView = view;
            oneLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onGuestClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.two_layout, "field 'mTwoLayout' and method 'onRealClick'");
            target.mTwoLayout = (LinearLayout) finder.castView(view, R.id.two_layout, "field 'mTwoLayout'");
            twoLayoutView = view;
            twoLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onRealClick(p0);
                }
            });
            // These three views are stored as fields only and get no click handling.
            target.mUpView = finder.findRequiredViewAsType(source, R.id.tv_up, "field 'mUpView'", TextView.class);
            target.mDownView = finder.findRequiredViewAsType(source, R.id.tv_down, "field 'mDownView'", TextView.class);
            target.mArrowup = finder.findRequiredViewAsType(source, R.id.arrow_up, "field 'mArrowup'", TintImageView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first call, so calling unbind again throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mOneLayout = null;
            target.mTwoLayout = null;
            target.mUpView = null;
            target.mDownView = null;
            target.mArrowup = null;
            oneLayoutView.setOnClickListener(null);
            oneLayoutView = null;
            twoLayoutView.setOnClickListener(null);
            twoLayoutView = null;
            this.target = null;
        }
    }
}
