package base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import app.widget.LoadingToast;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;

/**
 * Base of the app's fragments, the counterpart of BaseActivity. onCreateView inflates the layout
 * once into rootView, then runs the view hooks, the data hooks and the event hooks in that order;
 * the subscriptions added here are disposed in onDestroy.
 */
public abstract class BaseFragment extends Fragment {

    /** The root view; mRootView and contentView name the same view. */
    public View rootView;
    protected View mRootView;
    protected View contentView;

    /** The host activity; mActivity and hostActivity name the same activity. */
    protected FragmentActivity activity;
    protected FragmentActivity mActivity;
    protected FragmentActivity hostActivity;
    protected Activity context;
    protected Activity mContext;
    protected FragmentManager fragmentManager;
    protected Handler mHandler = new Handler(Looper.getMainLooper());
    protected Handler handler = mHandler;

    private CompositeDisposable subscriptions;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentActivity) {
            this.context = (Activity) context;
            this.mContext = this.context;
            activity = (FragmentActivity) context;
            mActivity = activity;
            hostActivity = activity;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        fragmentManager = getChildFragmentManager();
        if (rootView != null) {
            // A page kept by a pager comes back with the view it already has.
            if (rootView.getParent() instanceof ViewGroup) {
                ((ViewGroup) rootView.getParent()).removeView(rootView);
            }
            return rootView;
        }
        rootView = createRootView(inflater, container);
        mRootView = rootView;
        contentView = rootView;

        initViews();
        initView();
        initTabs();
        initLayoutView();
        bindViews();

        initData();
        initViewData();
        loadData();
        initAdapter();
        notifyActivityPosition();

        registerEvents();
        subscribeEvents();
        registerObservers();
        registerListeners();
        initListeners();
        registerRxBus();
        registerEventListeners();
        registerDataSubscriber();
        subscribeData();
        registerRxEvents();
        subscribeNotices();
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            setupStatusBar();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (subscriptions != null) {
            subscriptions.dispose();
            subscriptions = null;
        }
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /** The page's view: the layout of getLayoutId; a page built in code returns its own view. */
    protected View createRootView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** The layout inflated as rootView; subclasses name it by one of the three getters. */
    protected int getLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initView() {
    }

    protected void initLayoutView() {
    }

    protected void bindViews() {
    }

    protected void initData() {
    }

    protected void initViewData() {
    }

    protected void loadData() {
    }

    protected void initAdapter() {
    }

    protected void registerEvents() {
    }

    protected void subscribeEvents() {
    }

    protected void registerObservers() {
    }

    protected void registerListeners() {
    }

    protected void initListeners() {
    }

    protected void notifyActivityPosition() {
    }

    protected void startRefreshing() {
    }

    public void registerRxBus() {
    }

    public void registerEventListeners() {
    }

    public void registerDataSubscriber() {
    }

    public void subscribeData() {
    }

    /** Sets the host's status bar for this page each time it comes up. */
    protected void setupStatusBar() {
    }

    /** Subscribes the quotes of the first zone, as BaseActivity.subscribeQuotes does. */
    public void refreshQuote() {
        AppTerminal.instance().sendQuoteSubscribe(DataManager.instance().getQuoteSubscribeCode(0));
    }

    // Hooks that subclasses override and call themselves.
    protected void subscribeQuotes() {
    }

    public void subscribeQuote() {
    }

    public void refreshQuoteSubscribe() {
    }

    public void updateQuoteSubscription() {
    }

    public void requestQuotes() {
    }

    public void registerRxEvents() {
    }

    public void registerBalanceRefresh() {
    }

    public void subscribeAds() {
    }

    public void subscribeNotices() {
    }

    protected void initTabs() {
    }

    protected void reloadIndicators() {
    }

    protected void refreshChart() {
    }

    public void refreshUserInfo() {
    }

    public void refreshViewData() {
    }

    public void reloadData() {
    }

    public void loadIfVisible() {
    }

    public void release() {
    }

    public void refreshByCode(int codeId) {
    }

    public void refreshProduct(int codeId) {
    }

    public void refreshItem(int codeId) {
    }

    public void onLoginStateChanged(Boolean isLoggedIn) {
    }

    public void onAccountRefresh() {
    }

    public void onTickUpdate(int codeId) {
    }

    public void onTickUpdated(int codeId) {
    }

    protected void requestSubscribe() {
    }

    public void refresh() {
    }

    public void refreshData() {
    }

    public void refreshCurrentFragment() {
    }

    public void addSubscription(Disposable task) {
        if (subscriptions == null) {
            subscriptions = new CompositeDisposable();
        }
        subscriptions.add(task);
    }

    public void addDisposable(Disposable task) {
        addSubscription(task);
    }

    public void showToast(String msg) {
        if (getActivity() != null) {
            new LoadingToast(getActivity(), msg).show();
        }
    }

    public void showMessage(String msg) {
        showToast(msg);
    }

    public void showError(String msg) {
        showToast(msg);
    }

    public void showErrorMessage(String msg) {
        showToast(msg);
    }

    /** Runs r on the main thread; dropped once the fragment is destroyed. */
    public boolean postSafely(Runnable r) {
        return mHandler != null && mHandler.post(r);
    }

    public void postToUi(Runnable r) {
        postSafely(r);
    }

    public void runOnUi(Runnable r) {
        postSafely(r);
    }

    public void runOnUiThread(Runnable r) {
        if (getActivity() != null) {
            getActivity().runOnUiThread(r);
        }
    }
}
