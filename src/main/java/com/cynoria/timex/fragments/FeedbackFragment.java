/*
 * Shows a feedback form, fills in name, mobile and email from the cached user, checks the fields
 * and posts them to the feedback service. The post also carries the reference id and the stored
 * push token. Each time the fragment resumes, it sets the host's title and makes sure a messaging
 * token is stored, so the token is normally present before submit. The caller must supply the
 * reference id through setReferenceID; it is sent as given. A reply with code 200 shows the
 * server's message in a dialog whose OK button goes back.
 */
package com.cynoria.timex.fragments;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.FeedbackResponse;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListnerFeedback;
import com.cynoria.timex.utils.Utils;

import java.util.HashMap;


public class FeedbackFragment extends BaseFragment {


    /**
     * Set by whoever opens this fragment and sent unchanged as the "referenceid" parameter on
     * submit.
     */
    private String referenceID;

    @BindView(R.id.edfullname)
    EditText edFullName;

    @BindView(R.id.edmoblie)
    EditText edmoblie;

    @BindView(R.id.edemail)
    EditText edemail;

    @BindView(R.id.edfeedback)
    EditText edfeedback;
    private boolean isAddded;

    public boolean isAddded() {
        return isAddded;
    }

    public void setIsAdded(boolean isAddded) {
        this.isAddded = isAddded;
    }



    public void setReferenceID(String referenceID) {
        this.referenceID=referenceID;
    }

    public String getReferenceID(){
        return referenceID;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_feedback,container,false);
    }

    /**
     * Runs after onCreateView, so the form layout is already inflated when init writes into its
     * fields.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();

    }


    /**
     * Reads TimexCache.user directly, so a user must be cached before this screen opens; the
     * feedback field is left blank for the user to type.
     */
    private void init(){
        User user= TimexCache.user;
        edFullName.setText(user.getFullName());
        edmoblie.setText(user.getMobileNo());
        edemail.setText(user.getEmailId());

    }




    /**
     * The listener is registered against mActivity, so it is dropped if that activity stops before
     * the fetch completes.
     */
    private void recToken(){
        String token=SharedPrefs.getInstance(mActivity).getToken();
        // A new token is fetched only when the stored one is empty. The call made after storing
        // re-checks the stored value and stops once it is non-empty. A failed fetch (offline, say)
        // stores nothing, and the next resume asks again.
        if (token.equals("")){
            FirebaseMessaging.getInstance().getToken()
                    .addOnCompleteListener(mActivity,new OnCompleteListener<String>() {
                        @Override
                        public void onComplete(@NonNull Task<String> task) {
                            if (task.isSuccessful()) {
                                SharedPrefs.getInstance(mActivity).setToken(task.getResult());
                                recToken();
                            }
                            // Hides the progress dialog whether or not the token fetch succeeded.
                            mActivity.hideProgressDialog();
                        }
                    });

        }
    }
    /**
     * The cast requires the host to be a SubActivity; calling recToken on every resume retries a
     * token fetch that failed earlier.
     */
    @Override
    public void onResume() {
        super.onResume();
        ((SubActivity) mActivity).setTitle("Feedback");
        recToken();
    }


    /**
     * When isValid fails, nothing is sent and the first failing field already shows its error.
     */
    @OnClick(R.id.btnsubmit)
    public void onSubmit(){

        if (isValid()){
            getFeedbackAPi();
        }

    }

    /**
     * Sends the user's auth token from TimexCache separately from the push token, which goes in
     * the body as "registrationId"; the progress dialog shown here is hidden in onSucess.
     */
    private void getFeedbackAPi(){
        mActivity.showProgressDialog();
        HashMap<String,String >params=new HashMap<>();
        params.put("name",edFullName.getText().toString());
        params.put("phone",edmoblie.getText().toString());
        params.put("email",edemail.getText().toString());
        params.put("feedback",edfeedback.getText().toString());
        params.put("referenceid",getReferenceID());
        params.put("registrationId",SharedPrefs.getInstance(mActivity).getToken());
        mActivity.iRetroServices.getFeedbackApi(TimexCache.user.getToken(),params).enqueue(new RetroResponseListnerFeedback(mActivity) {
            @Override
            public void onSucess(FeedbackResponse response) {
                mActivity.hideProgressDialog();
                if (response!=null){
                    // Only code 200 opens the dialog; OK calls onBackPressed to leave the form,
                    // and Cancel leaves it open.
                    if (response.getResponseCode()==200){
                        DialogManager.showCustomDialog(mActivity, response.getResponseMessage(), new ICustomDialogCallBack() {
                            @Override
                            public void onOkClicked(Dialog dialog) {
                                mActivity.onBackPressed();
                            }

                            @Override
                            public void onCancelClicked(Dialog dialog) {

                            }
                        });

                    }
                }

            }
        });
    }

    /**
     * Checks name, email, mobile presence, mobile format and feedback in that order, stopping at
     * the first failure. For example, with name and email both empty, only the name field gets an
     * error. Email is checked only for being non-empty.
     */
    private boolean isValid(){
        if (TextUtils.isEmpty(edFullName.getText().toString())) {
            edFullName.setError(mActivity.getString(R.string.emptyfield));
            return false;
        } else if (TextUtils.isEmpty(edemail.getText().toString())) {
            edemail.setError(mActivity.getString(R.string.emptyfield));
            return false;
        } else if (TextUtils.isEmpty(edmoblie.getText().toString())) {
            edmoblie.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
        else if (!Utils.isValidMobile(edmoblie.getText().toString())) {
            edmoblie.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
        else if(TextUtils.isEmpty(edfeedback.getText().toString())) {
            edfeedback.setError(mActivity.getString(R.string.emptyfield));
            return false;
        }
       return true;
    }


}
