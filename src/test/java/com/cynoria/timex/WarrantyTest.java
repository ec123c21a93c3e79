/*
 * Tests of the warranty screens, all shown inside SubActivity and chosen by its fragtag extra: 6
 * the registration form, 10 the list of registered products, 8 the feedback form. Form tests fill
 * EditTexts, drive the date picker and the gallery or camera invoice choice, then check what the
 * server recorded in registrations or feedback and which popup answered. Files pass between app
 * and test through the app's FileProvider cache root, which cached() maps back to files so a test
 * can write a camera photo or read a shared invoice. Validation tests blank one field at a time
 * and restore it before the next.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.SubActivity;
import com.cynoria.timex.fragments.AuthenticationFragemnt;
import com.cynoria.timex.fragments.DashboradFragment;
import com.cynoria.timex.fragments.InvoiceViewFragment;
import com.cynoria.timex.fragments.ProductDetailFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

public class WarrantyTest extends AppTest {
    /**
     * Same code as the genuine Chronova watch; the form receives it as productqr along with
     * product code CH2041.
     */
    private static final String QR = "CHR-2041-7781";

    /** The file behind one of the app's FileProvider uris (its "cache" root). */
    private static File cached(Uri uri) {
        // Accepts only uris of the app's fileprovider under its cache path, and maps the last
        // segment to a file directly in the cache directory.
        assertEquals("com.cynoria.timex.fileprovider", uri.getAuthority());
        assertEquals("cache", uri.getPathSegments().get(0));
        return new File(RuntimeEnvironment.getApplication().getCacheDir(), uri.getLastPathSegment());
    }

    private SubActivity openForm() throws Exception {
        signIn("owner@example.com", "secret1");
        // Opens the registration form as the product screen does, with the product code and QR
        // text as extras.
        return launch(SubActivity.class, sub(6).putExtra("isAdeed", true)
                .putExtra("productno", "CH2041").putExtra("productqr", QR));
    }

    private static Intent sub(int fragtag) {
        return new Intent(RuntimeEnvironment.getApplication(), SubActivity.class).putExtra("fragtag", fragtag);
    }

    private static byte[] bytes(InputStream in) throws Exception {
        try (InputStream i = in) {
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            byte[] b = new byte[8192];
            // Copies in 8 KB chunks until read reports no more bytes; try-with-resources closes
            // the stream on every path.
            for (int n; (n = i.read(b)) > 0; ) out.write(b, 0, n);
            return out.toByteArray();
        }
    }

    private static byte[] image() throws Exception {
        // The same watch image the server serves at files/watch.png, read from the test classpath,
        // so uploads can be compared byte for byte.
        return bytes(WarrantyTest.class.getResourceAsStream("/files/watch.png"));
    }

    /** A photo of a receipt in the app's cache. */
    private static File receipt(Activity a) throws Exception {
        // Writes the image into the cache as receipt.png, giving a real file to set as the
        // invoice.
        File file = new File(a.getCacheDir(), "receipt.png");
        try (OutputStream o = new FileOutputStream(file)) {
            o.write(image());
        }
        return file;
    }

    private static void set(Activity a, int id, String value) {
        ((EditText) a.findViewById(id)).setText(value);
    }

    @Test
    public void registersWarrantyWithDateAndGalleryInvoice() throws Exception {
        SubActivity form = openForm();
        // The form is prefilled from the signed-in owner's profile.
        assertTexts(form, new int[] {R.id.edname, R.id.edaddress, R.id.edmobile, R.id.edemail, R.id.edcity},
                "Asha Verma", "12 MG Road", "9876543210", "owner@example.com", "Pune");
        set(form, R.id.edpurchasedfrom, "Time Square");

        click(form, R.id.imgGetDate);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months are zero-based here, so 2024, 2, 5 is 5 March and shows as 05-Mar-2024.
        picker.updateDate(2024, 2, 5);
        click(picker.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("05-Mar-2024", text(form, R.id.edpurchasedfromdate));

        // Upload offers a choice popup whose cancel button is labelled Gallery; choosing it starts
        // a pick for result with request code 115.
        click(form, R.id.imguploadinvoice);
        assertEquals("Choose gallery or camera", popupMessage());
        assertEquals("Gallery", text(popup().findViewById(R.id.txt_cancel)));
        click(popup().findViewById(R.id.txt_cancel));
        IntentForResult pick = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(115, pick.requestCode);
        Uri uri = Uri.parse("content://media/external/images/media/7");
        // Registers the image bytes behind a media uri so the app can read the picked image; it
        // then shows a copy whose name ends in .jpg.
        shadowOf(form.getContentResolver()).registerInputStream(uri, new java.io.ByteArrayInputStream(image()));
        shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(uri));
        idle();
        assertTrue(text(form, R.id.eduploadinvoice).endsWith(".jpg"));

        // Submitting sends one registration; the popup reports validity two years from the
        // purchase date, 05-Mar-2024 to 05-Mar-2026.
        click(form, R.id.btnlogin);
        waitFor("registration", () -> server.registrations.size() == 1);
        waitFor("result popup", () -> "Warranty Registered and Valid Upto 05-Mar-2026".equals(popupMessage()));
        JsonObject reg = server.registrations.get(0);
        assertEquals("05-Mar-2024", reg.get("ScannedDate").getAsString());
        assertEquals("Time Square", reg.get("PurchasedFrom").getAsString());
        assertEquals("CH2041", reg.get("ProductCode").getAsString());
        assertEquals("owner@example.com", reg.get("Email").getAsString());
        // The uploaded invoice URL must serve the very bytes that were picked.
        assertArrayEquals(image(), bytes(new URL(reg.get("InvoiceImage").getAsString()).openStream()));
        click(popup().findViewById(R.id.txt_ok));
        // OK on the result popup closes the form.
        assertTrue(form.isFinishing());
    }

    private static String text(View v) {
        return ((android.widget.TextView) v).getText().toString();
    }

    private static void assertTexts(Activity a, int[] ids, String... expected) {
        for (int i = 0; i < ids.length; i++) assertEquals(expected[i], text(a, ids[i]));
    }

    @Test
    public void formOpenedForTheNextOwnerShowsNoneOfTheLastOwnersText() throws Exception {
        SubActivity first = openForm();
        set(first, R.id.edpurchasedfrom, "Kala Time Centre, Abids");
        set(first, R.id.edaddress, "7 Abids Road");
        // Closes the first form and signs in as a second user before reopening with the same
        // intent; every field must come from the new profile, and fields it lacks, the mobile
        // here, stay empty.
        close(first);
        signIn("nomobile@example.com", "secret2");
        SubActivity second = launch(SubActivity.class, first.getIntent());
        assertTexts(second, new int[] {R.id.edname, R.id.edaddress, R.id.edmobile, R.id.edpurchasedfrom},
                "Ravi Kumar", "4 Residency Road", "", "");
    }

    @Test
    public void registrationAnsweredWithoutDataShowsAnError() throws Exception {
        SubActivity form = openForm();
        set(form, R.id.edpurchasedfrom, "Time Square");
        ((WarrantyRegistrationFragment) fragmentIn(form)).setInvoiceFile(receipt(form).getPath());
        // The invoice was set directly on the fragment, skipping the picker, so the form is
        // complete when submitted.
        answerWithoutData(form);
        click(form, R.id.btnlogin);
        waitFor("error", () -> "Internal Server Error".equals(popupMessage()));
    }

    @Test
    public void refusesIncompleteFormAndMissingInvoice() throws Exception {
        SubActivity form = openForm();
        set(form, R.id.edpurchasedfrom, "Time Square");
        int[] fields = {R.id.edname, R.id.edaddress, R.id.edmobile, R.id.edemail, R.id.edpurchasedfrom};
        // Each required field is blanked on its own, submitted and restored, so each error can
        // only come from that one field.
        for (int id : fields) {
            String kept = text(form, id);
            set(form, id, "");
            click(form, R.id.btnlogin);
            assertTrue("no error on " + form.getResources().getResourceEntryName(id),
                    ((EditText) form.findViewById(id)).getError() != null);
            set(form, id, kept);
        }
        set(form, R.id.edmobile, "98765");
        // Five digits fail with the valid-mobile message and no dialog opens.
        click(form, R.id.btnlogin);
        assertEquals(form.getString(R.string.validmobilenoerror), ((EditText) form.findViewById(R.id.edmobile)).getError().toString());
        assertNull(ShadowDialog.getLatestDialog());
        set(form, R.id.edmobile, "9876543210");
        // A valid form without an invoice is stopped by a popup; the pause and idle let any
        // request that was sent arrive before checking none were registered.
        click(form, R.id.btnlogin);
        assertEquals("Please upload invoice.", popupMessage());
        Thread.sleep(200);
        idle();
        assertEquals(0, server.registrations.size());
    }

    @Test
    public void cameraPhotoBecomesTheInvoice() throws Exception {
        SubActivity form = openForm();
        click(form, R.id.imguploadinvoice);
        // The choice popup's OK button is Camera; it starts ACTION_IMAGE_CAPTURE for request 112
        // with an output uri from the app's fileprovider.
        assertEquals("Camera", text(popup().findViewById(R.id.txt_ok)));
        click(popup().findViewById(R.id.txt_ok));
        IntentForResult shot = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(112, shot.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shot.intent.getAction());
        Uri out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.cynoria.timex.fileprovider", out.getAuthority());
        // A cancelled capture leaves the invoice field empty.
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_CANCELED, null);
        idle();
        assertEquals("", text(form, R.id.eduploadinvoice));

        click(form, R.id.imguploadinvoice);
        click(popup().findViewById(R.id.txt_ok));
        shot = shadowOf(form).getNextStartedActivityForResult();
        out = shot.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Acts as the camera: writes the image to the file behind the output uri, then returns
        // RESULT_OK with no data, so the app must use the uri it chose; the field then shows that
        // file's name.
        try (OutputStream o = new FileOutputStream(cached(out))) {
            o.write(image());
        }
        shadowOf(form).receiveResult(shot.intent, Activity.RESULT_OK, null);
        idle();
        assertEquals(out.getLastPathSegment(), text(form, R.id.eduploadinvoice));
    }

    @Test
    public void productScreenRefusesAnAlreadyRegisteredWatch() throws Exception {
        signIn("owner@example.com", "secret1");
        DrawerActivity drawer = launch(DrawerActivity.class);
        ((DashboradFragment) fragmentIn(drawer)).setQrcode(QR);
        waitFor("product shown", () -> fragmentIn(drawer) instanceof AuthenticationFragemnt
                && text(drawer, R.id.edmodalno).equals("TW2041"));
        // A registration whose RandomNo equals the scanned QR marks this watch as registered.
        JsonObject reg = new JsonObject();
        reg.addProperty("RandomNo", QR);
        server.registrations.add(reg);
        // Empties the queue of started activities so the check after the refusal only sees starts
        // caused by the warranty click.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) { } // the dashboard's own requests
        click(drawer, R.id.imgwarranty);
        // A registered watch gets a refusal popup and no form.
        waitFor("refusal", () -> "Warranty is already registered for this product.".equals(popupMessage()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // With the registration gone, the same click opens the form with fragtag 6, the product
        // code and the QR text.
        server.registrations.clear();
        click(drawer, R.id.imgwarranty);
        waitFor("form opened", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SubActivity form = follow(SubActivity.class);
        assertEquals(6, form.getIntent().getIntExtra("fragtag", 0));
        assertEquals("CH2041", form.getIntent().getStringExtra("productno"));
        assertEquals(QR, form.getIntent().getStringExtra("productqr"));
    }

    @Test
    public void uploadImageStoresTheFileOnTheServer() throws Exception {
        SubActivity form = openForm();
        ((WarrantyRegistrationFragment) fragmentIn(form)).uploadImage(receipt(form));
        // uploadImage was called directly; the uploaded file's URL is read from the UploadImage
        // log tag and must serve the same bytes.
        waitFor("upload logged", () -> !ShadowLog.getLogsForTag("UploadImage").isEmpty());
        String url = ShadowLog.getLogsForTag("UploadImage").get(0).msg;
        assertArrayEquals(image(), bytes(new URL(url).openStream()));
    }

    /**
     * Builds a registration record as the list reads it, owned by email, with both image fields
     * pointing at the server's watch image.
     */
    private JsonObject registration(String email, String name, String model) {
        JsonObject r = new JsonObject();
        r.addProperty("Email", email);
        r.addProperty("ImageUrl", server.baseUrl() + "files/watch.png");
        r.addProperty("ProductName", name);
        r.addProperty("Brand", "Chronova");
        r.addProperty("ModelNo", model);
        r.addProperty("PurchasedFrom", "Time Square");
        r.addProperty("ScannedDate", "05-Mar-2024");
        r.addProperty("ExpiryDate", "05-Mar-2026");
        r.addProperty("Mobile", "9876543210");
        r.addProperty("InvoiceImage", server.baseUrl() + "files/watch.png");
        return r;
    }

    @Test
    public void listsRegistrationsOpensDetailsAndSharesInvoice() throws Exception {
        signIn("owner@example.com", "secret1");
        // Two records for the owner give two rows.
        server.registrations.add(registration("owner@example.com", "Chronova Classic", "TW2041"));
        server.registrations.add(registration("owner@example.com", "TMX Sport", "TS5518"));
        SubActivity list = launch(SubActivity.class, sub(10));
        RecyclerView rv = list.findViewById(R.id.recyclerview);
        waitFor("rows", () -> rv.getChildCount() == 2);
        assertEquals("Chronova Classic", text(rv.getChildAt(0).findViewById(R.id.tvname)));
        assertEquals("TS5518", text(rv.getChildAt(1).findViewById(R.id.tvmodel)));
        // The warranty column shows the ScannedDate.
        assertEquals("05-Mar-2024", text(rv.getChildAt(0).findViewById(R.id.tvwarranty)));
        // Rows alternate backgrounds: row 0 light grey, row 1 opaque white (0xFFFFFFFF).
        assertEquals(list.getColor(R.color.color_lightgrey),
                ((ColorDrawable) rv.getChildAt(0).findViewById(R.id.card_view).getBackground()).getColor());
        assertEquals(0xFFFFFFFF, ((ColorDrawable) rv.getChildAt(1).findViewById(R.id.card_view).getBackground()).getColor());
        assertEquals(View.GONE, list.findViewById(R.id.tvshowmessage).getVisibility());

        // Tapping row 1 opens its details, whose fields must all come from that second record.
        tapRow(rv, 1);
        SubActivity details = follow(SubActivity.class);
        assertTrue(fragmentIn(details) instanceof ProductDetailFragment);
        assertTexts(details, new int[] {R.id.tvname, R.id.tvbrand, R.id.tvmodelno, R.id.tvpurchasedfrom,
                R.id.tvpurchasedDate, R.id.tvexpirydate, R.id.tvmobile},
                "TMX Sport", "Chronova", "TS5518", "Time Square", "05-Mar-2024", "05-Mar-2026", "9876543210");

        // The invoice screen shares through a chooser; the shared stream is a content uri for a
        // non-empty file in the cache, so the invoice was saved locally before sharing.
        click(details, R.id.tbninvoice);
        SubActivity invoice = follow(SubActivity.class);
        assertTrue(fragmentIn(invoice) instanceof InvoiceViewFragment);
        click(invoice, R.id.shareinvoice);
        waitFor("chooser", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertTrue(cached(stream).length() > 0);
    }

    @Test
    public void listAnsweredWithoutDataShowsAnError() throws Exception {
        signIn("owner@example.com", "secret1");
        // Sets timex.baseUrl to bareServer()'s address before the list screen launches; the list
        // request is then expected to end in an Internal Server Error popup.
        System.setProperty("timex.baseUrl", bareServer());
        launch(SubActivity.class, sub(10));
        waitFor("error", () -> "Internal Server Error".equals(popupMessage()));
    }

    @Test
    public void emptyListShowsTheMessage() throws Exception {
        signIn("owner@example.com", "secret1");
        // The only record belongs to another email, so the owner's list is empty: no rows and the
        // message shown.
        server.registrations.add(registration("someone@example.com", "TMX Sport", "TS5518"));
        SubActivity list = launch(SubActivity.class, sub(10));
        waitFor("message", () -> list.findViewById(R.id.tvshowmessage).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) list.findViewById(R.id.recyclerview)).getChildCount());
    }

    private SubActivity openFeedback() throws Exception {
        signIn("owner@example.com", "secret1");
        // Opens the feedback form with fragtag 8 and reference 1001, the id the server record must
        // carry.
        return launch(SubActivity.class, sub(8).putExtra("isAdeed", true).putExtra("referenceid", "1001"));
    }

    @Test
    public void sendsFeedbackAndGoesBack() throws Exception {
        SubActivity screen = openFeedback();
        // Name, mobile and email are prefilled from the profile; only the feedback text is typed.
        assertTexts(screen, new int[] {R.id.edfullname, R.id.edmoblie, R.id.edemail},
                "Asha Verma", "9876543210", "owner@example.com");
        set(screen, R.id.edfeedback, "The strap broke.");
        click(screen, R.id.btnsubmit);
        waitFor("message", () -> "Thank you for your feedback.".equals(popupMessage()));
        // Counts dialogs still showing, so a second popup over the thank-you message fails the
        // test.
        int shown = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) shown++;
        }
        assertEquals("one message", 1, shown);
        assertEquals(1, server.feedback.size());
        // The record carries the reference id and feedback text; OK then closes the screen.
        assertEquals("1001", server.feedback.get(0).get("referenceid").getAsString());
        assertEquals("The strap broke.", server.feedback.get(0).get("feedback").getAsString());
        click(popup().findViewById(R.id.txt_ok));
        assertTrue(screen.isFinishing());
    }

    @Test
    @Config(shadows = OfflineMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
    public void feedbackOpensOfflineWithNoMessagingToken() throws Exception {
        // Runs with the OfflineMessaging shadow on the firebase messaging package; the stored
        // token must stay empty and no progress indicator is left waiting.
        SubActivity screen = openFeedback();
        assertEquals("", SharedPrefs.getInstance(screen).getToken());
        assertFalse(waiting());
    }

    @Test
    public void refusesIncompleteFeedback() throws Exception {
        SubActivity screen = openFeedback();
        set(screen, R.id.edfeedback, "The strap broke.");
        // Each case names a field by resource name and a bad value, one of them a five-digit
        // mobile.
        String[][] cases = {{"edfullname", ""}, {"edemail", ""}, {"edmoblie", ""}, {"edmoblie", "98765"}, {"edfeedback", ""}};
        for (String[] c : cases) {
            // Looks the id up by name through getIdentifier so the cases can be plain strings.
            EditText field = screen.findViewById(screen.getResources().getIdentifier(c[0], "id", screen.getPackageName()));
            String kept = field.getText().toString();
            field.setText(c[1]);
            click(screen, R.id.btnsubmit);
            assertTrue("no error on " + c[0] + "=" + c[1], field.getError() != null);
            field.setText(kept);
            // Clears the restored field's error, otherwise a stale error would satisfy the check
            // for a later case on the same field.
            field.setError(null);
        }
        // No dialog at all, and after a pause for any request to land, no feedback reached the
        // server.
        assertNull(ShadowDialog.getLatestDialog());
        Thread.sleep(200);
        idle();
        assertEquals(0, server.feedback.size());
    }
}
