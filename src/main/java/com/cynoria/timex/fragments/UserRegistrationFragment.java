/*
 * Collects a new user's details, checks them and posts them to a sign-up service along with the
 * profile image, which is shrunk and encoded first. On success it caches the returned user, opens
 * the drawer screen and finishes the host activity. Fine location permission is asked for on
 * creation. While that permission is held, network location updates run from onResume to onPause,
 * and each fix is reverse-geocoded into the address fields. A gender spinner copies its choice
 * into a text field, an age watcher flags out-of-range ages while typing, and images come from the
 * host activity's camera and gallery helpers.
 */
package com.cynoria.timex.fragments;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cynoria.timex.Constant;
import com.cynoria.timex.R;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.TimexCache;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.listners.ICustomDialogCallBack;
import com.cynoria.timex.manager.DialogManager;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.RetroResponseListner;
import com.cynoria.timex.utils.ImageUtil;
import com.cynoria.timex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The fragment itself receives location fixes and spinner selections, so it is registered directly
 * with the LocationManager and with the gender spinner.
 */
public class UserRegistrationFragment extends BaseFragment implements LocationListener,AdapterView.OnItemSelectedListener {

    private static final String TAG = UserRegistrationFragment.class.getSimpleName();

    // flag for GPS status
    boolean isGPS = false;

    // flag for network status
    boolean isNetwork = false;

    boolean canGetLocation = true;

    @BindView(R.id.imgprofilephoto)
    ImageView imgProfilePhoto;

    @BindView(R.id.edfullname)
    EditText edFullName;

    @BindView(R.id.edmoblieno)
    EditText edMoblieNo;

    @BindView(R.id.edemailid)
    EditText edEmailId;

    @BindView(R.id.edcountry)
    EditText edCountry;

    @BindView(R.id.edstate)
    EditText edState;

    @BindView(R.id.edcity)
    EditText edCity;

    @BindView(R.id.edaddress)
    EditText edAddress;

    @BindView(R.id.edpincode)
    EditText edPinCode;

    @BindView(R.id.edpass)
    EditText edPassword;

    @BindView(R.id.edconfirmpass)
    EditText edConfirmpassword;

    @BindView(R.id.genderEt)
    EditText genderEt;

    @BindView(R.id.ageEt)
    EditText ageEt;


    private static final long MIN_TIME_BW_UPDATES = 1000 * 60 * 1; // 1 minute
    private static final String[] GENDERS = {"Male", "Female", "Other"};

    private static final long MIN_DISTANCE_CHANGE_FOR_UPDATES = 10; // 10 meters
    private Spinner spinner;
    /**
     * Holds the file most recently passed to setProfilePic.
     */
    private File imgeFile;
    View view;

    public UserRegistrationFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for location permission as early as possible. The boolean result is not used here,
        // because onResume starts updates only once the permission is actually held.
        checkLocationPermission();
    }

    /**
     * Attaches a watcher that checks the age after every edit, so errors appear while typing
     * rather than only on submit. It must run after ageEt is set, which onCreateView does just
     * before calling it.
     */
    private void setActions() {

        ageEt.addTextChangedListener(new TextWatcher() {

            public void beforeTextChanged(CharSequence s,
                                          int start, int count, int after) {
            }

            public void onTextChanged(CharSequence s,
                                      int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

                String age = ageEt.getText().toString().toLowerCase(Locale.getDefault());

                // An empty field is skipped, so clearing the age shows no error. Otherwise the
                // text is parsed as a whole number: 13 gets the lower-bound error, 100 gets the
                // upper one, and 14 to 99 get none.
                if (age != null && !age.equalsIgnoreCase("")) {

                    if (Integer.parseInt(age) < 14) {
                        ageEt.setError("Age must be greater then 14 years");
                        ageEt.setFocusable(true);
                    }else if (Integer.parseInt(age) > 99) {
                        ageEt.setError("Age must be less then 100 years");
                        ageEt.setFocusable(true);
                    }
                }
            }

        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_user_registration, container, false);
        // Looked up here so that setActions, called below, can attach its watcher. The spinner has
        // no binding annotation and is found only this way.
        ageEt = view.findViewById(R.id.ageEt);
        spinner = view.findViewById(R.id.spinner);
        // The adapter order comes from GENDERS. onItemSelected maps positions 0, 1 and 2 to the same
        // three strings, so reordering GENDERS must be mirrored there.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                android.R.layout.simple_spinner_item, GENDERS);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
        // Selections arrive in onItemSelected, which writes the chosen label into genderEt.
        spinner.setOnItemSelectedListener(this);

        setActions();
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Request code that both permission request paths use and that onRequestPermissionsResult
     * matches on.
     */
    public final static int MY_PERMISSIONS_REQUEST_LOCATION = 99;

    /**
     * Returns true when fine location is already granted. Otherwise it starts a request through
     * the host activity and returns false. When the system says a rationale should be shown, an
     * explanation dialog comes first, and its OK button sends the request. The answer comes back
     * asynchronously under MY_PERMISSIONS_REQUEST_LOCATION.
     */
    public boolean checkLocationPermission() {
        if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            // Should we show an explanation?
            if (ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.ACCESS_FINE_LOCATION)) {

                // Show an explanation to the user *asynchronously* -- don't block
                // this thread waiting for the user's response! After the user
                // sees the explanation, try again to request the permission.
                new AlertDialog.Builder(mActivity)
                        .setTitle("Location Permission")
                        .setMessage("Timex")
                        .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //Prompt the user once explanation has been shown
                                ActivityCompat.requestPermissions(mActivity,
                                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                        MY_PERMISSIONS_REQUEST_LOCATION);
                            }
                        })
                        .create()
                        .show();

            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(mActivity,
                        new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                        MY_PERMISSIONS_REQUEST_LOCATION);
            }

            return false;

        }
        return true;
    }

    ArrayList<String> permissions = new ArrayList<>();
    ArrayList<String> permissionsToRequest;
    ArrayList<String> permissionsRejected = new ArrayList<>();
    private final static int ALL_PERMISSIONS_RESULT = 101;

    /**
     * Handles only the location request code. An empty result array means the request was
     * cancelled, so updates start only when the first result is a grant and a fresh permission
     * check confirms it.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_LOCATION:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // permission was granted, yay! Do the
                    // location-related task you need to do.
                    if (ContextCompat.checkSelfPermission(mActivity,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            == PackageManager.PERMISSION_GRANTED) {

                        getLocation();
                    }

                }
                return;

        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Updates are registered each time the screen becomes visible, paired with their removal
        // in onPause. Without the permission nothing is registered.
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            getLocation();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (ContextCompat.checkSelfPermission(mActivity,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            // Stops updates so no fix arrives or is geocoded while the screen is paused. It relies
            // on locationManager having been set by getLocation in onResume under the same
            // permission check.
            locationManager.removeUpdates(this);
        }
    }

    @OnClick(R.id.btnUserRegistration)
    public void onUserRegistration() {
        // The request is sent only after every field check passes and the two password fields
        // match exactly. Otherwise the confirm field gets the mismatch error.
        if (isValid()) {
            if (edPassword.getText().toString().equals(edConfirmpassword.getText().toString())) {
                getUserRegistrationAPi();
            } else {
                edConfirmpassword.setError(mActivity.getString(R.string.vconfirmpassword));
            }
        }
    }

    /**
     * to open camera or gallery and select the image
     */
    @OnClick(R.id.imgprofilephoto)
    public void OnImageClick() {

        // The dialog's OK action opens the camera and its cancel action opens the gallery. On
        // Android 6.0 and up the host activity checks runtime permission first; below that the
        // picker opens directly.
        DialogManager.showCustomDialog(mActivity, "Gallery", "Camera", getString(R.string.choosegalleryorcamera), new ICustomDialogCallBack() {
            @Override
            public void onOkClicked(Dialog mDialog) { //open camera
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mActivity.checkCameraPerimission(Constant.REQUESTCOE.CAMERA);
                } else
                    mActivity.onOpenCameraImage(Constant.REQUESTCOE.CAMERA, false);
            }

            @Override
            public void onCancelClicked(Dialog mDialog) { //open gallery
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    mActivity.checkGalleryPerimission();
                } else
                    mActivity.pickFromGallery(Constant.REQUESTCOE.GALLERY, false);
            }
        });

    }

    /**
     * set profile pic in place of default pic
     */

    public void setProfilepic(String imageFilePath) {
        // Loads the image only if the file exists, so a missing path leaves the current image in
        // place. Glide shows the progress animation while loading, and any exception from building
        // the request is printed and ignored.
        File imgFile = new File(imageFilePath);
        if (imgFile.exists()) {
            try {
                Uri uri = Uri.fromFile(imgFile);
                Glide.with(mActivity)
                        .load(uri)
                        .apply(new RequestOptions().placeholder(R.drawable.progress_animation))
                        .into(imgProfilePhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Unlike setProfilepic, this does not check that the file exists. It also remembers the file
     * in imgeFile before loading it with the same placeholder.
     */
    public void setProfilePic(String imageFilePath) {
        imgeFile = new File(imageFilePath);
        Glide.with(mActivity).load(imgeFile).placeholder(R.drawable.progress_animation)
                .into(imgProfilePhoto);
    }


    /**
     * to call user registration api with params
     */
    private void getUserRegistrationAPi() {
        // The listener's onSucess below hides this dialog again.
        mActivity.showProgressDialog();

        // Reads whatever image the view currently shows, so the view must be backed by a
        // BitmapDrawable. The bitmap is passed to ImageUtil.getResizedBitmap with 300, then to
        // ImageUtil.convert, and the result is the string sent as ProfileImage.
        Bitmap bitmap = ((BitmapDrawable) imgProfilePhoto.getDrawable()).getBitmap();
        Bitmap cmpImage = ImageUtil.getResizedBitmap(bitmap, 300);
        String encodeImage = ImageUtil.convert(cmpImage);

        // Keys are the form names sent to userSignUp. Values are the raw field texts; the full
        // name was trimmed only for checking and is sent untrimmed. Fixed markers are added for
        // signup type, registration mode and device type, and the stored token is sent as
        // DeviceID.
        HashMap<String, String> map = new HashMap<>();
        map.put("FullName", edFullName.getText().toString());
        map.put("MobileNo", edMoblieNo.getText().toString());
        map.put("EmailId", edEmailId.getText().toString());
        map.put("Country", edCountry.getText().toString());
        map.put("State", edState.getText().toString());
        map.put("City", edCity.getText().toString());
        map.put("Address", edAddress.getText().toString());
        map.put("PinCode", edPinCode.getText().toString());
        map.put("Password", edPassword.getText().toString());
        map.put("Age", ageEt.getText().toString());
        map.put("Gender", genderEt.getText().toString());
        map.put("SignupType", "Device");
        map.put("RegistrationMode", "android");
        map.put("ProfileImage", encodeImage);
        map.put("DeviceID", SharedPrefs.getInstance(mActivity).getToken());
        map.put("DeviceType", "android");

        // The call is queued and returns at once. The listener runs later with the parsed User,
        // and a null body is routed to onError with a fixed message instead of logging in.
        mActivity.iRetroServices.userSignUp(map)
                .enqueue(new RetroResponseListner<User>(mActivity) {
            @Override
            public void onSucess(final User response) {
                mActivity.hideProgressDialog();
                if (response != null) {
                    onLoginSucess(response);
                } else {
                    onError("Internal Server Error");
                }
            }
        });

        // Logs the moment the request was queued, not when it finished, because enqueue does not
        // wait.
        Log.e("Login", String.valueOf(System.currentTimeMillis()));
    }

    /**
     * - on login sucess
     * - navigate to drawr activity
     */
    private void onLoginSucess(User response) {
        // Caches the new user where other screens can read it, then starts DrawerActivity and
        // finishes the host activity, so going back does not return to registration.
        TimexCache.user = response;
        mActivity.launchActivity(DrawerActivity.class);
        mActivity.finish();
        Toast.makeText(mActivity, "Thank You! You have been successfully registered.", Toast.LENGTH_LONG).show();
    }

    /**
     * to check weather all field are valid
     */
    private boolean isValid() {

        // Checks run top to bottom and stop at the first failure, which gets an error and focus,
        // so only one field is flagged per tap. The name is trimmed before checking, so a name
        // made only of spaces counts as empty.
        if (TextUtils.isEmpty(edFullName.getText().toString().trim())) {
            edFullName.setError(mActivity.getString(R.string.vfullname));
            edFullName.requestFocus();
            return false;
        } else if (!Utils.isValidCharacter(edFullName.getText().toString().trim())) {
            edFullName.setError("Please enter valid name");
            edFullName.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edMoblieNo.getText().toString())) {
            edMoblieNo.setError(mActivity.getString(R.string.vmobileno));
            edMoblieNo.requestFocus();
            return false;
        } else if (!Utils.isValidMobile(edMoblieNo.getText().toString())) {
            edMoblieNo.setError(mActivity.getString(R.string.vmobilenovalid));
            edMoblieNo.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edEmailId.getText().toString())) {
            edEmailId.setError(mActivity.getString(R.string.emailerror));
            edEmailId.requestFocus();
            return false;
        } else if (!Utils.isValidEmail(edEmailId.getText().toString())) {
            edEmailId.setError(mActivity.getString(R.string.emailerror));
            edEmailId.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edPassword.getText().toString())) {
            edPassword.setError(mActivity.getString(R.string.passerror));
            edPassword.requestFocus();
            return false;
        } else if (edPassword.getText().toString().length() <= 3) {
            edPassword.setError("Password must be 4 character.");
            edPassword.requestFocus();
            return false;
        }

        if (TextUtils.isEmpty(edConfirmpassword.getText().toString())) {
            edConfirmpassword.setError("Please enter confirm password.");
            edConfirmpassword.requestFocus();
            return false;
        } else if (edConfirmpassword.getText().toString().length() <= 3) {
            edConfirmpassword.setError("Confirm password must be 4 character.");
            edConfirmpassword.requestFocus();
            return false;
        } else if (!edPassword.getText().toString().equals(edConfirmpassword.getText().toString())) {
            edConfirmpassword.setError("Confirm Password does not match.");
            edConfirmpassword.requestFocus();
            return false;
        }

        // An age, when given, must be in the range the field's watcher marks: 14 to 99.
        String age = ageEt.getText().toString();
        // Unlike the watcher, this check blocks submission. The message is chosen from the same
        // comparison, so 13 reports the lower bound and 100 reports the upper one.
        if (!age.isEmpty() && (Integer.parseInt(age) < 14 || Integer.parseInt(age) > 99)) {
            ageEt.setError(Integer.parseInt(age) < 14 ? "Age must be greater then 14 years" : "Age must be less then 100 years");
            ageEt.requestFocus();
            return false;
        }
        return true;
    }

    private void setHint() {
        edFullName.setHint(mActivity.getString(R.string.vfullname));
    }

    TextView tvLatitude, tvLongitude, tvTime;

    Location loc;
    /**
     * Set in getLocation and reused by onPause to remove this listener.
     */
    LocationManager locationManager;

    /**
     * Reverse-geocodes to at most one result and fills the address, city, state, country and pin
     * code. Each update rewrites these fields, replacing any edits made since the last one. Any
     * exception is logged and leaves the fields as they are. Geocoding may wait on the network, so
     * it runs off the main thread, and the fields are filled back on it.
     */
    @Override
    public void onLocationChanged(Location loc) {

        new Thread(() -> {
            try {
                Geocoder geocoder = new Geocoder(mActivity, Locale.getDefault());

                List<Address> addresses = geocoder.getFromLocation(loc.getLatitude(), loc.getLongitude(), 1);
                // The address line is read on the background thread before switching, so an empty
                // result list fails here and nothing is written.
                String addressLine = addresses.get(0).getAddressLine(0);
                mActivity.runOnUiThread(() -> {
                    String cityName = "";
                    String stateName = "";
                    String countryName = "";
                    String Zipcode = "";
                    edAddress.setText(addressLine);
                    if (addresses != null) {
                        // If reading the parts throws, the four fields are still overwritten with
                        // whatever was read before the failure, which starts as empty strings.
                        try {
                            cityName = addresses.get(0).getLocality();
                            stateName = addresses.get(0).getAdminArea();
                            countryName = addresses.get(0).getCountryName();
                            Zipcode = addresses.get(0).getPostalCode();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        edCity.setText(cityName);
                        edState.setText(stateName);
                        edCountry.setText(countryName);
                        edPinCode.setText(Zipcode);
                    }
                });


            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }).start();
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    /**
     * @brief This method is used to get the current geo-location.
     */
    private void getLocation() {
        try {


            // Fetched again on each call. Updates come from the network provider with at least 200
            // ms and 5 m between them. A SecurityException is printed, and then no updates start.
            locationManager = (LocationManager) mActivity.getSystemService(Context.LOCATION_SERVICE);

            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER,
                    200,
                    5, this);

        } catch (SecurityException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {

    }

    @Override
    public void onProviderDisabled(String provider) {
        // Shown whenever a provider this listener uses is turned off.
        Toast.makeText(mActivity, "Please Enable GPS and Internet", Toast.LENGTH_SHORT).show();
    }


    /**
     * Copies the chosen label into genderEt, which the request sends as Gender. Any position
     * outside 0 to 2 leaves the field unchanged.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

        // Positions follow the order of GENDERS, where index 0 is "Male".
        switch (position) {
            case 0:
                genderEt.setText("Male");
                break;
            case 1:
                genderEt.setText("Female");

                break;
            case 2:
                genderEt.setText("Other");
                break;

        }
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

}
