/*
 * Connects LoginActivity's layout views to its fields and click methods, and later disconnects
 * them. bind hands the finder, target and source to LoginActivityBinder. Its constructor first
 * lets the BaseActivity binder do its own binding. It then looks up each required view, casts it
 * where the field type needs that, and attaches debouncing click listeners that forward to the
 * activity's handler methods. The views that carry listeners are kept in holder fields. unbind
 * nulls every bound field, removes those listeners, and then hands over to the base unbind.
 */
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

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

/**
 * Typed on T so this subclass of BaseActivity's binder can write LoginActivity's package-private
 * fields directly.
 */
public class LoginActivity$$ViewBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder<T> {

  @Override
  public Unbinder bind(Finder finder, T target, Object source){
    // The returned holder is the Unbinder, and calling its unbind releases everything this binding
    // set up.
    return new LoginActivityBinder<>(target, finder, source);
  }

  /**
   * Holds one binding session. Because it extends the base holder, the base activity's views are
   * bound before this class's own and released after them.
   */
  protected static class LoginActivityBinder<T extends LoginActivity> extends BaseActivity$$ViewBinder.BaseActivityViewBinderHolder<T>{
    /**
     * Each of these ten fields keeps a view that received a click listener. unbind must reach
     * those views again to clear the listeners, and several of them have no field on the activity.
     */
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
    protected LoginActivityBinder(final T target, Finder finder, Object source) {
      super(target, finder, source);
      // findRequiredViewAsType fails with an error naming the quoted field if the id is absent or
      // the view has another type, so every id here must exist in activity_login.
      target.mLayoutOne = finder.findRequiredViewAsType(source, R.id.ll_one, "field 'mLayoutOne'", LinearLayout.class);
      View view;
      // This view is both stored in a field and given a click handler, so the description names
      // the field and the method for the error message.
      view = finder.findRequiredView(source, R.id.rl_phone_code, "field 'mRl_phone_code' and method 'openNationalPhoneView'");
      target.mRl_phone_code = finder.castView(view, R.id.rl_phone_code, "field 'mRl_phone_code'");
      viewPhoneCode = view;
      // DebouncingOnClickListener ignores clicks that arrive before the previous click's re-enable
      // has run on the main thread. This works on top of the isFastClick checks inside some of the
      // handlers.
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.openNationalPhoneView(p0);
        }
      });
      target.mTvPhoneCode = finder.findRequiredViewAsType(source, R.id.tv_phone_code, "field 'mTvPhoneCode'", TextView.class);
      target.mIvPhoneCodeDown = finder.findRequiredViewAsType(source, R.id.iv_phone_code_down, "field 'mIvPhoneCodeDown'", ImageView.class);
      target.mEtPhoneNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number, "field 'mEtPhoneNumber'", EditText.class);
      target.mEtPhonePassword = finder.findRequiredViewAsType(source, R.id.et_phone_password, "field 'mEtPhonePassword'", EditText.class);
      target.mCbRememberPassWord = finder.findRequiredViewAsType(source, R.id.cb_remember_password, "field 'mCbRememberPassWord'", CheckBox.class);
      target.mEtAccountNumber = finder.findRequiredViewAsType(source, R.id.et_phone_number2, "field 'mEtAccountNumber'", EditText.class);
      // mLoginBtn is declared as a plain View, so the found view is assigned without castView.
      view = finder.findRequiredView(source, R.id.login_button, "field 'mLoginBtn' and method 'accLogin'");
      target.mLoginBtn = view;
      viewLoginButton = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.accLogin(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_login_error, "field 'mLoginErrorView' and method 'onErrorView'");
      target.mLoginErrorView = finder.castView(view, R.id.tv_login_error, "field 'mLoginErrorView'");
      viewLoginError = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.onErrorView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_login_hint, "field 'mIvHint' and method 'loginHint'");
      target.mIvHint = finder.castView(view, R.id.iv_login_hint, "field 'mIvHint'");
      viewLoginHint = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.loginHint(p0);
        }
      });
      target.mRlPhoneLayout = finder.findRequiredView(source, R.id.rl_phone_layout, "field 'mRlPhoneLayout'");
      target.mRlAccountLayout = finder.findRequiredView(source, R.id.rl_account_layout, "field 'mRlAccountLayout'");
      target.ivLoginWithAcIcon = finder.findRequiredViewAsType(source, R.id.ac_login_icon, "field 'ivLoginWithAcIcon'", ImageView.class);
      target.tvLoginWithAcTitle = finder.findRequiredViewAsType(source, R.id.ac_login_title, "field 'tvLoginWithAcTitle'", TextView.class);
      target.ivLoginWithAcTab = finder.findRequiredViewAsType(source, R.id.ac_login_tab, "field 'ivLoginWithAcTab'", ImageView.class);
      target.ivLoginWithMobileIcon = finder.findRequiredViewAsType(source, R.id.mobile_login_icon, "field 'ivLoginWithMobileIcon'", ImageView.class);
      target.tvLoginWithMobileTitle = finder.findRequiredViewAsType(source, R.id.mobile_login_title, "field 'tvLoginWithMobileTitle'", TextView.class);
      target.ivLoginWithMobileTab = finder.findRequiredViewAsType(source, R.id.mobile_login_tab, "field 'ivLoginWithMobileTab'", ImageView.class);
      target.llACContainer = finder.findRequiredViewAsType(source, R.id.ac_container, "field 'llACContainer'", LinearLayout.class);
      target.llPhoneContainer = finder.findRequiredViewAsType(source, R.id.phonecode_container, "field 'llPhoneContainer'", LinearLayout.class);
      target.llPasswordContainer = finder.findRequiredViewAsType(source, R.id.password_container, "field 'llPasswordContainer'", LinearLayout.class);
      // From here on the views only get listeners. The activity has no field for them, so only the
      // holder fields keep a reference.
      view = finder.findRequiredView(source, R.id.login_forgot_password, "method 'openForgotView'");
      viewForgotPassword = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.openForgotView(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.ac_login_button, "method 'loginWithAccount'");
      viewAccountLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.loginWithAccount(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.mobile_login_button, "method 'setvLoginWithMobile'");
      viewMobileLogin = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.setvLoginWithMobile(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.tv_regist_now, "method 'openRegistView'");
      viewRegistNow = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.openRegistView(p0);
        }
      });
      // Both delete icons route to the same phoneDelete handler, which clears the phone and
      // account fields together.
      view = finder.findRequiredView(source, R.id.iv_phone_delete, "method 'phoneDelete'");
      viewPhoneDelete = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.phoneDelete(p0);
        }
      });
      view = finder.findRequiredView(source, R.id.iv_phone_delete2, "method 'phoneDelete'");
      viewPhoneDelete2 = view;
      view.setOnClickListener(new DebouncingOnClickListener() {
        public void doClick(View p0) {
          target.phoneDelete(p0);
        }
      });
    }

      @Override public void unbind() {
          T target = this.target;
          // Throws rather than clearing twice when the base holder no longer has a target.
          if (target == null) throw new IllegalStateException("Bindings already cleared.");
          // Nulling these fields drops the activity's references to the layout views.
          target.mLayoutOne = null;
          target.mRl_phone_code = null;
          target.mTvPhoneCode = null;
          target.mIvPhoneCodeDown = null;
          target.mEtPhoneNumber = null;
          target.mEtPhonePassword = null;
          target.mCbRememberPassWord = null;
          target.mEtAccountNumber = null;
          target.mLoginBtn = null;
          target.mLoginErrorView = null;
          target.mIvHint = null;
          target.mRlPhoneLayout = null;
          target.mRlAccountLayout = null;
          target.ivLoginWithAcIcon = null;
          target.tvLoginWithAcTitle = null;
          target.ivLoginWithAcTab = null;
          target.ivLoginWithMobileIcon = null;
          target.tvLoginWithMobileTitle = null;
          target.ivLoginWithMobileTab = null;
          target.llACContainer = null;
          target.llPhoneContainer = null;
          target.llPasswordContainer = null;
          // Removing each listener breaks the link from the view back to target through the
          // anonymous listener, and then the holder reference is dropped.
          viewPhoneCode.setOnClickListener(null);
          viewPhoneCode = null;
          viewLoginButton.setOnClickListener(null);
          viewLoginButton = null;
          viewLoginError.setOnClickListener(null);
          viewLoginError = null;
          viewLoginHint.setOnClickListener(null);
          viewLoginHint = null;
          viewForgotPassword.setOnClickListener(null);
          viewForgotPassword = null;
          viewAccountLogin.setOnClickListener(null);
          viewAccountLogin = null;
          viewMobileLogin.setOnClickListener(null);
          viewMobileLogin = null;
          viewRegistNow.setOnClickListener(null);
          viewRegistNow = null;
          viewPhoneDelete.setOnClickListener(null);
          viewPhoneDelete = null;
          viewPhoneDelete2.setOnClickListener(null);
          viewPhoneDelete2 = null;
          // The base holder is released last, so the base bindings stay valid while this class
          // clears its own.
          super.unbind();
      }
  }
}
