package app.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;

import base.BaseFragment;
import data.TickModel;
import fx.com.android.R;
import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.model.ConfigType;
import gw.com.android.net.beans.ActivityBean;
import gw.com.android.net.beans.ActivityListRequest;
import gw.com.android.ui.activity.ActivityListAdapter;
import www.com.library.view.XRecyclerView;

/**
 * One page of the activity centre: a pull-to-refresh list of activities. The list is loaded by
 * length: the first page asks for ITEM_COUNT entries, each load-more for ITEM_COUNT more; a reply
 * shorter than asked for is the end of the list. Tapping an activity opens its page.
 */
public abstract class ActivityTabPage extends BaseFragment implements XRecyclerView.LoadingListener, ActivityClickListener {
    protected ActivityListView listView;
    private XRecyclerView recyclerView;
    private ActivityListAdapter adapter;
    private int length = ActivityListRequest.ITEM_COUNT;
    /** A reply that came before the list was made; shown when it is. */
    private ArrayList<ActivityBean> pending;

    /** True for the running activities, false for the past ones. */
    protected abstract boolean isAll();

    public int getPage() {
        return length;
    }

    @Override
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        recyclerView = new XRecyclerView(getActivity(), null);
        return recyclerView;
    }

    @Override
    protected void initViews() {
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new ActivityListAdapter(getActivity(), this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLoadingListener(this);
        if (pending != null) {
            refreshList(pending);
            pending = null;
        }
    }

    public void refreshList(ArrayList<ActivityBean> list) {
        if (adapter == null) {
            pending = list;
            return;
        }
        adapter.setItems(list);
        recyclerView.refreshComplete();
        recyclerView.loadMoreComplete();
        recyclerView.setNoMore(list.size() < length);
    }

    @Override
    public void onRefresh() {
        length = ActivityListRequest.ITEM_COUNT;
        if (listView != null) {
            listView.requestActivities(false, isAll(), length);
        }
    }

    @Override
    public void onLoadMore() {
        length += ActivityListRequest.ITEM_COUNT;
        if (listView != null) {
            listView.requestActivities(false, isAll(), length);
        }
    }

    @Override
    public void onItemClick(int position, ActivityBean activity) {
        TickModel item = new TickModel();
        item.putString(ConfigType.CONFIG_TYPE_TYPE_URL_TAG, activity.getLinkUrl());
        item.putString(ConfigType.CONFIG_TYPE_TITLE_TAG, activity.getTitle());
        ActivityManager.showWebPageActivity(getActivity(), item, AppMain.getAppString(R.string.btn_back));
    }
}
