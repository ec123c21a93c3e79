/*
 * Stand-in for Google sign-in (a sign-in service, not rebuilt here): the options are not read.
 */
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();
}
