/*
 * Shows a deposit guide titled with the trade menu name: the current account name, a description
 * built from it, an ad image and links to QQ service, deposit and common questions. initData fills
 * the texts and binds the account switch view, whose callback keeps the pending AccountSwitcher;
 * the login callbacks onSuccess and onError later release that request. A successful switch
 * rebuilds the main screen on the trade tab, while an error shows a non-cancelable dialog that
 * leads back to login. The switch view is refreshed on resume, when the fragment is shown again
 * and when a 6002 event arrives; ad images reload when REPLY_RFRESH_ADS delivers a URL.
 */
package gw.com.android.ui.trade.Fragment;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import fx.com.android.R;

import ads.AccountSwitcher;
import ads.FuncPresenter;
import ads.HomeAdsPresenter;
import ads.LoginCallback;

import base.BaseFragment;

import bus.EventBus;

import data.TickModel;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.ui.AccountSwitchView;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.SingleButtonDialog;
import gw.com.android.ui.views.CommonTitleBar;

import app.listener.OnBtnClickListener;

import app.log.Logger;

import app.util.ClickUtils;

public class DepositGuideFragment extends BaseFragment implements LoginCallback {
    @BindView(R.id.tv_user_phone)
    TextView mTvUserPhone;
    @BindView(R.id.iv_trade_ad)
    ImageView mIvTradeAd;
    @BindView(R.id.tv_desc_content)
    TextView mTvDescContent;
    @BindView(R.id.trade_account_switch)
    AccountSwitchView mAccountSwitchView;

    private AccountSwitcher mSwitchRequest;
    private HomeAdsPresenter mAdsLoader = null;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_deposit_guide;
    }

    @Override
    protected void initView() {
        ButterKnife.bind(this, rootView);
        CommonTitleBar mRlToolbar = rootView.findViewById(R.id.common_title_bar);
        mRlToolbar.setLeftButtonVisible(false);
        mRlToolbar.setAppTitle(R.string.main_menu_item_trade);
        mAdsLoader = new HomeAdsPresenter(getActivity());
    }

    @Override
    protected void initData() {
        TickModel acc = DataManager.instance().mAccount;
        // Without a valid account the phone field shows "---" and the description keeps its layout
        // text.
        if (acc != null && acc.isValid()) {
            mTvUserPhone.setText(GTConfig.instance().mCurName);
            mTvDescContent.setText(String.format(getResources().getString(R.string.deposit_guide_desc), GTConfig.instance().mCurName));
        } else {
            mTvUserPhone.setText("---");
        }
        mAccountSwitchView.bind(this, new AccountSwitchView.AccountSwitchCallback() {
            @Override
            public void onAccountSwitched(AccountSwitcher request) {
                // Held until a login callback arrives, which releases it and sets the field back
                // to null.
                mSwitchRequest = request;
            }
        });
        mAccountSwitchView.refresh();
    }

    @OnClick({R.id.iv_trade_ad,R.id.iv_qq_service,R.id.tv_imme_deposit,R.id.tv_common_question})
    void onClickBtn(View v){
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Each entry builds a fresh ConfigSettingDeal; the deposit page is read from the
        // DEPOSIT_TAG config item and opened with a back-button label.
        switch (v.getId()){
            case R.id.iv_qq_service:
                new ConfigSettingDeal().openQQ(getActivity(),"APP我的页");
                break;
            case R.id.tv_imme_deposit:
                TickModel itemValue = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
                ActivityManager.showWebPageActivity(getActivity(),itemValue,AppMain.getAppString(R.string.btn_back));
                break;
            case R.id.tv_common_question:
                new ConfigSettingDeal().openCommonQuestion(getActivity());
                break;
        }

    }

    @Override
    public void onSuccess(Object data) {
        // Results that arrive while the fragment is not visible are logged and dropped.
        if (!isVisible()) {
            Logger.error("切换账号 isVisible is false");
            return;
        }
        Logger.error("切换账号 isVisible is true");
        // The host is taken to be MainActivity; the cast fails for any other activity.
        final MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading();
            activity.releaseFragments(false);
            // selectTab is posted to the app handler, so it runs after releaseFragments has
            // returned and the current message finishes.
            AppMain.getApp().getHandler().post(new Runnable() {
                @Override
                public void run() {
                    activity.selectTab(ConfigType.TAB_TRADE_TAG, "");
                }
            });
        } else {
            Logger.error("切换账号 getActivity() is null");
        }
        AppTerminal.instance().setLoginView(0);
        if (mSwitchRequest != null) {
            mSwitchRequest.release();
            mSwitchRequest = null;
        }
        new FuncPresenter().getFuncAdsList(getActivity(), CFCon.ADS_REQ_TYPE1);
    }

    @Override
    public void onError(int error) {
        final BaseActivity activity = (BaseActivity) getActivity();
        if (activity != null) {
            activity.dismissLoading();
            // Codes 1 and 34 only dismiss loading and release the kept switch request.
            if (error == 1 || error == 34) {
                if (mSwitchRequest != null) {
                    mSwitchRequest.release();
                    mSwitchRequest = null;
                }
                return;
            }
            // Codes outside 1100–1199 use their own text, e.g. 500 reads key "500"; codes inside
            // that range append the code to the "1100" text, so 1150 gives that text followed by
            // 1150.
            SingleButtonDialog errDialog = SingleButtonDialog.createWithCallbackOnly(activity,
                    (error < 1100 || error >= 1200) ?
                            ConfigUtil.instance().getErrorConfigObject().optString("" + error)
                            : ConfigUtil.instance().getErrorConfigObject().optString("1100") + error,
                    new OnBtnClickListener() {
                        @Override
                        public void onBtnClick(int result) {
                            // Pressing the button clears the phone-login state before returning to
                            // the login screen.
                            GTConfig.instance().isPhoneLogin = false;
                            GTConfig.instance().mCurLoginPhone = "";
                            ActivityManager.backLogin(activity, true);
                        }
                    });
            // Not cancelable, so the only way out is the button and its return to login.
            errDialog.setCancelable(false);
            errDialog.show();
        }
        // Reached for every other code, and also when the activity is gone, so the request is
        // released either way.
        if (mSwitchRequest != null) {
            mSwitchRequest.release();
            mSwitchRequest = null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Refreshes only when the fragment becomes shown, and only after the views are bound.
        if (!hidden && mAccountSwitchView != null) {
            mAccountSwitchView.refresh();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAccountSwitchView != null) {
            mAccountSwitchView.refresh();
        }
    }

    @Override
    protected void registerObservers() {
        super.registerObservers();
        // Both subscriptions switch to the main thread because their handlers touch views.
        addSubscription(EventBus.getInstance().observe("REPLY_RFRESH_ADS", String.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<String>() {
            @Override
            public void accept(String url) {
                mAdsLoader.loadTradeNoLoginImages(getActivity(), url, mIvTradeAd);
            }
        }));

        addSubscription(EventBus.getInstance().observe("6002", TickModel.class).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<TickModel>() {
            @Override
            public void accept(TickModel respData) {
                // Skipped while the fragment is hidden; onHiddenChanged refreshes the view when it
                // is shown again.
                if (mAccountSwitchView != null && !isHidden()) {
                    mAccountSwitchView.refresh();
                }
            }
        }));
    }
}
