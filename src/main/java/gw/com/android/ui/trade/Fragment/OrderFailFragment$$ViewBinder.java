package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.b_2;
import n0.c_2;

import www.com.library.view.TintTextView;

/**
 * Binds OrderFailFragment's views and click handlers by resource id. The field names in the
 * strings must match the fragment's fields.
 */
public class OrderFailFragment$$ViewBinder<T extends OrderFailFragment> implements c_2<T> {

    @Override
    public Unbinder a(b_2 finder, T target, Object source) {
        return new OrderFailViewUnbinder<>(target, finder, source);
    }

    protected static class OrderFailViewUnbinder<T extends OrderFailFragment> implements Unbinder {
        protected T target;

        /**
         * Each view is assigned to the target before its listener is set. The left button and
         * left_nav_btn both route to goBack, the right button to onViewOperate, and tv_rate to
         * toRate.
         */
        protected OrderFailViewUnbinder(T resultTarget, b_2 finder, Object source) {
            target = resultTarget;
            View view;
            resultTarget.toolbarTitleView = finder.e(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
            resultTarget.title = finder.e(source, R.id.res_status_title, "field 'title'", TextView.class);
            resultTarget.proName = finder.e(source, R.id.res_status_pro, "field 'proName'", TextView.class);
            resultTarget.contentText = finder.e(source, R.id.res_status_content, "field 'contentText'", TextView.class);
            view = finder.d(source, R.id.btn_custom_left, "field 'leftBtn' and method 'goBack'");
            resultTarget.leftBtn = (TintTextView) finder.a(view, R.id.btn_custom_left, "field 'leftBtn'");
            // The clicked view is also kept in this unbinder, separate from the typed field on the
            // target.
            leftBtnView = view;
            leftBtnView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View v) {
                    resultTarget.goBack(v);
                }
            });
            view = finder.d(source, R.id.btn_custom_right, "field 'rightBtn' and method 'onViewOperate'");
            resultTarget.rightBtn = (TintTextView) finder.a(view, R.id.btn_custom_right, "field 'rightBtn'");
            rightBtnView = view;
            rightBtnView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View v) {
                    resultTarget.onViewOperate(v);
                }
            });
            resultTarget.btnDivider = finder.d(source, R.id.btn_bar_divider, "field 'btnDivider'");
            resultTarget.donateContent = finder.e(source, R.id.res_donate_content, "field 'donateContent'", TextView.class);
            view = finder.d(source, R.id.tv_rate, "field 'tvRate' and method 'toRate'");
            resultTarget.tvRate = (TextView) finder.a(view, R.id.tv_rate, "field 'tvRate'");
            tvRateView = view;
            tvRateView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View v) {
                    resultTarget.toRate(v);
                }
            });
            resultTarget.rlShadow = finder.e(source, R.id.shadow_layout, "field 'rlShadow'", LinearLayout.class);
            resultTarget.llRateContainer = finder.e(source, R.id.ll_rate_completed, "field 'llRateContainer'", LinearLayout.class);
            resultTarget.tvRateResult = finder.e(source, R.id.tv_rate_result, "field 'tvRateResult'", TextView.class);
            // The toolbar back button has no field in the fragment. It only routes to goBack,
            // which is why goBack passes on whichever view id was clicked.
            leftNaView = finder.d(source, R.id.left_nav_btn, "method 'goBack'");
            leftNaView.setOnClickListener(new n0.a_2() {
                @Override
                public void a(View v) {
                    resultTarget.goBack(v);
                }
            });
        }

        /**
         * These are the views that received click listeners from this binder.
         */
        private View leftBtnView;
        private View rightBtnView;
        private View tvRateView;
        private View leftNaView;

    }
}
