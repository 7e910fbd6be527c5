package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import n0.a_2;
import n0.b_2;
import n0.c_2;

/**
 * Connects each view field and click area of the fragment to its layout id. Renaming a field, id
 * or handler means changing it here too.
 */
public class WraningAddFragment$$ViewBinder<T extends WraningAddFragment> implements c_2<T> {

    @Override
    public Unbinder a(final b_2 finder, final T target, Object source) {
        return new FieldBinder<T>(target, finder, source);
    }



    protected static class FieldBinder<T extends WraningAddFragment> implements Unbinder {
        protected T target;
        private View viewOrderPriceNormalRl;
        private View viewOrderIndexRl;

        protected FieldBinder(final T target, b_2 finder, Object source) {
            this.target = target;

            // Fields are assigned before any listener is attached, so the handler only ever runs
            // with these views set.
            target.orderPriceNormalTitle = finder.e(source, R.id.order_price_normal_title, "field 'orderPriceNormalTitle'", TextView.class);
            target.orderPriceNormalContent = finder.e(source, R.id.order_price_normal_content, "field 'orderPriceNormalContent'", TextView.class);
            target.orderPriceNormalBgIv = finder.e(source, R.id.order_price_normal_bg_iv, "field 'orderPriceNormalBgIv'", ImageView.class);
            target.orderPriceNormalIv = finder.e(source, R.id.order_price_normal_iv, "field 'orderPriceNormalIv'", ImageView.class);
            target.orderIndexTitle = finder.e(source, R.id.order_index_title, "field 'orderIndexTitle'", TextView.class);
            target.orderIndexContent = finder.e(source, R.id.order_index_content, "field 'orderIndexContent'", TextView.class);
            target.orderIndexBgIv = finder.e(source, R.id.order_index_bg_iv, "field 'orderIndexBgIv'", ImageView.class);
            target.orderIndexIv = finder.e(source, R.id.order_index_iv, "field 'orderIndexIv'", ImageView.class);

            // Both row containers call the same handler, and onViewClicked tells them apart by
            // view id. Each id here must match a case in its switch.
            viewOrderPriceNormalRl = finder.d(source, R.id.order_price_normal_rl, "method 'onViewClicked'");
            viewOrderPriceNormalRl.setOnClickListener(new a_2() {
                @Override
                public void a(View p0) {
                    target.onViewClicked(p0);
                }
            });

            viewOrderIndexRl = finder.d(source, R.id.order_index_rl, "method 'onViewClicked'");
            viewOrderIndexRl.setOnClickListener(new a_2() {
                @Override
                public void a(View p0) {
                    target.onViewClicked(p0);
                }
            });

        }

    }
}
