/*
 * Finance-calendar screen that fetches the events for the filter's date, caches the full list, and
 * shows either that list or a filtered copy in the adapter. A pull-to-refresh calls loadData,
 * whose callbacks hand the result to showList. Picking a date in the header stores it in the
 * filter and starts a refresh. Filtering runs only in memory over cachedList, and buildFilter
 * derives the header popup's country choices from that same list. showList resets the header's
 * popup so its choices are rebuilt from the new data.
 */
package app.calendar;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import io.reactivex.functions.Consumer;
import app.http.CalendarEventParser;
import app.http.TaskNewsApi;

import fx.com.android.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import callback.RequestCallback;
import io.reactivex.android.schedulers.AndroidSchedulers;
import www.com.library.view.XRecyclerView;
import base.BaseFragment;
import bus.EventBus;

/**
 * <p>
 * 财经日历
 */

public class CalendarFragment extends BaseFragment {

    protected XRecyclerView recyclerView;
    private CalendarHeaderController calendarHelper;

    private CalendarAdapter adapter;

    private ImageView filterIcon;
    private TextView filterText;

    private RelativeLayout emptyView;
    private RelativeLayout emptyFilterView;

    /**
     * Only its date is used here, to choose the day to fetch; category, rating and type choices
     * arrive as a separate CalendarFilter through onFilterChanged.
     */
    private CalendarFilter filter = new CalendarFilter();
    /**
     * Last unfiltered list from the server; set only in showList, and null after a failed load.
     */
    private List<CalendarEventParser.CalendarEvent> cachedList;

    @Override
    protected void initViews() {
        emptyView = (RelativeLayout) rootView.findViewById(R.id.rl_empty);
        emptyFilterView = (RelativeLayout) rootView.findViewById(R.id.rl_empty_filter);
        filterText = (TextView) rootView.findViewById(R.id.tv_filter);
        filterIcon = (ImageView) rootView.findViewById(R.id.iv_filter);


        calendarHelper = new CalendarHeaderController(this, rootView.findViewById(R.id.rl_head), rootView.findViewById(R.id.view_calendar));

        recyclerView = (XRecyclerView) rootView.findViewById(R.id.rv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new CalendarAdapter(getActivity());
        recyclerView.setLoadingMoreEnabled(false);
        recyclerView.setAdapter(adapter);

        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadData();
            }

            @Override
            public void onLoadMore() {

            }
        });

        // Stores the date before requesting a refresh so the next load fetches that day. It also
        // resets the filter indicator to its unfiltered look, because the new data is shown
        // unfiltered.
        calendarHelper.setListener(new CalendarHeaderController.CalendarListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                filter.setDate(calendar);
                recyclerView.setRefreshing(true);
                filterText.setTextColor(getResources().getColor(R.color.color_v));
                filterIcon.setImageResource(R.mipmap.a_calendar_screen_stateless);
            }

            @Override
            public void onFilterChanged(CalendarFilter f) {
                applyFilter(f);
            }
        });
    }

    @Override
    protected void startRefreshing() {
        recyclerView.setRefreshing(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On a zone-update message, rebinds every row on the main thread without fetching data
        // again.
        addSubscription(EventBus.getInstance().observe("REPLY_CALENDAR_ZONE_UPDATE", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_calendar;

    }

    /**
     * A null or empty filter restores the whole cached list through showList, which also drops the
     * header's popup. Otherwise the filtered list is shown without changing cachedList, and an
     * empty result shows the filter-specific empty view instead of the general one.
     */
    private void applyFilter(CalendarFilter f) {
        if (f == null || f.isEmpty()) {
            filterText.setTextColor(getResources().getColor(R.color.color_v));
            filterIcon.setImageResource(R.mipmap.a_calendar_screen_stateless);
            showList(cachedList);
        } else {
            filterText.setTextColor(getResources().getColor(R.color.color_k));
            filterIcon.setImageResource(R.mipmap.a_calendar_screen_focus);
            List<CalendarEventParser.CalendarEvent> list = filterItems(f);
            adapter.setItems(list);
            if (adapter.getItemCount() <= 0) {
                emptyView.setVisibility(View.GONE);
                emptyFilterView.setVisibility(View.VISIBLE);

                recyclerView.setLoadingMoreEnabled(false);
                recyclerView.setNoMore(true);
            } else {
                emptyView.setVisibility(View.GONE);
                emptyFilterView.setVisibility(View.GONE);

                recyclerView.setLoadingMoreEnabled(true);
                recyclerView.setNoMore(true);
            }
        }
    }


    /**
     * Sole writer of cachedList. Dropping the header's filter popup here makes the next tap
     * rebuild its country choices from this list.
     */
    private void showList(List<CalendarEventParser.CalendarEvent> list) {
        if (adapter == null)
            return;

        cachedList = list;
        adapter.setItems(list);
        calendarHelper.resetFilterDialog();

        if (adapter.getItemCount() <= 0) {
            emptyView.setVisibility(View.VISIBLE);
            emptyFilterView.setVisibility(View.GONE);

            recyclerView.setLoadingMoreEnabled(false);
            recyclerView.setNoMore(true);
        } else {
            emptyView.setVisibility(View.GONE);
            emptyFilterView.setVisibility(View.GONE);

            recyclerView.setLoadingMoreEnabled(true);
            recyclerView.setNoMore(true);
        }
    }



    // 加载数据
    protected void loadData() {

        // Uses the filter's date, or the current time when none has been picked; getTimeMillis
        // then keeps that time for later loads.
        new TaskNewsApi().getFinances(this.getActivity(), filter.getTimeMillis(), new RequestCallback() {
            @Override
            public void onFailure(String error) {
                recyclerView.refreshComplete();
                recyclerView.setNoMore(true);
                // A failed request clears the cache and shows the general empty view.
                showList(null);
            }

            @Override
            public void onSuccess(Object response) {
                recyclerView.refreshComplete();
                // The response is cast unchecked, so it must be a List of CalendarEvent.
                showList((List<CalendarEventParser.CalendarEvent>) response);
            }
        });
    }



    // 筛选数据
    public List<CalendarEventParser.CalendarEvent> filterItems(CalendarFilter f) {

        if (cachedList == null || cachedList.isEmpty())
            return null;

        List<CalendarEventParser.CalendarEvent> filteredList = new ArrayList<>();

        for (CalendarEventParser.CalendarEvent item : cachedList) {
            if (item == null)
                continue;

            if (f.categories != null && !f.categories.isEmpty()) {
                if (!f.categories.contains(item.country))
                    continue;
            }

            // 0: 仅保留未公布的数据指标, 1: 仅保留已公布的数据指标
            if ("0".equals(f.mode)) {
                if (!item.isTypeThree() || !TextUtils.isEmpty(item.actual))
                    continue;
            } else if ("1".equals(f.mode)) {
                if (!item.isTypeThree() || TextUtils.isEmpty(item.actual))
                    continue;
            }

            // When "3" is selected, events with importance above 3 always pass, while events at 3
            // or below need their own value selected. For example, ratings {"3"} keeps importance
            // 3 and 5 but drops 2. Events with empty importance are dropped. Without "3", only
            // exact string matches pass.
            if (f.ratings != null && !f.ratings.isEmpty()) {
                if (f.ratings.contains("3")) {
                    if (!TextUtils.isEmpty(item.importance)) {
                        int rating = Integer.parseInt(item.importance);
                        if (rating <= 3 && !f.ratings.contains(item.importance)) {
                            continue;
                        }
                    } else {
                        continue;
                    }
                } else {
                    if (!f.ratings.contains(item.importance)) {
                        continue;
                    }
                }
            }

            // Type codes map differently from view types: "1" keeps type three, "2" keeps type one
            // and "3" keeps type two. An event that matches none of the three type checks always
            // passes.
            if (f.types != null && !f.types.isEmpty()) {
                if (
                        (!f.types.contains("1") && item.isTypeThree())
                                || (!f.types.contains("2") && item.isTypeOne())
                                || (!f.types.contains("3") && item.isTypeTwo())) {
                    continue;
                }
            }

            filteredList.add(item);
        }

        return filteredList;
    }


    /**
     * Collects each distinct non-empty country from cachedList, in first-seen order, as the
     * popup's choices; returns null when nothing is cached.
     */
    public CalendarFilter buildFilter() {

        if (cachedList == null || cachedList.isEmpty())
            return null;

        CalendarFilter f = new CalendarFilter();

        for (CalendarEventParser.CalendarEvent item : cachedList) {
            if (item == null)
                continue;

            if (TextUtils.isEmpty(item.country))
                continue;

            if (f.categories != null && f.categories.contains(item.country))
                continue;

            f.addCategory(item.country);
        }

        return f;
    }


    public static CalendarFragment newInstance() {
        CalendarFragment fragment = new CalendarFragment();
        return fragment;
    }


}
