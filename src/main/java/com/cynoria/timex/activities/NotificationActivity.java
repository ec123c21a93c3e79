/*
 * Shows one push notification's text and how many days ago it arrived, using the extras "body",
 * "time", "id" and "splash". After showing the text it asks the server to mark that notification
 * read. While the activity is started, it is registered on the default EventBus, and any posted
 * MessageEvent replaces the shown text. Back, from the button or the system key, reopens
 * SplashActivity with a cleared stack when the screen came from the splash, and otherwise just
 * finishes.
 */
package com.cynoria.timex.activities;

import android.os.Bundle;
import android.text.util.Linkify;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.widget.LinearLayoutCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.busevent.MessageEvent;
import com.cynoria.timex.customviews.CustomTextview;
import com.cynoria.timex.models.response.BaseResponse;
import com.cynoria.timex.models.response.Notification;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class NotificationActivity extends BaseActivity {
    private String TAG = NotificationActivity.class.getCanonicalName();

    @BindView(R.id.days)
    CustomTextview days;

    boolean isSplash = false;
    @BindView(R.id.card_view)
    LinearLayoutCompat card_view;

    @BindView(R.id.imgWatch)
    ImageView imgWatch;
    @BindView(R.id.tvname)
    CustomTextview tvName;
    @BindView(R.id.tvwarranty)
    CustomTextview tvWarranty;
    @BindView(R.id.tvmodel)
    CustomTextview tvmodel;
    private String notification;
    private final int SPLASH_DISPLAY_TIME = 2000;


    @Override
    protected void onStart() {
        super.onStart();
        // Registering in onStart pairs with unregistering in onStop, so events reach this screen
        // only while it is started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.notificationactivity);
        super.onCreate(savedInstanceState);

        // addLinks works on tvmodel's text as it stands at this point, which is before the message
        // is set below.
        Linkify.addLinks(tvmodel, Linkify.ALL);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            for (String key : bundle.keySet()) {
                Log.e(TAG, " " + key + " => " + bundle.get(key) + ";");
            }
            // A missing "splash" extra reads as false, and back then just finishes.
            isSplash = bundle.getBoolean("splash");
            String title = bundle.getString("title");
            String message = bundle.getString("body");
            String id = bundle.getString("id");
            String time = bundle.getString("time");

            if (message != null && message.length() > 0) {
                // The local copies read above keep their values. A later read of this intent's
                // extras finds no "body" and skips this branch.
                getIntent().removeExtra("body");
                Log.e(TAG, title + " " + message);

                tvmodel.setText(message);
                long diffDate = daysDifference(time);
                // The conversion truncates: 23 hours gives 0 and shows "Today", while 36 hours
                // gives 1 and shows "1 Days ago". A missing or unparseable time also gives 0.
                long diff = TimeUnit.DAYS.convert(diffDate, TimeUnit.MILLISECONDS);
                if (diff == 0) {
                    days.setText("Today");
                } else {
                    days.setText(diff + " Days ago");
                }
                try {
                    Utils.isNetworkNotAvailable(NotificationActivity.this);
                    // A null or non-numeric id makes Integer.valueOf throw, and the catch below
                    // hides the progress dialog.
                    getSinghleListupdate(Integer.valueOf(id));

                } catch (Exception e) {
                    hideProgressDialog();
                    e.printStackTrace();
                }
            }
        }
    }

    @OnClick(R.id.imgback)
    public void OnClickBack() {
        // Relaunching the splash gives the user a normal start when the notification opened this
        // screen straight from the launcher path.
        if (isSplash) {
            launchActivityByClearExisting(SplashActivity.class);
        } else {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    // Called on the main thread when a MessageEvent is posted
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        tvmodel.setText(event.getMessage());
    }

    /**
     * Parses time with the same pattern SplashActivity uses for "time", in the default
     * time zone, and returns now minus that moment in ms. A null or unparseable value is caught
     * and gives 0.
     */
    public long daysDifference(String time) {
        Date currentDate = Calendar.getInstance().getTime();
        System.out.println("Current time => " + currentDate);

        // The pattern must match what SplashActivity writes, or parse throws and the difference
        // stays 0.
        final SimpleDateFormat sdf
                = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");


        long diff = 0;
        try {
            Date createdAt = sdf.parse(time);
            diff = currentDate.getTime() - createdAt.getTime();


        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // This runs after the default back handling, so a splash-launched notification still
        // routes back through SplashActivity.
        if (isSplash) {
            launchActivityByClearExisting(SplashActivity.class);
        } else {
            finish();
        }
    }


    /**
     * Sends email, id and deviceId for one notification. The user is read from prefs under "uobj";
     * if none is stored, getEmailId throws, and the caller's catch hides the progress dialog.
     */
    private void getSinghleListupdate(int ID) throws Exception {
        showProgressDialog();
        // The user is reloaded from prefs on each call, which overwrites any cached
        // TimexCache.user.
        TimexCache.user = (User) sharedPrefs.getObject("uobj", User.class);

        HashMap<String, String> params = new HashMap<String, String>();
        params.put("email", TimexCache.user.getEmailId());
        params.put("id", String.valueOf(ID));
        // deviceId is the token held in SharedPrefs, not a hardware id.
        params.put("deviceId",SharedPrefs.getInstance(this).getToken());

        Call<BaseResponse<Notification>> call = iRetroServices.ReadSingleNotification(params);

        // Only the success callback is overridden here. It hides the dialog, and a null body is
        // passed to the listener's onError.
        call.enqueue(new RetroResponseListner<Notification>(this) {
            @Override
            public void onSucess(Notification response) {
                NotificationActivity.this.hideProgressDialog();
                if (response == null) {
                    onError("Something went wrong.");

                }
            }
        });
    }
}
