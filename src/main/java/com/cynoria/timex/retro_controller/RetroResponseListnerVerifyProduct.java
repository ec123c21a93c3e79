/*
 * Handles Retrofit results for the product-verify call, whose VerifyProductResponse is not
 * wrapped. A 200 ResponseCode goes to the subclass's onSucess. Error codes go to onError, which
 * replaces the activity's container with AuthFailFragment and passes it the message and a
 * reference id read from the error body. Transport failures still show dialogs and save the stack
 * trace to a file, as the other listeners do. The constructor's Context must be a BaseActivity,
 * because every callback casts it.
 */
package com.cynoria.timex.retro_controller;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.androidToServer.G;
import com.cynoria.timex.fragments.AuthFailFragment;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.VerifyProductResponse;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class RetroResponseListnerVerifyProduct<T> implements Callback<VerifyProductResponse> {

    private static final String TAG = RetroResponseListnerVerifyProduct.class.getName();
    private final Context context;
    /**
     * Starts null and is set only when an error body with ReferenceId is parsed. Because it lives
     * on the instance, a later onError on the same listener reuses the last value.
     */
    private String referenceid;

    public RetroResponseListnerVerifyProduct(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<VerifyProductResponse> call, Response<VerifyProductResponse> response) {
        BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.hideKeyBoard();
        if (baseActivity != null && response.raw() != null) {
            VerifyProductResponse verifyProductResponse = response.body();
            if (verifyProductResponse != null) {
                if (verifyProductResponse.getResponseCode() == 200) {
                    // No progress dialog is hidden before onSucess here; the error paths hide it
                    // through onError.
                    onSucess(verifyProductResponse);

                } else {
                    // When the body itself holds an error code, referenceid is not read, so the
                    // fail screen gets whatever value it already has, null at first.
                    onError(verifyProductResponse.getResponseMessage());
                }
            } else {
                try {
                    JSONObject myResponse = new JSONObject(response.errorBody().string());
                    int code = myResponse.getInt("ResponseCode");
                    String responseMessage = myResponse.getString("ResponseMessage");
                    // Set before onError runs so the fail screen can show it. For example,
                    // {"ResponseCode":404,"ResponseMessage":"m","ReferenceId":17} gives
                    // referenceid "17" and onError("m"). If ReferenceId is missing, getInt throws,
                    // and the JSONException path calls onError with the parser's message instead.
                    referenceid = String.valueOf(myResponse.getInt("ReferenceId"));
                    if (code == 404) {
                        onError(responseMessage);
                    } else if (code == 500) {
                        onError(responseMessage);
                    } else if (response.raw() != null && response.raw().message() != null) {
                        // For any other code, the generic message reaches the fail screen only
                        // when the raw HTTP message is non-null.
                        onError(baseActivity.getString(R.string.error_msg));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Overrides the dialog behaviour of the other listeners: every error here opens the
     * authentication-failure screen instead.
     */
    public void onError(String message) {
        BaseActivity baseActivity = ((BaseActivity) context);
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
            baseActivity.hideKeyBoard();
            // Show the authentication failure screen with the message and reference id
            Bundle bundle = new Bundle();
            // AuthFailFragment reads its arguments under the keys failmessage and referenceid.
            bundle.putString("failmessage", message);
            bundle.putString("referenceid", referenceid);
            // The fragment comes from the activity's fragmentInstance by its tag and is cast, so
            // that lookup must return an AuthFailFragment.
            AuthFailFragment authFailFragment = (AuthFailFragment) baseActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.AUTHFAIL_FRAGMENT);
            authFailFragment.setArguments(bundle);
            baseActivity.replaceFragment(R.id.container, authFailFragment, Constant.FRAGMENT_TAG.AUTHFAIL_FRAGMENT, 0, 0, 0, 0, false);


        }
    }


    /**
     * Transport failures do not open the fail screen; they show the same dialogs as the other
     * listeners.
     */
    @Override
    public void onFailure(Call<VerifyProductResponse> call, Throwable t) {
        Log.d(TAG, "onFailure() called with: call = [" + call + "], t = [" + t + "]");
        BaseActivity baseActivity = ((BaseActivity) context);
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
        }
        baseActivity.hideKeyBoard();
        // Connection refused, timeout and unknown host show the internet message; every other
        // Throwable shows the generic one.
        if (t instanceof ConnectException) {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.internet_error_msg));

        } else if (t instanceof SocketTimeoutException) {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.internet_error_msg));
        } else if (t instanceof UnknownHostException) {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.internet_error_msg));
        } else {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.error_msg));
        }

        // Save the stack trace to a file
        {

            StringWriter stringWriter = new StringWriter();
            t.printStackTrace(new PrintWriter(stringWriter));
            final String stacktrace = stringWriter.toString();
            BufferedWriter bos = null;
            try {
                final Random rng = new Random();
                int randomNumber = rng.nextInt(99999);
                // The random suffix, 0 to 99998, keeps separate failures in different files unless
                // a number repeats, in which case FileWriter overwrites the earlier file.
                final String filename = G.APP_VERSION + "-" + Integer.toString(randomNumber);
                Log.d(G.TAG, "Writing unhandled exception to: " + G.FILES_PATH + "/" + filename + ".stacktrace");
                bos = new BufferedWriter(new FileWriter(G.FILES_PATH + "/" + filename + ".stacktrace"));
                bos.write(G.ANDROID_VERSION + "\n");
                bos.write(G.PHONE_MODEL + "\n");
                bos.write(stacktrace);
                bos.flush();
                bos.close();


            } catch (final Exception e) {

                // Logs the network failure t rather than the file-writing exception.
                Log.e(G.TAG, "Error saving exception stacktrace", t);
            } finally {
                // A write that throws skips the close above, so the file is closed here as well.
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException ignored) {
                    }
                }
            }
            Log.d(G.TAG, stacktrace);
        }
    }


    /**
     * Called only when the VerifyProductResponse body has ResponseCode 200, with the whole
     * response object.
     */
    public abstract void onSucess(VerifyProductResponse baseResponse);

}
