/*
 * Shows a horizontal row of the tools for one chart action group (LINE or SHAPE) passed in the
 * fragment arguments. onCreate reads the group, initView builds the adapter over actionList, and
 * initData fills that list, so initData depends on the adapter already existing. A click selects
 * the item and posts a ChartActionGroup of the group and the chosen tool under REPLY_CHART_ACTION.
 * A Boolean on REPLY_CHART_INIT_ACTION clears the selection.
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
import chart.ui.ChartActionAdapter;
import chart.ui.ChartActionGroup;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

import adapter.BaseItemAdapter;

import bus.EventBus;

public class ChartActionRVFragment extends BaseFragment {
    /**
     * Stays null when no arguments were set, in which case initData adds no items.
     */
    private ChartAction chartConfig;
    private ChartActionAdapter adapter;
    /**
     * The adapter holds this same list, so items added in initData show after
     * notifyDataSetChanged.
     */
    private List<ChartAction> actionList = new ArrayList<>();

    @BindView(R.id.rv_chart_action_vp)
    RecyclerView recyclerView;

    public static ChartActionRVFragment newInstance(ChartAction chartConfig) {
        ChartActionRVFragment fragment = new ChartActionRVFragment();
        Bundle bundle = new Bundle();
        // The key must match the one read in onCreate.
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

        adapter = new ChartActionAdapter(R.layout.list_item_chart_action, actionList);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener((adapter1, view, position) -> onItemClick(adapter1, view, position));
    }

    @Override
    protected void initData() {
        // Any other group leaves the list empty, but the adapter is still notified.
        if (chartConfig == ChartAction.LINE) {
            actionList.add(ChartAction.LINE_HORIZONTAL);
            actionList.add(ChartAction.LINE_VERTICAL);
            actionList.add(ChartAction.LINE_STRAIGHT);
            actionList.add(ChartAction.LINE_TREND);
            actionList.add(ChartAction.LINE_PARALLEL);
            actionList.add(ChartAction.LINE_FIBONACCI);
            actionList.add(ChartAction.LINE_FIBONACCI_EXPAND);
        } else if (chartConfig == ChartAction.SHAPE) {
            actionList.add(ChartAction.SHAPE_CIRCULAR);
            actionList.add(ChartAction.SHAPE_RECTANGLE);
            actionList.add(ChartAction.SHAPE_ARROW);

        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void registerEvents() {
        super.registerEvents();
        // The subscription goes to addDisposable, and its events are handled on the main thread.
        addDisposable(EventBus.getInstance().observe("REPLY_CHART_INIT_ACTION", Boolean.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(aBoolean -> onInitAction(aBoolean)));
    }

    private void onInitAction(Boolean aBoolean) {
        // The adapter is null until initView has run, so an early event is ignored.
        if (adapter != null) {
            adapter.clearSelection();
        }
    }

    /**
     * position indexes actionList, so the list order decides what is posted. Example: in the LINE
     * group, position 3 posts [LINE, LINE_TREND].
     */
    private void onItemClick(BaseItemAdapter adapter1, View view, int position) {
        adapter.setSelectedPosition(position);
        adapter.notifyDataSetChanged();

        List<ChartAction> actions = new ArrayList<>();
        actions.add(chartConfig);
        actions.add(actionList.get(position));
        ChartActionGroup actionGroup = new ChartActionGroup(actions);
        EventBus.getInstance().post("REPLY_CHART_ACTION", actionGroup);

    }
}
