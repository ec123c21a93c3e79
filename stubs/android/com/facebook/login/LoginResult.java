/*
 * Stand-in for Facebook login (a sign-in service, not rebuilt here): the profile that the host's
 * login screen returned.
 */
package com.facebook.login;

public class LoginResult {
    private final String email;
    private final String name;

    public LoginResult(String email, String name) {
        this.email = email;
        this.name = name;
    }

    public String getEmail() {
        return email;
    }

    public String getName() {
        return name;
    }
}
