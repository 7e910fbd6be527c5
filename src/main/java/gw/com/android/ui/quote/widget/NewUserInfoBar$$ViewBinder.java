package gw.com.android.ui.quote.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

/**
 * Binder for NewUserInfoBar. It assigns the three text views and ties iv_deposit to onDepositClick
 * and iv_open_dlg to onOpenDlgClick.
 */
public class NewUserInfoBar$$ViewBinder<T extends NewUserInfoBar> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, final T target, Object source) {
        return new NewUserInfoBarBinding<>(target, finder, source);
    }

    protected static class NewUserInfoBarBinding<T extends NewUserInfoBar> implements Unbinder {
        protected T target;

        private View depositView;
        private View openDlgView;

        /**
         * The local view is reused for each lookup, so each clickable view is copied into its own
         * field before the next lookup overwrites it.
         */
        protected NewUserInfoBarBinding(final T target, b_2 finder, Object source) {
            this.target = target;

            View view;
            target.mTvUserType = finder.e(source, R.id.tv_user_type, "field 'mTvUserType'", TextView.class);
            target.mTvUsedMargin = finder.e(source, R.id.tv_used_margin, "field 'mTvUsedMargin'", TextView.class);
            target.mTvFreeMargin = finder.e(source, R.id.tv_free_margin, "field 'mTvFreeMargin'", TextView.class);
            view = finder.d(source, R.id.iv_deposit, "field 'mIvDeposit' and method 'onDepositClick'");
            target.mIvDeposit = (ImageView) finder.a(view, R.id.iv_deposit, "field 'mIvDeposit'");
            depositView = view;
            depositView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View p0) {
                    target.onDepositClick(p0);
                }
            });
            view = finder.d(source, R.id.iv_open_dlg, "field 'mIvOpenDlg' and method 'onOpenDlgClick'");
            target.mIvOpenDlg = (ImageView) finder.a(view, R.id.iv_open_dlg, "field 'mIvOpenDlg'");
            openDlgView = view;
            openDlgView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View p0) {
                    target.onOpenDlgClick(p0);
                }
            });
        }
    }
}
