/*
 * A fragment with two option tiles, one for a price warning and one for an index warning.
 * newInstance packs a TickModel, a tab position and a uiCode into the arguments, and onCreate
 * reads them back. onStart resets both tiles to the default look. A tap highlights the tapped tile
 * and opens the matching warning screen through ActivityManager, passing the item and uiCode on.
 * ButterKnife fills the views in bindViews using the base class's rootView.
 */
package gw.com.android.ui.chart.warning;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;

import data.TickModel;

import base.BaseFragment;

public class WraningAddFragment extends BaseFragment {
    /**
     * All eight views below are set by the generated binder and cleared when it unbinds.
     */
    @BindView(R.id.order_price_normal_title)
    TextView orderPriceNormalTitle;
    @BindView(R.id.order_price_normal_content)
    TextView orderPriceNormalContent;
    @BindView(R.id.order_price_normal_bg_iv)
    ImageView orderPriceNormalBgIv;
    @BindView(R.id.order_price_normal_iv)
    ImageView orderPriceNormalIv;
    @BindView(R.id.order_index_title)
    TextView orderIndexTitle;
    @BindView(R.id.order_index_content)
    TextView orderIndexContent;
    @BindView(R.id.order_index_bg_iv)
    ImageView orderIndexBgIv;
    @BindView(R.id.order_index_iv)
    ImageView orderIndexIv;

    /**
     * Arguments are stored under "mItem", "position" and "uiCode". onCreate reads back the same
     * keys.
     */
    public static synchronized WraningAddFragment newInstance(TickModel tick, int pos, int uiCode) {
        WraningAddFragment fragment = new WraningAddFragment();
        Bundle args = new Bundle();
        args.putParcelable("mItem", tick);
        args.putInt("position", pos);
        args.putInt("uiCode", uiCode);
        fragment.setArguments(args);
        return fragment;
    }

    private TickModel item;
    private int position;
    /**
     * selected keeps its default false here. So a price-tile tap calls applyToggleColors(true) and
     * an index-tile tap calls applyToggleColors(false).
     */
    private boolean selected;
    /**
     * This initial value stays only when the fragment has no arguments. When arguments exist, a
     * missing key turns it into 0.
     */
    private int uiCode = 3485745;

    @Override
    protected void bindViews() {
        // rootView must already be inflated when this runs, or the required view lookups fail.
        ButterKnife.bind(this, rootView);
    }

    @Override
    protected void notifyActivityPosition() {
        // Position 0 never calls selectTab, so only later tabs are pushed to the activity. The
        // host must be a PriceWarningActivity, or the cast throws ClassCastException.
        if (position > 0) {
            ((PriceWarningActivity) getActivity()).selectTab(position);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        if (getArguments() != null) {
            item = getArguments().getParcelable("mItem");
            // Both integers default to 0 when their key is absent.
            position = getArguments().getInt("position", 0);
            uiCode = getArguments().getInt("uiCode", 0);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wraning_add;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Each start resets both tiles to the unselected look, so a highlight from an earlier tap
        // does not survive leaving and returning.
        applyDefaultColors();
    }

    private void applyDefaultColors() {
        orderPriceNormalTitle.setTextColor(getResources().getColor(R.color.color_b));
        orderPriceNormalContent.setTextColor(getResources().getColor(R.color.color_b));
        orderPriceNormalBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));

        orderIndexTitle.setTextColor(getResources().getColor(R.color.color_b));
        orderIndexContent.setTextColor(getResources().getColor(R.color.color_b));
        orderIndexBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));
    }

    /**
     * true highlights the price tile with white text and the pressed background and resets the
     * index tile; false does the reverse.
     */
    private void applyToggleColors(boolean isToRightToggled) {
        if (isToRightToggled) {
            orderPriceNormalTitle.setTextColor(getResources().getColor(R.color.color_final_white));
            orderPriceNormalContent.setTextColor(getResources().getColor(R.color.color_final_white));
            orderPriceNormalBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1_p));

            orderIndexTitle.setTextColor(getResources().getColor(R.color.color_b));
            orderIndexContent.setTextColor(getResources().getColor(R.color.color_b));
            orderIndexBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));

        } else {
            orderPriceNormalTitle.setTextColor(getResources().getColor(R.color.color_b));
            orderPriceNormalContent.setTextColor(getResources().getColor(R.color.color_b));
            orderPriceNormalBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1));

            orderIndexTitle.setTextColor(getResources().getColor(R.color.color_final_white));
            orderIndexContent.setTextColor(getResources().getColor(R.color.color_final_white));
            orderIndexBgIv.setImageDrawable(getResources().getDrawable(R.mipmap.setting_order_bg1_p));
        }
    }

    @OnClick({R.id.order_index_rl, R.id.order_price_normal_rl})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.order_price_normal_rl:
                // The highlight is applied before the warning screen opens, so it is what shows on
                // return until onStart resets it.
                applyToggleColors(!selected);
                ActivityManager.showOpenPriceWraningSet(getActivity(), item, uiCode);
                break;
            case R.id.order_index_rl:
                // Because selected is false, this passes false, which highlights the index tile.
                applyToggleColors(selected);
                ActivityManager.showOpenIndexWraning(getActivity(), item, uiCode);
                break;
        }
    }
}
