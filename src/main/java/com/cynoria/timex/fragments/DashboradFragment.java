/*
 * Runs the dashboard screen. On creation it fetches the notification list to set the drawer's
 * unread badge. Once the activity exists, it wires the back key, loads the banner image, posts
 * device details to the server and installs the crash reporter. Each resume sets the title,
 * restyles the visit link, starts network location updates if fine location is already granted and
 * registers a local receiver for push and registration broadcasts; each pause removes the location
 * updates and unregisters the receiver. Location fixes are reverse-geocoded on a background thread
 * into SharedPrefs, and setQrcode hands a scanned code on to the authentication fragment.
 */
package com.cynoria.timex.fragments;

import static android.Manifest.permission.ACCESS_FINE_LOCATION;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.messaging.FirebaseMessaging;
import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.FeedbackSubmitToGooglePlayStore;
import com.cynoria.timex.activities.SimpleScannerActivity;
import com.cynoria.timex.androidToServer.ExceptionHandler;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.DashboardBannerImage;
import com.cynoria.timex.models.response.ForgotPass;
import com.cynoria.timex.models.response.Notifications;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.URLSpanNoUnderline;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class DashboradFragment extends BaseFragment implements LocationListener {

    @BindView(R.id.imagScanqr)
    ImageView imageViewscan;
    /**
     * Parts of the last geocoded address. They are written from the geocoding thread in
     * onLocationChanged and then copied to SharedPrefs, and they stay empty strings until a fix
     * resolves.
     */
    String cityName  = "";
    String stateName = "";
    String countryName = "";
    String postalCode = "";
    String addressString = "";
    @BindView(R.id.visitus)
    TextView visitus;
    @BindView(R.id.tvstorelocator)
    TextView tvstorelocator;
    @BindView(R.id.imgbanner)
    ImageView imgBanner;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult; results
     * under any other code are ignored there.
     */
    public static final int MY_PERMISSIONS_REQUEST_LOCATION = 99;
    /**
     * Assigned in getLocation and used in onPause to stop the updates this fragment asked for.
     */
    LocationManager locationManager;
    /**
     * Created in setupLocalBroadCastReceiver, which runs from init in onActivityCreated, so it
     * exists before onResume first registers it. It is registered in onResume and unregistered in
     * onPause, so it only receives while the screen is in front.
     */
    private BroadcastReceiver mRegistrationBroadcastReceiver;
    NotificationManager notificationManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Camera permission is checked when the fragment is created, before any scan can be
        // started from OnQrRead.
        mActivity.checkCameraPerimission();
        try {
            // Fetches the notification count for the drawer badge as soon as the fragment is
            // created. getList shows a progress dialog, which its success callback hides.
            getList();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.admindashboard, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // init calls getView(), which exists only after onCreateView has returned, so it runs here
        // rather than in onCreate.
        init();
    }


   @Override
    public void onResume() {
        super.onResume();

        ((DrawerActivity) mActivity).setTitle("Dashboard");
        // Replaces the link spans in the visit-us text on every resume so the link shows without
        // an underline.
        stripUnderlines(visitus);
        // Location updates start only when permission is already held; this path never prompts the
        // user for permission.
        if(ContextCompat.checkSelfPermission(mActivity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }

        // One receiver handles both actions, which setupLocalBroadCastReceiver tells apart by the
        // intent action.
        IntentFilter filter = new IntentFilter("pushNotification");
        filter.addAction("registrationComplete");
        LocalBroadcastManager.getInstance(mActivity).registerReceiver(mRegistrationBroadcastReceiver, filter);
        // Fetches a messaging token only if none is stored yet.
        recToken();
    }

    private void init() {
        setupLocalBroadCastReceiver();
        // Taking focus in touch mode lets the key listener below receive the back key on this
        // view.
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener( new View.OnKeyListener() {
            @Override
            public boolean onKey( View v, int keyCode, KeyEvent event ) {
                if( event.getAction() == KeyEvent.ACTION_DOWN )
                {
                    if( keyCode == KeyEvent.KEYCODE_BACK )
                    {
                        // Back finishes the host activity and then opens the feedback screen;
                        // returning true consumes the key so no default back handling runs.
                        getActivity().finish();
                        Intent intent=new Intent(getActivity(), FeedbackSubmitToGooglePlayStore.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        getActivity().startActivity(intent);
                       return true;
                    }

                }
                // Key-up events and all other keys fall through to default handling.
                return false;
            }
        } );

        setBannerImage();

        setDeviceInfo();

        // The exception reporter is pointed at the API path under the base URL and given a minimum
        // delay of 4000 and an HTTP timeout of 10000, all before setup is called.
        ExceptionHandler.setUrl(BaseActivity.baseUrl() + "api/");
        ExceptionHandler.setMinDelay(4000);
        ExceptionHandler.setHttpTimeout(10000);

        ExceptionHandler.setup(mActivity, new ExceptionHandler.Processor() {
            @Override
            public boolean beginSubmit() {
                return true;
            }

            @Override
            public void handlerInstalled() {

            }

            @Override
            public void submitDone() {

            }
        });
    }
    /**
     * Asks Firebase for a token only when none is stored. After storing the result it calls itself
     * again, so a non-empty token ends the chain. A failed fetch (offline, say) stores nothing and
     * the next resume asks again.
     */
    private void recToken() {


        if (SharedPrefs.getInstance(mActivity).getToken().equals("")){
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(mActivity, task -> {

                if (task.isSuccessful()) {
                    SharedPrefs.getInstance(mActivity).setToken(task.getResult());
                    recToken();
                }

                // The progress dialog is hidden whether or not the fetch succeeded, and again when
                // the recursive call finds the token already stored.
                mActivity.hideProgressDialog();
            });
        }

    }

    private void setBannerImage() {
        // The banner request runs asynchronously. A null body makes the listener call onError with
        // a fixed message instead of loading anything.
        mActivity.iRetroServices.getDashboardBannerApi().enqueue(new RetroResponseListner<DashboardBannerImage>(mActivity) {
            @Override
            public void onSucess(DashboardBannerImage dashboardBannerImage) {


                if (dashboardBannerImage != null) {

                    // Glide shows the animated placeholder in the banner view until the image at
                    // the returned path has loaded.
                    Glide.with(mActivity)
                            .load(dashboardBannerImage.getImagepath())
                           .apply(new RequestOptions().placeholder(R.drawable.progress_animation)).into(imgBanner);

                } else {
                    onError("Internal Server Error");

                }
            }
        });
    }

    private void setDeviceInfo() {
        // Collects build and device fields for the server, with a null email sent as an empty
        // string. It reads TimexCache.user, so that user must already be set.
        HashMap<String, Object> params = new HashMap<>();
        params.put("EmailId",TimexCache.user.getEmailId() == null ? "" : TimexCache.user.getEmailId());
        params.put("Serial", Build.SERIAL);
        params.put("Model", Build.MODEL);
        params.put("Manufacture", Build.MANUFACTURER);
        params.put("Brand", Build.BRAND);
        params.put("Type", Build.TYPE);
        // Base is the constant version code 1, not the device's own version; the release string
        // goes under VersionCode below.
        params.put("Base", Build.VERSION_CODES.BASE);
        params.put("Incremental",  Build.VERSION.INCREMENTAL);
        params.put("SDK", Build.VERSION.SDK);
        params.put("Board", Build.BOARD);
        params.put("Host", Build.HOST);
        params.put("FingerPrint", Build.FINGERPRINT);
        params.put("VersionCode", Build.VERSION.RELEASE);

        try {
            // If the package lookup throws, the AppVersionCode key is simply left out and the
            // request is still sent.
            params.put("AppVersionCode", mActivity.getPackageManager().getPackageInfo(mActivity.getPackageName(), 0).versionName);


        }
        catch (Exception ignored) {

        }

        // The response body is not used; the request only reports the device details.
        mActivity.iRetroServices.getDevieInfo(params).enqueue(new RetroResponseListner<ForgotPass>(mActivity) {
            @Override
            public void onSucess(ForgotPass forgotPass) {
            }
        });

    }

    private void stripUnderlines(TextView textView) {
        // Copies the text into a new SpannableString so its spans can be swapped. Each URLSpan is
        // removed and replaced by a URLSpanNoUnderline with the same URL over the same start and
        // end.
        Spannable s = new SpannableString(textView.getText());
        URLSpan[] spans = s.getSpans(0, s.length(), URLSpan.class);
        for (URLSpan span: spans) {
            int start = s.getSpanStart(span);
            int end = s.getSpanEnd(span);
            s.removeSpan(span);
            span = new URLSpanNoUnderline(span.getURL());
            s.setSpan(span, start, end, 0);
        }
        // Sets the result on visitus; onResume passes that same view.
        visitus.setText(s);
    }

    @OnClick(R.id.visitus)
    public void OnVisistUs() {
        // Opens the site in whichever app handles a VIEW intent for this URL.
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.examplebrand.example"));
        startActivity(intent);
    }

    @OnClick(R.id.tvstorelocator)
    public void OnStoreLocator() {
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.examplebrand.example/service-locator/"));
        startActivity(intent);
    }

    @OnClick(R.id.imagScanqr)
    public void OnQrRead(){

        // Shows a note first; the scan flow continues only from the OK callback, and cancel does
        // nothing.
        DialogManager.showCustomDialog(mActivity, "Note", "Scan the QR code given on the back side or on the flag of the watch. Do not use this application to scan any other QR or Bar code.", true, new ICustomDialogCallBack() {
            @Override
            public void onOkClicked(Dialog dialog) {
                try {
                    User user = TimexCache.user;
                // A stored mobile number is required before scanning. With a null or empty number,
                // the details form replaces the dashboard in the container instead of opening the
                // scanner.
                if(!(user.getMobileNo() == null || user.getMobileNo().equals(""))) {
                    Intent intent = new Intent(mActivity, SimpleScannerActivity.class);
                    // Started through the activity, so the scan result arrives in the activity's
                    // onActivityResult under REQUESTCOE.QRCODE, not in this fragment.
                    mActivity.startActivityForResult(intent, Constant.REQUESTCOE.QRCODE);

                } else {
                    AskForDetailsFragment fragment = (AskForDetailsFragment)
                            mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.ASKFORDETAILS_FRAGMENT);
                    mActivity.replaceFragment(R.id.container, fragment, Constant.FRAGMENT_TAG.ASKFORDETAILS_FRAGMENT,0,0,0,0,false);
                }



                }  catch (Exception e) {
                    // Any exception on this path, for example from the cached user, is shown as a
                    // short toast with its message.
                    Toast.makeText(mActivity, e.getMessage(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onCancelClicked(Dialog dialog) {

            }
        });
    }

    /**
     * Hands the scanned code to the authentication fragment before swapping it into the
     * container, so the code is set when that fragment starts.
     */
    public void setQrcode(String qrcode)
    {
        AuthenticationFragemnt authenticationFragemnt = (AuthenticationFragemnt)
                        mActivity.fragmentInstance.getFragment(Constant.FRAGMENT_TAG.AUTHENTICATION_FRAGMENT);
        authenticationFragemnt.setScanqrcode(qrcode);
        mActivity.replaceFragment(R.id.container, authenticationFragemnt, Constant.FRAGMENT_TAG.AUTHENTICATION_FRAGMENT,0,0,0,0,true);
    }

    public void playMusic() {

     // A new player is created on each call and no field keeps it. It is released either when
     // playback completes or in the catch block below.
     MediaPlayer mediaPlayer=new MediaPlayer();
        try
        {
            // Plays the bundled asset fake.mp3 through a descriptor over its offset and length
            // inside the package.
            AssetFileDescriptor descriptor = mActivity.getAssets().openFd("fake.mp3");
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            // The descriptor is closed once setDataSource has been given its file descriptor,
            // offset and length.
            descriptor.close();

            // prepare() is synchronous, so start() follows immediately. The player is released
            // once playback ends, or after any failure below is logged.
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(MediaPlayer::release);
            mediaPlayer.start();


        }catch(IOException | IllegalArgumentException | SecurityException | IllegalStateException e){
            e.printStackTrace();
            mediaPlayer.release();
        }


    }


    @OnClick(R.id.imgyoutube)
    public void OnYoutubeClick(){

        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.youtube.com/user/ExampleBrandGroup"));
        startActivity(intent);
    }

    @OnClick(R.id.imgtwitter)
    public void OnTwitterClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://twitter.com/examplebrand?lang=en"));
        startActivity(intent);
    }

    @OnClick(R.id.imgfacebook)
    public void OnFacebookClick(){
        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.facebook.com/examplebrand"));
        startActivity(intent);
    }

    @OnClick(R.id.imginsta)
    public void OnInstaClick(){

        Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse("https://www.instagram.com/examplebrand/"));
        startActivity(intent);
    }

    /**
     * Reverse-geocodes to the first match and stores its parts in SharedPrefs. A missing geocoder,
     * an I/O error or an empty result throws and is caught, leaving the previously stored values
     * unchanged. Geocoding may wait on the network, so it runs off the main thread.
     */
    @Override
    public void onLocationChanged(Location location) {
        new Thread(() -> {
            try {
                Geocoder geocoder;
                List<Address> addresses;
                geocoder = new Geocoder(mActivity, Locale.getDefault());
                addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                addressString = addresses.get(0).getAddressLine(0);
                if (addresses != null) {

                    try {
                        // Address getters can return null when the geocoder lacks that part; the
                        // values are stored as returned.
                        cityName = addresses.get(0).getLocality();
                        stateName = addresses.get(0).getAdminArea();
                        countryName = addresses.get(0).getCountryName();
                        postalCode = addresses.get(0).getPostalCode();
                        SharedPrefs.getInstance(getActivity()).setAddressString(addressString);
                        SharedPrefs.getInstance(getActivity()).setStateName(stateName);
                        SharedPrefs.getInstance(getActivity()).setCityName(cityName);
                        SharedPrefs.getInstance(getActivity()).setCountryName(countryName);
                        SharedPrefs.getInstance(getActivity()).setPostalCode(postalCode);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
    }
    /**
     * The provider callbacks are empty; only location changes are handled.
     */
    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {}
    @Override
    public void onProviderEnabled(String provider) {}
    @Override
    public void onProviderDisabled(String provider) {}


    /**
     * Returns true only when fine location is already granted. Otherwise it starts the request,
     * first showing a rationale dialog whose OK button makes the request when the system says one
     * should be shown, and returns false at once. The user's answer arrives later and
     * asynchronously.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity,
                    ACCESS_FINE_LOCATION )) {
                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(mActivity)
                        .setTitle("Location Permission")
                        .setMessage("ExampleBrand")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(mActivity, new String[]{ACCESS_FINE_LOCATION },
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{ACCESS_FINE_LOCATION },
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the location request code is handled; any other code falls through the switch and
        // does nothing.
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:

                // An empty result array means the request was interrupted. Only a grant of the
                // first permission leads to getLocation.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    if (ContextCompat.checkSelfPermission(mActivity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
                        getLocation();
                    }
                }
                return;
        }
    }
    private void getLocation() {
        try {
            locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);
            // Uses the network provider with a minimum interval of 200 ms and a minimum distance
            // of 5 m between updates. Each update goes to this fragment's onLocationChanged.
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 200, 5, this);
        } catch(SecurityException e) {
            // A SecurityException here is only logged, and no updates start.
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Updates are removed only when permission is held, matching the check that starts them in
        // onResume.
        if (ContextCompat.checkSelfPermission(mActivity, ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            locationManager.removeUpdates(this);
        }
        // Pairs with the registration in onResume, so the receiver is not registered twice across
        // pause and resume.
        LocalBroadcastManager.getInstance(mActivity).unregisterReceiver(mRegistrationBroadcastReceiver);

    }
    public void setupLocalBroadCastReceiver()
    {
        notificationManager = (NotificationManager) mActivity.getSystemService(Context.NOTIFICATION_SERVICE);


        // registrationComplete subscribes this device to the global topic. pushNotification logs
        // the message and refetches the notification list so the drawer badge updates.
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction().equals("registrationComplete")) {

                    FirebaseMessaging.getInstance().subscribeToTopic("global");

                } else if (intent.getAction().equals("pushNotification")) {
                    String message = intent.getStringExtra("message");
                    Log.e("Dashboard",message);
                    User user = TimexCache.user;
                    user.getEmailId();

                    try {
                        getList();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
    }
    /**
     * Sends the cached user's email and the stored token to the notification list API, and shows a
     * progress dialog first.
     */
    private void getList() throws Exception {
        mActivity.showProgressDialog();
        User user = TimexCache.user;
        HashMap<String, String> map = new HashMap<>();
        map.put("Email", user.getEmailId());
        // On the first launch the stored token may still be empty here, because onCreate calls
        // this before recToken runs in onResume.
        mActivity.iRetroServices.getNotificationListAPi(user.getEmailId(),SharedPrefs.getInstance(mActivity).getToken()).enqueue(new RetroResponseListner<Notifications>(mActivity) {
            @Override
            public void onSucess(Notifications notifications) {
                mActivity.hideProgressDialog();
                // The dialog is hidden before the null check. A null body then calls onError with
                // a fixed message.
                if (notifications != null )
                {
                    onNotificationListSucess(notifications);
                } else {
                    onError("Internal Server Error");
                }
            }
        });
    }


    private void onNotificationListSucess(Notifications notifications) {
        // An empty list sets the badge text to 0 and hides the badge. Otherwise the unread count
        // is read from the first entry's CountUnread value.
        if(notifications.getNotifications().size()==0)
        {
            ((DrawerActivity) mActivity).setNotification("0");
            ((DrawerActivity) mActivity).setNotificationBadgeVisible(false);
        }
        else
        {
            String unreadCount = notifications.getNotifications().get(0).getCountUnread();

            ((DrawerActivity) mActivity).setNotification(unreadCount);
            // The count string is parsed to decide visibility. For "3" the badge text is 3 and it
            // shows; for "0" the text is 0 and it hides. A non-numeric value makes Integer.valueOf
            // throw NumberFormatException.
            int unreadcount = Integer.valueOf(notifications.getNotifications().get(0).getCountUnread());
            if (unreadcount>0)
                ((DrawerActivity) mActivity).setNotificationBadgeVisible(true);
            else
                ((DrawerActivity) mActivity).setNotificationBadgeVisible(false);
        }


    }

    @Override
    public void onDestroy() {
        // Tells the exception reporter that its context is going away before the fragment is
        // destroyed.
        ExceptionHandler.notifyContextGone();
        super.onDestroy();
    }

}
