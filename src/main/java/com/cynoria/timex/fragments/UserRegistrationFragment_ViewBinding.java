/*
 * Connects the registration fragment to its layout. It finds each required view by id, casts it
 * and assigns it to the matching fragment field, and wires the profile image and register button
 * clicks to the fragment's handlers. unbind reverses this once, clearing the fields and listeners
 * so the fragment no longer holds the views.
 */
package com.cynoria.timex.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cynoria.timex.R;

public class UserRegistrationFragment_ViewBinding implements Unbinder {
    private UserRegistrationFragment target;

    private View imgProfilePhotoView;

    private View btnUserRegistrationView;

    /**
     * Looks up views in source. If a required view is missing or has the wrong type, the
     * ButterKnife helpers throw, and the quoted description names the field or method involved.
     */
    @UiThread
    public UserRegistrationFragment_ViewBinding(final UserRegistrationFragment target, View source) {
        this.target = target;

        View view;
        // The raw view is kept in imgProfilePhotoView as well as cast into the field, so unbind
        // can clear its click listener later.
        view = Utils.findRequiredView(source, R.id.imgprofilephoto, "field 'imgProfilePhoto' and method 'OnImageClick'");
        target.imgProfilePhoto = Utils.castView(view, R.id.imgprofilephoto, "field 'imgProfilePhoto'", ImageView.class);
        imgProfilePhotoView = view;
        // DebouncingOnClickListener ignores rapid repeat clicks, so a quick double tap calls
        // OnImageClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.OnImageClick();
            }
        });
        target.edFullName = Utils.findRequiredViewAsType(source, R.id.edfullname, "field 'edFullName'", EditText.class);
        target.edMoblieNo = Utils.findRequiredViewAsType(source, R.id.edmoblieno, "field 'edMoblieNo'", EditText.class);
        target.edEmailId = Utils.findRequiredViewAsType(source, R.id.edemailid, "field 'edEmailId'", EditText.class);
        target.edCountry = Utils.findRequiredViewAsType(source, R.id.edcountry, "field 'edCountry'", EditText.class);
        target.edState = Utils.findRequiredViewAsType(source, R.id.edstate, "field 'edState'", EditText.class);
        target.edCity = Utils.findRequiredViewAsType(source, R.id.edcity, "field 'edCity'", EditText.class);
        target.edAddress = Utils.findRequiredViewAsType(source, R.id.edaddress, "field 'edAddress'", EditText.class);
        target.edPinCode = Utils.findRequiredViewAsType(source, R.id.edpincode, "field 'edPinCode'", EditText.class);
        target.edPassword = Utils.findRequiredViewAsType(source, R.id.edpass, "field 'edPassword'", EditText.class);
        target.edConfirmpassword = Utils.findRequiredViewAsType(source, R.id.edconfirmpass, "field 'edConfirmpassword'", EditText.class);
        target.genderEt = Utils.findRequiredViewAsType(source, R.id.genderEt, "field 'genderEt'", EditText.class);
        target.ageEt = Utils.findRequiredViewAsType(source, R.id.ageEt, "field 'ageEt'", EditText.class);
        // The register button is needed only for its click, so it is kept in this class rather
        // than assigned to the fragment.
        view = Utils.findRequiredView(source, R.id.btnUserRegistration, "method 'onUserRegistration'");
        btnUserRegistrationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onUserRegistration();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UserRegistrationFragment target = this.target;
        // A second call throws, because the first call clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imgProfilePhoto = null;
        target.edFullName = null;
        target.edMoblieNo = null;
        target.edEmailId = null;
        target.edCountry = null;
        target.edState = null;
        target.edCity = null;
        target.edAddress = null;
        target.edPinCode = null;
        target.edPassword = null;
        target.edConfirmpassword = null;
        target.genderEt = null;
        target.ageEt = null;

        // Listeners are removed from the held views so those views no longer reach the fragment
        // through the click handlers.
        imgProfilePhotoView.setOnClickListener(null);
        imgProfilePhotoView = null;
        btnUserRegistrationView.setOnClickListener(null);
        btnUserRegistrationView = null;
    }
}
