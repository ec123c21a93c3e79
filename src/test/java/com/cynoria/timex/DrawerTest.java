/*
 * Drives the signed-in dashboard under Robolectric. Each test signs the owner account in through
 * the test server and launches the drawer activity, then acts on it with clicks, touch events,
 * local broadcasts, simulated location fixes or key events. It checks the outcome on screen, in
 * stored preferences and in the maps the test server records. Robolectric does not draw, so tapRow
 * calls settle, which draws frames until the drawer's slide finishes, before asserting whether the
 * drawer is open. nextStarted and startedClass read the application's queue of started activities,
 * so each call consumes one entry. FixedGeocoder must be given its address list before the
 * activity starts.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.FeedbackSubmitToGooglePlayStore;
import com.cynoria.timex.activities.MemberActivity;
import com.cynoria.timex.activities.SimpleScannerActivity;
import com.cynoria.timex.activities.SplashActivity;
import com.cynoria.timex.fragments.ChangePasswordFragment;
import com.cynoria.timex.fragments.DashboradFragment;
import com.cynoria.timex.fragments.LoginFragment;
import com.cynoria.timex.fragments.NotificationListFragment;
import com.cynoria.timex.fragments.WarrantyRegistrationListFragment;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class DrawerTest extends AppTest {
    /**
     * The account every test signs in as; serverPassword and the device-report check read the
     * server's record under this key.
     */
    private static final String OWNER = "owner@example.com";

    /** The app builds its own Geocoder, so its reverse-geocoding answer is fixed for the class. */
    @Implements(Geocoder.class)
    public static class FixedGeocoder {
        /**
         * Static because Robolectric, not the test, creates the shadow. The test assigns it before
         * launching the activity, and every reverse-geocoding call then gets this list.
         */
        static List<Address> addresses;

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int max) {
            // Latitude, longitude and max are ignored, so any fix resolves to the same addresses.
            return addresses;
        }
    }

    /**
     * Signs in with the owner's initial password before launching, so the activity starts already
     * signed in.
     */
    private DrawerActivity dashboard() throws Exception {
        signIn(OWNER, "secret1");
        return launch(DrawerActivity.class);
    }

    /** Runs a second of frames: Robolectric does not draw by itself, and the drawer slides on draw. */
    private static void settle(Activity a) {
        View decor = a.getWindow().getDecorView();
        // One off-screen bitmap the size of the decor view. The decor must already be laid out,
        // since createBitmap throws on a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // 50 steps of 20 ms give one second of looper time, and each step draws a frame so the
        // animation can move on.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            decor.draw(canvas);
        }
    }

    /** Opens the drawer with the menu button, taps the row at its centre, checks the drawer closed. */
    private static void tapRow(DrawerActivity a, int position) {
        DrawerLayout drawer = a.findViewById(R.id.drawer_layout);
        // The drawer is opened with the on-screen menu button rather than programmatically, so the
        // button's handler is covered too.
        click(a, R.id.imgmenu);
        settle(a);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        RecyclerView list = a.findViewById(R.id.drawerlist);
        // findViewByPosition returns null for a row that is not attached, so the asked-for row
        // must be laid out.
        View row = list.getLayoutManager().findViewByPosition(position);
        // getX and getY are relative to the RecyclerView, the same coordinates its
        // dispatchTouchEvent takes. For example, a row at y 96 that is 48 high is tapped at y 120.
        float x = row.getX() + row.getWidth() / 2f, y = row.getY() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(150)); // a finger's tap, past the tap timeout
        // The up event lands at the down point, so the list sees a tap and not a drag.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, y, 0));
        settle(a);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // Checks all seven rows, so every one must be attached. Only the tapped row may have a
        // darkgray ColorDrawable background; no background or any other drawable counts as colour
        // 0. For position 2, row 2 expects darkgray and rows 0, 1 and 3 to 6 expect 0.
        for (int i = 0; i < 7; i++) {
            Drawable bg = list.getLayoutManager().findViewByPosition(i).getBackground();
            int colour = bg instanceof ColorDrawable ? ((ColorDrawable) bg).getColor() : 0;
            assertEquals("row " + i, i == position ? ContextCompat.getColor(a, R.color.color_darkgray) : 0, colour);
        }
    }

    /**
     * getNextStartedActivity removes the intent it returns and gives null once the queue is empty;
     * the brand-link test relies on that null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String startedClass() {
        // Expects an activity to have been started; a null intent here ends in a
        // NullPointerException.
        return nextStarted().getComponent().getClassName();
    }

    /**
     * Each call types all three fields and presses send, so every call submits a fresh form.
     */
    private static void fill(DrawerActivity a, String old, String fresh, String confirm) {
        ((EditText) a.findViewById(R.id.edoldspaass)).setText(old);
        ((EditText) a.findViewById(R.id.ednewpass)).setText(fresh);
        ((EditText) a.findViewById(R.id.edconfirmpass)).setText(confirm);
        click(a, R.id.btnsend);
    }

    private String serverPassword() {
        // The password as the test server holds it for the owner, used to see whether a change
        // reached the server.
        return server.accounts.get(OWNER).get("Password").getAsString();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dashboardShowsBadgeAndBannerAndReportsTheDeviceOnce() throws Exception {
        DrawerActivity a = dashboard();
        assertTrue(fragmentIn(a) instanceof DashboradFragment);
        TextView badge = a.findViewById(R.id.tvnotificationcount);
        // The owner's notifications on the test server include two unread ones.
        waitFor("unread badge", () -> "2".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());
        // Waits for at least one device report; the size check below then fails if the device was
        // reported twice.
        waitFor("device details", () -> !server.deviceDetails.isEmpty());
        ImageView banner = a.findViewById(R.id.imgbanner);
        waitFor("banner", () -> {
            Drawable d = banner.getDrawable();
            if (!(d instanceof BitmapDrawable)) return false;
            Bitmap b = ((BitmapDrawable) d).getBitmap();
            // Only a bitmap whose centre pixel is exactly this ARGB value passes, so a placeholder
            // or a non-bitmap drawable keeps the wait going.
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2) == 0xFF1E88E5;
        });
        assertEquals(1, server.deviceDetails.size());
        assertEquals(OWNER, server.deviceDetails.get(0).get("EmailId").getAsString());
        // A messaging token was obtained and stored during start-up.
        assertFalse(SharedPrefs.getInstance(a).getToken().isEmpty());
    }

    @Test
    public void badgeFollowsPushRefreshesAndHidesWhenNothingIsUnread() throws Exception {
        List<JsonObject> mine = server.notifications.get(OWNER);
        // Every notification is marked read before launch, so the first count is 0 and the badge
        // starts hidden.
        for (JsonObject n : mine) n.addProperty("IsRead", true);
        DrawerActivity a = dashboard();
        TextView badge = a.findViewById(R.id.tvnotificationcount);
        waitFor("zero count", () -> "0".equals(badge.getText().toString()));
        assertEquals(View.GONE, badge.getVisibility());

        Intent push = new Intent("pushNotification").putExtra("message", "new");
        // The server data is changed before the broadcast, so the refetch that the push triggers
        // sees exactly one unread item.
        mine.get(0).addProperty("IsRead", false);
        LocalBroadcastManager.getInstance(a).sendBroadcast(push);
        waitFor("one unread", () -> "1".equals(badge.getText().toString()));
        assertEquals(View.VISIBLE, badge.getVisibility());

        // An empty list must give the same hidden 0 badge as a list with nothing unread.
        mine.clear();
        LocalBroadcastManager.getInstance(a).sendBroadcast(push);
        waitFor("empty list", () -> "0".equals(badge.getText().toString()));
        assertEquals(View.GONE, badge.getVisibility());
    }

    @Test
    @Config(shadows = FixedGeocoder.class)
    public void locationUpdateStoresTheGeocodedAddress() throws Exception {
        Address place = new Address(Locale.US);
        place.setAddressLine(0, "12 MG Road, Pune");
        place.setLocality("Pune");
        place.setAdminArea("Maharashtra");
        place.setCountryName("India");
        place.setPostalCode("411001");
        FixedGeocoder.addresses = Collections.singletonList(place);
        // Permission is granted before launch so the activity starts with location access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        DrawerActivity a = dashboard();

        Location here = new Location(LocationManager.NETWORK_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        here.setTime(System.currentTimeMillis());
        // Delivers the fix to whatever location listeners the activity registered.
        shadowOf((LocationManager) a.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);

        SharedPrefs p = SharedPrefs.getInstance(a);
        // The postal code serves as the signal that the stored address is complete; the joined
        // check then compares all five stored fields in one string.
        waitFor("address stored", () -> !p.getPostalCode().isEmpty());
        assertEquals("12 MG Road, Pune|Pune|Maharashtra|India|411001", String.join("|", p.getAddressString(),
                p.getCityName(), p.getStateName(), p.getCountryName(), p.getPostalCode()));
    }

    @Test
    @Config(shadows = OfflineMessaging.class, instrumentedPackages = "com.google.firebase.messaging")
    public void dashboardOpensOfflineWithNoMessagingToken() throws Exception {
        DrawerActivity a = dashboard();
        assertTrue(fragmentIn(a) instanceof DashboradFragment);
        assertEquals("", SharedPrefs.getInstance(a).getToken());
    }

    @Test
    public void brandLinkOpensBrowserAndBackOpensRateScreenOnce() throws Exception {
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true); // as on a phone
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        DrawerActivity a = dashboard();
        click(a, R.id.imgyoutube);
        Intent link = nextStarted();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        // The brand link opens as a plain VIEW intent with the exact channel address.
        assertEquals("https://www.youtube.com/user/ExampleBrandGroup", link.getDataString());

        // The down event must be reported as handled; the up event then finishes the activity and
        // starts the rate screen.
        assertTrue(a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(a.isFinishing());
        assertEquals(FeedbackSubmitToGooglePlayStore.class.getName(), startedClass());
        // A second started activity would show up here, so the rate screen must have been opened
        // exactly once.
        assertNull(nextStarted());
    }

    @Test
    public void drawerRowsOpenTheirScreens() throws Exception {
        DrawerActivity a = dashboard();
        // Drawer positions 2, 3 and 4 swap in fragments. Position 0 restores the dashboard
        // fragment after the others.
        tapRow(a, 2);
        assertTrue(fragmentIn(a) instanceof WarrantyRegistrationListFragment);
        tapRow(a, 3);
        assertTrue(fragmentIn(a) instanceof NotificationListFragment);
        tapRow(a, 4);
        assertTrue(fragmentIn(a) instanceof ChangePasswordFragment);
        tapRow(a, 0);
        assertTrue(fragmentIn(a) instanceof DashboradFragment);

        tapRow(a, 1);
        // The scanner is started for a result, so it is read from the activity's shadow, not the
        // application queue, with request code 9988.
        ShadowActivity.IntentForResult scan = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(SimpleScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(9988, scan.requestCode);
        tapRow(a, 5);
        assertEquals(FeedbackSubmitToGooglePlayStore.class.getName(), startedClass());
    }

    @Test
    public void logoutForgetsTheUserSoTheNextLaunchAsksToSignIn() throws Exception {
        DrawerActivity a = dashboard();
        // Position 6 logs out: the stored user and the cached user are cleared, the activity
        // finishes and the member screen is started.
        tapRow(a, 6);
        assertEquals("", SharedPrefs.getInstance(a).getStringValue("uobj"));
        assertNull(TimexCache.user);
        assertTrue(a.isFinishing());
        assertEquals(MemberActivity.class.getName(), startedClass());

        ConnectivityManager cm = (ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The splash is then launched with no active network.
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(SplashActivity.class);
        // Two seconds of looper time let any delayed step in the splash run; it must lead to the
        // login fragment because the user was forgotten.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(fragmentIn(follow(MemberActivity.class)) instanceof LoginFragment);
    }

    @Test
    public void changePasswordFromTheDrawerChangesItOnTheServer() throws Exception {
        DrawerActivity a = dashboard();
        tapRow(a, 4);
        fill(a, "secret1", "newpass9", "newpass9");
        // Success requires the server to accept the change, and the new password must work for a
        // fresh sign-in.
        waitFor("success message", () -> "Password changed successfully.".equals(popupMessage()));
        assertEquals("newpass9", serverPassword());
        assertNotNull(signIn(OWNER, "newpass9"));
    }

    @Test
    public void changePasswordRefusesEmptyFieldsAMismatchAndAWrongOldPassword() throws Exception {
        DrawerActivity a = dashboard();
        tapRow(a, 4);
        String required = a.getString(R.string.emptyfield);
        // Each form leaves exactly one field empty. Row i blanks field i, and that field must
        // carry the empty-field error.
        String[][] forms = {{"", "newpass9", "newpass9"}, {"secret1", "", "newpass9"}, {"secret1", "newpass9", ""}};
        int[] fields = {R.id.edoldspaass, R.id.ednewpass, R.id.edconfirmpass};
        for (int i = 0; i < 3; i++) {
            fill(a, forms[i][0], forms[i][1], forms[i][2]);
            // String.valueOf turns a missing error into "null", so the assertion fails cleanly
            // instead of throwing.
            assertEquals(required, String.valueOf(((EditText) a.findViewById(fields[i])).getError()));
        }
        fill(a, "secret1", "newpass9", "newpass8");
        assertEquals(a.getString(R.string.vconfirmpassword), String.valueOf(((EditText) a.findViewById(R.id.edconfirmpass)).getError()));
        // Sleeping and idling give any request that was sent in error time to reach the server
        // before the unchanged password is checked.
        Thread.sleep(300);
        idle();
        assertEquals("secret1", serverPassword());

        // A wrong old password passes the local checks, so the server itself must refuse it.
        fill(a, "wrong", "newpass9", "newpass9");
        waitFor("refusal", () -> "Old password is incorrect.".equals(popupMessage()));
        assertEquals("secret1", serverPassword());
    }

    @Test
    public void rateScreenOpensStoreListingOrCloses() throws Exception {
        FeedbackSubmitToGooglePlayStore rate = launch(FeedbackSubmitToGooglePlayStore.class);
        // The submit button opens the store listing for the app's own package and leaves the rate
        // screen open; the other button only finishes it.
        click(rate, R.id.btnsubmit);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.cynoria.timex", store.getDataString());
        assertFalse(rate.isFinishing());
        click(rate, R.id.btnnotsubmit);
        assertTrue(rate.isFinishing());
    }
}
