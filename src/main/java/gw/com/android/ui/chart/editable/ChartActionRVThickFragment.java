/*
 * Shows a horizontal row of line styles for the action group given in the arguments. Position 0
 * (dotted) is a toggle: each click flips the adapter flag and posts it under REPLY_CHART_DOTTED.
 * Other positions select a thickness and post the group and that thickness under
 * REPLY_CHART_ACTION. setSelectedAction lets the host restore both the flag and the selection, and
 * a Boolean on REPLY_CHART_INIT_ACTION clears the selection.
 */
package gw.com.android.ui.chart.editable;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.BaseFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import chart.ui.ChartAction;
import chart.ui.ChartActionGroup;
import chart.ui.ChartActionStateAdapter;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import adapter.BaseItemAdapter;

import bus.EventBus;

public class ChartActionRVThickFragment extends BaseFragment {
    private ChartAction chartConfig;
    private ChartActionStateAdapter adapter;
    private List<ChartAction> actionList = new ArrayList<>();

    @BindView(R.id.rv_chart_action_vp)
    RecyclerView recyclerView;

    public static ChartActionRVThickFragment newInstance(ChartAction chartConfig) {
        ChartActionRVThickFragment fragment = new ChartActionRVThickFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("ChartConfig", chartConfig);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_chart_action_vp;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle bundle = getArguments();
        if (bundle != null) {
            chartConfig = (ChartAction) bundle.getSerializable("ChartConfig");
        }
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new ChartActionStateAdapter(R.layout.list_item_chart_action, actionList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    @Override
    protected void initData() {
        // The order matters: onItemClick treats index 0 as the dotted toggle and indexes the rest
        // by position.
        actionList.add(ChartAction.THICK_DOTTED);
        actionList.add(ChartAction.THICK_THIN);
        actionList.add(ChartAction.THICK_CENTER);
        actionList.add(ChartAction.THICK_THICK);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        addDisposable(EventBus.getInstance().observe("REPLY_CHART_INIT_ACTION", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onInitAction(aBoolean)));
    }

    private void onInitAction(Boolean aBoolean) {
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    private void onItemClick(BaseItemAdapter adapter1, View view, int position) {
        //虚线或者实线
        if (position == 0) {
            adapter.setSelectedFlag(!adapter.getSelectedFlag());
            // The value posted is the flag after flipping.
            EventBus.getInstance().post("REPLY_CHART_DOTTED", adapter.getSelectedFlag());
        } else {
            adapter.setSelectedPosition(position);
            adapter.notifyDataSetChanged();

            List<ChartAction> actions = new ArrayList<>();
            actions.add(chartConfig);
            // Example: position 2 posts [chartConfig, THICK_CENTER].
            actions.add(actionList.get(position));
            ChartActionGroup actionGroup = new ChartActionGroup(actions);
            EventBus.getInstance().post("REPLY_CHART_ACTION", actionGroup);
        }


    }

    /**
     * Must run after initView, because the adapter is used directly. An action not in the list
     * gives index -1, which is passed on as the selected position.
     */
    public void setSelectedAction(boolean flag, ChartAction action) {
        adapter.setSelectedFlag(flag);
        int selectedPos = actionList.indexOf(action);
        adapter.setSelectedPosition(selectedPos);
        adapter.notifyDataSetChanged();
    }
}
