/*
 * Drives the app's login flows and handles the server's reply. The flows are automatic login from
 * saved credentials, login from an encrypted parameter string, guest login, account login and
 * phone login. Each login method writes the name, password and account type into the shared
 * GTConfig singleton, then calls AppTerminal.loginFun. The reply returns as a Bundle on EventBus
 * key "1000", which setListener subscribes to. onLoginResult saves state, notifies the
 * LoginCallback and disposes that subscription, so a listener must be set again for each attempt.
 * The bind-dialog helpers choose prompt text for binding real and demo accounts.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import io.reactivex.functions.Consumer;
import app.http.TaskNewsApi;
import app.listener.OnBtnClickListener;
import app.log.ActivityStack;
import app.log.Logger;
import app.log.ObjectStore;
import app.ui.AnalyticsUtil;
import app.ui.DateUtil;
import app.ui.ReconnectManager;
import app.ui.TransactionLogUtil;
import app.util.AesCrypto;
import app.util.DeviceInfo;
import app.util.NetworkUtils;
import app.util.StringUtil;
import util.TimeFormatter;

import bus.EventBus;

import callback.RequestCallback;

import com.velvino.chart.output.utils.ChartConfig;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppContances;
import gw.com.android.app.AppMain;
import gw.com.android.app.CFCon;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import gw.com.android.ui.MainActivity;
import com.android.ui.dialog.BindCustomerDialog;
import com.android.ui.dialog.RealLoginPromptDialog;
import com.android.ui.dialog.PasswordDialog;
import com.android.ui.dialog.PasswordDialog.PasswordConfirmListener;
import com.android.ui.dialog.SingleButtonDialog;

import java.util.HashMap;
import java.util.Map;

import data.AccountList;
import data.TickModel;

import org.json.JSONException;
import org.json.JSONObject;

import report.ReportHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class LoginPresenter extends BasePresenter {
    private final String TAG = LoginPresenter.class.getSimpleName();
    /**
     * 是否从登录界面提交登录
     */
    public boolean isClickLogin = false;
    /**
     * 保存当前上次登录的帐户
     */
    public String loginName = "";  //用户名
    /**
     * 保存当前上次登录的密码
     */
    public String loginPass = "";  //用户密码
    /**
     * 保存登录手机号
     */
    public String phoneNumber = "";  //用户手机号

    /**
     * Reset to false only in handleAutoLoginParams' error callback.
     */
    public boolean isLoggingIn = false;


    /**
     * Set from pageType in handleAutoLoginParams and read in its success callback; an absent
     * pageType leaves the previous value.
     */
    private int targetPage = 0;   //0：首页；1：存款页面；2：行情页面；

    /**
     * Loads the last login name, and the password saved for that name, from GTConfig; autoLogin
     * then logs in with them.
     */
    public LoginPresenter(Activity activity) {
        init();
        this.activity = activity;

        loginName = GTConfig.instance().getLoginName();
        loginPass = GTConfig.instance().getLoginPass(loginName);
    }

    /**
     * Runs after each reply with notification 0 and returns early when mCurName is empty, as
     * loginPhoneAccount leaves it. The name is AES-encrypted for the request. On success,
     * nationality, level, active state, phone and email are copied into GTConfig, with optString
     * giving "" for absent keys; a parse error leaves the earlier values. On failure only
     * activeState changes, to "A".
     */
    private void fetchAccountInfo(){
        if (TextUtils.isEmpty(GTConfig.instance().mCurName)) return;
        String encryptMobile = null;
        try {
            encryptMobile = AesCrypto.encrypt(GTConfig.instance().mCurName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        new TaskNewsApi().getCustomerInfo(activity, encryptMobile, new RequestCallback() {
            @Override
            public void onFailure(String message) {
                GTConfig.instance().activeState = "A";
            }
            @Override
            public void onSuccess(Object dataStr) {
                try {
                    JSONObject jsonObject = new JSONObject(dataStr.toString()).getJSONObject("data");
                    GTConfig.instance().accountCountry = jsonObject.optString("nationality");
                    GTConfig.instance().accountLevel = jsonObject.optString("accountLevel");
                    GTConfig.instance().activeState = jsonObject.optString("activeState");
                    GTConfig.instance().mCurLoginPhone = jsonObject.optString("mobilephone");
                    GTConfig.instance().mCurLoginEmail = jsonObject.optString("email");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * 保存登录状态
     */
    private void saveLoginState() {
        // Guests (account type 0) save nothing. The first save after an isFromLogin login stores
        // the password and then clears the flag, so later logins only record the login type. For
        // phone login the password is keyed by phone, along with the phone-to-account mapping.
        if (GTConfig.instance().getAccountType() != 0) {
            // 保存登录信息
            if (GTConfig.instance().isFromLogin) {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLoginInfo(GTConfig.instance().mCurLoginPhone, loginPass);
                    Logger.info("mCurLoginPhone:::" + GTConfig.instance().mCurLoginPhone + "...mCurName:::" + loginName);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, loginName);
                } else {
                    GTConfig.instance().saveLoginInfo(loginName, loginPass);
                }
                GTConfig.instance().isFromLogin = false;
            } else {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLoginType(GTConfig.instance().mCurLoginPhone);
                    GTConfig.instance().savePhoneLoginInfo(GTConfig.instance().mCurLoginPhone, loginName);
                } else {
                    GTConfig.instance().saveLoginType(loginName);
                }

            }
        }

    }

    /**
     * 登录回调
     */
    @Override
    public void setListener(LoginCallback listener) {
        // Subscribes only for a non-null listener, so setListener(null) leaves any current
        // subscription in helper untouched. onLoginResult disposes the subscription after the
        // first reply.
        super.setListener(listener);
        // 登录回调
        if (listener != null)
            helper = EventBus.getInstance().observe("1000", Bundle.class)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Bundle>() {
                        @Override
                        public void accept(Bundle b) {
                            onLoginResult(b);
                        }
                    });
    }


    /**
     * 绑定帐户提示
     *
     * @param curMobilePhone 当前设置的手机号
     */
    public void showBindAccountDialog(String curMobilePhone, AccountList accountList, boolean loginPhone, int activeType, Activity activity, PasswordConfirmListener listener) {
        // With several accounts, phone login shows nothing; otherwise a list dialog opens, titled
        // demo for activeType 2 and real for any other value. With no accounts nothing is shown.
        // With exactly one, the current phone fills the real slot when activeType is 2 and the
        // demo slot otherwise: activeType 1, phone "P" and customerNumber "C" give real "C" and
        // demo "P".
        if (accountList.size() > 1) {
            if (loginPhone) {
                return;
            }
            BindCustomerDialog.showDialog(activity, loginPhone, activeType == 2 ? AppMain.getAppString(R.string.title_bind_demo_account) : AppMain.getAppString(R.string.title_bind_real_account), 2, accountList, listener);
        } else if (accountList.size() == 1) {
            TickModel accountModel = accountList.get(0);
            String realAccount;
            String demoAccount;
            if (activeType == 2) {
                realAccount = curMobilePhone;
                demoAccount = accountModel.getString("customerNumber");
            } else {
                realAccount = accountModel.getString("customerNumber");
                demoAccount = curMobilePhone;
            }
            // The two-account tip is used only when phone login applies, through the argument or
            // the GTConfig flag, and both numbers are non-empty; otherwise the prompt names only
            // the customer number.
            if ((!loginPhone && !GTConfig.instance().isPhoneLogin) || StringUtil.isEmpty(realAccount) || StringUtil.isEmpty(demoAccount))
                PasswordDialog.showDialog(activity, loginPhone, activeType == 2 ? AppMain.getAppString(R.string.demo_bind_enter_password_account, accountModel.getString("customerNumber")) : AppMain.getAppString(R.string.real_bind_enter_password_account, accountModel.getString("customerNumber")), accountModel, listener);
            else
                PasswordDialog.showDialog(activity, loginPhone, AppMain.getAppString(R.string.title_real_bind_demo_tips, realAccount, demoAccount), accountModel, listener);
        }
    }


    /**
     * 绑定帐户提示
     */
    public void showBindDialog(String curPhoneNumebr, String realAccount, int activeType, Activity activity, PasswordConfirmListener listener) {
        // The dialog's model carries the realAccount argument as customerNumber, set before the
        // swap below.
        TickModel accountModel = new TickModel();
        accountModel.putString("customerNumber", realAccount);
        String tipsContent;
        String demoAccount;
        // With phone "P" and realAccount "R", activeType 2 keeps real "R" and gives demo "P"; any
        // other activeType swaps the roles to real "P" and demo "R".
        if (activeType == 2) {
            demoAccount = curPhoneNumebr;
        } else {
            demoAccount = realAccount;
            realAccount = curPhoneNumebr;
        }
        if (GTConfig.instance().isPhoneLogin) {
            tipsContent = AppMain.getAppString(R.string.title_real_bind_demo_tips, realAccount, demoAccount);
        } else {
            tipsContent = activeType == 2 ? AppMain.getAppString(R.string.demo_bind_enter_password_account, demoAccount) : AppMain.getAppString(R.string.real_bind_enter_password_account, realAccount);
        }
        PasswordDialog.showDialog(activity, false, tipsContent, accountModel, listener);
    }


    /**
     * 自动登录
     */
    public void autoLogin() {
        AppContances.ANALYTICS_LOGIN_PAGE = "AutoLogin";

        // 登录名、密码保存在本地
        Logger.info("mCurName:::::" + loginName);
        // Auto login is on unless the preference "openAutoLoginisopen2" is false. When it is off,
        // or the name or password is empty, the app logs in as a guest.
        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2", true)) {
            // A saved name that isTenOrNineChars accepts is taken as a phone: the phone is
            // recorded, the last account type for it is restored, and loginName is replaced by the
            // account saved for that phone and type.
            if (DeviceInfo.getInstance().isTenOrNineChars(loginName)) {
                GTConfig.instance().isPhoneLogin = true;
                phoneNumber = GTConfig.instance().mCurLoginPhone = loginName;
                int lastAccountType = GTConfig.instance().getLastPhoneLoginType(loginName);
                GTConfig.instance().setAccountType(lastAccountType);
                loginName = GTConfig.instance().getPhoneLoginInfo(loginName, lastAccountType);
                Logger.info("loginName::" + loginName + "..lastAccountType:::" + lastAccountType);
            } else if (loginName.startsWith(AppMain.getAppString(R.string.prefix_demo_account))) {
                Logger.info("自动登录功能，demo登录");
                GTConfig.instance().setAccountType(2);
            } else {
                Logger.info("自动登录功能,real登录");
                GTConfig.instance().setAccountType(1);
            }

            if ((loginName.length() > 0) && (loginPass.length() > 0)) {
                // The check is repeated on the replaced loginName, so phone login runs only when
                // that value also passes. loginPhone sends the phoneNumber field set above.
                if (DeviceInfo.getInstance().isTenOrNineChars(loginName)) {
                    loginPhone();
                } else {
                    login();
                }
            } else {
                loginAsGuest();
            }
        } else {
            loginAsGuest();
        }
    }


    /**
     * Decrypts strData into key=value pairs joined by "&" and then logs in as an account at once.
     * For example, "uid=abc&pw=x&type=1&pageType=quote" gives loginName "abc", account type 1 and
     * target page 2. Without a network it returns before the loading indicator is shown.
     */
    public void handleAutoLoginParams(String strData, BaseActivity baseActivity,boolean isMobilePhone) {
        if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
        if (baseActivity != null)
            baseActivity.showLoading();
        // 解密
        String DeString = "";
        // If decryption fails, DeString stays "", so the map stays empty and every map.get below
        // returns null rather than "".
        try {
            DeString = AesCrypto.decrypt(strData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.infoWithTag("autoLogin", "DeString =-= " + (TextUtils.isEmpty(DeString) ? "empty" : "***"));
        String username = "";   //用户名
        String userPwd = "";    //登录密码
        String accountType = "";       //登录类型  1-真实账户  2-模拟账户
        String phoneNumber = "";       //手机号
        String phoneNumberAreaName = "";       //手机区号
        String pageType = "";       //跳转页面类型

        try {
            Map<String, String> map = new HashMap<>();
            if (!TextUtils.isEmpty(DeString)) {
                String[] sourceStrArray = DeString.split("&");

                for (int i = 0; i < sourceStrArray.length; i++) {
                    // A pair without "=" throws. The catch then skips all the map reads, so every
                    // field stays "". For "pw=a=b" the value "a=b" is kept.
                    String[] temp = sourceStrArray[i].split("=", 2);
                    map.put(temp[0], temp[1]);
                }
            }
            username = map.get("uid");
            userPwd = map.get("pw");
            accountType = map.get("type");
            phoneNumber = map.get("mobilePhone");
            phoneNumberAreaName = map.get("mobilePhonePrefix");
            pageType = map.get("pageType");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // "deposit" gives target page 1, "quote" gives 2, and any other non-empty text gives 0.
        if (!TextUtils.isEmpty(pageType)) {
            if (pageType.equals("deposit")) {
                //存款
                targetPage = 1;
            } else if (pageType.equals("quote")) {
                //行情
                targetPage = 2;
            } else {
                targetPage = 0;
            }
        }

        //save last login way
        if (isMobilePhone) {
            // Only the app's default prefix counts as phone login; any other prefix, null
            // included, records the last login way as not phone. The prefix is stored in either
            // case.
            if (AppMain.getAppString(R.string.mobile_prefix).equals(phoneNumberAreaName)){
                GTConfig.instance().mCurLoginPhone = phoneNumber;
                GTConfig.instance().isPhoneLogin = true;
                GTConfig.instance().saveLastLoginWay(true);
            }else{
                GTConfig.instance().saveLastLoginWay(false);
            }
            GTConfig.instance().mMobilePrefix = phoneNumberAreaName;
        }

        Logger.info("autoLogin 用户名-=-=" + username + "-=-=userPwd-=-=-***" + "account_type-===" + accountType);
        Logger.info("autoLogin 手机号-=-=" + phoneNumber + "-=-=手机区号-=-=-" + phoneNumberAreaName);

        // Makes saveLoginState store the password once this login succeeds.
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().savePasswordFlag(true);
        //获取参数
        loginName = username;
        loginPass = userPwd;
        //真实 accountType:1  模拟 accountType:2
        if ("1".equals(accountType)) {
            //真实
            GTConfig.instance().setAccountType(1);
        } else {
            // Any type other than "1", including a missing one, logs in as demo.
            GTConfig.instance().setAccountType(2);
        }
        //登录
        DataManager.instance().reset();
        login();
        // When the caller is not MainActivity, the MainActivity stored in ObjectStore under its
        // class name plus GTSDataListener.requestSeq is finished.
        if (!(baseActivity instanceof MainActivity)) {
            // 清栈
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity != null) {
                mainActivity.finish();
            }
        }
        setListener(new LoginCallback() {
            @Override
            public void onError(int errCode) {
                if (baseActivity != null) {
                    baseActivity.dismissLoading();
                    String errorMsg;
                    // Codes 1100 to 1199 share the "1100" error text with the code appended, so
                    // 1105 gives that text followed by "1105"; every other code uses its own
                    // entry.
                    if (errCode >= 1100 && errCode < 1200) {
                        errorMsg = ConfigUtil.instance().getErrorConfigObject().optString(1100 + "") + errCode;
                    } else {
                        errorMsg = ConfigUtil.instance().getErrorConfigObject().optString(errCode + "");
                    }
                    //登录状态全部设置为false
                    SingleButtonDialog instance = SingleButtonDialog.createWithCallbackOnly(baseActivity, errorMsg, new OnBtnClickListener() {
                        @Override
                        public void onBtnClick(int flag) {
                            ReconnectManager.getInstance().setLoggedIn(false);
                            ReconnectManager.getInstance().setConnected(false);
                            ActivityManager.backLogin(baseActivity, true);
                        }
                    });
                    // The dialog cannot be cancelled. Its button marks the reconnect manager as
                    // logged out and disconnected, then returns to the login screen.
                    instance.setCancelable(false);
                    instance.show();
                }
                isLoggingIn = false;
                // Drops this listener so that it is not reused for a later reply.
                setListener(null);
            }

            @Override
            public void onSuccess(Object data) {
                baseActivity.dismissLoading();
                // From another screen, the home tab opens and every activity except MainActivity
                // is finished. From MainActivity itself, the stored instance closes its loading
                // indicator and releases its fragments, and setLoginView(0) is called.
                if (!(baseActivity instanceof MainActivity)) {
                    // 进入首页
                    ActivityManager.showMainTab(baseActivity, ConfigType.TAB_HOME_TAG, 17);
                    // 关闭其他页面(除了MainActivity)
                    ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
                } else {
                    MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
                    if (mainActivity != null) {
                        mainActivity.dismissLoading();    //关闭旧账户的loading框
                        mainActivity.releaseAllFragments();
                    } else {
                        Logger.error("切换账号 getActivity() is null");
                    }
                    AppTerminal.instance().setLoginView(0);
                }
                if (targetPage == 1) {
                    Logger.errorWithTag("autoLogin", "跳转到存款页面！！！");
                    // 是否是真实账号
                    if (GTConfig.instance().getAccountType() != 1) {
                        // The deposit page opens only for a real account (type 1). A demo account
                        // starts a switch to real, and a guest sees the prompt from error entry
                        // SERVER_ERROR_1014; neither of them reaches the deposit page.
                        if (GTConfig.instance().getAccountType() == 2) {
                            if (!NetworkUtils.isNetworkAvailableOrNotify()) return;
                            new AccountSwitcher(baseActivity, null).startSwitch(1, "from_need_login");
                        } else {
                            RealLoginPromptDialog.showMessage(baseActivity, ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014));
                        }
                        return;
                    }
                    // The deposit page is a web page described by the DEPOSIT_TAG config item.
                    TickModel tickModel = new ConfigSettingDeal().getItemValue(ConfigType.DEPOSIT_TAG);
                    ActivityManager.showWebPageActivity(baseActivity, tickModel, "");
                } else if (targetPage == 2){
                    Logger.errorWithTag("autoLogin", "跳转到行情页面！！！");
                    ActivityManager.showMainTab(baseActivity, ConfigType.TAB_QUOTE_TAG, 17);
                    // 关闭其他页面(除了MainActivity)
                    ActivityStack.getInstance().finishOthers(MainActivity.class.getSimpleName());
                }
            }
        });
    }


    /**
     * 登录失败/成功返回
     */
    public void onReturnFromLogin(Activity activity) {
        // 从登录界面返回
        GTConfig.instance().setAccountType(0);
        // The account type is set to 0 first and is restored below only when a last account type
        // is saved.
        if (isClickLogin) {
            Logger.error("从登录界面返回，isClickLogin变成游客登录");
            // 使用游客登录
            GTConfig.instance().setAccountType(0);
            // 清栈
            ActivityStack.getInstance().finishOthers(activity.getClass().getSimpleName());
            DataManager.instance().reset();
            loginAsGuest();
        } else {
            // 使用上次登录的身份登录
            if (GTConfig.instance().mLastAccountType != 0) {
                GTConfig.instance().setAccountType(GTConfig.instance().mLastAccountType);
                // A saved last account with no stored password falls back to guest login. With a
                // password, the network check's result is ignored and reconnection is attempted.
                if (GTConfig.instance().mUserPwd == null || GTConfig.instance().mUserPwd.length() < 1) {
                    // 清栈
                    ActivityStack.getInstance().finishOthers(activity.getClass().getSimpleName());
                    DataManager.instance().reset();
                    loginAsGuest();
                } else {
                    NetworkUtils.isNetworkAvailableOrNotify();
                    ReconnectManager.getInstance().reconnectIfNeeded();
                }
            } else {
                // 使用游客身份登录
                GTConfig.instance().setAccountType(0);
                NetworkUtils.isNetworkAvailableOrNotify();
                ReconnectManager.getInstance().tryReconnectIfLoggedOut();
            }
        }
        {
            // Opens the home tab only when no MainActivity is stored under the current requestSeq
            // key; this activity is finished in every case.
            MainActivity mainActivity = (MainActivity) ObjectStore.getObject(MainActivity.class.getSimpleName() + GTSDataListener.requestSeq);
            if (mainActivity == null)
            {
                ActivityManager.showMainTab(activity, ConfigType.TAB_HOME_TAG, 17);
            }
        }
        activity.finish();
    }

    /**
     * 以游客方式登录
     */
    public void loginAsGuest() {
        loginGuest(true);
    }

    /**
     * 以游客方式登录
     */
    public void loginGuest(boolean needTrack) {
        // Sends an empty name and password with account type 0 and records 0 as the last type, so
        // onReturnFromLogin later takes its guest branch.
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = needTrack;
        ReconnectManager.getInstance().guestLogin = true;
        GTConfig.instance().setAccountType(0);
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        AppTerminal.instance().loginFun(0, GTConfig.instance().getAccountType(), "", "");
    }

    /**
     * 登录
     */
    public void login() {
        loginAccount(true);
    }

    /**
     * 以帐号登录
     */
    public void loginAccount(boolean needTrack) {
        // These values are stored in GTConfig before sending; onReturnFromLogin checks mUserPwd
        // and mLastAccountType later.
        GTConfig.instance().mCurName = loginName;
        GTConfig.instance().mUserPwd = loginPass;
        // 保存上次登录身份
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        AppTerminal.instance().loginFun(0, GTConfig.instance().getAccountType(), loginName, loginPass);
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = needTrack;
    }

    /**
     * An iNotification of 0 is taken as success; any other value passes the Bundle's iValue to the
     * listener as the error type. Both paths then dispose the subscription and start the ads,
     * sentiment and balance requests, the trade-log upload, the device-info upload and the report.
     */
    public void onLoginResult(Bundle b) {
        Logger.info("onResultPresenter 登录回包接收到回调");
        int value = b.getInt("iNotification");
        if (value == 0) {
            // 保存登录信息
            saveLoginState();
            //登录读取配置
            GTConfig.instance().readUserPreference();
            ChartConfig.getInstance().loadPreferences(AppMain.getApp(), loginName);
            if (presenterListener != null)
                presenterListener.onSuccess("");
            else
                Logger.error("登录回包接收到回调 mRequestImpl is null");
            TimeFormatter.getInstance().setZoneType(AppTerminal.instance().getZoneType());
            // 登录成功打点
            if (loginName.length() > 0) {
                AnalyticsUtil.logAccountEvent(AnalyticsUtil.AnalyticsEvent.LOGIN.getValue(), AnalyticsUtil.AnalyticsPage.MAIN.getValue());
            }

            AppTerminal.instance().getMobileNumber();
            // The last login way is recorded only for non-guest account types.
            if (GTConfig.instance().getAccountType() != 0) {
                if (GTConfig.instance().isPhoneLogin) {
                    GTConfig.instance().saveLastLoginWay(true);
                }else {
                    GTConfig.instance().saveLastLoginWay(false);
                }
            }
            // loginPhoneAccount leaves mCurName as "", so after a phone login this trade-log entry
            // is skipped, and fetchAccountInfo returns early.
            if (GTConfig.instance().getAccountType() == 1 && !TextUtils.isEmpty(GTConfig.instance().mCurName)) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("startapp", "登录成功埋点");
                    jsonObject.put("logintime", DateUtil.currentDateTime());
                    TransactionLogUtil.saveTradeLog(jsonObject, activity);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            fetchAccountInfo();
        } else {
            // 请求回包，发生错误提示
            if (presenterListener != null) {
                presenterListener.onError(b.getInt("iValue"));
            }
        }
        // Disposed after any reply, so each setListener call handles a single reply.
        if (helper != null && !helper.isDisposed()) {
            helper.dispose();
            helper = null;
        }


        new FuncPresenter().getFuncAdsList(activity, CFCon.ADS_REQ_TYPE1);
        new FuncPresenter().getSentimentRatio(activity);
        new FuncPresenter().getMT5Balance();

        // 上传交易日志
        TransactionLogUtil.uploadTradeLog(activity);

        //登录后上传设备信息
        TaskNewsApi newsApi = new TaskNewsApi();
        newsApi.collectDeviceInfo(AppMain.getApp(), 1);

        //登录成功后上报埋点数据
        ReportHelper.report(activity);
    }

    /**
     * 以手机号方式登录
     */
    public void loginPhone() {
        loginPhoneAccount(true);
    }

    /**
     * 手机登录
     */
    public void loginPhoneAccount(boolean needTrack) {
        // mCurName is cleared, so the name-based steps after the reply are skipped. The phone
        // number goes to loginFun with first argument 2 instead of 0.
        GTConfig.instance().mCurName = "";
        GTConfig.instance().mCurLoginPhone = phoneNumber;
        GTConfig.instance().mUserPwd = loginPass;
        // 保存上次登录身份
        GTConfig.instance().mLastAccountType = GTConfig.instance().getAccountType();
        AppTerminal.instance().loginFun(2, GTConfig.instance().getAccountType(), phoneNumber, loginPass);
        AppContances.ANALYTICS_LOGIN_NEED_TRACK = needTrack;
    }
}
