/*
 * Connects a UserInfoHBar to its layout. The RecyclerView and AccountChangeView are stored as
 * plain fields. The right arrow, deposit text and guest layout are stored and given debouncing
 * listeners that call the bar's matching methods. unbind nulls all five fields, detaches the three
 * listeners and throws if run again.
 */
package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class UserInfoHBar$$ViewBinder<T extends UserInfoHBar> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new UserInfoHBarBinding<>(target, finder, source);
    }

    protected static class UserInfoHBarBinding<T extends UserInfoHBar> implements Unbinder {
        protected T target;

        private View rightBtnView;
        private View depositView;
        private View guestLayoutView;

        protected UserInfoHBarBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // The bar sets a layout manager on this RecyclerView right after binding in
            // onFinishInflate, so this lookup must succeed first.
            target.mRecyclerView = finder.findRequiredViewAsType(source, R.id.user_profit_view, "field 'mRecyclerView'", RecyclerView.class);
            view = finder.findRequiredView(source, R.id.user_profit_right, "field 'mRightBtn' and method 'onRightArrowClick'");
            target.mRightBtn = (ImageView) finder.castView(view, R.id.user_profit_right, "field 'mRightBtn'");
            // Each clickable view is kept in its own field so unbind can remove its listener.
            rightBtnView = view;
            rightBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onRightArrowClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_to_deposit, "field 'mdeposit' and method 'onToDepositClick'");
            target.mdeposit = (TextView) finder.castView(view, R.id.btn_to_deposit, "field 'mdeposit'");
            depositView = view;
            depositView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onToDepositClick(p0);
                }
            });
            // A click here goes to the bar's onGuestClick, which sets the account type and opens
            // login.
            view = finder.findRequiredView(source, R.id.troust_layout, "field 'mGuestlayout' and method 'onGuestClick'");
            target.mGuestlayout = (LinearLayout) finder.castView(view, R.id.troust_layout, "field 'mGuestlayout'");
            guestLayoutView = view;
            guestLayoutView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onGuestClick(p0);
                }
            });
            // The id must point at an AccountChangeView in the layout, or findRequiredViewAsType
            // fails at bind time.
            target.mChangeView = finder.findRequiredViewAsType(source, R.id.change_view, "field 'mChangeView'", AccountChangeView.class);
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first call, so calling unbind again throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mRecyclerView = null;
            target.mRightBtn = null;
            target.mdeposit = null;
            target.mGuestlayout = null;
            target.mChangeView = null;
            rightBtnView.setOnClickListener(null);
            rightBtnView = null;
            depositView.setOnClickListener(null);
            depositView = null;
            guestLayoutView.setOnClickListener(null);
            guestLayoutView = null;
            this.target = null;
        }
    }
}
