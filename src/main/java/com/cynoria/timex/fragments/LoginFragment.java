/*
 * Signs a user in and hands off to DrawerActivity. Email sign-in posts the trimmed email, the
 * password and the stored device token. Google and Facebook sign-in both end in socialSignUp,
 * which posts the account's name and email with the service name. Both requests report to
 * LoginListener, which caches and stores the user and replaces the login screen with the drawer.
 * onActivityResult picks out the Google picker's result by its request code and gives every other
 * result to the Facebook callback manager.
 */
package com.cynoria.timex.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.ParentResponse;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.Utils;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;

import java.util.HashMap;

/**
 * Sign-in screen: email and password, Google or Facebook, forgotten password, a new account, and
 * the contact, know-your-app and privacy links.
 */
public class LoginFragment extends BaseFragment {

    /**
     * Lets onActivityResult tell the Google picker's answer apart from results meant for the
     * Facebook SDK.
     */
    private static final int RC_GOOGLE_SIGN_IN = 9001;

    EditText edEmail;
    EditText edPassword;
    TextView btnSignIn;
    LoginButton loginButton;
    TextView tvprivacypolicy;
    /**
     * One manager per fragment: the login button registers with it, and onActivityResult feeds it
     * the SDK's results.
     */
    private final CallbackManager callbackManager = CallbackManager.Factory.create();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Html.fromHtml turns the anchor into a link span; LinkMovementMethod on the next line
        // makes it open when tapped instead of only rendering.
        tvprivacypolicy.setText(Html.fromHtml("By signing in you accept our <a href=\"https://www.examplebrand.example/privacy-policy/\">Privacy Policy</a>"));
        tvprivacypolicy.setMovementMethod(LinkMovementMethod.getInstance());
        // Binding the button to this fragment sends the Facebook login result back to this
        // fragment's onActivityResult.
        loginButton.setFragment(this);
        loginButton.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult result) {
                // A Facebook sign-in becomes a sign-up request of type "Facebook"; a cancel does
                // nothing, and an error is shown in a popup.
                socialSignUp(result.getEmail(), result.getName(), "Facebook");
            }

            @Override
            public void onCancel() {
            }

            @Override
            public void onError(FacebookException error) {
                DialogManager.showCustomDialog(mActivity, error.getMessage());
            }
        });
    }

    public void onLogin() {
        // Checks stop at the first empty field, so only one error shows at a time; the email is
        // trimmed, but the password is sent as typed, spaces included.
        if (TextUtils.isEmpty(edEmail.getText().toString().trim())) {
            edEmail.setError(getString(R.string.emailerror));
            return;
        }
        if (TextUtils.isEmpty(edPassword.getText().toString())) {
            edPassword.setError(getString(R.string.passerror));
            return;
        }
        mActivity.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("EmailId", edEmail.getText().toString().trim());
        map.put("Password", edPassword.getText().toString());
        // The keys are the field names of the login request; DeviceID is the token kept in
        // SharedPrefs.
        map.put("DeviceID", SharedPrefs.getInstance(mActivity).getToken());
        map.put("DeviceType", "android");
        // The answer goes to LoginListener, the same listener social sign-up uses.
        mActivity.iRetroServices.getLoginApi(map).enqueue(new LoginListener());
    }

    /**
     * Asks for the email and requests a reset link for it; the server's answer is shown.
     */
    public void OnForgetPassword() {
        DialogManager.showCustomDialog(mActivity, 0, "Enter your registered email id", "Forgot Password", new ICustomDialogCallBack() {
            @Override
            public void onOkClicked(Dialog dialog) {
                // The popup holds an edit field under R.id.edpopup, read here from the dialog that
                // is passed back.
                String email = ((EditText) dialog.findViewById(R.id.edpopup)).getText().toString().trim();
                // An invalid email gets an error popup and sends no request.
                if (!Utils.isValidEmail(email)) {
                    DialogManager.showCustomDialog(mActivity, getString(R.string.emailerror));
                    return;
                }
                mActivity.showProgressDialog();
                mActivity.iRetroServices.getForgotPasswordApi(email).enqueue(new RetroResponseListner<ParentResponse>(mActivity) {
                    @Override
                    public void onSucess(ParentResponse response) {
                        // The text shown comes from TimexCache.responseMessage, not from the
                        // response object.
                        DialogManager.showCustomDialog(mActivity, TimexCache.responseMessage);
                    }
                });
            }

            @Override
            public void onCancelClicked(Dialog dialog) {
            }
        });
    }

    public void OnCreateNewAccount() {
        // Added to the back stack under its tag, so Back returns to this login screen.
        mActivity.replaceFragment(R.id.container,
                mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.USER_REGISTRATION_FRAGMENT),
                Constant.FRAGMENT_TAG.USER_REGISTRATION_FRAGMENT, 0, 0, 0, 0, true);
    }

    /**
     * Opens the Google account picker; the account comes back in onActivityResult.
     */
    public void OnGoogleLoginClick() {
        // Started from the fragment rather than the activity, so the result is delivered to this
        // fragment's onActivityResult.
        startActivityForResult(GoogleSignIn.getClient(mActivity, GoogleSignInOptions.DEFAULT_SIGN_IN).getSignInIntent(), RC_GOOGLE_SIGN_IN);
    }

    public void OnContactUsClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplebrand.example/contact-us/")));
    }

    public void OnKnowYourAppClick() {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.examplebrand.example/know-your-app/")));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A Google result that is not OK falls to the else branch, like any other result.
        if (requestCode == RC_GOOGLE_SIGN_IN && resultCode == Activity.RESULT_OK) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed task is dropped without a message.
            if (task.isSuccessful()) {
                // getResult is called only after isSuccessful, since it throws on a failed task.
                socialSignUp(task.getResult().getEmail(), task.getResult().getDisplayName(), "Google");
            }
        } else {
            callbackManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Signs the account of a sign-in service up, or in when it is already registered.
     */
    private void socialSignUp(String email, String name, String signupType) {
        mActivity.showProgressDialog();
        HashMap<String, String> map = new HashMap<>();
        map.put("FullName", name);
        map.put("EmailId", email);
        // SignupType names the service, "Google" or "Facebook"; RegistrationMode and DeviceType
        // both name the platform.
        map.put("SignupType", signupType);
        map.put("RegistrationMode", "android");
        map.put("DeviceID", SharedPrefs.getInstance(mActivity).getToken());
        map.put("DeviceType", "android");
        // Uses the sign-up endpoint but the same LoginListener, so success is handled exactly like
        // an email login.
        mActivity.iRetroServices.userSignUp(map).enqueue(new LoginListener());
    }

    /**
     * Keeps the signed-in user in memory and in the preferences, then opens the dashboard.
     */
    private class LoginListener extends RetroResponseListner<User> {
        /**
         * As an inner class, it takes the fragment's mActivity when it is created; each request
         * gets its own listener.
         */
        LoginListener() {
            super(mActivity);
        }

        @Override
        public void onSucess(User user) {
            // The user is kept in memory first, then stored under the key "uobj" so it survives a
            // restart.
            TimexCache.user = user;
            mActivity.sharedPrefs.storeObject("uobj", user);
            mActivity.launchActivity(DrawerActivity.class);
            // Finishing the host activity means Back from the drawer does not return to the login
            // screen.
            mActivity.finish();
        }
    }
}
