/*
 * Wires the login layout's views into a LoginFragment by looking up each required view in the
 * given root. The two text inputs, the sign-in button, the social login button and the privacy
 * text go into the fragment's fields. Debounced click handlers call the fragment's methods. The
 * clickable views are also kept here so unbind can detach their listeners; unbind may run once,
 * after which the fragment holds none of these views.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.login.widget.LoginButton;
import com.cynoria.timex.R;

public class LoginFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, which is how a second unbind is detected.
   */
  private LoginFragment target;

  /**
   * Each clickable view is kept so unbind can remove the listener, which captures the fragment.
   */
  private View signInView;

  private View contactUsView;

  private View knowYourAppView;

  private View loginView;

  private View forgotPassView;

  private View createAccountView;

  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, with the quoted description in its message, if the id is
    // absent from source or the view is not an EditText.
    target.edEmail = Utils.findRequiredViewAsType(source, R.id.edemail, "field 'edEmail'", EditText.class);
    target.edPassword = Utils.findRequiredViewAsType(source, R.id.edpass, "field 'edPassword'", EditText.class);
    // btn_sign_in is both a field and a click target, so it is found once as a plain View, then
    // cast for the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'OnGoogleLoginClick'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", TextView.class);
    signInView = view;
    // DebouncingOnClickListener drops further clicks on any debounced view until its posted reset
    // runs on the main thread, so a quick double tap calls the fragment method once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnGoogleLoginClick();
      }
    });
    target.loginButton = Utils.findRequiredViewAsType(source, R.id.login_button, "field 'loginButton'", LoginButton.class);
    target.tvprivacypolicy = Utils.findRequiredViewAsType(source, R.id.tvprivacypolicy, "field 'tvprivacypolicy'", TextView.class);
    // Views bound only for clicks get no fragment field; only the listener is attached.
    view = Utils.findRequiredView(source, R.id.contactus, "method 'OnContactUsClick'");
    contactUsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnContactUsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.linknoyyouapp, "method 'OnKnowYourAppClick'");
    knowYourAppView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnKnowYourAppClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnlogin, "method 'onLogin'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLogin();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvforgotpass, "method 'OnForgetPassword'");
    forgotPassView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnForgetPassword();
      }
    });
    view = Utils.findRequiredView(source, R.id.btncreateAccount, "method 'OnCreateNewAccount'");
    createAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnCreateNewAccount();
      }
    });
  }

  @Override
  public void unbind() {
    LoginFragment target = this.target;
    // A second call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edEmail = null;
    target.edPassword = null;
    target.btnSignIn = null;
    target.loginButton = null;
    target.tvprivacypolicy = null;

    signInView.setOnClickListener(null);
    signInView = null;
    contactUsView.setOnClickListener(null);
    contactUsView = null;
    knowYourAppView.setOnClickListener(null);
    knowYourAppView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgotPassView.setOnClickListener(null);
    forgotPassView = null;
    createAccountView.setOnClickListener(null);
    createAccountView = null;
  }
}
