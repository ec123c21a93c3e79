/*
 * Tests of the app's start: SplashActivity's routing by network state, stored user and the app
 * version the server reports, the update prompt and its postponement in shared preferences, and
 * tray notifications that open NotificationActivity. Each splash test launches through runSplash,
 * which advances the main looper two seconds so delayed work runs, then follows the activity the
 * splash started. Version tests change the server's version object before launch, and the
 * postponement tests read or seed the Olddate preference.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.MemberActivity;
import com.cynoria.timex.activities.NotificationActivity;
import com.cynoria.timex.activities.SplashActivity;
import com.cynoria.timex.busevent.MessageEvent;
import com.cynoria.timex.fragments.LoginFragment;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;

/**
 * J1 launch and route, J2 a notification opened from the tray, J23 a push event on it.
 */
public class SplashTest extends AppTest {


    /**
     * SharedPrefs for the application context, used to read and seed Olddate.
     */
    private static SharedPrefs prefs() {
        return SharedPrefs.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * Launches the splash and moves the main looper's clock on by two seconds, running anything
     * posted with a delay up to that, before routing is checked.
     */
    private Activity runSplash(Intent intent) {
        Activity splash = launch(SplashActivity.class, intent);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return splash;
    }

    private Activity runSplash() {
        return runSplash(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
    }

    /** The launch a tapped tray notification makes. */
    private static Intent tray(String id) {
        return new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
                .putExtra("title", "Chronova").putExtra("body", "Your watch is registered.").putExtra("id", id);
    }

    /**
     * Sets the app version and mandatory flag the server reports, before the splash asks for them.
     */
    private void serverVersion(String version, boolean mandatory) {
        server.version.addProperty("newAppVersion", version);
        server.version.addProperty("isMandatoryUpdate", mandatory);
    }

    @Test
    public void offlineWithNoUserOpensLogin() {
        // No active network and nobody signed in: the splash must go straight to the login screen.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        runSplash();
        MemberActivity member = follow(MemberActivity.class);
        assertTrue(fragmentIn(member) instanceof LoginFragment);
    }

    @Test
    public void currentVersionRoutesStoredUserToDashboard() throws Exception {
        signIn("owner@example.com", "secret1");
        // Clears the in-memory user so the route to the dashboard must come from the stored user,
        // which the splash loads back into TimexCache.
        TimexCache.user = null;
        runSplash();
        waitFor("routing", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(DrawerActivity.class);
        assertEquals("owner@example.com", TimexCache.user.getEmailId());
    }

    @Test
    public void laterPostponesAnOptionalUpdateByAnHour() throws Exception {
        serverVersion("9.5", false);
        runSplash();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        View later = popup().findViewById(R.id.txt_cancel);
        assertEquals(View.VISIBLE, later.getVisibility());
        click(later);
        // Later stores a resume time in Olddate as dd-MM-yyyy HH:mm:ss; since that format drops
        // milliseconds, the gap from now is checked to lie between 59 minutes (3540000 ms) and one
        // hour (3600000 ms).
        Date until = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").parse(prefs().getStringValue("Olddate"));
        long ahead = until.getTime() - System.currentTimeMillis();
        assertTrue(ahead > 3540000 && ahead <= 3600000);
        follow(MemberActivity.class);
    }

    @Test
    public void aTwoDigitMinorVersionIsNewer() throws Exception {
        // Expects 9.10 to count as newer, so the version parts must be compared as numbers; read
        // as a decimal, 9.10 would be 9.1.
        serverVersion("9.10", false);
        runSplash();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        assertEquals(View.VISIBLE, popup().findViewById(R.id.txt_cancel).getVisibility());
    }

    @Test
    public void mandatoryUpdateOffersOnlyTheStore() throws Exception {
        serverVersion("10.0", true);
        Activity splash = runSplash();
        waitFor("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        // A mandatory update hides Later; OK opens the store page for the app's package and the
        // splash finishes.
        assertEquals(View.GONE, popup().findViewById(R.id.txt_cancel).getVisibility());
        click(popup().findViewById(R.id.txt_ok));
        Intent store = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("market://details?id=com.cynoria.timex", store.getDataString());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void postponedPromptIsNotShownAgain() throws Exception {
        serverVersion("9.5", false);
        // Olddate half an hour (1800000 ms) ahead means the postponement is still running, so no
        // dialog appears and routing goes on.
        prefs().storeStringValue("Olddate", new SimpleDateFormat("dd-MM-yyyy HH:mm:ss").format(new Date(System.currentTimeMillis() + 1800000)));
        runSplash();
        waitFor("routing", () -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        follow(MemberActivity.class);
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void trayNotificationOpensAndIsMarkedRead() throws Exception {
        signIn("owner@example.com", "secret1");
        // Uses the first notification the server holds for the owner, so its IsRead flag can be
        // watched change after opening.
        JsonObject first = server.notifications.get("owner@example.com").get(0);
        runSplash(tray(first.get("Id").getAsString()));
        NotificationActivity notification = follow(NotificationActivity.class);
        assertEquals("Your watch is registered.", text(notification, R.id.tvmodel));
        // A notification from the current day is labelled Today.
        assertEquals("Today", text(notification, R.id.days));
        waitFor("read on the server", () -> first.get("IsRead").getAsBoolean());
        // Back from a notification opened via the tray leads to the splash.
        click(notification, R.id.imgback);
        follow(SplashActivity.class);
    }

    @Test
    public void trayNotificationWithNoStoredUserLeavesNoProgressShowing() {
        // With no user signed in the notification still opens from the extras alone and no
        // progress indicator is left waiting.
        runSplash(tray("1"));
        NotificationActivity notification = follow(NotificationActivity.class);
        assertEquals("Your watch is registered.", text(notification, R.id.tvmodel));
        assertFalse(waiting());
    }

    @Test
    public void pushEventReplacesTheShownText() {
        NotificationActivity notification = launch(NotificationActivity.class);
        // A MessageEvent posted on the default EventBus replaces the shown text once the main
        // looper runs.
        EventBus.getDefault().post(new MessageEvent("Your feedback got a reply."));
        idle();
        assertEquals("Your feedback got a reply.", text(notification, R.id.tvmodel));
    }
}
