/*
 * Runs a login screen with two modes, trading account or mobile number, chosen from an intent
 * extra and switched by two tab buttons. initViews wires the title bar, the focus highlighting and
 * the LoginPresenter. loadData adds watchers that enable the login button only for long enough
 * input, and it restores remembered credentials from GTConfig. accLogin validates the input. It
 * then either looks up customers by phone through BindCustomerRequest, which may lead to a
 * real/demo choice or an account-binding password dialog, or logs in by account number directly.
 * The presenter answers through onSuccess or onError.
 */
package gw.com.android.ui.account;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import fx.com.android.R;

import gw.com.android.app.ActivityManager;
import gw.com.android.app.AppMain;
import gw.com.android.app.GTConfig;
import gw.com.android.model.ConfigSettingDeal;
import gw.com.android.model.ConfigType;
import gw.com.android.model.ConfigUtil;
import gw.com.android.model.DataManager;
import gw.com.android.terminal.AppTerminal;
import gw.com.android.terminal.GTSDataListener;
import gw.com.android.ui.BaseActivity;
import com.android.ui.dialog.PasswordDialog;
import com.android.ui.dialog.PasswordDialog.PasswordConfirmListener;
import com.android.ui.dialog.PhoneLoginDialog;
import com.android.ui.dialog.SingleButtonDialog;

import ads.AccountParser;
import ads.BindCustomerRequest;
import ads.BindCustomerRequest.BindCustomerCallback;
import ads.LoginCallback;
import ads.LoginPresenter;

import app.log.ActivityStack;
import app.log.Logger;

import app.listener.OnBtnClickListener;
import app.listener.OnItemClickListener;

import app.trade.dialog.NationalCodeActionDialog;

import app.ui.TrackingEvents;

import app.util.ClickUtils;
import app.util.DeviceInfo;
import app.util.NetworkUtils;

import app.widget.LoadingToast;

import data.AccountList;
import data.TickModel;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import www.com.library.view.TintTextView;

/**
 * Acts as the presenter's LoginCallback. startLogin and startLoginWithType register this activity
 * as the listener, and finish unregisters it.
 */
public class LoginActivity extends BaseActivity implements LoginCallback {
    /**
     * Holds the remembered account shown at start and, after accLogin, the account actually being
     * logged in. accountTextWatcher compares typed text against it to refill or clear the
     * password.
     */
    private String loginAccount = "";
    /**
     * Password paired with loginAccount, either restored from GTConfig or taken from the password
     * field at login.
     */
    private String loginPassword = "";
    /**
     * Saved login names from GTConfig, loaded once in restoreSavedLogin. saveLoginState later uses
     * them to tell whether an account logs in here for the first time.
     */
    private ArrayList<String> savedLogins = null;
    /**
     * Sequence id of the newest request, taken by post-incrementing GTSDataListener.seqLimit. It
     * is written both here and by BindCallback for the bind request.
     */
    int pendingRequestId = 0;
    /**
     * Toggled by loginHint. true means the password is shown as plain text.
     */
    private boolean passwordVisible = false;
    /**
     * Read from the isLoginSuccToDeposit extra. When it is set, onSuccess also opens the deposit
     * page.
     */
    private boolean depositAfterLogin = false;
    /**
     * true for trading-account mode and false for mobile mode. It is set from the isAccountLogin
     * extra and by the two tab buttons, and it decides which field and length rules accLogin and
     * updateLoginButtonState use.
     */
    private boolean accountLoginMode = false;

    @BindView(R.id.et_phone_number)
    EditText mEtPhoneNumber;
    @BindView(R.id.et_phone_password)
    EditText mEtPhonePassword;
    @BindView(R.id.cb_remember_password)
    CheckBox mCbRememberPassWord;
    @BindView(R.id.ll_one)
    LinearLayout mLayoutOne;
    @BindView(R.id.login_button)
    View mLoginBtn;
    @BindView(R.id.rl_phone_code)
    RelativeLayout mRl_phone_code;
    @BindView(R.id.tv_phone_code)
    TextView mTvPhoneCode;
    @BindView(R.id.iv_phone_code_down)
    ImageView mIvPhoneCodeDown;
    @BindView(R.id.et_phone_number2)
    EditText mEtAccountNumber;
    @BindView(R.id.tv_login_error)
    TintTextView mLoginErrorView;
    @BindView(R.id.iv_login_hint)
    ImageView mIvHint;

    @BindView(R.id.rl_phone_layout)
    View mRlPhoneLayout;
    @BindView(R.id.rl_account_layout)
    View mRlAccountLayout;
    @BindView(R.id.ac_login_icon)
    ImageView ivLoginWithAcIcon;
    @BindView(R.id.ac_login_title)
    TextView tvLoginWithAcTitle;
    @BindView(R.id.ac_login_tab)
    ImageView ivLoginWithAcTab;
    @BindView(R.id.mobile_login_icon)
    ImageView ivLoginWithMobileIcon;
    @BindView(R.id.mobile_login_title)
    TextView tvLoginWithMobileTitle;
    @BindView(R.id.mobile_login_tab)
    ImageView ivLoginWithMobileTab;
    @BindView(R.id.ac_container)
    LinearLayout llACContainer;
    @BindView(R.id.phonecode_container)
    LinearLayout llPhoneContainer;
    @BindView(R.id.password_container)
    LinearLayout llPasswordContainer;
    /**
     * Created in initViews and released in finish.
     */
    private LoginPresenter loginPresenter;

    @OnClick(R.id.mobile_login_button)
    void setvLoginWithMobile(View view){
        if (ClickUtils.isFastClick()) {
            return;
        }
        accountLoginMode = false;
        // switchLoginMode clears the other field and the password. The watchers attached in
        // loadData stay on the fields they were given at start.
        switchLoginMode();
    }

    @OnClick(R.id.ac_login_button)
    void loginWithAccount(View view){
        if (ClickUtils.isFastClick()) {
            return;
        }
        accountLoginMode = true;
        switchLoginMode();
    }

    @OnClick({R.id.iv_phone_delete, R.id.iv_phone_delete2})
    void phoneDelete(View view) {
        if (mEtPhoneNumber != null) {
            mEtPhoneNumber.setText("");
        }
        if (mEtAccountNumber != null) {
            mEtAccountNumber.setText("");
        }
    }

    /**
     * Attached to whichever number field matches the starting mode. When a remembered account
     * exists, typing exactly that account refills its saved password, and any other text clears
     * the password. For example, editing one character of the remembered name empties the password
     * field.
     */
    TextWatcher accountTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // With no remembered account, the password is left alone and only the button state is
            // refreshed.
            if(!TextUtils.isEmpty(loginAccount)) {
                if(loginAccount.equals(s.toString())) {
                    mEtPhonePassword.setText(loginPassword);
                } else {
                    mEtPhonePassword.setText("");
                }
            }
            updateLoginButtonState();

        }
    };
    /**
     * Attached to the password field and to the number field the starting mode does not use, so
     * edits there only refresh the login button.
     */
    TextWatcher passwordTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            updateLoginButtonState();
        }
    };
    /**
     * Enables the login button and switches its background only when the trimmed password has at
     * least 5 characters and the number is acceptable. Account mode asks DeviceInfo.isEightChars,
     * and phone mode needs at least 9 characters. For example, a 4-character password or an
     * 8-digit phone number leaves the button disabled.
     */
    private void updateLoginButtonState() {
        if (accountLoginMode) {
            String acStr = mEtAccountNumber.getText().toString().trim();
            String pwdStr = mEtPhonePassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwdStr) || pwdStr.length() < 5 || !DeviceInfo.getInstance().isEightChars(acStr)) {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackgroundResource(R.drawable.btn_login_no_enable_shape);
            } else {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackgroundResource(R.drawable.common_big_btn_bg);
            }
        } else {
            String phoneStr = mEtPhoneNumber.getText().toString().trim();
            String pwdStr = mEtPhonePassword.getText().toString().trim();
            if (TextUtils.isEmpty(pwdStr) || pwdStr.length() < 5 || phoneStr.length() < 9) {
                mLoginBtn.setEnabled(false);
                mLoginBtn.setBackgroundResource(R.drawable.btn_login_no_enable_shape);
            } else {
                mLoginBtn.setEnabled(true);
                mLoginBtn.setBackgroundResource(R.drawable.common_big_btn_bg);
            }
        }
    }

    /**
     * Shows a non-cancelable single-button dialog with an empty title. Every validation and error
     * message in this class uses it.
     */
    final void showTip(String msg) {
        SingleButtonDialog dlg = SingleButtonDialog.createWithTitle(this, "", msg);
        dlg.setCancelable(false);
        dlg.show();
    }

    /**
     * Logs in by account name. It fills the presenter's name and password, marks a click-started
     * login as in progress, and registers this activity for the callback. It then resets
     * DataManager and closes the other activities in ActivityStack before calling login. It does
     * not show the loading view itself, so callers show it first.
     */
    final void startLogin(String loginName, String pswd) {
        loginPresenter.loginName = loginName;
        loginPresenter.loginPass = pswd;
        // isLoggingIn blocks further accLogin attempts until onSuccess or onError clears it.
        loginPresenter.isLoggingIn = true;
        loginPresenter.isClickLogin = true;

        loginPresenter.setListener(this);

        DataManager.instance().reset();
        ActivityStack.getInstance().finishOthers(getClass().getSimpleName());

        loginPresenter.login();
    }

    /**
     * Phone-number variant used after the user chooses in PhoneLoginDialog. It clears loginName,
     * stores the number in phoneNumber, records the chosen account type in GTConfig, and calls
     * loginPhone instead of login.
     */
    private void startLoginWithType(String number, String password, int accountType) {
        showLoading();
        loginPresenter.loginName = "";
        loginPresenter.phoneNumber = number;
        loginPresenter.loginPass = password;
        GTConfig.instance().setAccountType(accountType);

        loginPresenter.isLoggingIn = true;
        loginPresenter.isClickLogin = true;

        loginPresenter.setListener(this);

        DataManager.instance().reset();
        ActivityStack.getInstance().finishOthers(getClass().getSimpleName());
        loginPresenter.loginPhone();
    }

    /**
     * Fills the number field and password from GTConfig's last login, but only when that name
     * passes DeviceInfo's ten-or-nine or eight character check and fits the current mode. An
     * eight-character name fills the account field in account mode, and a ten-or-nine character
     * one fills the phone field in phone mode.
     */
    private void restoreSavedLogin() {
        savedLogins = GTConfig.instance().getLoginList();

        String loginName = GTConfig.instance().getLoginName();
        if (DeviceInfo.getInstance().isTenOrNineChars(loginName) || DeviceInfo.getInstance().isEightChars(loginName)) {

                loginAccount = loginName;
                loginPassword = GTConfig.instance().getLoginPass(loginAccount);
                Logger.error(savedLogins.toString() + ", " + loginAccount);
                // An empty remembered name falls back to the last entry of the saved login list
                // and its stored password.
                if ("".equals(loginAccount)) {

                    if (savedLogins != null && savedLogins.size() > 0) {
                        loginAccount = savedLogins.get(savedLogins.size() - 1);
                        loginPassword = GTConfig.instance().getLoginPass(loginAccount);
                    }
                }
                if (accountLoginMode) {
                    if(DeviceInfo.getInstance().isEightChars(loginName)) {
                        mEtAccountNumber.setText(loginAccount);
                        // Moves the cursor to the end so further typing appends to the restored
                        // text.
                        mEtAccountNumber.setSelection(loginAccount.length());
                        mEtPhonePassword.setText(loginPassword);
                    }
            } else {
                    if(DeviceInfo.getInstance().isTenOrNineChars(loginName)) {
                        mEtPhoneNumber.setText(loginAccount);
                        mEtPhoneNumber.setSelection(loginAccount.length());
                        mEtPhonePassword.setText(loginPassword);
                    }
                }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_login;
    }

    /**
     * On leaving the account field, warns with a toast if it holds fewer than 8 trimmed characters
     * and resets all three container backgrounds. On entering it, highlights only the account
     * container.
     */
    private void onAccountFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String account = mEtAccountNumber.getText().toString().trim();
            if (TextUtils.isEmpty(account) || account.length() < 8) {
                LoadingToast.show(activeActivity, AppMain.getAppString(R.string.login_account_error));
            }
            llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
        } else {
            llACContainer.setBackgroundResource(R.drawable.bg_login_textbox_selected);
            llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
        }
    }

    /**
     * Same as the account handler, with a 9-character minimum for the phone field.
     */
    private void onPhoneFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            String phone = mEtPhoneNumber.getText().toString().trim();
            if (TextUtils.isEmpty(phone) || phone.length() < 9) {
                LoadingToast.show(activeActivity, AppMain.getAppString(R.string.login_phone_error));
            }
            llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
        } else {
            llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox_selected);
        }
    }

    /**
     * Highlights only the password container while it has focus, and resets all three when it
     * loses focus.
     */
    private void onPasswordFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
        } else {
            llACContainer.setBackgroundResource(R.drawable.bg_login_textbox);
            llPasswordContainer.setBackgroundResource(R.drawable.bg_login_textbox_selected);
            llPhoneContainer.setBackgroundResource(R.drawable.bg_login_textbox);
        }
    }

    @Override
    protected void initViews() {
        // The two intent extras are read before any view setup, because the mode flag decides
        // which layout is shown below.
        depositAfterLogin = getIntent().getBooleanExtra("isLoginSuccToDeposit", false);
        accountLoginMode = getIntent().getBooleanExtra("isAccountLogin", false);
        // Sets AppTerminal's login view flag to 1. finish and onDestroy set it back to 0.
        AppTerminal.instance().setLoginView(1);
        GTConfig.instance().hasShowMain = false;
        // Starts with the account tab styled as selected. switchLoginMode, triggered below,
        // restyles both tabs for the actual mode.
        ivLoginWithAcIcon.setColorFilter(getResources().getColor(R.color.color_k));
        tvLoginWithAcTitle.setTextColor(getResources().getColor(R.color.color_k));
        ivLoginWithAcTab.setVisibility(View.VISIBLE);

        mTitleBar.leftButton.setIconPadding(0,0);
        mTitleBar.setLeftResource("");
        mTitleBar.setLeftButton(R.mipmap.a_nav_delete, R.string.btn_close);

        mTitleBar.setRightButton(true);
        mTitleBar.rightButton.setIconPadding(0,0);
        mTitleBar.setRightButtonContent(R.mipmap.a_nav_services, R.string.system_contact);
        mTitleBar.titleBarView.setVisibility(View.GONE);

        // The right button opens the support contact through ConfigSettingDeal. The left button
        // leaves through the presenter's onReturnFromLogin, the same path as the back key.
        mTitleBar.setBtnClickListener(new OnBtnClickListener() {
            @Override
            public void onBtnClick(int btnId) {
                if (btnId == R.id.title_right_btn) {
                    ConfigSettingDeal settingDeal = new ConfigSettingDeal();
                    settingDeal.openQQ(LoginActivity.this);
                } else if (btnId == R.id.title_left_btn) {

                    // loginPresenter is assigned just below. This listener only runs on a later
                    // click, by which time it is set.
                    loginPresenter.onReturnFromLogin(LoginActivity.this);
                }
            }
        });
        loginPresenter = new LoginPresenter(this);

        mEtAccountNumber.setOnFocusChangeListener((view, hasFocus)->onAccountFocusChange(view, hasFocus));

        mEtPhoneNumber.setOnFocusChangeListener((view, hasFocus)->onPhoneFocusChange(view, hasFocus));

        mEtPhonePassword.setOnFocusChangeListener((view, hasFocus)->onPasswordFocusChange(view, hasFocus));
        // The simulated click on the mode tab runs switchLoginMode through the bound listener,
        // which clears the other mode's fields and styles the tabs. The click passes the
        // debouncing listener and isFastClick first.
        if (accountLoginMode) {
            mRlPhoneLayout.setVisibility(View.GONE);
            mRlAccountLayout.setVisibility(View.VISIBLE);
            findViewById(R.id.ac_login_button).performClick();
        } else {
            mRlPhoneLayout.setVisibility(View.VISIBLE);
            mRlAccountLayout.setVisibility(View.GONE);
            findViewById(R.id.mobile_login_button).performClick();//默认触发一次点击,模仿手机登陆按钮

        }

    }

    @Override
    protected void loadData() {

        mEtPhonePassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's Done action on the password field runs the same checks as tapping
                // the login button.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    accLogin(mLoginBtn);
                    return true;
                }
                return false;
            }
        });

        mCbRememberPassWord.setChecked(GTConfig.instance().isRememberPassword());

        // The checkbox drawable is set by hand to match the saved remember-password flag, both
        // here and in the change listener.
        if (GTConfig.instance().isRememberPassword()) {
            mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_selected);
        } else {
            mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_normal);
        }

        mCbRememberPassWord.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_selected);
                } else {
                    mCbRememberPassWord.setButtonDrawable(R.mipmap.a_login_remember_password_normal);
                }

                // Each toggle is saved at once through savePasswordFlag, not at login time.
                GTConfig.instance().savePasswordFlag(isChecked);

                mEtPhonePassword.setSelection(mEtPhonePassword.length());
            }
        });

        // The account and password watchers are swapped by starting mode so that
        // accountTextWatcher watches the number field in use.
        if (accountLoginMode) {
            mEtAccountNumber.addTextChangedListener(accountTextWatcher);
            mEtPhoneNumber.addTextChangedListener(passwordTextWatcher);
        } else {
            mEtPhoneNumber.addTextChangedListener(accountTextWatcher);
            mEtAccountNumber.addTextChangedListener(passwordTextWatcher);
        }
        mEtPhonePassword.addTextChangedListener(passwordTextWatcher);
        restoreSavedLogin();
        updateLoginButtonState();
    }

    @OnClick(R.id.login_button)
    void accLogin(View btn) {
        if (ClickUtils.isFastClick()) {
            return;
        }

        if (!NetworkUtils.isNetworkAvailableOrNotify()) {//判断网络是否可用
            return;
        }

        // Ignores taps while a presenter login is still running.
        if (loginPresenter.isLoggingIn) {//是否正在登录
            return;
        }

        if (accountLoginMode) {
            loginAccount = mEtAccountNumber.getText().toString().trim();
        } else {
            loginAccount = mEtPhoneNumber.getText().toString().trim();
        }
        loginPassword = mEtPhonePassword.getText().toString().trim();
        // The area code is only compared in phone mode. Any value other than the mobile_prefix
        // string opens the country-code dialog instead of logging in.
        String areaCode = mTvPhoneCode.getText().toString().trim();

        if (TextUtils.isEmpty(loginAccount)) {
            showTip(AppMain.getAppString(R.string.login_account_null));
            return;
        }
        if (TextUtils.isEmpty(loginPassword)) {
            showTip(AppMain.getAppString(R.string.login_password_null));
            return;
        }

        if (accountLoginMode) {
            // Account mode only accepts numbers that pass isEightChars.
            if (!DeviceInfo.getInstance().isEightChars(loginAccount)) {
                showToast("请使用交易帐号登录..");
                return;
            }
        } else {
            if (!AppMain.getAppString(R.string.mobile_prefix).equals(areaCode)) {
                //弹出选择框提示
                showCustomerChoiceDialog();
                return;
            }
        }




        // Loading stays visible until a callback dismisses it or a dialog takes over.
        showLoading();
        GTConfig.instance().isFromLogin = true;
        GTConfig.instance().isSubscribed = false;

        /*点击登陆按钮之前重置登陆相关的配置信息
         * 1.手机号登陆标识:可能在登陆手机号，又切换登陆账号_____重置
         * 2.当前登陆的手机号______重置*/
        GTConfig.instance().mCurLoginPhone = loginAccount;
        GTConfig.instance().isPhoneLogin = true;
        // Each request consumes a fresh sequence number, and the phone branch takes another one
        // for its own query.
        pendingRequestId = GTSDataListener.seqLimit++;


        if (DeviceInfo.getInstance().isTenOrNineChars(loginAccount)) {
            GTConfig.instance().mCurLoginPhone = loginAccount;
            //记录是否是手机登陆
            GTConfig.instance().isPhoneLogin = true;
            pendingRequestId = GTSDataListener.seqLimit++;
            // Looks up the customers registered for this mobile number with the entered password.
            // The callback decides between a direct login, a type choice and account binding.
            BindCustomerRequest.getInstance().queryCustomerByMobileDefaultPrefix("get_CustomerByMobile", pendingRequestId, loginAccount, loginPassword, new BindCustomerCallback() {
                @Override
                public void onFailure(int errCode) {
                    dismissLoading();
                    // For error codes 0 and 1012 the user picks in PhoneLoginDialog. The positive
                    // button logs in by phone as type 2, and the negative button as type 1.
                    if ((errCode == 0) || (errCode == 1012)) {
                        PhoneLoginDialog.showDialog(LoginActivity.this, AppMain.getAppString(R.string.choose_to_phonelogin), new PhoneLoginDialog.ClickListener() {
                            @Override
                            public void onPositiveClick() {
                                startLoginWithType(loginAccount, loginPassword, 2);
                            }

                            @Override
                            public void onNegativeClick() {
                                startLoginWithType(loginAccount, loginPassword, 1);
                            }
                        });
                    } else if (errCode == 7) {//app用户锁定是7
                        String msg = AppMain.getAppString(R.string.account_locked);
                        showTip(msg);
                        mLoginErrorView.setVisibility(View.VISIBLE);
                    } else {
                        // Other codes look up their message in the error config by the code as a
                        // string, for example key "1005" for code 1005. A missing key gives an
                        // empty tip.
                        final JSONObject errorConfig = ConfigUtil.instance().getErrorConfigObject();
                        String msg = errorConfig.optString(errCode + "");
                        showTip(msg);
                        mLoginErrorView.setVisibility(View.VISIBLE);
                    }

                }

                @Override
                public void onResult(Object result) {
                    // result holds the customer numbers. Each branch below either logs in, offers
                    // a bind dialog through loginWithCandidate, or tells the user to log in by
                    // account.
                    JSONObject obj = (JSONObject) result;

                    try {
                        if(!obj.isNull("result")) {
                            JSONObject json = obj.getJSONObject("result");
                            if (!json.isNull("customerNumber") && !json.isNull("demoCustomerNumber")) {//可能账号手机号登陆
                                // When there is both a real and a demo number, the type last used
                                // for this phone picks one. Type 2 takes demoCustomerNumber, and
                                // anything else takes customerNumber.
                                if (GTConfig.instance().getLastPhoneLoginType(loginAccount) == 2) {
                                    loginAccount = json.getString("demoCustomerNumber");
                                    Logger.info("用户点击账号登录按钮执行登录功能，demo登录");
                                    GTConfig.instance().setAccountType(2);
                                } else {
                                    loginAccount = json.getString("customerNumber");
                                    Logger.info("用户点击账号登录按钮执行登录功能,real登录");
                                    GTConfig.instance().setAccountType(1);
                                }
                                startLogin(loginAccount, loginPassword);
                            } else if (!json.isNull("customerNumber") && json.isNull("demoCustomerNumber")) {//只是用户手机号登陆
                                loginAccount = json.getString("customerNumber");
                                // Only a real number: the customer list is parsed with type 2.
                                // Exactly one entry opens the bind dialog, several send the user
                                // to account login, and none logs in with the real number as type
                                // 1.
                                AccountList list = AccountParser.getInstance().parseCustomerList(obj, 2);
                                if (list.getCount() == 1) {
                                    loginWithCandidate(loginAccount, list, 2);
                                } else if (list.getCount() > 1) {
                                    dismissLoading();
                                    showTip(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                } else {
                                    GTConfig.instance().setAccountType(1);
                                    startLogin(loginAccount, loginPassword);
                                }
                            } else if (json.isNull("customerNumber") && !json.isNull("demoCustomerNumber")) {//只是用户手机号登陆
                                loginAccount = json.getString("demoCustomerNumber");
                                // Mirror of the branch above for a demo number. The list is parsed
                                // with type 1, and an empty list logs in with the demo number as
                                // type 2.
                                AccountList list = AccountParser.getInstance().parseCustomerList(obj, 1);
                                if (list.getCount() == 1) {
                                    loginWithCandidate(loginAccount, list, 1);
                                } else if (list.getCount() > 1) {
                                    dismissLoading();
                                    showTip(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                } else {
                                    GTConfig.instance().setAccountType(2);
                                    startLogin(loginAccount, loginPassword);
                                }
                            } else { //customerNumber和demoCustomerNumber都为空的情况
                                // No number at all: binding is offered only when each list has at
                                // most one entry, with real preferred. For example, one real and
                                // one demo entry binds the real one, while two entries in either
                                // list ends in the account-login tip.
                                AccountList demoList = AccountParser.getInstance().parseCustomerList(obj, 2);
                                AccountList realList = AccountParser.getInstance().parseCustomerList(obj, 1);
                                if (demoList.getCount() <= 1 && realList.getCount() <= 1) {
                                    if (realList.getCount() == 1) {
                                        loginWithCandidate("", realList, 1);
                                    } else if (demoList.getCount() == 1) {
                                        loginWithCandidate("", demoList, 2);
                                    } else {
                                        dismissLoading();
                                        showTip(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                    }
                                } else {
                                    dismissLoading();
                                    showTip(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                                }
                            }
                        }else{
                            //customerNumber和demoCustomerNumber都为空的情况
                            dismissLoading();
                            showTip(AppMain.getAppString(R.string.title_to_accountlogin_tips));
                        }
                    } catch (JSONException e) {
                        // A malformed response is printed and otherwise ignored.
                        e.printStackTrace();
                    }
                }

            });
        } else {
            // The non-phone path clears the phone-login markers set above before logging in by
            // account.
            GTConfig.instance().mCurLoginPhone = "";
            GTConfig.instance().isPhoneLogin = false;
             // A number starting with the demo prefix string logs in as type 2, and anything else
             // as type 1.
             if (loginAccount.startsWith(AppMain.getAppString(R.string.prefix_demo_account))) {
                 Logger.info("用户点击账号登录按钮执行登录功能，demo登录");
                 GTConfig.instance().setAccountType(2);
                 startLogin(loginAccount, loginPassword);
            } else {
                Logger.info("用户点击账号登录按钮执行登录功能,real登录");
                GTConfig.instance().setAccountType(1);
                startLogin(loginAccount, loginPassword);
            }
        }
    }

    /**
     * Hides loading before the presenter's bind dialog. An empty number means no customer number
     * was known, and BindResultCallback handles that case separately.
     */
    private void loginWithCandidate(String number, AccountList list, int accountType) {
        dismissLoading();
        loginPresenter.showBindAccountDialog(number, list, true, accountType, this, new BindCallback(this, accountType, number));
    }

    /**
     * Writes name_localFirstLogin as true when the name is absent from the list loaded at start.
     * It also marks realAccountLogined once a type 1 account gets in.
     */
    private void saveLoginState(String name) {

        GTConfig.instance().setBooleanValue(name + "_localFirstLogin", savedLogins == null || !savedLogins.contains(name));

        if (GTConfig.instance().getAccountType() == 1) {
            GTConfig.instance().setBooleanValue("realAccountLogined", true);
        }
    }

    @Override
    public void onSuccess(Object result) {
        Logger.info("LoginActivity 登录回包接收到回调");
        dismissLoading();
        loginPresenter.isLoggingIn = false;
        saveLoginState(loginAccount);

        //返回主页
        ActivityManager.showMainTab(this, ConfigType.TAB_HOME_TAG, 17);

        //如果有下一步，去入金界面
        if (depositAfterLogin) {
            ConfigSettingDeal setting = new ConfigSettingDeal();
            TickModel depositLoginUrl = setting.getItemValue(ConfigType.DEPOSIT_TAG);

            //跳转WebPageActivity
            ActivityManager.showWebPageActivity(this, depositLoginUrl, "");
        }
        finish();
    }

    @Override
    public void onError(int errorCode) {
        Logger.info("LoginActivity 登录回包接收到回调");
        dismissLoading();
        String msg;
        if (errorCode >=1100 && errorCode <1200){
            //1100~1199的错误共用一条提示，附加错误码
            msg = ConfigUtil.instance().getErrorConfigObject().optString("1100");
            msg += "("+errorCode+")";
        }else {
            final JSONObject errorConfig = ConfigUtil.instance().getErrorConfigObject();
            msg = errorConfig.optString(errorCode + "");
        }
        showTip(msg);

        if (GTConfig.instance().getBooleanValue("openAutoLoginisopen2")) {
            GTConfig.instance().setBooleanValue("openAutoLoginisopen2",false);
        }


        mLoginErrorView.setVisibility(View.VISIBLE);
        loginPresenter.isLoggingIn = false;
        GTConfig.instance().isFromLogin = false;

        GTConfig.instance().mCurName = "";
        GTConfig.instance().setAccountType(0);
    }

    /**
     * 弹出选择国家区域的dialog
     */
    private void showCustomerChoiceDialog(){
        // Picking any item clears the phone number and password. The chosen item itself is not
        // read here.
        new NationalCodeActionDialog(this, new OnItemClickListener() {
            @Override
            public void onItemClick(int position, TickModel bean) {
                mEtPhoneNumber.setText("");
                mEtPhonePassword.setText("");
            }
        }).show();
    }

    /**
     * Receives the password confirmed in the bind dialog and starts the bind request. It keeps the
     * mode type and the number it was created with for BindResultCallback.
     */
    private class BindCallback implements PasswordConfirmListener {
        final LoginActivity activity;
        final int accountType;
        final String loginName;

        BindCallback(LoginActivity activity, int accountType, String loginName) {
            this.activity = activity;
            this.accountType = accountType;
            this.loginName = loginName;
        }

        @Override
        public void onConfirm(TickModel pendingItem, final String firstPass) {
            //绑定接口
            activity.showLoading();
            activity.pendingRequestId = GTSDataListener.seqLimit++;
            // The account to bind comes from the customerNumber of the item chosen in the dialog.
            final String customerNumber = pendingItem.getString("customerNumber");
            BindCustomerRequest.getInstance().bindCustomer("bindCustomer", activity.pendingRequestId, accountType, customerNumber, firstPass, new BindResultCallback(this, customerNumber, firstPass));
        }
    }


    /**
     * Handles the bind answer, holding the chosen customer number and the confirmed password for
     * the follow-up login.
     */
    private class BindResultCallback implements BindCustomerCallback {
        final BindCallback bindCallback;
        final String customerNumber;
        final String password;

        BindResultCallback(BindCallback CallBack, String FirstUser, String Pass) {
            this.bindCallback = CallBack;
            this.customerNumber = FirstUser;
            this.password = Pass;
        }

        @Override
        public void onFailure(int errCode) {
            bindCallback.activity.dismissLoading();
            // Code 1 keeps the password dialog open with its error shown so the user can retry.
            // Code 7 and every other code close it and show a tip.
            if (errCode == 1) {
                PasswordDialog.getInstance().setErrorVisible(true);
            } else if (errCode == 7) {
                PasswordDialog.getInstance().dismiss();
                String msg = AppMain.getAppString(R.string.account_locked);
                bindCallback.activity.showTip(msg);
                bindCallback.activity.mLoginErrorView.setVisibility(View.VISIBLE);
            } else {
                PasswordDialog.getInstance().dismiss();
                JSONObject errorConfig = ConfigUtil.instance().getErrorConfigObject();
                String msg = errorConfig.optString("1100");
                msg += "(" + errCode + ")";
                bindCallback.activity.showTip(msg);
                bindCallback.activity.mLoginErrorView.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onResult(Object result) {
            PasswordDialog.getInstance().dismiss();
            // Empty loginName: the bound account logs in under the callback's type. Otherwise type
            // 1 is stored. The login then uses the original number when the callback type is 2, or
            // the bound customer number otherwise.
            if ("".equals(bindCallback.loginName)) {
                GTConfig.instance().setAccountType(bindCallback.accountType);
                bindCallback.activity.startLogin(customerNumber, password);
            } else {
                GTConfig.instance().setAccountType(1);
                if (bindCallback.accountType == 2) {
                    bindCallback.activity.startLogin(bindCallback.loginName, password);
                } else {
                    bindCallback.activity.startLogin(customerNumber, password);
                }
            }
        }
    }

    @OnClick(R.id.iv_login_hint)
    void loginHint(View view) {
        // The assignment inside the condition flips passwordVisible first and then tests the new
        // value.
        if (passwordVisible = !passwordVisible) {
            mEtPhonePassword.setTransformationMethod(HideReturnsTransformationMethod.getInstance());//显示密码
            mIvHint.setImageResource(R.mipmap.a_login_pwd_hint_on);
        } else {
            mEtPhonePassword.setTransformationMethod(PasswordTransformationMethod.getInstance());//隐藏密码
            mIvHint.setImageResource(R.mipmap.a_login_pwd_hint_off);
        }
        // Moving the cursor to the end keeps it after the text once the transformation changes.
        mEtPhonePassword.setSelection(mEtPhonePassword.getText().length());
    }

    @OnClick(R.id.tv_login_error)
    void onErrorView(View view) {
        // The error text leads to the same support contact as the title bar's right button.
        ConfigSettingDeal settingDeal = new ConfigSettingDeal();
        settingDeal.openQQ(this);
    }

    //注册
    @OnClick(R.id.tv_regist_now)
    void openRegistView(View view) {
        if(ClickUtils.isFastClick()){
            return;
        }
        TrackingEvents.addSource(TrackingEvents.EventType.CLICK_REGISTER.getValue(), "登录");
        ActivityManager.showOpenAccount(this, ConfigType.ADD_LOGIN_REAL_TAG);
    }

    //忘记密码
    @OnClick(R.id.login_forgot_password)
    void openForgotView(View view) {
        ConfigSettingDeal setting = new ConfigSettingDeal();
        setting.openForgetPwd(this);
    }

    @OnClick(R.id.rl_phone_code)
    void openNationalPhoneView(View v) {
        if(ClickUtils.isFastClick()){
            return;
        }
        // Opens country code selection with the current code. Its answer arrives in
        // onActivityResult.
        ActivityManager.showNationalPhoneActivity(this, mTvPhoneCode.getText().toString());
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key up and always consumed, leaving through the presenter instead of
        // the default back behavior.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            loginPresenter.onReturnFromLogin(this);
            return true;
        }

        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies a picked country code. A different code, compared ignoring case, clears the
        // phone number and password first.
        if (requestCode == 165
                && resultCode == 166) {
            String code = data.getStringExtra("phoneCode");
            if (!mTvPhoneCode.getText().toString().equalsIgnoreCase(code)) {
                mEtPhoneNumber.setText("");
                mEtPhonePassword.setText("");
            }
            mTvPhoneCode.setText(code);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the login view flag set in initViews, as finish also does.
        AppTerminal.instance().setLoginView(0);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();

    }

    @Override
    public void finish() {
        super.finish();
        AppTerminal.instance().setLoginView(0);
        // Unregisters this activity and releases the presenter. The null check covers a finish
        // that happens before initViews has created it.
        if (loginPresenter != null) {
            loginPresenter.setListener(null);
            loginPresenter.release();
        }
    }

    /**
     * Clears the other mode's number and the password and shows the chosen layout. It colors the
     * active tab with color_k and the other tab gray, with its underline hidden. Clearing fires
     * the text watchers, so the button state refreshes.
     */
    private void switchLoginMode() {
        if (accountLoginMode) {
            mEtPhoneNumber.setText("");
            mEtPhonePassword.setText("");
            mRlPhoneLayout.setVisibility(View.GONE);
            mRlAccountLayout.setVisibility(View.VISIBLE);
            ivLoginWithAcIcon.setColorFilter(getResources().getColor(R.color.color_k));
            tvLoginWithAcTitle.setTextColor(getResources().getColor(R.color.color_k));
            ivLoginWithAcTab.setVisibility(View.VISIBLE);
            ivLoginWithMobileIcon.setColorFilter(getResources().getColor(R.color.color_gray_text));
            tvLoginWithMobileTitle.setTextColor(getResources().getColor(R.color.color_gray_text));
            ivLoginWithMobileTab.setVisibility(View.INVISIBLE);
        } else {
            mEtAccountNumber.setText("");
            mEtPhonePassword.setText("");
            mRlPhoneLayout.setVisibility(View.VISIBLE);
            mRlAccountLayout.setVisibility(View.GONE);
            ivLoginWithMobileIcon.setColorFilter(getResources().getColor(R.color.color_k));
            tvLoginWithMobileTitle.setTextColor(getResources().getColor(R.color.color_k));
            ivLoginWithMobileTab.setVisibility(View.VISIBLE);
            ivLoginWithAcIcon.setColorFilter(getResources().getColor(R.color.color_gray_text));
            tvLoginWithAcTitle.setTextColor(getResources().getColor(R.color.color_gray_text));
            ivLoginWithAcTab.setVisibility(View.INVISIBLE);
        }
    }
}
