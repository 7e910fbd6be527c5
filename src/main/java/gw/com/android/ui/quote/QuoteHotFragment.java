/*
 * Shows three hot-quote rankings of at most hotQuoteNum rows each, filled from DataManager's tick
 * list sorted by types 3, 2 and 1, and keeps their quotes subscribed and refreshed. refreshData is
 * the hub: when load state "15" is set it rebuilds all three lists, which also refill the shared
 * quoteCodes set, subscribes those codes plus position and order codes, shows the content and arms
 * a one-shot timer; otherwise it empties every list and hides the content. The timer posts message
 * 1 to uiHandler, whose handler calls refreshData again, so refreshes repeat until the fragment is
 * hidden, destroyed or logged out. Event-bus subscriptions trigger full refreshes or per-code row
 * updates.
 */
package gw.com.android.ui.quote;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import base.BaseFragment;
import bus.EventBus;
import io.reactivex.functions.Consumer;
import app.log.Logger;
import data.AccountList;
import data.TickModel;
import io.reactivex.android.schedulers.AndroidSchedulers;
import app.ui.ReconnectManager;
import app.util.DeviceInfo;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Timer;
import java.util.TimerTask;

import www.com.library.view.EfficientRecyclerView;
import www.com.library.view.LoadingProgress;

public class QuoteHotFragment extends BaseFragment {

    /**
     * One Timer thread serves every refresh task; once onDestroy cancels it, nothing can be
     * scheduled on it again.
     */
    public Timer timer = new Timer();

    /**
     * Holds only the pending one-shot task, and is null when no refresh is armed.
     */
    public TimerTask refreshTask;

    @BindView(R.id.loading_progress_view)
    LoadingProgress mProgress;

    @BindView(R.id.percent_speed_title)
    TextView mPrecentSpeedView;

    @BindView(R.id.percent_speed_list)
    EfficientRecyclerView mSpeedListView;

    @BindView(R.id.percent_up_title)
    TextView mPrecentUpView;

    @BindView(R.id.percent_up_list)
    EfficientRecyclerView mUpListView;

    @BindView(R.id.percent_down_title)
    TextView mPrecentDownView;

    @BindView(R.id.percent_down_list)
    EfficientRecyclerView mDownListView;

    @BindView(R.id.content_scroll_view)
    View mContentView;

    private QuotePercentListAdapter speedAdapter;
    QuotePercentListAdapter upAdapter;
    private QuotePercentListAdapter downAdapter;

    private AccountList speedTickList = new AccountList();
    private AccountList upTickList = new AccountList();
    private AccountList downTickList = new AccountList();

    /**
     * Read once when the fragment is constructed; it sets how many rows each list takes and, with
     * the row height, how tall each list is, so a value of 0 leaves the lists empty and
     * zero-height.
     */
    private int hotQuoteNum = ConfigUtil.instance().mConfigObject.optInt(ConfigType.HOT_QUOTE_NUM_TAG);

    /**
     * Codes gathered by fillTickList and subscribeQuotes; refreshData clears the set first so that
     * codes from earlier rankings drop out of the next subscription.
     */
    private HashSet<Integer> quoteCodes = new HashSet<>();

    public static QuoteHotFragment newInstance() {
        QuoteHotFragment fragment = new QuoteHotFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    private void refreshDownList(){
        // Clearing first matters because fillTickList only appends, so without it rows from the
        // previous refresh would stay ahead of the new ones.
        downTickList.clear();
        fillTickList(downTickList, 1);
        // The adapter exists only after initView, so a refresh before that just fills the list.
        if(downAdapter!=null){
            downAdapter.replaceData(downTickList);
            downAdapter.notifyDataSetChanged();
        }
    }

    private void fillTickList(AccountList downUps, int type){
        try {
            AccountList upsList = DataManager.instance().getAllTickList();
            // The products that removeFilterHotProduct takes out of the full list before sorting
            // cannot reach any ranking.
            DataManager.removeFilterHotProduct(upsList);
            AccountList fixed = DataManager.instance().getSortTickList(upsList, type);
            // With no sorted data the target list stays empty and no codes are added.
            if(fixed==null || fixed.getList()==null || fixed.getList().size()==0)
                return;
            // Takes the top hotQuoteNum entries: with hotQuoteNum 5 the first five sorted ticks
            // become rows and their CodeId values join quoteCodes. Any exception in this loop is
            // caught below, leaving whatever was added before it.
            for (int i = 0; i < hotQuoteNum; i++) {
                downUps.add(fixed.get(i));
                quoteCodes.add(fixed.get(i).getInt("CodeId"));
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private void refreshSpeedList(){
        speedTickList.clear();
        fillTickList(speedTickList, 3);
        if(speedAdapter!=null){
            speedAdapter.replaceData(speedTickList);
            speedAdapter.notifyDataSetChanged();
        }
    }

    private void refreshUpList(){
        upTickList.clear();
        fillTickList(upTickList, 2);
        if(upAdapter !=null){
            upAdapter.replaceData(upTickList);
            upAdapter.notifyDataSetChanged();
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_new_quote_hot;
    }

    @Override
    protected void initView() {
        //初始化
        ButterKnife.bind(this, rootView);

        //初始速领榜
        mPrecentSpeedView.setSelected(false);
        mPrecentSpeedView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developup,0);
        mSpeedListView.setVisibility(View.VISIBLE);
        //初始涨幅榜
        mPrecentUpView.setSelected(false);
        mPrecentUpView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developup,0);
        mUpListView.setVisibility(View.VISIBLE);
        //初始跌幅榜
        mPrecentDownView.setSelected(false);
        mPrecentDownView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developup,0);
        mDownListView.setVisibility(View.VISIBLE);

        // Lists get a fixed height of 64 dp per row: at density 3.0 a row is 192 px, and with
        // hotQuoteNum 5 each list is 960 px tall.
        int rowHeight = (int) (64*DeviceInfo.getInstance().getDensity(getActivity()));
        int viewHeight = rowHeight * hotQuoteNum;

        mSpeedListView.getLayoutParams().height = viewHeight;
        mUpListView.getLayoutParams().height = viewHeight;
        mDownListView.getLayoutParams().height = viewHeight;

        // An empty listener still makes the progress view clickable, so taps on it are consumed
        // instead of reaching the views underneath.
        mProgress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // The content stays hidden until refreshData sees loaded data.
        mContentView.setVisibility(View.GONE);
        // 报价列表
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mSpeedListView.setLayoutManager(layoutManager);
        // Fixed size and disabled nested scrolling let each list sit inside the content scroll
        // view and move with it instead of scrolling on its own.
        mSpeedListView.setHasFixedSize(true);
        mSpeedListView.setNestedScrollingEnabled(false);

        // A LayoutManager can serve only one RecyclerView, so each list gets a new one.
        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mUpListView.setLayoutManager(layoutManager);
        mUpListView.setHasFixedSize(true);
        mUpListView.setNestedScrollingEnabled(false);

        layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mDownListView.setLayoutManager(layoutManager);
        mDownListView.setHasFixedSize(true);
        mDownListView.setNestedScrollingEnabled(false);

        // The three adapters are built the same way and differ only in the tick list that each
        // refresh hands them.
        speedAdapter = new QuotePercentListAdapter(getActivity(),false);
        mSpeedListView.setAdapter(speedAdapter);

        upAdapter = new QuotePercentListAdapter(getActivity(),false);
        mUpListView.setAdapter(upAdapter);

        downAdapter = new QuotePercentListAdapter(getActivity(),false);
        mDownListView.setAdapter(downAdapter);

    }

    @Override
    protected void initData() {

    }

    @Override
    public void subscribeQuotes() {
        // Subscribing is skipped unless the host activity is on top and this fragment is visible;
        // the codes gathered by the fills then stay in the set until the next call or clear.
        if (!BaseActivity.isTopActivity(activity)) {
            return;
        }
        if (!isVisible()) {
            return;
        }
        AccountList tList = DataManager.instance().mPositionInfoList;
        for (int i = 0; i < tList.size(); i++) {
            TickModel tick = tList.get(i);
            // Entries with CodeId 0 are skipped; for positions a non-zero CodeMiddle is subscribed
            // as well.
            if (tick != null && tick.getInt("CodeId") != 0) {
                quoteCodes.add(tick.getInt("CodeId"));
                if (tick.getInt("CodeMiddle") != 0) {
                    quoteCodes.add(tick.getInt("CodeMiddle"));
                }
            }
        }

        tList = DataManager.instance().mOrderInfoList;
        for (int i = 0; i < tList.size(); i++) {
            TickModel tick = tList.get(i);
            if (tick != null && tick.getInt("CodeId") != 0) {
                quoteCodes.add(tick.getInt("CodeId"));
            }
        }
        if (DataManager.instance().isCNY()){
            quoteCodes.add(3224113);
        }
        // The set has already removed duplicates when the codes go, as a list, to both DataManager
        // and the subscribe request.
        ArrayList<Integer> codes = new ArrayList<>();
        codes.addAll(quoteCodes);
        DataManager.instance().setQuoteCodes(codes);
        AppTerminal.instance().sendQuoteSubscribe(codes);
    }

    @Override
    public void refreshData() {
        // Load state "15" decides between the full refresh and clearing everything.
        boolean state = DataManager.instance().getLoadDataState("15");
        if (state) {
            // quoteCodes is cleared before the three refills so that they, and then
            // subscribeQuotes, rebuild it from scratch; subscribeQuotes must come after the
            // refills because it sends whatever the set holds.
            quoteCodes.clear();
            refreshUpList();
            refreshDownList();
            refreshSpeedList();

            subscribeQuotes();
            mContentView.setVisibility(View.VISIBLE);
            // Arms the next one-shot refresh, whose handler calls back into refreshData.
            startRefreshTimer();
        } else {
            // Without loaded data every list is emptied and pushed to its adapter, so no stale
            // rows remain while the content is hidden.
            quoteCodes.clear();
            upTickList.clear();
            if (upAdapter !=null){
                upAdapter.replaceData(upTickList);
                upAdapter.notifyDataSetChanged();
            }
            downTickList.clear();
            if (downAdapter !=null){
                downAdapter.replaceData(downTickList);
                downAdapter.notifyDataSetChanged();
            }
            speedTickList.clear();
            if (speedAdapter !=null){
                speedAdapter.replaceData(speedTickList);
                speedAdapter.notifyDataSetChanged();
            }
            mContentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshCurrentFragment() {
        refreshData();
    }

    @Override
    public void onTickUpdate(int codeId) {
        super.onTickUpdate(codeId);
        // The tick code goes to all three adapters because one product can appear in more than one
        // ranking.
        QuotePercentListAdapter adapter = speedAdapter;
        if (adapter != null) {
            adapter.notifyItemByCode(codeId);
        }
        adapter = upAdapter;
        if (adapter != null) {
            adapter.notifyItemByCode(codeId);
        }
        adapter = downAdapter;
        if (adapter != null) {
            adapter.notifyItemByCode(codeId);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getArguments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @OnClick(R.id.percent_down_title)
    void onDownClik(View view) {
        // Selected means collapsed: clicking a selected title shows its list with the developup
        // icon, and clicking an unselected one hides the list and shows developdown.
        if (mPrecentDownView.isSelected()) {
            mPrecentDownView.setSelected(false);
            mPrecentDownView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developup,0);
            mDownListView.setVisibility(View.VISIBLE);
        } else {
            mPrecentDownView.setSelected(true);
            mPrecentDownView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developdown,0);
            mDownListView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.percent_up_title)
    void onUpClik(View view) {
        // Same collapse toggle as onDownClik, applied to the up title and list.
        if (mPrecentUpView.isSelected()) {
            mPrecentUpView.setSelected(false);
            mPrecentUpView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developup,0);
            mUpListView.setVisibility(View.VISIBLE);
        } else {
            mPrecentUpView.setSelected(true);
            mPrecentUpView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developdown,0);
            mUpListView.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.percent_speed_title)
    void onSpeedClik(View view) {
        // Same collapse toggle, applied to the speed title and list.
        if (mPrecentSpeedView.isSelected()) {
            mPrecentSpeedView.setSelected(false);
            mPrecentSpeedView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developup,0);
            mSpeedListView.setVisibility(View.VISIBLE);
        } else {
            mPrecentSpeedView.setSelected(true);
            mPrecentSpeedView.setCompoundDrawablesWithIntrinsicBounds(0,0,R.mipmap.a_small_developdown,0);
            mSpeedListView.setVisibility(View.GONE);
        }
    }
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment refreshes at once, which also rearms the timer when data is loaded;
        // hiding it cancels the pending refresh task.
        if (!hidden) {
            refreshData();
        } else {
            cancelRefreshTimer();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        // The pending task and the Timer are cancelled and queued handler messages removed, so no
        // refresh reaches the fragment after it is destroyed.
        cancelRefreshTimer();
        timer.cancel();
        uiHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void registerEventListeners() {
        // Events "5005" and "5002" cause a full refresh on the main thread, "5006" updates the
        // rows for one code, and "10010" passes chart data to the adapters.
        addSubscription(EventBus.getInstance().observe("5005", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Bundle>() {
                    @Override
                    public void accept(Bundle bundle) {
                        refreshData();
                    }
                }));

        // 更新列表数据
        addSubscription(EventBus.getInstance().observe("5002", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel model) {
                        refreshData();
                    }
                }));

        addSubscription(EventBus.getInstance().observe("5006", TickModel.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<TickModel>() {
                    @Override
                    public void accept(TickModel model) {
                        // A null model is ignored, so only a real tick reaches onTickUpdate.
                        if (model != null) {
                            onTickUpdate(model.getInt("CodeId"));
                        }
                    }
                }));

        addSubscription(EventBus.getInstance().observe("10010", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bundle -> applyQuoteBundle(bundle)));
    }

    private void applyQuoteBundle(Bundle bundle) {
        // isTop is read before the code check and passed on with each adapter's current quote
        // list.
        boolean isTop = BaseActivity.isTopActivity(activity);
        String code = bundle.getString("strObject");
        if (TextUtils.isEmpty(code)) {
            return;
        }
        // All three adapters are used without null checks, so this relies on initView having run
        // before a "10010" event arrives.
        QuoteChartManager.getInstance(getActivity()).loadQuoteData(speedAdapter.getQuoteList(), code, isTop,speedAdapter);
        QuoteChartManager.getInstance(getActivity()).loadQuoteData(upAdapter.getQuoteList(), code, isTop,upAdapter);
        QuoteChartManager.getInstance(getActivity()).loadQuoteData(downAdapter.getQuoteList(), code, isTop,downAdapter);

    }

    public void cancelRefreshTimer() {
        // Cancelling stops only the task; the Timer stays usable for the next schedule.
        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }
    }

    public void startRefreshTimer() {
        try {
            Logger.error("QuoteHotFragment 初始化定时器 is ");
            // Any earlier task is cancelled first, so at most one refresh task is scheduled.
            cancelRefreshTimer();
            refreshTask = new TimerTask() {
                @Override
                public void run() {
                    // The TimerTask runs on the Timer's own thread, so it only posts message 1 to
                    // uiHandler and leaves the refresh to the handler's thread.
                    uiHandler.sendEmptyMessage(1);
                }
            };
            // Runs once after getHotQuoteTime milliseconds; repetition comes only from refreshData
            // calling this method again.
            timer.schedule(refreshTask, ConfigUtil.instance().getHotQuoteTime());
        } catch (Exception e) {
            Logger.errorWithThrowable("初始化定时任务异常！", e);
        }
    }


    /**
     * Created without a Looper argument, so it is tied to the looper of the thread that constructs
     * the fragment, and its messages run there.
     */
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            try {
                if (msg.what == 1) {
                    // The finished task is cleared, and the refresh runs only while
                    // ReconnectManager reports a login; otherwise the chain stops until something
                    // else calls refreshData.
                    cancelRefreshTimer();
                    if (ReconnectManager.getInstance().loggedIn)
                        refreshData();
                }
            } catch (Exception e) {
                Logger.errorWithThrowable("服务器加载数据异常！", e);
            }
        }
    };
}
