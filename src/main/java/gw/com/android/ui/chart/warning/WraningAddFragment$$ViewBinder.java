/*
 * This ButterKnife binder fills eight view fields of WraningAddFragment: a title, content text,
 * background image and icon for each of the two option tiles. It also wires up two tile layouts,
 * and each of them sends debounced clicks to the fragment's onViewClicked, which tells them apart
 * by view id. FieldBinder holds the two clickable layouts so unbind can remove their listeners.
 * unbind then nulls every field it set, and a second unbind throws.
 */
package gw.com.android.ui.chart.warning;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;
import butterknife.internal.ViewBinder;

/**
 * ButterKnife finds this binder by the fragment's class. The generic bound lets it assign the
 * fragment's package-private fields.
 */
public class WraningAddFragment$$ViewBinder<T extends WraningAddFragment> implements ViewBinder<T> {

    @Override
    public Unbinder bind(final Finder finder, final T target, Object source) {
        return new FieldBinder<T>(target, finder, source);
    }



    protected static class FieldBinder<T extends WraningAddFragment> implements Unbinder {
        protected T target;
        /**
         * The two clickable tile layouts are not fields on the fragment, so the binder keeps them
         * itself to detach their listeners later.
         */
        private View viewOrderPriceNormalRl;
        private View viewOrderIndexRl;

        protected FieldBinder(final T target, Finder finder, Object source) {
            this.target = target;

            // Every lookup is required; a missing id or a wrong view type fails with the field
            // name given in the string.
            target.orderPriceNormalTitle = finder.findRequiredViewAsType(source, R.id.order_price_normal_title, "field 'orderPriceNormalTitle'", TextView.class);
            target.orderPriceNormalContent = finder.findRequiredViewAsType(source, R.id.order_price_normal_content, "field 'orderPriceNormalContent'", TextView.class);
            target.orderPriceNormalBgIv = finder.findRequiredViewAsType(source, R.id.order_price_normal_bg_iv, "field 'orderPriceNormalBgIv'", ImageView.class);
            target.orderPriceNormalIv = finder.findRequiredViewAsType(source, R.id.order_price_normal_iv, "field 'orderPriceNormalIv'", ImageView.class);
            target.orderIndexTitle = finder.findRequiredViewAsType(source, R.id.order_index_title, "field 'orderIndexTitle'", TextView.class);
            target.orderIndexContent = finder.findRequiredViewAsType(source, R.id.order_index_content, "field 'orderIndexContent'", TextView.class);
            target.orderIndexBgIv = finder.findRequiredViewAsType(source, R.id.order_index_bg_iv, "field 'orderIndexBgIv'", ImageView.class);
            target.orderIndexIv = finder.findRequiredViewAsType(source, R.id.order_index_iv, "field 'orderIndexIv'", ImageView.class);

            // Both tiles call the same onViewClicked, and the method switches on the clicked
            // view's id.
            viewOrderPriceNormalRl = finder.findRequiredView(source, R.id.order_price_normal_rl, "method 'onViewClicked'");
            // The debouncing listener drops rapid repeat taps, so one burst opens only one screen.
            viewOrderPriceNormalRl.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

            viewOrderIndexRl = finder.findRequiredView(source, R.id.order_index_rl, "method 'onViewClicked'");
            viewOrderIndexRl.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClicked(p0);
                }
            });

        }

        /**
         * Clears all eight fields and both listeners. Setting target to null makes any further
         * call throw IllegalStateException.
         */
        @Override public void unbind() {
            T target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.orderPriceNormalTitle = null;
            target.orderPriceNormalContent = null;
            target.orderPriceNormalBgIv = null;
            target.orderPriceNormalIv = null;
            target.orderIndexTitle = null;
            target.orderIndexContent = null;
            target.orderIndexBgIv = null;
            target.orderIndexIv = null;
            viewOrderPriceNormalRl.setOnClickListener(null);
            viewOrderPriceNormalRl = null;
            viewOrderIndexRl.setOnClickListener(null);
            viewOrderIndexRl = null;
            this.target = null;
        }

    }
}
