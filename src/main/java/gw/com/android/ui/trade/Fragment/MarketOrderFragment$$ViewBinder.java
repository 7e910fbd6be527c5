/*
 * Binds MarketOrderFragment's views and click handlers on top of the base order fragment's
 * bindings, and releases them again on unbind. bind creates a ViewBinderHolder, and the holder's
 * constructor does all the work. It first lets the superclass bind the shared views. It then looks
 * up each required view by id from source, stores typed views into the fragment's package-private
 * fields, and attaches debounced click listeners that forward to fragment methods. Views that
 * carry a listener are also kept in holder fields so that unbind can detach the listeners, null
 * everything it set, and then hand over to the superclass unbind. Six of the clickable views share
 * onNounLabelClick, which tells them apart by view id.
 */
package gw.com.android.ui.trade.Fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.views.NumericEdit;
import gw.com.android.ui.views.OrderBottomView;
import gw.com.android.ui.views.TitleRangeSingleView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * The bound type parameter lets the holder assign the fragment's fields directly on target and
 * call its click methods without casts.
 */
public class MarketOrderFragment$$ViewBinder<T extends MarketOrderFragment> extends BaseOrderFragment$$ViewBinder<T> {
    @Override
    public Unbinder bind(Finder finder, T target, Object source) {
        // Binding happens entirely inside the holder constructor, so the returned Unbinder is the
        // only handle for undoing it.
        return new MarketOrderFragment$$ViewBinder.ViewBinderHolder<>(target, finder, source);
    }

    /**
     * Extends the base unbinder so the shared order-screen bindings are made before, and cleared
     * after, the ones declared here.
     */
    protected static class ViewBinderHolder<T extends MarketOrderFragment> extends BaseOrderFragment$$ViewBinder.OrderFragmentUnbinder<T> {
        /**
         * These holder fields exist only so unbind can reach the views whose listeners it must
         * detach; buyPriceView and sellPriceView also sit in fragment fields.
         */
        private View buyPriceView;
        private View sellPriceView;
        private View offsetImageView;
        private View leftTitleButton;
        private View productNameLayout;
        private View rightTitleButton;
        private View rightTitleButtonTwo;
        private View lotLabel;
        private View offsetLabel;
        private View marginLabel;
        private View freeMarginLabel;
        private View depositImage;
        private View lotSettingButton;

        protected ViewBinderHolder(T target, Finder finder, Object source) {
            // The superclass binds first, so its views are in place before this constructor adds
            // the market-order ones, and it keeps the target that unbind reads back.
            super(target, finder, source);

            // 顶部标题栏
            target.tvCreateTitle = finder.findRequiredViewAsType(source, R.id.create_title, "field 'tvCreateTitle'", TextView.class);
            target.productNameText = finder.findRequiredViewAsType(source, R.id.text_product_name, "field 'productNameText'", TextView.class);
            // The chained assignment gives the fragment field and the holder field the same view.
            // The description string is what Butter Knife's Finder reports if the id is absent
            // from the layout.
            this.buyPriceView = target.buyPriceLayout = finder.findRequiredView(source, R.id.buy_price_layout, "field 'buyPriceLayout' and method 'changeBuyDir'");
            // Butter Knife's debouncing listener drops further clicks until it re-enables itself
            // on the next main-thread pass, so a double tap switches direction only once.
            this.buyPriceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeBuyDir(p0);
                }
            });
            this.sellPriceView = target.sellPriceLayout = finder.findRequiredView(source, R.id.sell_price_layout,
                    "field 'sellPriceLayout' and method 'changeSellDir'");
            this.sellPriceView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.changeSellDir(p0);
                }
            });
            // 基础交易信息
            target.lotLayout = finder.findRequiredView(source, R.id.order_lot_layout, "field 'lotLayout'");
            target.lotRange = finder.findRequiredViewAsType(source, R.id.order_lot_range, "field 'lotRange'", TitleRangeSingleView.class);
            target.orderTypeLayout = finder.findRequiredView(source, R.id.layout_order_type, "field 'orderTypeLayout'");
            target.orderTypeSpinner = finder.findRequiredViewAsType(source, R.id.spinner_order_type, "field 'orderTypeSpinner'", Spinner.class);

            target.lotEditView = finder.findRequiredViewAsType(source, R.id.order_lot_input, "field 'lotEditView'", NumericEdit.class);
            target.lotValueFastLayout = finder.findRequiredViewAsType(source, R.id.order_lot_value_fast_layout, "field 'lotValueFastLayout'", LinearLayout.class);
            target.bottomView = finder.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", OrderBottomView.class);
            target.offsetParent = finder.findRequiredView(source, R.id.order_offset_parent, "field 'offsetParent'");
            target.offsetInput = finder.findRequiredViewAsType(source, R.id.order_offset_input, "field 'offsetInput'", TextView.class);
            // The raw View is looked up first so it can be kept for its listener, while castView
            // checks that it is an ImageView before the typed value goes into the fragment field.
            View view = finder.findRequiredView(source, R.id.order_offset_image, "field 'offsetImage' and method 'offsetChanged'");
            target.offsetImage = (ImageView) finder.castView(view, R.id.order_offset_image, "field 'offsetImage'");
            this.offsetImageView = view;
            this.offsetImageView.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.offsetChanged(p0);
                }
            });
            target.offsetSeekBar = finder.findRequiredViewAsType(source, R.id.order_offset_seek, "field 'offsetSeekBar'", SeekBar.class);
            // 保证金
            target.marginText = finder.findRequiredViewAsType(source, R.id.order_margin_text, "field 'marginText'", TextView.class);
            target.freeMarginText = finder.findRequiredViewAsType(source, R.id.order_free_margin_text, "field 'freeMarginText'", TextView.class);

            // 左标题返回按钮
            this.leftTitleButton = finder.findRequiredView(source, R.id.create_title_left_btn, "method 'onLeftTitleClick'");
            this.leftTitleButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onLeftTitleClick(p0);
                }
            });

            // 产品名称
            this.productNameLayout = finder.findRequiredView(source, R.id.product_name_layout, "method 'onProductTitleClick'");
            this.productNameLayout.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onProductTitleClick(p0);
                }
            });
            // 右标题按钮
            this.rightTitleButton = finder.findRequiredView(source, R.id.create_title_right_btn, "method 'onNounLabelClick'");
            this.rightTitleButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            // 右标题按钮2
            this.rightTitleButtonTwo = finder.findRequiredView(source, R.id.create_title_right_btn_two, "method 'onNounLabelClick'");
            this.rightTitleButtonTwo.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            // lot label
            this.lotLabel = finder.findRequiredView(source, R.id.order_lot_label, "method 'onNounLabelClick'");
            this.lotLabel.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            // Max offset
            this.offsetLabel = finder.findRequiredView(source, R.id.order_offset_label, "method 'onNounLabelClick'");
            this.offsetLabel.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            // 保证金占用
            this.marginLabel = finder.findRequiredView(source, R.id.order_margin_label, "method 'onNounLabelClick'");
            this.marginLabel.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            // 可用保证金
            this.freeMarginLabel = finder.findRequiredView(source, R.id.order_free_margin_label, "method 'onNounLabelClick'");
            this.freeMarginLabel.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onNounLabelClick(p0);
                }
            });
            // 充值
            this.depositImage = finder.findRequiredView(source, R.id.order_deposit_image, "method 'onDepositClick'");
            this.depositImage.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onDepositClick(p0);
                }
            });
            // 设置 lotSettings
            this.lotSettingButton = finder.findRequiredView(source, R.id.morder_input_lot_left_setting, "method 'lotSettings'");
            this.lotSettingButton.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.lotSettings(p0);
                }
            });
        }

        @Override public void unbind() {
            T target = this.target;
            // A holder whose target is already gone fails fast instead of nulling fields twice, as
            // the message states.
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            target.tvCreateTitle = null;
            target.productNameText = null;
            target.buyPriceLayout = null;
            target.sellPriceLayout = null;
            target.lotLayout = null;
            target.lotRange = null;
            target.orderTypeLayout = null;
            target.orderTypeSpinner = null;
            target.lotEditView = null;
            target.lotValueFastLayout = null;
            target.bottomView = null;
            target.offsetParent = null;
            target.offsetInput = null;
            target.offsetImage = null;
            target.offsetSeekBar = null;
            target.marginText = null;
            target.freeMarginText = null;
            // Each listener is detached before the reference is dropped, because the anonymous
            // listeners capture target and would otherwise keep the fragment reachable from views
            // that outlive it.
            buyPriceView.setOnClickListener(null);
            buyPriceView = null;
            sellPriceView.setOnClickListener(null);
            sellPriceView = null;
            offsetImageView.setOnClickListener(null);
            offsetImageView = null;
            leftTitleButton.setOnClickListener(null);
            leftTitleButton = null;
            productNameLayout.setOnClickListener(null);
            productNameLayout = null;
            rightTitleButton.setOnClickListener(null);
            rightTitleButton = null;
            rightTitleButtonTwo.setOnClickListener(null);
            rightTitleButtonTwo = null;
            lotLabel.setOnClickListener(null);
            lotLabel = null;
            offsetLabel.setOnClickListener(null);
            offsetLabel = null;
            marginLabel.setOnClickListener(null);
            marginLabel = null;
            freeMarginLabel.setOnClickListener(null);
            freeMarginLabel = null;
            depositImage.setOnClickListener(null);
            depositImage = null;
            lotSettingButton.setOnClickListener(null);
            lotSettingButton = null;
            // The superclass unbind runs last, the reverse of the constructor, after every field
            // this class set has been cleared.
            super.unbind();
        }
    }
}
