/*
 * Lets the user change their password. Tapping the send button validates the three fields, then
 * posts the cached user's email with the old and new passwords, authorised by the cached token. On
 * success it shows TimexCache.responseMessage in a dialog. mActivity and the bound fields come
 * from BaseFragment, and onResume casts the host to DrawerActivity, so the host must be one.
 */
package com.cynoria.timex.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.R;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.ProfileImage;
import com.cynoria.timex.retro_controller.RetroResponseListner;

import java.util.HashMap;

public class ChangePasswordFragment extends BaseFragment {


    @BindView(R.id.ednewpass)
    EditText edNewPass;

    @BindView(R.id.edoldspaass)
    EditText edOldPass;

    @BindView(R.id.edconfirmpass)
    EditText edConfirmPass;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        return inflater.inflate(R.layout.changepassword, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        ((DrawerActivity) mActivity).setTitle("Change Password");

    }

    @OnClick(R.id.btnsend)
    void onUpdate() {
        if (isValid()) {
            getChangePassAPi();
        }
    }

    private void getChangePassAPi() {
        mActivity.showProgressDialog();
        // The confirmation field is not sent; it is used only in isValid.
        HashMap<String, String> map = new HashMap<>();
        map.put("EmailId", TimexCache.user.getEmailId());
        map.put("OldPassword", edOldPass.getText().toString());
        map.put("NewPassword", edNewPass.getText().toString());
        mActivity.iRetroServices.mUserUpdate(TimexCache.user.getToken(), map).enqueue(new RetroResponseListner<ProfileImage>(mActivity) {
            @Override
            public void onSucess(ProfileImage response) {
                DialogManager.showCustomDialog(mActivity, TimexCache.responseMessage);
            }
        });
    }


    /**
     * Fields are checked in the order old, new, confirm, and checking stops at the first empty
     * one, so only one error shows at a time. Then the confirmation must match the new password.
     */
    private boolean isValid() {
        // TextUtils.isEmpty checks only length, so a field of spaces counts as filled and is sent
        // as typed.
        if (TextUtils.isEmpty(edOldPass.getText().toString())) {
            edOldPass.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
        if (TextUtils.isEmpty(edNewPass.getText().toString())) {
            edNewPass.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
        if (TextUtils.isEmpty(edConfirmPass.getText().toString())) {
            edConfirmPass.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
        // The comparison is exact and case-sensitive. For example, "Secret1" and "secret1" fail,
        // and the mismatch error goes on the confirm field.
        if (!edNewPass.getText().toString().equals(edConfirmPass.getText().toString())) {
            edConfirmPass.setError(mActivity.getString(R.string.vconfirmpassword));
            return false;
        }
        return true;
    }
}
