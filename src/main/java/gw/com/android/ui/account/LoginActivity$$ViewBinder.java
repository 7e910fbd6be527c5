package gw.com.android.ui.account;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import fx.com.android.R;

import gw.com.android.ui.BaseActivity$$ViewBinder;

import binding.ClickListener;
import binding.ViewFinder;

public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder createUnbinder(ViewFinder finder, T target, Object source){
    return new LoginActivityBinder<>(target, finder, source);
  }

  /**
   * Keeps a reference to every view that gets a click listener, alongside the views bound by the
   * base holder.
   */
  protected static class LoginActivityBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T>{
    private View viewPhoneCode;
    private View viewLoginButton;
    private View viewLoginError;
    private View viewLoginHint;
    private View viewForgotPassword;
    private View viewAccountLogin;
    private View viewMobileLogin;
    private View viewRegistNow;
    private View viewPhoneDelete;
    private View viewPhoneDelete2;
    protected LoginActivityBinder(final T target, ViewFinder finder, Object source) {
      // The base activity's views are bound first, then the login-specific ones.
      super(target, finder, source);
      target.mLayoutOne = finder.findViewAsType(source, R.id.ll_one, "field 'mLayoutOne'", LinearLayout.class);
      View view;
      // One view serves both as the mRl_phone_code field and as the trigger for
      // openNationalPhoneView.
      view = finder.findView(source, R.id.rl_phone_code, "field 'mRl_phone_code' and method 'openNationalPhoneView'");
      target.mRl_phone_code = finder.castView(view, R.id.rl_phone_code, "field 'mRl_phone_code'");
      viewPhoneCode = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.openNationalPhoneView(p0);
        }
      });
      target.mTvPhoneCode = finder.findViewAsType(source, R.id.tv_phone_code, "field 'mTvPhoneCode'", TextView.class);
      target.mIvPhoneCodeDown = finder.findViewAsType(source, R.id.iv_phone_code_down, "field 'mIvPhoneCodeDown'", ImageView.class);
      target.mEtPhoneNumber = finder.findViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
      target.mEtPhonePassword = finder.findViewAsType(source, R.id.et_phone_password, "field 'mEtPhonePassword'", EditText.class);
      target.mCbRememberPassWord = finder.findViewAsType(source, R.id.cb_remember_password, "field 'mCbRememberPassWord'", CheckBox.class);
      target.mEtPhoneNumber2 = finder.findViewAsType(source, R.id.et_phone_number2, "field 'mEtPhoneNumber2'", EditText.class);
      // Bound as a plain View, so the login button can be any view type; LoginActivity only
      // toggles enabled and the background.
      view = finder.findView(source, R.id.login_button, "field 'mLoginBtn' and method 'accLogin'");
      target.mLoginBtn = view;
      viewLoginButton = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.accLogin(p0);
        }
      });
      view = finder.findView(source, R.id.tv_login_error, "field 'mLoginErrorView' and method 'onErrorView'");
      target.mLoginErrorView = finder.castView(view, R.id.tv_login_error, "field 'mLoginErrorView'");
      viewLoginError = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.onErrorView(p0);
        }
      });
      view = finder.findView(source, R.id.iv_login_hint, "field 'mIvHint' and method 'loginHint'");
      target.mIvHint = finder.castView(view, R.id.iv_login_hint, "field 'mIvHint'");
      viewLoginHint = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.loginHint(p0);
        }
      });
      // Both layouts are plain Views because only their visibility is changed.
      target.mRlPhoneLayout = finder.findView(source, R.id.rl_phone_layout, "field 'mRlPhoneLayout'");
      target.mRlAccountLayout = finder.findView(source, R.id.rl_account_layout, "field 'mRlAccountLayout'");
      target.ivLoginWithAcIcon = finder.findViewAsType(source, R.id.ac_login_icon, "field 'ivLoginWithAcIcon'", ImageView.class);
      target.tvLoginWithAcTitle = finder.findViewAsType(source, R.id.ac_login_title, "field 'tvLoginWithAcTitle'", TextView.class);
      target.ivLoginWithAcTab = finder.findViewAsType(source, R.id.ac_login_tab, "field 'ivLoginWithAcTab'", ImageView.class);
      target.ivLoginWithMobileIcon = finder.findViewAsType(source, R.id.mobile_login_icon, "field 'ivLoginWithMobileIcon'", ImageView.class);
      target.tvLoginWithMobileTitle = finder.findViewAsType(source, R.id.mobile_login_title, "field 'tvLoginWithMobileTitle'", TextView.class);
      target.ivLoginWithMobileTab = finder.findViewAsType(source, R.id.mobile_login_tab, "field 'ivLoginWithMobileTab'", ImageView.class);
      target.llACContainer = finder.findViewAsType(source, R.id.ac_container, "field 'llACContainer'", LinearLayout.class);
      target.llPhoneContainer = finder.findViewAsType(source, R.id.phonecode_container, "field 'llPhoneContainer'", LinearLayout.class);
      target.llPasswordContainer = finder.findViewAsType(source, R.id.password_container, "field 'llPasswordContainer'", LinearLayout.class);
      view = finder.findView(source, R.id.login_forgot_password, "method 'openForgotView'");
      viewForgotPassword = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.openForgotView(p0);
        }
      });
      // ac_login_button and mobile_login_button are also clicked by id from initViews, so renaming
      // either id must change both places.
      view = finder.findView(source, R.id.ac_login_button, "method 'loginWithAccount'");
      viewAccountLogin = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.loginWithAccount(p0);
        }
      });
      view = finder.findView(source, R.id.mobile_login_button, "method 'setvLoginWithMobile'");
      viewMobileLogin = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.setvLoginWithMobile(p0);
        }
      });
      view = finder.findView(source, R.id.tv_regist_now, "method 'openRegistView'");
      viewRegistNow = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.openRegistView(p0);
        }
      });
      // Both delete icons call phoneDelete, which clears both number fields whichever icon was
      // tapped.
      view = finder.findView(source, R.id.iv_phone_delete, "method 'phoneDelete'");
      viewPhoneDelete = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.phoneDelete(p0);
        }
      });
      view = finder.findView(source, R.id.iv_phone_delete2, "method 'phoneDelete'");
      viewPhoneDelete2 = view;
      view.setOnClickListener(new ClickListener() {
        public void doClick(View p0) {
          target.phoneDelete(p0);
        }
      });
    }
  }
}
