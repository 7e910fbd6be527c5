/*
 * Switches the session to another customer account of type 1 or 2 by finding the customers linked
 * to the current login, then binding or choosing one and logging in again. startSwitch subscribes
 * to "REPLY_TYPE_GET_CUSTOMER" bus replies and sends either a related-customer request or a query
 * by phone. onAccountReply and the query callbacks feed handleCustomerResult and
 * handleCustomerList. These choose between a direct switch, a confirm dialog, an account chooser,
 * a password-bind dialog, a phone bind and a real-account dialog. Each completed switch ends in
 * switchAccount, which loads the chosen credentials into the LoginPresenter and logs in.
 * requestSeq ties bus replies to the latest request, and showLoginError ends every reported
 * failure by calling release.
 */
package ads;

import android.app.Activity;
import android.os.Bundle;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.LoginPromptDialog;
import com.android.ui.dialog.PasswordDialog;
import com.android.ui.dialog.RealAccountDialog;
import com.android.ui.dialog.SingleButtonDialog;
import com.android.ui.dialog.SwitchAccountConfirmDialog;

import app.log.Logger;

import callback.RequestCallback;

import data.AccountList;
import data.TickModel;

import app.util.NetworkUtils;
import app.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

import app.listener.OnBtnClickListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import bus.EventBus;

public class AccountSwitcher {
    /**
     * Created by loadCurrentAccount and again on demand by switchAccount; release sets it to null
     * after detaching the listener.
     */
    private LoginPresenter switchHelper = null;
    /**
     * Cast to BaseActivity by the loading and error helpers, so the caller must pass a
     * BaseActivity. Null after release, which turns those helpers into no-ops.
     */
    public Activity activity;
    private LoginCallback listener;
    /**
     * Sequence number of the most recent outgoing request, taken by post-incrementing the shared
     * GTSDataListener.seqLimit. onAccountReply compares it with the reply's iNotification.
     */
    private int requestSeq = 0;
    /**
     * customerNo, password and accountType carry the chosen target between asynchronous callbacks.
     * handleCustomerResult and startPhoneBind overwrite them.
     */
    private String customerNo = "";
    private String password = "";
    private int accountType = 0;
    /**
     * Only the value "from_quote" matters: it skips the confirmation dialog in
     * handleCustomerResult.
     */
    private String fromSource = "";
    private TickModel account;
    private FuncPresenter bindRequest;
    /**
     * Bus subscription for customer replies. Replaced in startSwitch, and disposed in
     * onAccountReply and release.
     */
    private Disposable subscription;

    /**
     * Loading the current account here makes switchHelper exist before any chooser dialog needs
     * it.
     */
    public AccountSwitcher(Activity activity, LoginCallback listener) {
        this.activity = activity;
        this.listener = listener;
        loadCurrentAccount();
    }

    /**
     * Maps a result code to a message. 1 means already bound, 7 locked and 100 a failed
     * demo-account opening. Any other code uses the config error entry "1100" with the code
     * appended, so code 42 reads as that text followed by "(42)".
     */
    private void showLoginError(int code) {
        BaseActivity activity = (BaseActivity) this.activity;
        if (activity != null) {
            activity.dismissLoading();
            String errorMsg = "";
            if (code == 1) {
                errorMsg = AppMain.getAppString(R.string.account_isbinded);
            } else if (code == 7) {
                errorMsg = AppMain.getAppString(R.string.account_locked);
            } else if (code == 100) {
                errorMsg = AppMain.getAppString(R.string.open_demo_account_error);
            } else {
                errorMsg = ConfigUtil.instance().getErrorConfigObject().optString("1100") + "(" + code + ")";
            }

            // The dialog cannot be cancelled, so the user must press its single button.
            SingleButtonDialog dialog = SingleButtonDialog.createWithMessage(activity, errorMsg);
            dialog.setCancelable(false);
            dialog.show();

            // Release follows the dialog, so after one reported error this switcher has no
            // activity, helper or subscription left.
            release();
        }
    }

    /**
     * Expects response.result to hold uuid, mobilePhone and mobilePhonePrefix. A missing key
     * raises JSONException, which is only printed.
     */
    private void startPhoneBind(JSONObject response) {
        try {
            JSONObject result = response.getJSONObject("result");
            String uuid = result.getString("uuid");
            String mobilePhone = result.getString("mobilePhone");
            String mobilePhonePrefix = result.getString("mobilePhonePrefix");
            bindRequest = new FuncPresenter();
            bindRequest.openDemoAccount(this.activity, uuid, mobilePhone, mobilePhonePrefix, new RequestCallback() {
                @Override
                public void onFailure(String result) {
                    // Any failure to open the demo account is reported with the code-100 message.
                    showLoginError(100);
                }

                @Override
                public void onSuccess(Object result) {
                    // The new customer number is read from "GTS2" and falls back to
                    // "customerNumber" when that is empty. The login is then switched as type 2
                    // with the returned password.
                    TickModel data = (TickModel) result;
                    customerNo = data.getString("GTS2");
                    if (StringUtil.isEmpty(customerNo)) {
                        customerNo = data.getString("customerNumber");
                    }
                    password = data.getString("password");
                    switchAccount(customerNo, password, 2);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void showLoading() {
        BaseActivity activity = (BaseActivity) this.activity;
        if (activity != null) {
            activity.showLoading();
        }
    }

    /**
     * Hides the loading indicator so the dialog can be answered. The message text is the config
     * error entry for SERVER_ERROR_1014.
     */
    private void confirmSwitchAccount(String customerNo, String password, int accountType) {
        hideLoading();
        String errorMsg = ConfigUtil.instance().getErrorConfigObject().optString(ConfigType.SERVER_ERROR_1014);
        SwitchAccountConfirmDialog.showDialog(this.activity, errorMsg, new OnBtnClickListener() {
            @Override
            public void onBtnClick(int index) {
                showLoading();
                // Any button index switches, but only when both customer number and password are
                // non-empty.
                if (!StringUtil.isEmpty(customerNo) && !StringUtil.isEmpty(password)) {
                    switchAccount(customerNo, password, accountType);
                }
            }
        });
    }

    /**
     * The new credentials travel through the helper's fields rather than call arguments. They, the
     * listener and the global account type are all set before loginAccount(false) runs.
     */
    private void switchAccount(String customerNo, String password, int accountType) {
        if (switchHelper == null) {
            switchHelper = new LoginPresenter(activity);
        }

        switchHelper.loginName = customerNo;
        switchHelper.loginPass = password;
        switchHelper.isLoggingIn = true;
        switchHelper.isClickLogin = true;
        GTConfig.instance().setAccountType(accountType);
        switchHelper.setListener(listener);
        // The data manager is reset and REPLY_SWITCH_ACCOUNT is posted before the login starts.
        DataManager.instance().reset();
        EventBus.getInstance().post("REPLY_SWITCH_ACCOUNT", true);
        switchHelper.loginAccount(false);
    }

    /**
     * Returns without a callback or dialog change when the network is unavailable. Otherwise it
     * binds the chosen account's customerNumber with the entered password under bindType.
     */
    private void verifyBindAndSwitch(String customerNo, TickModel account, String password, int bindType, int originalType) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }

        String accountNo = account.getString("customerNumber");
        // A fresh sequence number is taken for each bind request.
        this.requestSeq = GTSDataListener.seqLimit++;

        BindCustomerRequest.getInstance().bindCustomer("bindCustomer", this.requestSeq, bindType, accountNo, password, new BindCustomerRequest.BindCustomerCallback() {
            @Override
            public void onFailure(int errorCode) {
                hideLoading();
                // Code 1 keeps the password dialog open and shows its error line. Any other code
                // closes the dialog and goes through showLoginError.
                if (errorCode == 1) {
                    PasswordDialog.getInstance().setErrorVisible(true);
                } else {
                    PasswordDialog.getInstance().dismiss();
                    showLoginError(errorCode);
                }
            }

            @Override
            public void onResult(Object response) {
                PasswordDialog.getInstance().dismiss();
                // The login info stored is the current login name with the entered password and
                // bindType.
                GTConfig.instance().updateLoginInfo(GTConfig.instance().mCurName, password, bindType);

                // With bind type 1, a result holding customerNumber but no demoCustomerNumber gets
                // a second bind before the switch. Example: chooseDemoAccount(demo, name, 2, 1)
                // binds with type 1. If the reply's result is {customerNumber set,
                // demoCustomerNumber null}, bindAndSwitch(name, pwd, demo, 2, 2) binds the login
                // name as type 2 and then switches to demo as type 2.
                if (bindType == 1) {
                    JSONObject jsonObj = (JSONObject) response;
                    if (!jsonObj.isNull("result")) {
                        try {
                            JSONObject result = jsonObj.getJSONObject("result");
                            if (!result.isNull("customerNumber") && result.isNull("demoCustomerNumber")) {
                                bindAndSwitch(GTConfig.instance().mCurName, password, customerNo, originalType, 2);
                            } else {
                                switchAccount(customerNo, password, originalType);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    switchAccount(customerNo, password, originalType);
                }
            }
        });
    }

    /**
     * Binds currentName under bindType, records it in the login info, then switches to
     * targetCustomer with the same password and targetType. showLoginError on failure dismisses
     * the loading indicator itself.
     */
    private void bindAndSwitch(String currentName, String password, String targetCustomer, int targetType, int bindType) {
        this.requestSeq = GTSDataListener.seqLimit++;

        BindCustomerRequest.getInstance().bindCustomer("bindCustomer", this.requestSeq, bindType, currentName, password, new BindCustomerRequest.BindCustomerCallback() {
            @Override
            public void onFailure(int errorCode) {
                showLoginError(errorCode);
            }

            @Override
            public void onResult(Object result) {
                GTConfig.instance().updateLoginInfo(currentName, password, bindType);
                switchAccount(targetCustomer, password, targetType);
            }
        });
    }

    /**
     * Decides from which of customerNumber and demoCustomerNumber are non-null in result. Both set
     * means switch directly or after confirmation. Otherwise the requested type and the missing
     * number pick either a bind dialog or the account list.
     */
    private void handleCustomerResult(String resultJson, int accountType) {
        try {
            JSONObject jsonObj = new JSONObject(resultJson);
            if (!jsonObj.isNull("result")) {
                JSONObject result = jsonObj.getJSONObject("result");
                if (!result.isNull("customerNumber") && !result.isNull("demoCustomerNumber")) {
                    // Example: result {customerNumber "A", demoCustomerNumber "D"}. A requested
                    // type of 2 gives customerNo "D" and type 2. Any other type gives "A" and type
                    // 1. Both use the stored user password.
                    if (accountType == 2) {
                        customerNo = result.getString("demoCustomerNumber");
                        password = GTConfig.instance().mUserPwd;
                        this.accountType = 2;
                    } else {
                        customerNo = result.getString("customerNumber");
                        password = GTConfig.instance().mUserPwd;
                        this.accountType = 1;
                    }

                    // A switch started with "from_quote" switches at once. Any other source first
                    // asks to confirm the switch.
                    if ("from_quote".equals(fromSource)) {
                        switchAccount(customerNo, password, this.accountType);
                    } else {
                        confirmSwitchAccount(customerNo, password, accountType);
                    }
                } else if (accountType == 2) {
                    // Type 2 request with only a real number: the list is parsed as type 2. With
                    // only a demo number, a bind dialog for that demo number is shown, with target
                    // type 1.
                    if (!result.isNull("customerNumber") && result.isNull("demoCustomerNumber")) {
                        handleCustomerList(jsonObj, 2);
                    } else if (result.isNull("customerNumber") && !result.isNull("demoCustomerNumber")) {
                        String name = GTConfig.instance().mCurName;
                        chooseDemoAccount(result.getString("demoCustomerNumber"), name, accountType, 1);
                    } else {
                        handleCustomerList(jsonObj, accountType);
                    }
                } else if (!result.isNull("customerNumber") && result.isNull("demoCustomerNumber")) {
                    String name = GTConfig.instance().mCurName;
                    chooseDemoAccount(result.getString("customerNumber"), name, accountType, 2);
                } else if (result.isNull("customerNumber") && !result.isNull("demoCustomerNumber")) {
                    handleCustomerList(jsonObj, 1);
                } else {
                    handleCustomerList(jsonObj, accountType);
                }
            } else {
                // A reply without result still goes to handleCustomerList, whose empty-list
                // branches then send a bind request.
                handleCustomerList(jsonObj, accountType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the phone, password and stored mobile prefix under the given sequence number. The JSON
     * reply is turned back into a string and parsed again by handleCustomerResult.
     */
    private void queryCustomerByMobile(int requestSeq, String mobilePhone, String password, int accountType) {
        BindCustomerRequest.getInstance().queryCustomerByMobile("get_CustomerByMobile", requestSeq, mobilePhone, password, GTConfig.instance().mMobilePrefix, new BindCustomerRequest.BindCustomerCallback() {
            @Override
            public void onFailure(int errorCode) {
                showLoginError(errorCode);
            }

            @Override
            public void onResult(Object response) {
                JSONObject resultObj = (JSONObject) response;
                handleCustomerResult(resultObj.toString(), accountType);
            }
        });
    }

    private void handleCustomerList(JSONObject response, int accountType) {
        // The parsed list decides the path: no entries leads to binding or registration, one entry
        // to a lock check, and several entries straight to the chooser.
        AccountList accountList = AccountParser.getInstance().parseCustomerList(response, accountType);

        if (accountType == 2) {
            // An empty type-2 list with a result object goes straight to startPhoneBind. Without
            // one, the login phone is bound as type 1 first and startPhoneBind uses that reply's
            // result.
            if (accountList.size() < 1) {
                if (!response.isNull("result")) {
                    startPhoneBind(response);
                } else {
                    String mobilePhone = GTConfig.instance().mCurName;
                    String password = GTConfig.instance().mUserPwd;
                    this.requestSeq = GTSDataListener.seqLimit++;

                    BindCustomerRequest.getInstance().bindCustomer("bindCustomer", this.requestSeq, 1, mobilePhone, password, new BindCustomerRequest.BindCustomerCallback() {
                        @Override
                        public void onFailure(int errorCode) {
                            hideLoading();
                            showLoginError(errorCode);
                        }

                        @Override
                        public void onResult(Object result) {
                            JSONObject response = (JSONObject) result;
                            if (response != null && !response.isNull("result")) {
                                startPhoneBind(response);
                            }
                        }
                    });
                }
            } else if (accountList.size() == 1) {
                // Only a single listed account is checked for the "locked" flag. It is reported
                // with the code-7 message instead of opening the chooser.
                if (accountList.get(0).getBoolean("locked")) {
                    showLoginError(7);
                } else {
                    chooseAccount(accountList, accountType);
                }
            } else {
                chooseAccount(accountList, accountType);
            }
        } else {
            // An empty non-2 list shows the real-account dialog with a uuid and mobile phone.
            // These come from the result object, or when it is null from the reply to binding the
            // login phone as type 2.
            if (accountList.size() < 1) {
                if (!response.isNull("result")) {
                    hideLoading();
                    try {
                        JSONObject data = response.getJSONObject("result");
                        String uuid = data.getString("uuid");
                        String mobilePhone = data.getString("mobilePhone");
                        RealAccountDialog.showRealAccountDialog(this.activity, AppMain.getAppString(R.string.add_info_tips), uuid, mobilePhone);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    String phone = GTConfig.instance().mCurName;
                    String password = GTConfig.instance().mUserPwd;
                    this.requestSeq = GTSDataListener.seqLimit++;

                    BindCustomerRequest.getInstance().bindCustomer("bindCustomer", this.requestSeq, 2, phone, password, new BindCustomerRequest.BindCustomerCallback() {
                        @Override
                        public void onFailure(int errorCode) {
                            hideLoading();
                            showLoginError(errorCode);
                        }

                        @Override
                        public void onResult(Object result) {
                            // Loading is hidden before parsing, so a reply without result leaves
                            // no indicator behind.
                            hideLoading();
                            JSONObject response = (JSONObject) result;
                            if (response != null && !response.isNull("result")) {
                                try {
                                    JSONObject data = response.getJSONObject("result");
                                    String customerNo = data.getString("uuid");
                                    String phone = data.getString("mobilePhone");
                                    RealAccountDialog.showRealAccountDialog(activity, AppMain.getAppString(R.string.add_info_tips), customerNo, phone);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                }
            } else if (accountList.size() == 1) {
                if (accountList.get(0).getBoolean("locked")) {
                    showLoginError(7);
                } else {
                    chooseAccount(accountList, accountType);
                }
            } else {
                chooseAccount(accountList, accountType);
            }
        }
    }

    /**
     * The same accountType is passed as both bind type and original type, so a chosen account is
     * bound and switched under the list's type.
     */
    private void chooseAccount(AccountList accountList, int accountType) {
        hideLoading();

        switchHelper.showBindAccountDialog(GTConfig.instance().mCurName, accountList, false, accountType, activity, new PasswordDialog.PasswordConfirmListener() {
            @Override
            public void onConfirm(TickModel account, String password) {
                showLoading();
                String customerNo = account.getString("customerNumber");
                verifyBindAndSwitch(customerNo, account, password, accountType, accountType);
            }
        });
    }

    /**
     * Unlike chooseAccount, the bind uses targetType while the eventual switch keeps originalType,
     * unless verifyBindAndSwitch redirects to bindAndSwitch.
     */
    private void chooseDemoAccount(String customerNo, String accountName, int originalType, int targetType) {
        hideLoading();

        switchHelper.showBindDialog(customerNo, accountName, originalType, activity, new PasswordDialog.PasswordConfirmListener() {
            @Override
            public void onConfirm(TickModel account, String password) {
                showLoading();
                verifyBindAndSwitch(customerNo, account, password, targetType, originalType);
            }
        });
    }

    private void hideLoading() {
        BaseActivity activity = (BaseActivity) this.activity;
        if (activity != null) {
            activity.dismissLoading();
        }
    }

    /**
     * Fills an empty current login name from the current account's "Name". Later bind calls and
     * login-info updates take the name from GTConfig.
     */
    private void loadCurrentAccount() {
        switchHelper = new LoginPresenter(activity);

        if ("".equals(GTConfig.instance().mCurName)) {
            account = DataManager.instance().mAccount;
            GTConfig.instance().mCurName = account.getString("Name");
        }
    }

    protected void onAccountReply(Bundle bundle) {
        if (bundle != null) {
            int iValue = bundle.getInt("iValue");
            // A successful reply to another request on the shared bus is not ours; keep waiting
            if (iValue == 0 && this.requestSeq != bundle.getInt("iNotification")) {
                return;
            }
            // Only a successful reply to the pending request continues the switch
            if (iValue == 0 && this.requestSeq == bundle.getInt("iNotification")) {
                String accountData = bundle.getString("strObject");
                if (!StringUtil.isEmpty(accountData)) {
                    try {
                        JSONObject jsonObj = new JSONObject(accountData);
                        String currentName = GTConfig.instance().mCurName;

                        // The switch continues with the phone query when the reply has no
                        // demoCustomerNumber, or when that number equals the current login name.
                        // Any other demo number is reported as already bound.
                        if (jsonObj.isNull("demoCustomerNumber") || currentName.equals(jsonObj.getString("demoCustomerNumber"))) {
                            requestCustomerByPhone(accountType);
                        } else {
                            hideLoading();
                            String message = AppMain.getAppString(R.string.account_isbinded);
                            LoginPromptDialog.showLoginDialog(activity, message);
                        }
                    } catch (JSONException e) {
                        // A malformed reply only hides the loading indicator. The subscription is
                        // still disposed below.
                        e.printStackTrace();
                        hideLoading();
                    }
                } else {
                    requestCustomerByPhone(accountType);
                }
            } else {
                // Code 1326 is shown with the locked-account message. Every other failure code is
                // shown as it is.
                if (iValue == 1326) {
                    showLoginError(7);
                } else {
                    showLoginError(iValue);
                }
            }

            if (this.subscription != null && !this.subscription.isDisposed()) {
                this.subscription.dispose();
                this.subscription = null;
            }
        }
    }

    public void startSwitch(int loginType, String by) {
        showLoading();
        this.accountType = loginType;
        this.fromSource = by;

        Consumer<Bundle> replyConsumer = new Consumer<Bundle>() {
            @Override
            public void accept(Bundle bundle) {
                onAccountReply(bundle);
            }
        };

        // The subscription exists before any request is sent, so the reply cannot arrive
        // unobserved. onAccountReply disposes it after handling any non-null bundle except a
        // successful reply to another request, so each startSwitch handles one reply.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        subscription = EventBus.getInstance()
                .observe("REPLY_TYPE_GET_CUSTOMER", Bundle.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(replyConsumer);

        // Type 2 skips the related-customer lookup and queries by phone at once. Any other type
        // waits for the bus reply to the related-customer request.
        if (loginType == 2) {
            requestCustomerByPhone(accountType);
        } else {
            requestRelatedCustomers();
        }
    }

    public void requestRelatedCustomers() {
        // The sequence number is registered with the "relatedCustomer" tag before the request is
        // sent, and onAccountReply matches replies against it.
        this.requestSeq = GTSDataListener.seqLimit++;
        GTSDataListener.instance().addSeqList(this.requestSeq + "", "relatedCustomer");
        AppTerminal.instance().NormalReqConfigSvr("getRelatedCustomer", "", this.requestSeq);
    }

    /**
     * Uses the phone stored at login when set. Otherwise it uses the current account's "PhoneNO"
     * with its prefix removed. The stored user password goes with either.
     */
    public void requestCustomerByPhone(int accountType) {
        if (!"".equals(GTConfig.instance().mCurLoginPhone)) {
            String phone = GTConfig.instance().mCurLoginPhone;
            String password = GTConfig.instance().mUserPwd;
            this.requestSeq = GTSDataListener.seqLimit++;
            queryCustomerByMobile(this.requestSeq, phone, password, accountType);
        } else {
            account = DataManager.instance().mAccount;
            String phone = account.getString("PhoneNO");
            if (!StringUtil.isEmpty(phone)) {
                // Drop the country prefix stored in front of the phone number
                String mobilePrefix = AppMain.getAppString(R.string.mobile_prefix);
                String phoneNumber = phone;
                if (phone.startsWith(mobilePrefix)) {
                    // Keeps the characters after the first two.
                    phoneNumber = phone.substring(2, phone.length());
                }

                String password = GTConfig.instance().mUserPwd;
                this.requestSeq = GTSDataListener.seqLimit++;
                queryCustomerByMobile(this.requestSeq, phoneNumber, password, accountType);
            } else {
                Logger.info("\u5207\u6362\u8d26\u53f7\u6ca1\u83b7\u53d6\u5230\u624b\u673a\u53f7\uff01\uff01\uff01");
                // With no phone number available, the loading indicator is hidden and control
                // passes to ActivityManager.backLogin.
                hideLoading();
                ActivityManager.backLogin(activity, false);
            }
        }
    }

    /**
     * Clears the login flag and listener before dropping the helper, so it no longer reports to
     * the callback. Disposing the subscription stops further bus replies, and nulling the activity
     * silences the loading and error helpers.
     */
    public void release() {
        if (this.switchHelper != null) {
            this.switchHelper.isLoggingIn = false;
            this.switchHelper.setListener(null);
            this.switchHelper = null;
        }

        if (this.subscription != null && !this.subscription.isDisposed()) {
            this.subscription.dispose();
            this.subscription = null;
        }

        this.activity = null;
    }
}
