/*
 * Serves as the app's entry screen and decides where to go next. If the launch extras carry a
 * non-empty "body", it stamps the current time into the extras and hands them to
 * NotificationActivity with "splash" set. Otherwise it loads the saved user when none is cached,
 * waits SPLASH_DISPLAY_TIME ms, and, when the device is online, compares the installed version
 * with the server's. When the server version is newer, an update dialog appears, unless an earlier
 * cancel has snoozed it. Each other path opens MemberActivity when there is no user and
 * DrawerActivity when there is one.
 */
package com.cynoria.timex.activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.cynoria.timex.R;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.BaseResponse;
import com.cynoria.timex.models.response.UpdateApp;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;

public class SplashActivity extends BaseActivity {
    private String TAG = SplashActivity.class.getCanonicalName();
    String localversion;
    String serverversion;
    private String notification;
    private final int SPLASH_DISPLAY_TIME = 2000;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        // Only writes build properties and the app version to the log.
        deviceInfo();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.e(TAG, " " + key + " => " + bundle.get(key) + ";");
            }
            String title = bundle.getString("title");
            String message = bundle.getString("body");
            String id = bundle.getString("id");
            // The time stored is when this screen handled the notification, in the format
            // NotificationActivity parses. Any "time" already in the extras is overwritten.
            Date time = Calendar.getInstance().getTime();
            String currentDate = Utils.convertUTS(time.getTime(), "yyyy-MM-dd'T'HH:mm:ss.SSS");
            bundle.putString("time",currentDate);
            if (message != null && message.length() > 0) {
                getIntent().removeExtra("body");
                Log.e(TAG, title + " " + message );

                // finish is called first, then the modified bundle, which includes the message, is
                // passed on explicitly.
                finish();
                bundle.putBoolean("splash",true);
                launchActivityByClearExisting(NotificationActivity.class,bundle);

            } else {
                // If prefs hold no "uobj", the user stays null and routing later picks
                // MemberActivity.
                if (TimexCache.user == null) {
                    TimexCache.user = (User) sharedPrefs.getObject("uobj", User.class);
                    waitForSplash();
                } else {
                    waitForSplash();
                }
            }
        } else {
            if (TimexCache.user == null) {
                TimexCache.user = (User) sharedPrefs.getObject("uobj", User.class);
                waitForSplash();
            } else {
                waitForSplash();
            }
        }

    }

    private void waitForSplash() {
        // The Handler is created on the main thread, so the routing code runs there after the 2000
        // ms delay.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                // The version check runs only when online. Offline, routing happens at once.
                if (!Utils.isNetworkNotAvailable(SplashActivity.this)) {
                    checkUpdatedVsersion();
                } else {
                    if (TimexCache.user == null) {
                        launchActivityByClearExisting(MemberActivity.class);
                    } else {
                        launchActivityByClearExisting(DrawerActivity.class);
                    }
                    finish();
                }
            }
        }, SPLASH_DISPLAY_TIME);
    }

    private void checkUpdatedVsersion() {
        try {
            // versionName of the installed package, such as "1.4.2"; its parts are compared with
            // the server's in onSucessApp.
            localversion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;

            Log.e(TAG + " Local", String.format("App version: %s", localversion));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // A null response body goes to the listener's onError with a message instead of being
        // routed.
        Call<BaseResponse<UpdateApp>> updatedVersion = iRetroServices.getUpdatedVersion();
        updatedVersion.enqueue(new RetroResponseListner<UpdateApp>(SplashActivity.this) {
            @Override
            public void onSucess(UpdateApp response) {
                if (response != null) {
                    onSucessApp(response);
                } else {
                    this.onError("Internal Server Error");
                }
            }
        });
    }

    private void onSucessApp(UpdateApp response) {
        String newAppVersion = response.getRes().getNewAppVersion();
        // Versions are compared part by part as whole numbers: "1.10" is newer than "1.9", and a
        // missing part counts as 0, so "1.2" equals "1.2.0".
        String[] local = localversion.split("\\."), server = newAppVersion.split("\\.");
        int compared = 0;
        // The loop stops at the first differing part. For local "2.3.1" and server "2.4": i=0
        // compares 2 with 2, i=1 compares 3 with 4 and gives -1. Each part must be a plain
        // integer, since a part like "0-beta" makes parseInt throw.
        for (int i = 0; compared == 0 && i < Math.max(local.length, server.length); i++) {
            compared = Integer.compare(i < local.length ? Integer.parseInt(local[i]) : 0,
                    i < server.length ? Integer.parseInt(server[i]) : 0);
        }
        // A negative result means the server version is newer.
        if (compared < 0) {
            // "Olddate" holds the time, in dd-MM-yyyy HH:mm:ss, until which the prompt is snoozed;
            // the cancel button writes it.
            String olddate = sharedPrefs.getStringValue("Olddate");
            SimpleDateFormat timeFormatSaved = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");


            Date d = null;
            try {
                d = timeFormatSaved.parse(olddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            if (d != null) {
                Log.e(TAG, "Current Time " + System.currentTimeMillis() + " Saved Time " + d.getTime());
                Log.e(TAG, "Check Time Condition " + (System.currentTimeMillis() > d.getTime()));
                // After a cancel at 10:00, which saves 11:00, a launch at 10:30 skips the dialog
                // and one at 11:05 shows it.
                if (System.currentTimeMillis() > d.getTime()) {
                    VersionCheckDialog(response.getRes().getIsMandatoryUpdate());
                } else {
                    if (TimexCache.user == null) {
                        launchActivityByClearExisting(MemberActivity.class);
                    } else {
                        launchActivityByClearExisting(DrawerActivity.class);
                    }
                    finish();
                }
            } else {
                // If the saved time could not be parsed, the dialog is shown straight away.
                VersionCheckDialog(response.getRes().getIsMandatoryUpdate());
            }


        } else {
            if (TimexCache.user == null) {
                launchActivityByClearExisting(MemberActivity.class);
            } else {
                launchActivityByClearExisting(DrawerActivity.class);
            }
            finish();
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside touch. When the update is mandatory the
     * cancel button is hidden, so updating is the only choice.
     */
    public void VersionCheckDialog(boolean isMandatory) {

        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_custom_alert_update);
        // A transparent window background lets the layout's own shape show. requireNonNull throws
        // if the dialog has no window.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        CustomTextview txt_ok = dialog.findViewById(R.id.txt_ok);
        CustomTextview txt_cancel = dialog.findViewById(R.id.txt_cancel);
        if (isMandatory) {
            txt_cancel.setVisibility(View.GONE);
        } else {
            txt_cancel.setVisibility(View.VISIBLE);
        }


        txt_ok.setOnClickListener(view -> {
            final String appPackageName = getPackageName();
            try {
                // The market scheme is tried first. If no app handles it,
                // ActivityNotFoundException triggers the web listing instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName)));
            }
            dialog.dismiss();
            // After sending the user to the store this screen finishes without routing to
            // MemberActivity or DrawerActivity.
            finish();

        });

        txt_cancel.setOnClickListener(view -> {
            Calendar calendar = Calendar.getInstance();
            // Cancelling snoozes the prompt for one hour from now.
            calendar.add(Calendar.HOUR, 1);
            SimpleDateFormat timeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String saveTime = timeFormat.format(calendar.getTime());

            sharedPrefs.storeStringValue("Olddate", saveTime);
            // The value is read back and parsed only so the saved time can be logged.
            String olddate = sharedPrefs.getStringValue("Olddate");
            SimpleDateFormat timeFormatSaved = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            Date d = null;
            try {
                d = timeFormatSaved.parse(olddate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            if (d != null) {
                Log.e(TAG, "Current Time " + System.currentTimeMillis() + " Saved Time " + d.getTime());
            }
            if (TimexCache.user == null) {
                launchActivityByClearExisting(MemberActivity.class);
            } else {
                launchActivityByClearExisting(DrawerActivity.class);
            }
            finish();

        });

        dialog.show();


    }

    /**
     * Every value goes to the info log under the literal tag "TAG".
     */
    private void deviceInfo() {
        Log.i("TAG", "SERIAL: " + Build.SERIAL);
        Log.i("TAG", "MODEL: " + Build.MODEL);
        Log.i("TAG", "ID: " + Build.ID);
        Log.i("TAG", "Manufacture: " + Build.MANUFACTURER);
        Log.i("TAG", "brand: " + Build.BRAND);
        Log.i("TAG", "type: " + Build.TYPE);
        Log.i("TAG", "user: " + Build.USER);
        Log.i("TAG", "BASE: " + Build.VERSION_CODES.BASE);
        Log.i("TAG", "INCREMENTAL " + Build.VERSION.INCREMENTAL);
        Log.i("TAG", "SDK  " + Build.VERSION.SDK);
        Log.i("TAG", "BOARD: " + Build.BOARD);
        Log.i("TAG", "BRAND " + Build.BRAND);
        Log.i("TAG", "HOST " + Build.HOST);
        Log.i("TAG", "FINGERPRINT: " + Build.FINGERPRINT);
        Log.i("TAG", "Version Code: " + Build.VERSION.RELEASE);
        try {
            String appVersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            Log.i("TAG", "App Version Code: " + appVersionName);
        } catch (Exception e) {
            e.printStackTrace();
        }


    }
}
