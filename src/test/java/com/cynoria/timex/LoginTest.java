/*
 * Covers the member screen: sign-in, forgot password, registration with a photo, Google and
 * Facebook sign-in, and the page links. Tests launch the activity with openLogin or
 * openRegistration, which set the member field that type and the other helpers use. They then
 * press buttons and wait on TimexCache.user, the popup message or the test server's accounts and
 * tokens maps. signInWith drives the third-party flows: it presses a button, takes the intent
 * started for a result and feeds a chosen result back to the activity.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.text.Spanned;
import android.text.style.URLSpan;
import android.util.Base64;
import android.widget.EditText;
import android.widget.TextView;

import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.MemberActivity;
import com.cynoria.timex.fragments.LoginFragment;
import com.cynoria.timex.fragments.UserRegistrationFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

/**
 * J3 sign in, J4 forgot password, J5 create an account, J6 Google and Facebook, J7 links.
 */
public class LoginTest extends AppTest {

    /**
     * Null until openLogin runs, so every helper that uses it needs a launch first.
     */
    private MemberActivity member;

    private MemberActivity openLogin() {
        member = launch(MemberActivity.class);
        return member;
    }

    private void type(int id, String text) {
        ((EditText) member.findViewById(id)).setText(text);
    }

    private static void waitForSignIn() throws Exception {
        // The cached user is set only after a sign-in or sign-up succeeds.
        waitFor("signed in", () -> TimexCache.user != null);
    }

    @Test
    public void signInStoresTheUserAndOpensTheDashboard() throws Exception {
        openLogin();
        type(R.id.edemail, "owner@example.com");
        type(R.id.edpass, "secret1");
        click(member, R.id.btnlogin);
        waitForSignIn();
        follow(DrawerActivity.class);
        assertEquals("Asha Verma", TimexCache.user.getFullName());
        String stored = SharedPrefs.getInstance(member).getStringValue("uobj");
        // The stored user record must carry the token the server issued; this takes the first
        // token, which assumes only one was issued.
        assertTrue(stored.contains(server.tokens.keySet().iterator().next()));
    }

    @Test
    public void emptyFieldsAndWrongPasswordAreRefused() throws Exception {
        openLogin();
        // Each press is checked before the next field is filled: an empty email is flagged first,
        // then an empty password, then a wrong password is refused by the server.
        click(member, R.id.btnlogin);
        assertNotNull(((EditText) member.findViewById(R.id.edemail)).getError());
        type(R.id.edemail, "owner@example.com");
        click(member, R.id.btnlogin);
        assertNotNull(((EditText) member.findViewById(R.id.edpass)).getError());
        type(R.id.edpass, "wrong");
        click(member, R.id.btnlogin);
        waitFor("refusal", () -> "Invalid email id or password.".equals(popupMessage()));
        // A refused sign-in leaves no token on the server and no cached user.
        assertTrue(server.tokens.isEmpty());
        assertNull(TimexCache.user);
    }

    private void forgotPassword(String email) throws Exception {
        click(member, R.id.tvforgotpass);
        ((EditText) popup().findViewById(R.id.edpopup)).setText(email);
        // Tapping OK sends the entered email to the server.
        click(popup().findViewById(R.id.txt_ok));
        // The wait ends only when the input field exists in the popup and is no longer visible,
        // which marks the server's answer as shown.
        waitFor("server's answer", () -> {
            android.view.View edit = popup().findViewById(R.id.edpopup);
            return edit != null && edit.getVisibility() != android.view.View.VISIBLE;
        });
    }

    @Test
    public void forgotPasswordShowsTheServersAnswer() throws Exception {
        openLogin();
        forgotPassword("owner@example.com");
        assertEquals("A password reset link has been sent to owner@example.com.", popupMessage());
        // The server counts one reset request for the known account.
        assertEquals(1, server.accounts.get("owner@example.com").get("ResetRequests").getAsInt());
        // The second request reuses the same flow; an unregistered email gets the server's refusal
        // text.
        forgotPassword("stranger@example.com");
        assertEquals("Email id is not registered.", popupMessage());
    }

    private UserRegistrationFragment openRegistration() {
        openLogin();
        click(member, R.id.btncreateAccount);
        // The cast holds only because the create-account button swaps in the registration
        // fragment.
        return (UserRegistrationFragment) fragmentIn(member);
    }

    /**
     * Fills a valid form; tests then overwrite single fields to reach each error.
     */
    private void fillRegistration(String email) {
        type(R.id.edfullname, "Meera Nair");
        type(R.id.edmoblieno, "9123456780");
        type(R.id.edemailid, email);
        type(R.id.edpass, "pass1234");
        type(R.id.edconfirmpass, "pass1234");
    }

    private static Bitmap sentPhoto(JsonObject account) {
        // The photo is sent as Base64 text in ProfileImage and is decoded back into a bitmap to
        // check its size.
        byte[] jpeg = Base64.decode(account.get("ProfileImage").getAsString(), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    @Test
    public void registrationAnsweredWithoutDataShowsAnError() throws Exception {
        openRegistration();
        fillRegistration("meera@example.com");
        // Applied before submitting, so the registration request gets a reply without data; the
        // result must be an error popup and no cached user.
        answerWithoutData(member);
        click(member, R.id.btnUserRegistration);
        waitFor("error", () -> "Internal Server Error".equals(popupMessage()));
        assertNull(TimexCache.user);
    }

    @Test
    public void registrationValidatesThenSignsUpWithTheDefaultPhoto() throws Exception {
        openRegistration();
        fillRegistration("meera@example.com");
        // A five-digit mobile number must be flagged before any request is made.
        type(R.id.edmoblieno, "12345");
        click(member, R.id.btnUserRegistration);
        assertNotNull(((EditText) member.findViewById(R.id.edmoblieno)).getError());
        type(R.id.edmoblieno, "9123456780");
        type(R.id.edconfirmpass, "pass9999");
        click(member, R.id.btnUserRegistration);
        assertNotNull(((EditText) member.findViewById(R.id.edconfirmpass)).getError());
        // Neither invalid form may create an account on the server.
        assertNull(server.accounts.get("meera@example.com"));

        type(R.id.edconfirmpass, "pass1234");
        click(member, R.id.btnUserRegistration);
        waitForSignIn();
        follow(DrawerActivity.class);
        JsonObject account = server.accounts.get("meera@example.com");
        assertEquals("Device", account.get("SignupType").getAsString());
        Bitmap photo = sentPhoto(account);
        // With no photo picked, the default image is sent, and it is square.
        assertEquals(photo.getWidth(), photo.getHeight());
        assertEquals("meera@example.com", TimexCache.user.getEmailId());
    }

    @Test
    public void registrationSendsAPhotoPickedFromTheGallery() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        openRegistration();
        click(member, R.id.imgprofilephoto);
        // The chooser's OK button means camera, so cancel picks the gallery, started for a result
        // with request code 121.
        assertEquals("Choose gallery or camera", popupMessage());
        assertEquals("Camera", ((TextView) popup().findViewById(R.id.txt_ok)).getText().toString());
        click(popup().findViewById(R.id.txt_cancel));
        ShadowActivity.IntentForResult picker = shadowOf(member).getNextStartedActivityForResult();
        assertEquals(121, picker.requestCode);

        // A 200 by 100 image, 2:1, so its shape can be followed through the pick and the upload.
        Bitmap wide = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        wide.eraseColor(0xff3366cc);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        wide.compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/7");
        // The bytes are registered at the picked URI so the app can open them through its content
        // resolver.
        shadowOf(member.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(member).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(picked));
        waitFor("photo shown", () -> {
            android.graphics.drawable.Drawable shown = ((android.widget.ImageView) member.findViewById(R.id.imgprofilephoto)).getDrawable();
            // The preview must keep the 2:1 shape.
            return shown.getIntrinsicWidth() == 2 * shown.getIntrinsicHeight();
        });

        fillRegistration("meera@example.com");
        click(member, R.id.btnUserRegistration);
        waitFor("signed up", () -> TimexCache.user != null);
        Bitmap photo = sentPhoto(server.accounts.get("meera@example.com"));
        // The upload is 300 by 150: the 200 by 100 image scaled by 1.5, keeping its 2:1 ratio.
        assertEquals(300, photo.getWidth());
        assertEquals(150, photo.getHeight());
    }

    @Test
    public void backFromRegistrationReturnsToLogin() {
        openRegistration();
        // Back from the registration fragment must return to a visible login fragment, not close
        // the activity.
        member.onBackPressed();
        idle();
        assertTrue(fragmentIn(member) instanceof LoginFragment);
        assertTrue(fragmentIn(member).isVisible());
    }

    private void signInWith(int button, Intent account, int resultCode) {
        click(member, button);
        ShadowActivity.IntentForResult signIn = shadowOf(member).getNextStartedActivityForResult();
        // The click also records an activity at application level; reading it here keeps it from
        // being left in the queue.
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Feeds the chosen result and extras back to the activity as if the sign-in screen had
        // answered.
        shadowOf(member).receiveResult(signIn.intent, resultCode, account);
    }

    @Test
    public void googleAccountSignsUp() throws Exception {
        openLogin();
        // Google results carry email and displayName; a new email creates an account with the
        // Google signup type.
        signInWith(R.id.btn_sign_in, new Intent().putExtra("email", "g@example.com").putExtra("displayName", "Gita"), Activity.RESULT_OK);
        waitForSignIn();
        follow(DrawerActivity.class);
        assertEquals("Google", server.accounts.get("g@example.com").get("SignupType").getAsString());
        assertEquals("Gita", TimexCache.user.getFullName());
    }

    @Test
    public void facebookSignsAnExistingAccountIn() throws Exception {
        openLogin();
        // Facebook results carry email and name; an existing email signs in to that account, which
        // keeps its mobile number and Device signup type.
        signInWith(R.id.login_button, new Intent().putExtra("email", "owner@example.com").putExtra("name", "Asha"), Activity.RESULT_OK);
        waitForSignIn();
        follow(DrawerActivity.class);
        assertEquals("9876543210", TimexCache.user.getMobileNo());
        assertEquals("Device", server.accounts.get("owner@example.com").get("SignupType").getAsString());
    }

    @Test
    public void cancelledSignInStaysOnLogin() throws Exception {
        openLogin();
        // Null data with RESULT_CANCELED for both providers.
        signInWith(R.id.btn_sign_in, null, Activity.RESULT_CANCELED);
        signInWith(R.id.login_button, null, Activity.RESULT_CANCELED);
        // Sleeping and idling let any request started in error reach the server. The server must
        // then still hold only its two accounts and no tokens.
        Thread.sleep(200);
        idle();
        assertNull(TimexCache.user);
        assertTrue(server.tokens.isEmpty());
        assertEquals(2, server.accounts.size());
    }

    @Test
    public void linksOpenTheirPages() {
        openLogin();
        click(member, R.id.contactus);
        // Contact us opens the brand's contact page; the privacy text holds a URLSpan to the
        // privacy page.
        assertEquals("https://www.examplebrand.example/contact-us/", shadowOf(member).getNextStartedActivity().getDataString());
        click(member, R.id.linknoyyouapp);
        assertEquals(Intent.ACTION_VIEW, shadowOf(member).getNextStartedActivity().getAction());
        Spanned policy = (Spanned) ((TextView) member.findViewById(R.id.tvprivacypolicy)).getText();
        URLSpan[] links = policy.getSpans(0, policy.length(), URLSpan.class);
        assertEquals("https://www.examplebrand.example/privacy-policy/", links[0].getURL());
    }
}
