/*
 * Robolectric tests for the QR scan flow from the drawer screen: the camera permission, the
 * instruction popup, the scanner activity decoding camera frames built by the test, and the
 * verification result shown as the product screen or the fail screen. Most tests go through
 * scanned(), which signs in the owner, launches DrawerActivity, hands a code straight to the
 * dashboard fragment and waits until the server has recorded one verification. Assertions read
 * both the views and the collections the server keeps (verifications, ratingRequests, accounts),
 * so a test checks what the app sent as well as what it shows. next(), chosen() and assertView()
 * consume started activities from the application shadow in order.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.provider.MediaStore;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.fragment.app.DialogFragment;

import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.SimpleScannerActivity;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.fragments.AskForDetailsFragment;
import com.cynoria.timex.fragments.AuthFailFragment;
import com.cynoria.timex.fragments.AuthenticationFragemnt;
import com.cynoria.timex.fragments.DashboradFragment;
import com.cynoria.timex.fragments.ZoomWatchFragment;
import com.cynoria.timex.models.response.User;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowActivity.PermissionsRequest;
import org.robolectric.shadows.ShadowSurfaceView;

import java.lang.reflect.Field;
import java.util.Arrays;

public class ScanTest extends AppTest {
    /**
     * QR text of a genuine watch; verifying it yields brand Chronova, model TW2041 and the
     * Chronova details checked below.
     */
    private static final String CHR = "CHR-2041-7781";

    @Test
    public void scanningAGenuineWatchShowsTheProduct() throws Exception {
        User user = signIn("owner@example.com", "secret1");
        // Stores a rating of 3 for product CH2041 first, so the rating bar on the product screen
        // has a known value to show.
        api("api/UsersFeedback/PostRating", "{\"ProductCode\":\"CH2041\",\"Rating\":\"3\"}", user.getToken());
        DrawerActivity drawer = launch(DrawerActivity.class);
        // Launching the drawer must ask for the camera permission; the request is taken from the
        // shadow so its request code can be echoed back.
        PermissionsRequest ask = shadowOf(drawer).getLastRequestedPermission();
        assertEquals(Manifest.permission.CAMERA, ask.requestedPermissions[0]);
        // Grants the permission at the application shadow as well as delivering the callback, so
        // later checks of the granted state agree with the result passed in.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        drawer.onRequestPermissionsResult(ask.requestCode, ask.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        // Only peeks, so the scanner request started later is still next in the queue; granting
        // must not open the system camera for a photo.
        assertNotEquals("allowing the camera takes no photo", MediaStore.ACTION_IMAGE_CAPTURE,
                shadowOf(drawer).peekNextStartedActivityForResult().intent.getAction());
        // The scan button shows an instruction popup first; only its OK button starts the scanner,
        // for result with request code 11121.
        click(drawer, R.id.imagScanqr);
        assertTrue(popupMessage().startsWith("Scan the QR code"));
        click(popup().findViewById(R.id.txt_ok));
        assertTrue(scannerAsked(drawer, 11121));
        // Consumes the scanner request so its intent can both launch the scanner and be matched
        // when the result is delivered back.
        IntentForResult asked = shadowOf(drawer).getNextStartedActivityForResult();

        SimpleScannerActivity scanner = launch(SimpleScannerActivity.class, asked.intent);
        // The scanner's content view is expected to hold the SurfaceView preview as its first
        // child.
        SurfaceView preview = (SurfaceView) ((ViewGroup) scanner.findViewById(android.R.id.content)).getChildAt(0);
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
        // Robolectric never creates a real surface, so each registered callback is told by hand;
        // after this the camera is expected to be previewing.
        for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
        // Reads the scanner's private camera field by reflection to reach its shadow.
        Field field = SimpleScannerActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scanner);
        assertTrue(shadowOf(camera).isPreviewing());
        // Frames are built at the camera's own preview size so the decoder reads them with the
        // dimensions it expects.
        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frame(null, size));
        // A blank frame carries no code, so the scanner must keep running rather than finish with
        // an empty result.
        assertFalse("a frame without a code is skipped", scanner.isFinishing());
        // A frame carrying CHR must finish the scanner with RESULT_OK and the decoded text in
        // EXTRA_QRCODE.
        shadowOf(camera).invokePreviewCallback(frame(CHR, size));
        assertTrue(scanner.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).getResultCode());
        Intent result = shadowOf(scanner).getResultIntent();
        assertEquals(CHR, result.getStringExtra(SimpleScannerActivity.EXTRA_QRCODE));

        // Hands the scanner's result back to the drawer under the original request, as the system
        // would on return.
        shadowOf(drawer).receiveResult(asked.intent, Activity.RESULT_OK, result);
        // Verification is asynchronous, so the test waits for the brand text before reading the
        // other fields.
        waitFor("product", () -> text(drawer, R.id.edbrand).equals("Chronova"));
        assertTrue(fragmentIn(drawer) instanceof AuthenticationFragemnt);
        assertEquals("TW2041", text(drawer, R.id.edmodalno));
        assertEquals("Chronova Classic", text(drawer, R.id.edproductname));
        // The toll-free text is shown in full with its hours note; dialling in another test uses
        // only the number.
        assertEquals("1800-123-456 (Mon-Sat)", text(drawer, R.id.edtollfree));
        assertEquals("www.chronova.example", text(drawer, R.id.edwebsite));
        assertEquals("care@chronova.example", text(drawer, R.id.edcustomercare));
        assertEquals(3f, ((RatingBar) drawer.findViewById(R.id.rating_show)).getRating(), 0.01);
        // Exactly one verification reached the server, carrying the scanned text and the signed-in
        // email as verifier.
        assertEquals(1, server.verifications.size());
        assertEquals(CHR, server.verifications.get(0).get("qrCode").getAsString());
        assertEquals("owner@example.com", server.verifications.get(0).get("verifiedBy").getAsString());
    }

    @Test
    public void userWithoutMobileGivesANumberBeforeScanning() throws Exception {
        // This account has no mobile number, which diverts the scan button to a details form.
        signIn("nomobile@example.com", "secret2");
        DrawerActivity drawer = launch(DrawerActivity.class);
        click(drawer, R.id.imagScanqr);
        click(popup().findViewById(R.id.txt_ok));
        // After the popup's OK the details form is shown instead of the scanner, and no scanner
        // request was started.
        assertTrue(fragmentIn(drawer) instanceof AskForDetailsFragment);
        assertFalse("no scanner without a mobile", scannerAsked(drawer, 11121));

        EditText mobile = drawer.findViewById(R.id.edmoblie);
        // Both an empty and a five-digit number are rejected with the same field error, and no
        // popup is showing afterward.
        for (String bad : new String[] {"", "98765"}) {
            mobile.setText(bad);
            click(drawer, R.id.btnsubmit);
            assertEquals("This field is required.", String.valueOf(mobile.getError()));
            assertFalse("no request sent for '" + bad + "'", popup().isShowing());
        }
        // A ten-digit number passes; once it is saved the scanner is started, this time under
        // request code 11211.
        mobile.setText("9123456780");
        click(drawer, R.id.btnsubmit);
        waitFor("scanner", () -> scannerAsked(drawer, 11211));
        // The number must be saved both on the server account and in the user object stored under
        // uobj in shared preferences.
        assertEquals("9123456780", server.accounts.get("nomobile@example.com").get("MobileNo").getAsString());
        assertEquals("9123456780", ((User) SharedPrefs.getInstance(drawer).getObject("uobj", User.class)).getMobileNo());

        IntentForResult asked = shadowOf(drawer).getNextStartedActivityForResult();
        // Skips the scanner itself and returns a result carrying CHR directly, which must lead to
        // the same product screen.
        shadowOf(drawer).receiveResult(asked.intent, Activity.RESULT_OK,
                new Intent().putExtra(SimpleScannerActivity.EXTRA_QRCODE, CHR));
        waitFor("product", () -> fragmentIn(drawer) instanceof AuthenticationFragemnt
                && text(drawer, R.id.edbrand).equals("Chronova"));
    }

    @Test
    public void fakeAndUnreadableCodesShowTheFailScreenWithFeedback() throws Exception {
        // XYZ-0000-0000 is not a known code, so the server's answer leads to the fail screen.
        DrawerActivity drawer = scanned("XYZ-0000-0000");
        assertTrue(fragmentIn(drawer) instanceof AuthFailFragment);
        assertEquals("This product is not genuine. It may be fake.", text(drawer, R.id.tvfake));
        // Feedback opens SubActivity with fragtag 8 and passes the ReferenceId the server assigned
        // to this verification.
        click(drawer, R.id.imgfeedback);
        Intent feedback = next();
        assertEquals(SubActivity.class.getName(), feedback.getComponent().getClassName());
        assertEquals(8, feedback.getIntExtra("fragtag", -1));
        assertEquals(server.verifications.get(0).get("ReferenceId").getAsString(), feedback.getStringExtra("referenceid"));

        ((DashboradFragment) drawer.fragmentInstance.getFragment(1)).setQrcode("");
        // An empty code given to the dashboard (the fragment at index 1 of fragmentInstance) still
        // reaches the server as a second verification, and the fail screen then says it was unable
        // to scan.
        waitFor("unable", () -> server.verifications.size() == 2 && fragmentIn(drawer) instanceof AuthFailFragment
                && text(drawer, R.id.tvfake).startsWith("Unable to scan"));
    }

    @Test
    public void productScreenActionsOpenTheRightScreens() throws Exception {
        DrawerActivity drawer = scanned(CHR);
        // For a Chronova product the warranty, video and manual actions are all visible.
        for (int id : new int[] {R.id.imgwarranty, R.id.imgyoutube, R.id.tvdownloadmanual}) {
            assertEquals(View.VISIBLE, drawer.findViewById(id).getVisibility());
        }
        // Tapping the watch image opens fragtag 14 with the server's image URL; launching that
        // intent must show the zoom fragment.
        click(drawer, R.id.imageWatch);
        Intent zoom = next();
        assertEquals(14, zoom.getIntExtra("fragtag", -1));
        assertEquals(server.baseUrl() + "files/watch.png", zoom.getStringExtra("invoiceimg"));
        assertTrue(fragmentIn(launch(SubActivity.class, zoom)) instanceof ZoomWatchFragment);

        assertView(drawer, R.id.tvdownloadmanual, "https://www.chronova.example/manual/TW2041.pdf");
        assertView(drawer, R.id.imgyoutube, "https://www.youtube.example/chronova");
        assertView(drawer, R.id.visitus, "http://www.chronova.example");
        // Dialling keeps only the number: 1800-123-456 (Mon-Sat) becomes tel:1800-123-456.
        click(drawer, R.id.edtollfree);
        Intent dial = next();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:1800-123-456", dial.getDataString());

        // Share and mail each go through a chooser wrapping ACTION_SEND; the mail intent has the
        // care address as its only recipient and the rfc822 type.
        Intent share = chosen(drawer, R.id.share);
        assertEquals("text/plain", share.getType());
        assertEquals("I just verified my Chronova watch.", share.getStringExtra(Intent.EXTRA_TEXT));
        Intent mail = chosen(drawer, R.id.edcustomercare);
        assertEquals(Arrays.asList("care@chronova.example"), Arrays.asList(mail.getStringArrayExtra(Intent.EXTRA_EMAIL)));
        assertEquals("message/rfc822", mail.getType());
    }

    @Test
    public void tmxBrandHidesWarrantyAndSocialAndAnEmptyManualHidesItsLink() throws Exception {
        // A TMX code yields a product whose warranty and social links are all hidden, and whose
        // manual link is hidden because its manual is empty.
        DrawerActivity drawer = scanned("TMX-5518-0342");
        for (int id : new int[] {R.id.imgwarranty, R.id.imgyoutube, R.id.imgtwitter, R.id.imgfacebook,
                R.id.imginsta, R.id.tvdownloadmanual}) {
            assertEquals(View.GONE, drawer.findViewById(id).getVisibility());
        }
    }

    @Test
    public void ratingSendsTheStarsAndShowsTheServersAverage() throws Exception {
        DrawerActivity drawer = scanned(CHR);
        RatingBar shown = drawer.findViewById(R.id.rating_show);
        // A first rating of 4 is sent with the verification's ReferenceId as Id and the stars as
        // the string 4.0, and the bar then shows the server's value.
        rate(drawer, 4f, R.id.txt_ok);
        waitFor("first rating", () -> shown.getRating() == 4f);
        JsonObject sent = server.ratingRequests.get(0);
        assertEquals(server.verifications.get(0).get("ReferenceId").getAsString(), sent.get("Id").getAsString());
        assertEquals("4.0", sent.get("Rating").getAsString());
        // A second rating of 5 makes the server's average (4 + 5) / 2 = 4.5, which the bar must
        // show instead of the stars just given.
        rate(drawer, 5f, R.id.txt_ok);
        waitFor("average", () -> shown.getRating() == 4.5f);
        // Cancelling a rating of 1 must send nothing; the pause and idle give any stray request
        // time to arrive before the count is checked at two.
        rate(drawer, 1f, R.id.txt_cancel);
        Thread.sleep(300);
        idle();
        assertFalse("cancel sends nothing", popup().isShowing());
        assertEquals(4.5f, shown.getRating(), 0.01);
        assertEquals(2, server.ratingRequests.size());
    }

    @Test
    public void verificationWithNoCachedUserShowsTheServersRefusal() throws Exception {
        signIn("owner@example.com", "secret1");
        DrawerActivity drawer = launch(DrawerActivity.class);
        // Clears the cached user after launch, so verification is attempted with no user in
        // memory; the refusal must come without any verification being recorded.
        TimexCache.user = null;
        ((DashboradFragment) fragmentIn(drawer)).setQrcode(CHR);
        waitFor("refusal", () -> fragmentIn(drawer) instanceof AuthFailFragment);
        assertTrue(server.verifications.isEmpty());
    }

    @Test
    public void warrantyCheckAndRatingAnsweredWithoutDataShowAnError() throws Exception {
        DrawerActivity drawer = scanned(CHR);
        // After answerWithoutData, both the warranty check and the rating end in an Internal
        // Server Error popup; the first popup is dismissed so the second can be seen.
        answerWithoutData(drawer);
        click(drawer, R.id.imgwarranty);
        waitFor("warranty error", () -> "Internal Server Error".equals(popupMessage()));
        click(popup().findViewById(R.id.txt_ok));
        rate(drawer, 4f, R.id.txt_ok);
        waitFor("rating error", () -> "Internal Server Error".equals(popupMessage()) && popup().isShowing());
    }

    /** Signs the owner in and hands code to the dashboard, as the drawer does with a scan's result. */
    private DrawerActivity scanned(String code) throws Exception {
        signIn("owner@example.com", "secret1");
        DrawerActivity drawer = launch(DrawerActivity.class);
        ((DashboradFragment) fragmentIn(drawer)).setQrcode(code);
        // Waits for exactly one recorded verification and either outcome screen; the product
        // screen counts only once its brand text is filled, since the fragment can appear before
        // its data.
        waitFor("verification", () -> server.verifications.size() == 1 && (fragmentIn(drawer) instanceof AuthFailFragment
                || fragmentIn(drawer) instanceof AuthenticationFragemnt && text(drawer, R.id.edbrand).length() > 0));
        return drawer;
    }

    /**
     * Opens the rating dialog, found by its fragment tag CustomeDialog, sets the stars on its bar
     * and presses the given button, txt_ok to send or txt_cancel to dismiss.
     */
    private void rate(DrawerActivity drawer, float stars, int button) {
        click(drawer, R.id.imgrating);
        DialogFragment dialog = (DialogFragment) drawer.getSupportFragmentManager().findFragmentByTag("CustomeDialog");
        ((RatingBar) dialog.getDialog().findViewById(R.id.rating)).setRating(stars);
        click(dialog.getDialog().findViewById(button));
    }

    /** Whether the last activity started for a result is the scanner, asked for with requestCode. */
    private static boolean scannerAsked(Activity activity, int requestCode) {
        IntentForResult last = shadowOf(activity).peekNextStartedActivityForResult();
        // Only peeks, so a matching request stays queued for getNextStartedActivityForResult; an
        // intent with no explicit component never counts as the scanner.
        return last != null && last.requestCode == requestCode && last.intent.getComponent() != null
                && last.intent.getComponent().getClassName().equals(SimpleScannerActivity.class.getName());
    }

    /**
     * Consumes the next activity started anywhere in the application and fails the test if there
     * is none, so successive calls walk the starts in order.
     */
    private static Intent next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no activity was started", intent);
        return intent;
    }

    /**
     * Clicks the view and checks the next started activity is ACTION_VIEW on exactly the given
     * URL.
     */
    private static void assertView(Activity activity, int id, String url) {
        click(activity, id);
        Intent intent = next();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(url, intent.getDataString());
    }

    /**
     * Clicks the view, checks that a chooser was started and returns the ACTION_SEND intent it
     * wraps.
     */
    private static Intent chosen(Activity activity, int id) {
        click(activity, id);
        Intent chooser = next();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent inner = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, inner.getAction());
        return inner;
    }

    /** An NV21 preview frame holding the QR code of text (blank when null) in its luminance plane. */
    private static byte[] frame(String text, Camera.Size size) throws Exception {
        // NV21 holds a full-size luminance plane followed by a half-size interleaved chroma plane,
        // so a 4 x 2 frame takes 4 * 2 * 3 / 2 = 12 bytes, the first 8 of them luminance.
        byte[] nv21 = new byte[size.width * size.height * 3 / 2];
        // 128 is neutral chroma, leaving the frame grey-scale; the luminance bytes are overwritten
        // below.
        Arrays.fill(nv21, (byte) 128);
        // The matrix is encoded at the full preview size so its coordinates are the frame's pixel
        // coordinates.
        BitMatrix m = text == null ? null : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
        for (int i = 0; i < size.width * size.height; i++) {
            // Index i is pixel (i % width, i / width) in row-major order; a dark module becomes 0
            // and anything else 255, so a null matrix gives an all-white frame.
            nv21[i] = (byte) (m != null && m.get(i % size.width, i / size.width) ? 0 : 255);
        }
        return nv21;
    }
}
