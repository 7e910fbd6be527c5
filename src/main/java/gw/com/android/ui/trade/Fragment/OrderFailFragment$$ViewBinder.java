/*
 * Connects OrderFailFragment's annotated view fields and click methods to the inflated layout, and
 * removes that connection later. bind creates an OrderFailViewUnbinder. Its constructor looks up
 * each id in source through the Finder, stores the views on the target, and attaches debouncing
 * click listeners that forward to goBack, onViewOperate and toRate. The unbinder keeps its own
 * references to the four clickable views so that unbind can detach their listeners before nulling
 * every bound field on the target. Unbind works once; a second call throws.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

import www.com.library.view.TintTextView;

public class OrderFailFragment$$ViewBinder<T extends OrderFailFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        return new OrderFailViewUnbinder<>(target, finder, source);
    }

    protected static class OrderFailViewUnbinder<T extends OrderFailFragment> implements Unbinder {
        protected T target;

        protected OrderFailViewUnbinder(T resultTarget, Finder finder, Object source) {
            target = resultTarget;
            View view;
            // Each required lookup throws an exception naming the field if the id is absent from
            // source, so the layout must contain every id used here.
            resultTarget.toolbarTitleView = finder.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleView'", TextView.class);
            resultTarget.title = finder.findRequiredViewAsType(source, R.id.res_status_title, "field 'title'", TextView.class);
            resultTarget.proName = finder.findRequiredViewAsType(source, R.id.res_status_pro, "field 'proName'", TextView.class);
            resultTarget.contentText = finder.findRequiredViewAsType(source, R.id.res_status_content, "field 'contentText'", TextView.class);
            // One view serves as both the leftBtn field and the goBack click target. It is looked
            // up once and then cast for the field.
            view = finder.findRequiredView(source, R.id.btn_custom_left, "field 'leftBtn' and method 'goBack'");
            resultTarget.leftBtn = (TintTextView) finder.castView(view, R.id.btn_custom_left, "field 'leftBtn'");
            leftBtnView = view;
            // DebouncingOnClickListener drops a click that follows closely after another. This
            // sits on top of the fragment's own ClickUtils check.
            leftBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    resultTarget.goBack(v);
                }
            });
            view = finder.findRequiredView(source, R.id.btn_custom_right, "field 'rightBtn' and method 'onViewOperate'");
            resultTarget.rightBtn = (TintTextView) finder.castView(view, R.id.btn_custom_right, "field 'rightBtn'");
            rightBtnView = view;
            rightBtnView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    resultTarget.onViewOperate(v);
                }
            });
            resultTarget.btnDivider = finder.findRequiredView(source, R.id.btn_bar_divider, "field 'btnDivider'");
            resultTarget.donateContent = finder.findRequiredViewAsType(source, R.id.res_donate_content, "field 'donateContent'", TextView.class);
            view = finder.findRequiredView(source, R.id.tv_rate, "field 'tvRate' and method 'toRate'");
            resultTarget.tvRate = (TextView) finder.castView(view, R.id.tv_rate, "field 'tvRate'");
            tvRateView = view;
            tvRateView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    resultTarget.toRate(v);
                }
            });
            resultTarget.rlShadow = finder.findRequiredViewAsType(source, R.id.shadow_layout, "field 'rlShadow'", LinearLayout.class);
            resultTarget.llRateContainer = finder.findRequiredViewAsType(source, R.id.ll_rate_completed, "field 'llRateContainer'", LinearLayout.class);
            resultTarget.tvRateResult = finder.findRequiredViewAsType(source, R.id.tv_rate_result, "field 'tvRateResult'", TextView.class);
            // left_nav_btn has no field on the target; it is bound only so its clicks also reach
            // goBack, making both back controls behave the same.
            leftNaView = finder.findRequiredView(source, R.id.left_nav_btn, "method 'goBack'");
            leftNaView.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
                @Override
                public void doClick(View v) {
                    resultTarget.goBack(v);
                }
            });
        }

        /**
         * These are held only so unbind can remove the listeners. leftNaView in particular has no
         * matching target field to reach it through.
         */
        private View leftBtnView;
        private View rightBtnView;
        private View tvRateView;
        private View leftNaView;

        @Override public void unbind() {
            T target = this.target;
            // target is nulled at the end of unbind, so this check turns a second call into an
            // IllegalStateException instead of a null dereference.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.toolbarTitleView = null;
            target.title = null;
            target.proName = null;
            target.contentText = null;
            target.leftBtn = null;
            target.rightBtn = null;
            target.btnDivider = null;
            target.donateContent = null;
            target.tvRate = null;
            target.rlShadow = null;
            target.llRateContainer = null;
            target.tvRateResult = null;
            // Each listener is removed before its reference is dropped, so a view that outlives
            // the fragment no longer calls back into it.
            leftBtnView.setOnClickListener(null);
            leftBtnView = null;
            rightBtnView.setOnClickListener(null);
            rightBtnView = null;
            tvRateView.setOnClickListener(null);
            tvRateView = null;
            leftNaView.setOnClickListener(null);
            leftNaView = null;
            this.target = null;
        }

    }
}
