/*
 * Connects a NewUserInfoBar to its layout. The three text labels are stored as plain fields. The
 * deposit and dialog icons are stored and wired to onDepositClick and onOpenDlgClick through
 * debouncing listeners. unbind nulls every field, removes both listeners and must not run twice.
 */
package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

public class NewUserInfoBar$$ViewBinder<T extends NewUserInfoBar> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, final T target, Object source) {
        return new NewUserInfoBarBinding<>(target, finder, source);
    }

    protected static class NewUserInfoBarBinding<T extends NewUserInfoBar> implements Unbinder {
        protected T target;

        private View depositView;
        private View openDlgView;

        protected NewUserInfoBarBinding(final T target, Finder finder, Object source) {
            this.target = target;

            View view;
            // Each required lookup fails at bind time if the layout lacks the id.
            target.mTvUserType = finder.findRequiredViewAsType(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
            target.mTvUsedMargin = finder.findRequiredViewAsType(source, R.id.tv_used_margin, "field 'mTvUsedMargin'", TextView.class);
            target.mTvFreeMargin = finder.findRequiredViewAsType(source, R.id.tv_free_margin, "field 'mTvFreeMargin'", TextView.class);
            view = finder.findRequiredView(source, R.id.iv_deposit, "field 'mIvDeposit' and method 'onDepositClick'");
            target.mIvDeposit = (ImageView) finder.castView(view, R.id.iv_deposit, "field 'mIvDeposit'");
            // Kept so unbind can detach the listener after the target's field has been nulled.
            depositView = view;
            depositView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDepositClick(p0);
                }
            });
            view = finder.findRequiredView(source, R.id.iv_open_dlg, "field 'mIvOpenDlg' and method 'onOpenDlgClick'");
            target.mIvOpenDlg = (ImageView) finder.castView(view, R.id.iv_open_dlg, "field 'mIvOpenDlg'");
            openDlgView = view;
            openDlgView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onOpenDlgClick(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of the first call, so calling unbind again throws here.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.mTvUserType = null;
            target.mTvUsedMargin = null;
            target.mTvFreeMargin = null;
            target.mIvDeposit = null;
            target.mIvOpenDlg = null;
            depositView.setOnClickListener(null);
            depositView = null;
            openDlgView.setOnClickListener(null);
            openDlgView = null;
            this.target = null;
        }
    }
}
