package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintImageView;

/**
 * Binder for AccountChangeView. It fills the five view fields, sends clicks on one_layout to
 * onGuestClick and sends clicks on two_layout to onRealClick.
 */
public class AccountChangeView$$ViewBinder<T extends AccountChangeView> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, final T target, Object source) {
        return new AccountChangeViewBinding<>(target, finder, source);
    }

    protected static class AccountChangeViewBinding<T extends AccountChangeView> implements Unbinder {
        protected T target;

        private View oneLayoutView;
        private View twoLayoutView;

        /**
         * The local view is reused for each lookup, so each clickable layout is copied into its
         * own field before the next lookup overwrites it. The two text views and the arrow are
         * only assigned.
         */
        protected AccountChangeViewBinding(final T target, b_2 finder, Object source) {
            this.target = target;

            View view;
            view = finder.d(source, R.id.one_layout, "field 'mOneLayout' and method 'onGuestClick'");
            target.mOneLayout = (LinearLayout) finder.a(view, R.id.one_layout, "field 'mOneLayout'");
            oneLayoutView = view;
            oneLayoutView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View p0) {
                    target.onGuestClick(p0);
                }
            });
            view = finder.d(source, R.id.two_layout, "field 'mTwoLayout' and method 'onRealClick'");
            target.mTwoLayout = (LinearLayout) finder.a(view, R.id.two_layout, "field 'mTwoLayout'");
            twoLayoutView = view;
            twoLayoutView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View p0) {
                    target.onRealClick(p0);
                }
            });
            target.mUpView = finder.e(source, R.id.tv_up, "field 'mUpView'", TextView.class);
            target.mDownView = finder.e(source, R.id.tv_down, "field 'mDownView'", TextView.class);
            target.mArrowup = finder.e(source, R.id.arrow_up, "field 'mArrowup'", TintImageView.class);
        }
    }
}
