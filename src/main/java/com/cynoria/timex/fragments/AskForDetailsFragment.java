/*
 * Collects a mobile number and an e-mail address before a scan. The fields are prefilled from
 * TimexCache.user, and the submit button validates the mobile number and posts both values through
 * iRetroServices. On a successful reply the new mobile number is saved into the cached user and
 * shared preferences, and the QR scanner activity is started for a result. The scanned code later
 * comes back through setQrcode, which passes it on to the authentication fragment.
 */
package com.cynoria.timex.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.SimpleScannerActivity;
import com.cynoria.timex.models.response.ForgotPass;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.Utils;

public class AskForDetailsFragment extends BaseFragment {

    /**
     * Both fields are filled in by AskForDetailsFragment_ViewBinding, which also wires btnsubmit
     * to onSubmit.
     */
    @BindView(R.id.edemail) EditText edemail;
    @BindView(R.id.edmoblie) EditText edmoblie;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return  inflater.inflate(R.layout.fragment_askfordetails, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onCreateView has returned the inflated layout, so the fields init writes
        // to already exist.
        init();
    }

    private void init() {
        // Reads the cached user directly, so init expects TimexCache.user to be set before this
        // screen opens.
        User user = TimexCache.user;
        edmoblie.setText(user.getMobileNo());
        edemail.setText(user.getEmailId());
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DrawerActivity) mActivity).setTitle("Fill details");
    }

    @OnClick(R.id.btnsubmit)
    public void onSubmit(){
        // A failed check leaves an error on the mobile field and sends no request.
        if (isValid()){
            getAskForDetailsAPi();
        }
    }

    private void getAskForDetailsAPi() {
        mActivity.showProgressDialog();
        mActivity.iRetroServices.getAskForDetailsApi(edemail.getText().toString(),edmoblie.getText().toString())
                .enqueue(new RetroResponseListner<ForgotPass>(mActivity) {
                    @Override
                    public void onSucess(ForgotPass forgotPass) {
                        sucess();
                    }
                });
    }

    /**
     * Only the mobile number is written back to the cached user. The object is then persisted
     * under key "uobj". Request code QRCODE_ASKFORDETAILS identifies the scan result when
     * it returns to mActivity.
     */
    private void sucess(){

        User user = TimexCache.user;
        user.setMobileNo(edmoblie.getText().toString());
        mActivity.sharedPrefs.storeObject("uobj",user);
        Intent intent = new Intent(mActivity, SimpleScannerActivity.class);
        mActivity.startActivityForResult(intent, Constant.REQUESTCOE.QRCODE_ASKFORDETAILS);

    }

    /**
     * Reuses the cached authentication fragment. The code is set on it before it is swapped
     * into the container, so it is present when that fragment starts.
     */
    public void setQrcode(String qrcode){
        AuthenticationFragemnt authenticationFragemnt = (AuthenticationFragemnt) mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.AUTHENTICATION_FRAGMENT);
        authenticationFragemnt.setScanqrcode(qrcode);
        mActivity.replaceFragment(R.id.container, authenticationFragemnt, Constant.FRAGMENT_TAG.AUTHENTICATION_FRAGMENT, 0, 0, 0, 0, true);
    }
    /**
     * Only the mobile field is checked: empty input fails first, then Utils.isValidMobile is
     * applied. Both failures show the same emptyfield message, and the e-mail is sent as typed.
     */
    private boolean isValid(){
        if (TextUtils.isEmpty(edmoblie.getText().toString())) {
            edmoblie.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
        if (!Utils.isValidMobile(edmoblie.getText().toString())){
            edmoblie.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }

        return true;
    }

}
