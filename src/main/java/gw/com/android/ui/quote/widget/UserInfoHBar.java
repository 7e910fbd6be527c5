/*
 * Bar above the quote list with a horizontal RecyclerView, a right arrow that scrolls it, a
 * deposit or register button whose action depends on account type, a guest row that leads to
 * login, and an AccountChangeView. The constructor keeps the activity and the deposit config item.
 * onFinishInflate binds the views and creates the horizontal layout manager that the arrow handler
 * reads. Most taps log analytics or tracking events before acting.
 */
package gw.com.android.ui.quote.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;

import data.TickModel;

import app.util.ClickUtils;

import app.listener.OnBtnClickListener;

import app.log.Logger;

import app.ui.AnalyticsUtil;
import app.ui.TrackingEvents;

public class UserInfoHBar extends RelativeLayout {

    @BindView(R.id.user_profit_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.change_view)
    AccountChangeView mChangeView;
    @BindView(R.id.user_profit_right)
    ImageView mRightBtn;
    @BindView(R.id.btn_to_deposit)
    TextView mdeposit;
    @BindView(R.id.troust_layout)
    LinearLayout mGuestlayout;

    /**
     * Must be set before a deposit tap on any account type other than 0 or 1.
     */
    private OnBtnClickListener btnClickListener;
    private TickModel depositItem;//当前账户，跳转我要存款url所需的数据
    private FragmentActivity activity;
    /**
     * Null until onFinishInflate creates it.
     */
    private LinearLayoutManager layoutManager;

    @OnClick(R.id.troust_layout)
    void onGuestClick(View view) {
        // Logs the tap and sets GTConfig's account type to 1 and the login analytics page to
        // "Market" before backLogin opens login.
        if (ClickUtils.isFastClick())
            return;
        AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKLOGIN.getValue(), AnalyticsUtil.AnalyticsPage.MARKETS.getValue());

        TrackingEvents.addSource(TrackingEvents.EventType.LOGIN.getValue(),"行情");
        GTConfig.instance().setAccountType(1);
        AppContances.ANALYTICS_LOGIN_PAGE = "Market";
        ActivityManager.backLogin(activity, false);
    }

    public void setAccountChangeViewClickListener(AccountChangeListener listener) {
        mChangeView.setAccountChangeViewClickListener(null);
    }


    /**
     * Empty interface, used in the code here only as a parameter type.
     */
    public interface AccountChangeListener {

    }

    //向右滑动
    @OnClick(R.id.user_profit_right)
    void onRightArrowClick(View view) {
        if (ClickUtils.isFastClick())
            return;
        //当前展示的位置下表
        final int position = layoutManager.findFirstVisibleItemPosition();
        Logger.info("position == " + position);

        // Targets two items past the first visible one; for example, first visible 3 scrolls
        // toward 5. If nothing is visible the position is -1 and the target becomes 1. Posting
        // queues the scroll on the view's message queue instead of running it inside the click.
        mRecyclerView.post(new Runnable() {
            @Override
            public void run() {
                mRecyclerView.smoothScrollToPosition(position + 2);
            }
        });

    }

    @OnClick(R.id.btn_to_deposit)
    void onToDepositClick(View view) {
        // Type 1 opens the deposit web page with depositItem, and type 0 opens account opening
        // with the real-account tag. Any other type goes to btnClickListener. Each path adds a
        // tracking source, and only the first two log an analytics event.
        if (ClickUtils.isFastClick())
            return;
        //跳出开户页面
        if (GTConfig.instance().getAccountType() == 1) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKMARKETSDEPOSIT.getValue(), AnalyticsUtil.AnalyticsPage.MARKETS.getValue());
            TrackingEvents.addSource(TrackingEvents.EventType.CLICK_DEPOSIT.getValue(),"行情");
            ActivityManager.showWebPageActivity(activity, depositItem, AppMain.getAppString(R.string.btn_back));
        } else if (GTConfig.instance().getAccountType() == 0) {
            AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.CLICKREGBY.getValue(), AnalyticsUtil.AnalyticsPage.MARKETS.getValue());
            TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(),"行情");
            ActivityManager.showOpenAccount(activity, ConfigType.ADD_LOGIN_REAL_TAG);
        } else {
            TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(),"行情");
            btnClickListener.onBtnClick(R.id.btn_to_deposit);
        }
    }

    public void setBtnClickListener(OnBtnClickListener listener) {
        btnClickListener = listener;
    }

    /**
     * activity stays null when the context is not a FragmentActivity, and the click handlers pass
     * it on as is. The deposit item is read once here.
     */
    public UserInfoHBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context instanceof FragmentActivity) {
            activity = (FragmentActivity) context;
        }
        depositItem = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding waits until here because views declared in XML exist only once inflation has
        // finished.
        ButterKnife.bind(this);
        // A horizontal layout that is not reversed. The arrow handler's
        // findFirstVisibleItemPosition depends on this manager.
        layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        mRecyclerView.setLayoutManager(layoutManager);
    }

}
