/*
 * Handles Retrofit results for every call whose body is a BaseResponse and sends them to one of
 * three outcomes. A 200 ResponseCode goes to the subclass's onSucess, and server errors go to
 * onError, which shows a dialog. Transport failures get an internet or generic dialog, and their
 * stack trace is written to a file. The Context given to the constructor is cast to BaseActivity
 * in each callback, so it must be one. The progress dialog and keyboard are hidden here, so
 * callers that show them rely on this class to close them.
 */
package com.cynoria.timex.retro_controller;

import android.content.Context;
import android.util.Log;

import com.cynoria.timex.R;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.androidToServer.G;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.BaseResponse;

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

/**
 * Base Response handler used to get the response from the Retrofit Callback
 *
 * @param <T> type of the response data
 */
public abstract class RetroResponseListner<T> implements Callback<BaseResponse<T>> {

    private static final String TAG = RetroResponseListner.class.getName();
    /**
     * Must be a BaseActivity; every callback casts it, and any other Context type throws
     * ClassCastException.
     */
    private final Context context;

    public RetroResponseListner(Context context) {
        this.context = context;
    }

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        BaseActivity baseActivity = (BaseActivity) context;
        baseActivity.hideKeyBoard();
        // Retrofit leaves body() null for non-2xx HTTP statuses, so the else branch reads the
        // error body instead.
        if (response.body() != null) {
            // This is the code inside the JSON body, separate from the HTTP status; only 200
            // counts as success.
            if (response.body().getResponseCode() == 200) {
                baseActivity.hideProgressDialog();
                // The message goes into the shared TimexCache before onSucess runs, so the
                // subclass can read it there.
                TimexCache.responseMessage = response.body().getResponseMessage();
                onSucess(response.body().getResponseData());
            } else {
                baseActivity.hideProgressDialog();
                onError(response.body().getResponseMessage());
            }
        } else {

            try {
                // The error body must be a JSON object with an int ResponseCode and a string
                // ResponseMessage; if either is missing, getInt or getString throws JSONException.
                JSONObject myResponse = new JSONObject(response.errorBody().string());
                int code = myResponse.getInt("ResponseCode");
                String responseMessage = myResponse.getString("ResponseMessage");
                // For 404 and 500 the server's own message is shown; for any other code, for
                // example 401, the generic error_msg string is shown.
                if (code == 404) {
                    onError(responseMessage);
                } else if (code == 500) {
                    onError(responseMessage);
                } else {
                    onError(baseActivity.getString(R.string.error_msg));
                }

            } catch (JSONException e) {
                // An error body that is not that JSON shape shows the parser's message instead.
                e.printStackTrace();
                onError(e.getMessage());
            } catch (IOException e) {
                // If reading the error body fails, onError is not called, so no dialog is shown.
                e.printStackTrace();
            }


        }
    }


    /**
     * Subclasses may override this to react differently. By default it hides the progress dialog
     * and keyboard, then shows the message in a custom dialog.
     */
    public void onError(String message) {

        BaseActivity baseActivity = ((BaseActivity) context);
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
            baseActivity.hideKeyBoard();
            DialogManager.showCustomDialog(baseActivity, message);

        }
    }

    /**
     * Called when no HTTP response arrived at all, for example when the connection failed or the
     * request was cancelled.
     */
    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        Log.d(TAG, "onFailure() called with: call = [" + call + "], t = [" + t + "]");
        BaseActivity baseActivity = ((BaseActivity) context);
        if (baseActivity != null) {
            baseActivity.hideProgressDialog();
        }
        baseActivity.hideKeyBoard();
        // Connection refused, timeout and unknown host all count as no internet; every other
        // Throwable gets the generic message.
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
        StringWriter stringWriter = new StringWriter();
        t.printStackTrace(new PrintWriter(stringWriter));
        final String stacktrace = stringWriter.toString();
        BufferedWriter bos = null;
        try {
            final Random rng = new Random();
            // nextInt(99999) gives 0 to 99998. If it returns 4213, the file is
            // FILES_PATH/<APP_VERSION>-4213.stacktrace, and a repeated number overwrites the
            // earlier file because FileWriter truncates.
            int randomNumber = rng.nextInt(99999);
            final String filename = G.APP_VERSION + "-" + Integer.toString(randomNumber);
            Log.d(G.TAG, "Writing unhandled exception to: " + G.FILES_PATH + "/" + filename + ".stacktrace");
            bos = new BufferedWriter(new FileWriter(G.FILES_PATH + "/" + filename + ".stacktrace"));
            // The file layout is the Android version line, the phone model line, then the full
            // trace.
            bos.write(G.ANDROID_VERSION + "\n");
            bos.write(G.PHONE_MODEL + "\n");
            bos.write(stacktrace);
            bos.flush();
            bos.close();


        } catch (final Exception e) {

            // Logs t, the network failure, not e, the exception from writing the file.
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


    /**
     * Called when the response has code 200
     *
     * @param baseResponse the response data
     */
    public abstract void onSucess(T baseResponse);

}
