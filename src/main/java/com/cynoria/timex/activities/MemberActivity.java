/*
 * Hosts the login fragment in its container when created. Back presses run the default handling
 * first and then check whether the login fragment is still visible: if it is not, the whole
 * process is killed; if it is, the login fragment is put back into the container.
 */
package com.cynoria.timex.activities;

import android.os.Bundle;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.fragments.LoginFragment;

public class MemberActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's setup runs with this layout
        // already in place.
        setContentView(R.layout.activitymember);
        super.onCreate(savedInstanceState);

        replaceFragment(R.id.container,
                fragmentInstance.getFragment(Constant.FRAGMENT_TAG.LOGIN_FRAGMENT), Constant.FRAGMENT_TAG.LOGIN_FRAGMENT,
                0, 0, 0, 0, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        LoginFragment loginFragment = (LoginFragment) fragmentInstance.getFragment(Constant.FRAGMENT_TAG.LOGIN_FRAGMENT);
        // super.onBackPressed has already run here, so this checks the state the default back
        // handling left behind.
        if (!loginFragment.isVisible()) {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        } else {

            replaceFragment(R.id.container,
                    loginFragment,
                    Constant.FRAGMENT_TAG.LOGIN_FRAGMENT,
                    0, 0, 0, 0, false);
        }
    }
}
