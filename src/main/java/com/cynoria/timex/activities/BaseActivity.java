/*
 * Gives every screen its shared tools and runs the image flow of the registration forms. onCreate
 * builds a Retrofit client with a Gson converter and gets the FragmentInstance and SharedPrefs
 * objects, which subclasses reach through public fields. An image request runs in three steps: a
 * permission check, a camera or picker launch under a request code, then onActivityResult. That
 * last step turns the result into a file path and routes it by request code to the user or
 * warranty registration fragment. The camera's target path is kept in cameraFilePath between
 * launch and result.
 */
package com.cynoria.timex.activities;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import butterknife.ButterKnife;

import com.cynoria.timex.Constant;
import com.cynoria.timex.SharedPrefs;
import com.cynoria.timex.fragmentFactory.FragmentInstance;
import com.cynoria.timex.fragments.BaseFragment;
import com.cynoria.timex.fragments.UserRegistrationFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationFragment;
import com.cynoria.timex.retro_controller.IRetroServices;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Base of every screen: the API client, the fragment cache, preferences, progress dialog,
 * navigation, and taking a photo or picking an image for the registration forms.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Looked up by numeric tag; onActivityResult and subclasses fetch live fragments from it to
     * hand them results.
     */
    public FragmentInstance fragmentInstance;
    public IRetroServices iRetroServices;
    public SharedPrefs sharedPrefs;
    private ProgressDialog progressDialog;
    /**
     * Set when the camera is launched and read back in onActivityResult for the two camera request
     * codes; the camera app writes into this file instead of returning image data.
     */
    private String cameraFilePath;

    /**
     * The API's address; the system property "timex.baseUrl" points it elsewhere.
     */
    public static String baseUrl() {
        // When the property is unset the default address is used; Retrofit rejects a base URL that
        // does not end with a slash.
        return System.getProperty("timex.baseUrl", "https://app.examplebrand.example/");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fragmentInstance = FragmentInstance.getInstance(this);
        sharedPrefs = SharedPrefs.getInstance(this);
        // Each activity builds its own client; Gson maps JSON bodies to the model types named in
        // IRetroServices.
        iRetroServices = new Retrofit.Builder().baseUrl(baseUrl())
                .addConverterFactory(GsonConverterFactory.create()).build().create(IRetroServices.class);
        // Runs last, so a subclass that calls setContentView before super.onCreate, as
        // DrawerActivity does, has its views bound here.
        ButterKnife.bind(this);
    }

    public void showProgressDialog() {
        // Created once and reused, so repeated calls never stack dialogs; it cannot be cancelled
        // with Back, so each show needs a matching hideProgressDialog.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please wait...");
            progressDialog.setCancelable(false);
        }
        // Skips a second show, and any show on a finishing activity whose window may already be
        // going away.
        if (!progressDialog.isShowing() && !isFinishing()) {
            progressDialog.show();
        }
    }

    public void hideProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void hideKeyBoard() {
        View view = getCurrentFocus();
        if (view != null) {
            ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Shows fragment in the container, tagged with its FragmentInstance id.
     */
    public void replaceFragment(int container, BaseFragment fragment, int tag, int enter, int exit,
                                int popEnter, int popExit, boolean addToBackStack) {
        // The int tag becomes the string tag, so findFragmentByTag(String.valueOf(id)) finds the
        // fragment; passing 0 for all four animations means no animation.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(enter, exit, popEnter, popExit)
                .replace(container, fragment, String.valueOf(tag));
        if (addToBackStack) {
            transaction.addToBackStack(String.valueOf(tag));
        }
        // Allowing state loss lets a late caller, such as a network callback, commit after
        // onSaveInstanceState instead of throwing; such a change may be lost if the activity is
        // recreated.
        transaction.commitAllowingStateLoss();
    }

    public void launchActivity(Class<?> cls) {
        startActivity(new Intent(this, cls));
    }

    public void launchActivityByClearExisting(Class<?> cls) {
        launchActivityByClearExisting(cls, null);
    }

    /**
     * Starts cls as the only screen of a new task.
     */
    public void launchActivityByClearExisting(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // CLEAR_TASK only takes effect together with NEW_TASK; the pair drops every activity of
        // the current task, so Back cannot return to any of them.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    public void startActivity(Class<?> cls, Bundle bundle) {
        startActivity(new Intent(this, cls).putExtras(bundle));
    }

    public void checkCameraPerimission() {
        if (!granted(Manifest.permission.CAMERA)) {
            // onRequestPermissionsResult below acts only on the GALLERY and CAMERA codes, so a
            // grant for this request opens nothing in this class.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, Constant.REQUESTCOE.QRCODE);
        }
    }

    /**
     * Opens the camera for requestCode, asking for the permission first when needed.
     */
    public void checkCameraPerimission(int requestCode) {
        if (granted(Manifest.permission.CAMERA)) {
            onOpenCameraImage(requestCode, false);
        } else {
            // The answer comes back through onRequestPermissionsResult with this same code; the
            // camera is reopened there only when the code is CAMERA.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, requestCode);
        }
    }

    public void checkGalleryPerimission() {
        if (granted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
            pickFromGallery(Constant.REQUESTCOE.GALLERY, false);
        } else {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, Constant.REQUESTCOE.GALLERY);
        }
    }

    private boolean granted(String permission) {
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each request here asks for one permission, so only the first result is checked; a denial
        // or an interrupted request (empty array) does nothing.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (requestCode == Constant.REQUESTCOE.GALLERY) {
                pickFromGallery(requestCode, false);
            } else if (requestCode == Constant.REQUESTCOE.CAMERA) {
                onOpenCameraImage(requestCode, false);
            }
        }
    }

    /**
     * Asks the camera app for a photo, written to a file in the cache.
     */
    public void onOpenCameraImage(int requestCode, boolean allowMultiple) {
        // A timestamped name gives each shot its own cache file.
        File photo = new File(getCacheDir(), "IMG_" + System.currentTimeMillis() + ".jpg");
        cameraFilePath = photo.getAbsolutePath();
        // The file is shared through a FileProvider whose authority must match the one declared
        // for the app; the write grant lets the camera app store the photo there.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "com.cynoria.timex.fileprovider", photo))
                .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, requestCode);
    }

    public void pickFromGallery(int requestCode, boolean allowMultiple) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, allowMultiple);
        // The chooser title is shown above the list of apps that can return an image.
        startActivityForResult(Intent.createChooser(intent, "Select picture"), requestCode);
    }

    public DatePickerDialog getDatePicker(DatePickerDialog.OnDateSetListener listener) {
        Calendar now = Calendar.getInstance();
        // Starts on today's date; Calendar.MONTH is zero-based, which is what DatePickerDialog
        // expects.
        DatePickerDialog dialog = new DatePickerDialog(this, listener, now.get(Calendar.YEAR),
                now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH));
        // The dialog is already showing when it is returned; the caller only gets the reference.
        dialog.show();
        return dialog;
    }

    /**
     * Hands a taken or picked image's file path to the form that asked for it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera or picker leaves the forms untouched.
        if (resultCode != RESULT_OK) {
            return;
        }
        String path;
        if (requestCode == Constant.REQUESTCOE.CAMERA || requestCode == Constant.REQUESTCOE.WARRANTY_CAMERA) {
            path = cameraFilePath;
        } else if ((requestCode == Constant.REQUESTCOE.GALLERY || requestCode == Constant.REQUESTCOE.WARRANTY_GALLERY) && data != null && data.getData() != null) {
            path = copyToCache(data.getData());
        } else {
            return;
        }
        // copyToCache returns null when the copy failed.
        if (path == null) {
            return;
        }
        // Example: a picture picked under WARRANTY_GALLERY is copied to PICK_<millis>.jpg, and
        // that path goes to setInvoiceFile. CAMERA and GALLERY go to the user registration
        // fragment's two setters.
        if (requestCode == Constant.REQUESTCOE.CAMERA) {
            ((UserRegistrationFragment) fragmentInstance.getFragment(Constant.FRAGMENT_TAG.USER_REGISTRATION_FRAGMENT)).setProfilePic(path);
        } else if (requestCode == Constant.REQUESTCOE.GALLERY) {
            ((UserRegistrationFragment) fragmentInstance.getFragment(Constant.FRAGMENT_TAG.USER_REGISTRATION_FRAGMENT)).setProfilepic(path);
        } else {
            ((WarrantyRegistrationFragment) fragmentInstance.getFragment(Constant.FRAGMENT_TAG.WARRANTY_REGISTRATION_FRAGMENT)).setInvoiceFile(path);
        }
    }

    private String copyToCache(Uri uri) {
        File file = new File(getCacheDir(), "PICK_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            for (int n = in.read(buffer); n > 0; n = in.read(buffer)) {
                out.write(buffer, 0, n);
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
