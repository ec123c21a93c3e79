/*
 * Stand-in for Facebook login (a sign-in service, not rebuilt here): a click starts the host's
 * login screen; it returns the extras "email" and "name", or is cancelled.
 */
package com.facebook.login.widget;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;

public class LoginButton extends Button {
    public static final String ACTION_LOGIN = "com.facebook.LOGIN";
    public static final int REQUEST_CODE = 64206;
    private Fragment fragment;

    public LoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(v -> fragment.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE));
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        callbackManager.registerCallback(REQUEST_CODE, (resultCode, data) -> {
            if (resultCode != Activity.RESULT_OK) {
                callback.onCancel();
            } else if (data == null || data.getStringExtra("email") == null) {
                // Unlike the Facebook SDK, whose LoginResult carries an access token rather than
                // an email, this stub fails the login through onError whenever no email extra
                // comes back.
                callback.onError(new FacebookException("No email was shared"));
            } else {
                callback.onSuccess(new LoginResult(data.getStringExtra("email"), data.getStringExtra("name")));
            }
        });
    }
}
