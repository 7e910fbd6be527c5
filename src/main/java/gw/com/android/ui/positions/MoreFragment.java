/*
 * Shows a vertical list of extra trade menu entries and opens a web page for the one tapped.
 * initView() binds the RecyclerView through ButterKnife and sets its layout manager and divider.
 * initAdapter() then loads the entries from ConfigTypesDeal into moreTypeList and attaches an
 * adapter whose click handler reads each entry's value tag. For three known values the handler
 * rewrites the entry's fields before passing it to showWebPageActivity, and any other value is
 * passed unchanged. initAdapter() calls mListView.setAdapter, so it relies on initView() having
 * bound mListView first.
 */
package gw.com.android.ui.positions;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigTypesDeal;
import gw.com.android.ui.SimpleItemAdapter;

import base.BaseFragment;
import data.AccountList;
import data.TickModel;
import app.listener.DividerItemDecoration;
import app.listener.OnItemClickListener;
import app.log.Logger;

public class MoreFragment extends BaseFragment {
    /**
     * MoreFragment$$ViewBinder assigns and clears this field from the same package, so it cannot
     * be private.
     */
    @BindView(R.id.list_view) protected RecyclerView mListView;

    private SimpleItemAdapter itemAdapter;
    private ConfigTypesDeal configDeal;
    /**
     * The adapter is built on this same list, so a click position indexes both the adapter and
     * this list.
     */
    private AccountList moreTypeList = null;

    public static MoreFragment newInstance() {
        Bundle args = new Bundle();

        MoreFragment fragment = new MoreFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override protected int getLayoutId() {
        return R.layout.fragment_main_trade_more;
    }

    @Override protected void initView() {
        ButterKnife.bind(this, rootView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        mListView.setLayoutManager(layoutManager);
        mListView.addItemDecoration(new DividerItemDecoration(getActivity(), 1));
    }

    @Override protected void initAdapter() {
        configDeal = new ConfigTypesDeal();
        moreTypeList = configDeal.getMoreTypeList();
        itemAdapter = new SimpleItemAdapter(getActivity(), moreTypeList, new OnItemClickListener() {
            @Override public void onItemClick(int position, TickModel item) {
                // The click is ignored when the adapter has a null or empty key for this position.
                String key = itemAdapter.getKey(position);
                if (key != null && key.length() >= 1) {
                    TickModel tickModel = moreTypeList.get(position);
                    String key1 = tickModel.getStringValue(ConfigType.CONFIG_TYPE_VALUE_TAG);
                    Logger.error("MoreFragment key = " + key1);
                    // key1 must be non-null here, because a switch on a null String throws
                    // NullPointerException.
                    switch (key1) {
                        // Each known case writes key, title and the URL_RGS type onto the tapped
                        // entry, plus an icon for two of them, and then opens it with the
                        // back-button label.
                        case "report":
                            tickModel.setValue(ConfigType.CONFIG_TYPE_KEY_TAG, ConfigType.TRADE_MORE_TAG);
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.main_menu_item_report));
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                            // The known cases pass the inherited activity field, while the default
                            // case passes getActivity().
                            ActivityManager.showWebPageActivity(activity, tickModel, AppMain.getAppString(R.string.btn_back));
                            break;
                        case "orderRecord":
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "a_trade_user_order");
                            tickModel.setValue(ConfigType.CONFIG_TYPE_KEY_TAG, "orderRecord");
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.trade_order_record));
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                            ActivityManager.showWebPageActivity(activity, tickModel, AppMain.getAppString(R.string.btn_back));
                            break;
                        case "balanceSheet":
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TYPE_ICONURL_TAG, "user_center_detail");
                            // balanceSheet is opened under the key creditRecord, not under its own
                            // value.
                            tickModel.setValue(ConfigType.CONFIG_TYPE_KEY_TAG, "creditRecord");
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TITLE_TAG, AppMain.getAppString(R.string.trade_info_blance_sheet));
                            tickModel.setValue(ConfigType.CONFIG_TYPE_TYPE_TAG, ConfigType.CONFIG_TYPE_TYPE_URL_RGS_TAG);
                            ActivityManager.showWebPageActivity(activity, tickModel, AppMain.getAppString(R.string.btn_back));
                            break;
                        default:
                            // Unknown values open as loaded, labelled with the trade menu string
                            // instead of the back string.
                            ActivityManager.showWebPageActivity(getActivity(), tickModel, AppMain.getAppString(R.string.main_menu_item_trade));
                            break;
                    }
                }
            }
        });

        mListView.setAdapter(itemAdapter);
    }
}
