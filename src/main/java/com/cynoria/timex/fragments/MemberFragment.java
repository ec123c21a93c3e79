package com.cynoria.timex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cynoria.timex.R;

public class MemberFragment extends BaseFragment {
    LoginFragment loginFragment = null;
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.memberfragment, container, false);
        return view;
    }
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Index 3 of fragmentInstance must hold a LoginFragment, or this cast throws
        // ClassCastException.
        loginFragment = (LoginFragment) mActivity.fragmentInstance.getFragment(3);
    }
}
