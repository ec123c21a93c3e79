/*
 * Handles Retrofit results for the feedback call, whose FeedbackResponse is not wrapped in
 * BaseResponse. A 200 ResponseCode passes the whole response object to onSucess, and other codes
 * go to onError, which shows a dialog. Transport failures show an internet or generic dialog and
 * save the stack trace to a file. The constructor's Context must be a BaseActivity, because every
 * callback casts it.
 */
package com.cynoria.timex.retro_controller;

import android.content.Context;
import android.util.Log;

import com.cynoria.timex.R;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.androidToServer.G;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.FeedbackResponse;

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

public abstract class RetroResponseListnerFeedback<T> implements Callback<FeedbackResponse> {

    private static final String TAG = RetroResponseListnerFeedback.class.getName();
    /**
     * Cast to BaseActivity in every callback, so it has to be one.
     */
    private final Context context;

    public RetroResponseListnerFeedback(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<FeedbackResponse> call, Response<FeedbackResponse> response) {
        BaseActivity baseActivity = ((BaseActivity) context);
        baseActivity.hideKeyBoard();
        if (baseActivity != null) {
            // Unlike RetroResponseListner, the progress dialog is hidden once here, before any
            // branch runs.
            baseActivity.hideProgressDialog();
        }
        if (response.raw() != null) {

            // The whole FeedbackResponse is kept, so onSucess receives its code and message as
            // well as any data.
            FeedbackResponse feedbackResponse = response.body();
            if (feedbackResponse != null) {
                if (feedbackResponse.getResponseCode() == 200) {
                    onSucess(feedbackResponse);
                } else {
                    onError(feedbackResponse.getResponseMessage());
                }
            } else {

                try {
                    // The error body is parsed as a JSON object with ResponseCode and
                    // ResponseMessage, the same as in RetroResponseListner.
                    JSONObject myResponse = new JSONObject(response.errorBody().string());
                    int code = myResponse.getInt("ResponseCode");
                    String responseMessage = myResponse.getString("ResponseMessage");
                    if (code == 404) {
                        onError(responseMessage);
                    } else if (code == 500) {
                        onError(responseMessage);
                    } else if (response.raw() != null && response.raw().message() != null) {
                        onError(baseActivity.getString(R.string.error_msg));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Malformed error JSON shows the parser's message; an IOException from reading
                    // the body, below, shows nothing.
                    onError(e.getMessage());
                } catch (IOException e) {
                    e.printStackTrace();
                }


            }
        }
    }

    /**
     * Hides the progress dialog and keyboard, then shows the message in a custom dialog; a
     * subclass may override it.
     */
    public void onError(String message) {
        BaseActivity baseActivity = ((BaseActivity) context);
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
            baseActivity.hideKeyBoard();
            DialogManager.showCustomDialog(baseActivity, message);
        }
    }

    @Override
    public void onFailure(Call<FeedbackResponse> call, Throwable t) {
        Log.d(TAG, "onFailure() called with: call = [" + call + "], t = [" + t + "]");
        BaseActivity baseActivity = ((BaseActivity) context);
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
        }
        baseActivity.hideKeyBoard();
        // Connection refused, timeout and unknown host show the internet message; anything else
        // shows the generic one.
        if (t instanceof ConnectException) {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.internet_error_msg));

        } else if (t instanceof SocketTimeoutException) {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.internet_error_msg));
        } else if (t instanceof UnknownHostException) {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.internet_error_msg));
        } else {
            DialogManager.showCustomDialog(baseActivity, baseActivity.getString(R.string.error_msg));
        }

        // The trace is saved the same way as in RetroResponseListner: Android version, phone
        // model, then the trace.
        // Save the stack trace to a file
        {

            StringWriter stringWriter = new StringWriter();
            t.printStackTrace(new PrintWriter(stringWriter));
            final String stacktrace = stringWriter.toString();
            BufferedWriter bos = null;
            try {
                final Random rng = new Random();
                int randomNumber = rng.nextInt(99999);
                // The suffix is 0 to 99998. For example, 512 names the file
                // <APP_VERSION>-512.stacktrace under FILES_PATH, and a repeat overwrites the
                // earlier file.
                final String filename = G.APP_VERSION + "-" + Integer.toString(randomNumber);
                Log.d(G.TAG, "Writing unhandled exception to: " + G.FILES_PATH + "/" + filename + ".stacktrace");
                bos = new BufferedWriter(new FileWriter(G.FILES_PATH + "/" + filename + ".stacktrace"));
                bos.write(G.ANDROID_VERSION + "\n");
                bos.write(G.PHONE_MODEL + "\n");
                bos.write(stacktrace);
                bos.flush();
                bos.close();


            } catch (final Exception e) {

                // The logged throwable is the original failure t, not the file-writing exception.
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
     * Receives the full FeedbackResponse, and only when its ResponseCode is 200.
     */
    public abstract void onSucess(FeedbackResponse baseResponse);

}
