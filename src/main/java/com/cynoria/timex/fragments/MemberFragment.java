/*
 * Shows the member layout and, once the host activity is created, fetches the LoginFragment that
 * the activity's fragment holder keeps under the login tag.
 */
package com.cynoria.timex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;

public class MemberFragment extends BaseFragment {
    LoginFragment loginFragment = null;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.memberfragment, container, false);
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast throws ClassCastException if that tag holds another fragment type.
        loginFragment = (LoginFragment) mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.LOGIN_FRAGMENT);
    }
}
