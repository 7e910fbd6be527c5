/*
 * Shows an always-expanded list of setting groups for the tag and title given to newInstance.
 * onCreate reads the arguments, initViews binds and configures the list, and initData asks
 * ConfigSettingDeal to build the child list from a fresh AccountList, then attaches
 * SystemSettingAdapter and its child clicks. For the personal-info tag it also fetches a token and
 * then an ID-card status, and pushes that status text into the adapter. reload rebuilds the whole
 * list.
 */
package gw.com.android.ui.system;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import fx.com.android.R;

import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import java.util.ArrayList;

import app.http.TaskNewsApi;

import callback.RequestCallback;

import data.AccountList;

import base.BaseFragment;

public class AppSettingFragment extends BaseFragment {
    @BindView(R.id.list_view) ExpandableListView listView;
    private String tag; // 在外边设置的值
    private String title; //在外边设置的值
    private ConfigSettingDeal settingDeal;
    private SystemSettingAdapter adapter;
    private AccountList settings;
    private ArrayList<AccountList> settingList;

    /**
     * The Bundle keys mTag and mTitle are the ones onCreate reads back.
     */
    public static AppSettingFragment newInstance(String tag, String title) {
        AppSettingFragment fragment = new AppSettingFragment();
        Bundle args = new Bundle();
        args.putString("mTag", tag);
        args.putString("mTitle", title);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_app_setting;
    }

    @Override
    protected void initViews() {
        ButterKnife.bind(this, rootView);
        listView.setGroupIndicator(null);
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
                // Returning true consumes group clicks, so a user cannot collapse a group by
                // tapping its header.
                return true;
            }
        });
    }

    @Override
    protected void initData() {
        settingDeal = new ConfigSettingDeal();
        settings = new AccountList();
        // settings starts empty, and its size after this call decides how many groups are expanded
        // below.
        settingList = settingDeal.getSettingList(settings, tag);
        adapter = new SystemSettingAdapter(settings, settingList, getActivity(), this, settingDeal);
        listView.setAdapter(adapter);
        // Every group is expanded once; with group clicks consumed, groups stay open. For example,
        // three groups expand positions 0, 1 and 2.
        for (int i = 0 ; i < settings.size();  i++){
            listView.expandGroup(i);
        }
        // Child clicks are bound only after the adapter is set, and they receive the title from
        // the arguments.
        adapter.bindChildClick(listView, title);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tag = getArguments().getString("mTag");
            title = getArguments().getString("mTitle");
        }

        // Missing arguments or a missing mTag leave tag null, and this call then throws
        // NullPointerException.
        if (tag.equals(ConfigType.MY_INFO_LIST_TAG)) {
            loadAccountInfo();
        }
    }

    private void loadAccountInfo() {
        new TaskNewsApi().getTokenFromUserCenter(getActivity(), new RequestCallback() {
            @Override public void onFailure(String msg) {
                // The error is shown only while the fragment is resumed, visible and attached;
                // otherwise it is dropped.
                if (isResumed() && ! isHidden() && getActivity() != null) {
                    showMessage(msg);
                }
            }

            @Override public void onSuccess(Object token) {
                String tokenText = (String) token;
                // A null or empty token ends the chain with no message. A non-String result would
                // fail the cast above.
                if (tokenText == null || tokenText.length() <= 0) {
                    return;
                }
                new TaskNewsApi().getIdCardStatus(getActivity(), tokenText,
                        new RequestCallback() {
                            @Override
                            public void onFailure(String msg) {

                            }

                            @Override
                            public void onSuccess(Object token) {
                                // If the reply arrives before initData has created the adapter,
                                // the status is discarded.
                                if(adapter == null){
                                    return;
                                }
                                adapter.setInfoText(token.toString());
                                // Redrawing is needed for the new info text to appear in the
                                // visible rows.
                                adapter.notifyDataSetChanged();

                            }
                        });
            }

        });
    }

    /**
     * Builds new deal, data and adapter objects and re-expands the groups; the hosting activity
     * calls this after a result with request code 100.
     */
    public void reload () {
        initData();
    }
}
