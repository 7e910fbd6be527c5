/*
 * Shows the trade tab's guide screen for a user who is not trading yet: a title bar, an ad image,
 * register and login buttons, help links and four setting rows. initViews finds the views and
 * wires every button to this fragment's onClick. It also uses whether a login name is stored to
 * pick which bottom buttons show. onClick sends each tap to the login, account-opening,
 * common-question or online-service screen, and records a tracking source for the first two.
 * subscribeAds feeds each ad refresh result into the presenter created in initViews, which loads
 * images into adImage.
 */
package gw.com.android.ui.trade.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allen.library.SuperTextView;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.ui.views.CommonTitleBar;

import app.ui.TrackingEvents;

import ads.HomeAdsPresenter;

import app.util.ClickUtils;

import base.BaseFragment;

public class LoginGuideFragment extends BaseFragment implements View.OnClickListener {
    private ImageView adImage = null;
    private TextView  registerButton = null;
    private TextView  loginButton = null;
    private LinearLayout bottomLayout = null;
    private TextView questionButton = null;
    private TextView serviceButton = null;
    /**
     * Created in initViews and used inside the ad subscription callback, so subscribeAds relies on
     * initViews having run first.
     */
    private HomeAdsPresenter adLoader = null;

    private SuperTextView settingItem1;
    private SuperTextView settingItem2;
    private SuperTextView settingItem3;
    private SuperTextView settingItem4;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_login_guide;
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        CommonTitleBar bar = (CommonTitleBar)rootView.findViewById(R.id.common_title_bar);
        bar.setLeftButtonVisible(false);
        bar.setAppTitle(R.string.main_menu_item_trade);
        adLoader = new HomeAdsPresenter(getActivity());

        adImage = (ImageView) rootView.findViewById(R.id.iv_trade_ad);
        registerButton = (TextView) rootView.findViewById(R.id.btn_to_register);
        loginButton = (TextView) rootView.findViewById(R.id.btn_to_login);
        bottomLayout = (LinearLayout) rootView.findViewById(R.id.ll_bottom);
        questionButton = (TextView) rootView.findViewById(R.id.tv_common_question);
        serviceButton = (TextView) rootView.findViewById(R.id.tv_online_service);

        registerButton.setOnClickListener(this);
        loginButton.setOnClickListener(this);
        questionButton.setOnClickListener(this);
        serviceButton.setOnClickListener(this);
        //如果有登录用户，底部显示登录按钮，否则显示底部其他链接
        if (!TextUtils.isEmpty(GTConfig.instance().getLoginName())) {
            registerButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.VISIBLE);
            questionButton.setVisibility(View.GONE);
            serviceButton.setVisibility(View.GONE);
        } else {
            registerButton.setVisibility(View.VISIBLE);
            loginButton.setVisibility(View.GONE);
            questionButton.setVisibility(View.VISIBLE);
            serviceButton.setVisibility(View.VISIBLE);
        }

        settingItem1 = (SuperTextView) rootView.findViewById(R.id.st1);
        settingItem2 = (SuperTextView) rootView.findViewById(R.id.st2);
        settingItem3 = (SuperTextView) rootView.findViewById(R.id.st3);
        settingItem4 = (SuperTextView) rootView.findViewById(R.id.st4);
        // Only the left text of each row is made bold; this fragment attaches no listeners to the
        // rows.
        settingItem1.setLeftTextIsBold(true);
        settingItem2.setLeftTextIsBold(true);
        settingItem3.setLeftTextIsBold(true);
        settingItem4.setLeftTextIsBold(true);
    }

    @Override
    public void onClick(View view) {
        // Drops a tap that ClickUtils judges too close to the previous one, so a double tap does
        // not open the same screen twice.
        if (ClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_to_login:
                // The account type and the analytics page marker are set before backLogin is
                // called, so both are already in place when the login flow starts.
                GTConfig.instance().setAccountType(1);
                AppContances.ANALYTICS_LOGIN_PAGE = "Trade";
                ActivityManager.backLogin(getActivity(), false);
                // The tracking source is recorded after navigation is requested and is tagged with
                // the trade tab label.
                TrackingEvents.addSource(TrackingEvents.EventType.LOGIN.getValue(), "交易");
                break;
            case R.id.btn_to_register:
                ActivityManager.showOpenAccount(getActivity(), ConfigType.ADD_LOGIN_REAL_TAG);
                TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(), "交易");
                break;
            case R.id.tv_common_question:
                //打开常见问题
                ConfigSettingDeal settingDeal = new ConfigSettingDeal();
                settingDeal.openCommonQuestion(getActivity());
                break;
            case R.id.tv_online_service:
                new ConfigSettingDeal().openQQ(getActivity());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void subscribeAds() {
        super.subscribeAds();

        // Subscribes to the sticky ad refresh channel, and addSubscription registers the
        // subscription with the base fragment. Results are moved to the main thread because the
        // callback writes into adImage, which is a view.
        addSubscription(bus.EventBus.getInstance().observeSticky("REPLY_RFRESH_ADS", String.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) {
                        // The refresh payload is passed unchanged to the presenter, together with
                        // the activity and the view that should show the image.
                        adLoader.loadTradeNoLoginImages(getActivity(), result, adImage);
                    }
                }));
    }
}
