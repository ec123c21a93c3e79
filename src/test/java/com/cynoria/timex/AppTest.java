package com.cynoria.timex;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.fragmentFactory.FragmentInstance;
import com.cynoria.timex.models.response.User;
import com.cynoria.timex.retro_controller.IRetroServices;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import stubserver.ApiServer;

/**
 * Runs each test against a fresh stand-in API server on a loopback port, with the app's
 * process-wide caches cleared, and helps drive screens the way the host would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected ApiServer server;
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    private final List<HttpServer> bareServers = new ArrayList<>();

    /**
     * Firebase on a phone with no network: the token fetch fails. Use with
     * {@code @Config(shadows = OfflineMessaging.class, instrumentedPackages = "com.google.firebase.messaging")}.
     */
    @Implements(FirebaseMessaging.class)
    public static class OfflineMessaging {
        @Implementation
        protected Task<String> getToken() {
            return Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE"));
        }
    }

    @Before
    public void startServer() throws Exception {
        server = ApiServer.start(0);
        System.setProperty("timex.baseUrl", server.baseUrl());
        clearStatic(FragmentInstance.class, "fragmentInstance");
        clearStatic(SharedPrefs.class, "prefs");
        Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        TimexCache.user = null;
        TimexCache.responseMessage = null;
    }

    @After
    public void stopServer() {
        server.stop();
        for (HttpServer bare : bareServers) bare.stop(0);
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already destroyed, or a late answer reached a screen that is going away
            }
        }
    }

    private static void clearStatic(Class<?> cls, String name) throws Exception {
        Field field = cls.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Lets the main looper and background work run until the condition holds (10 s at most).
     */
    protected static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            Thread.sleep(20);
        }
    }

    protected <T extends Activity> T launch(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        controllers.add(controller);
        idle();
        return controller.get();
    }

    /** Finishes a screen and destroys it, as a phone does before the screen beneath resumes. */
    protected void close(Activity activity) {
        activity.finish();
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) controller.pause().stop().destroy();
        }
    }

    protected <T extends Activity> T launch(Class<T> cls) {
        return launch(cls, new Intent(RuntimeEnvironment.getApplication(), cls));
    }

    /**
     * Starts the next screen of the app's that was asked for (passing over permission requests and
     * choosers), which must be cls.
     */
    protected <T extends Activity> T follow(Class<T> cls) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("no activity was started", next);
        assertTrue("started " + next.getComponent(), next.getComponent().getClassName().equals(cls.getName()));
        return launch(cls, next);
    }

    /**
     * Signs the seeded owner in on the server and keeps them as the app does after sign-in.
     */
    protected User signIn(String email, String password) throws Exception {
        JsonObject reply = api("api/MobileUsers/mUserSignin", "{\"EmailId\":\"" + email + "\",\"Password\":\"" + password + "\"}", null);
        User user = new Gson().fromJson(reply.get("ResponseData"), User.class);
        TimexCache.user = user;
        SharedPrefs.getInstance(RuntimeEnvironment.getApplication()).storeObject("uobj", user);
        return user;
    }

    /**
     * Posts json to the server's path, with token as the Authorization header when there is one.
     */
    protected JsonObject api(String path, String json, String token) throws Exception {
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.baseUrl() + path).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        if (token != null) {
            c.setRequestProperty("Authorization", token);
        }
        c.getOutputStream().write(json.getBytes("UTF-8"));
        return new Gson().fromJson(new java.io.InputStreamReader(c.getInputStream(), "UTF-8"), JsonObject.class);
    }

    /**
     * Starts a server that answers every call with a success envelope carrying no ResponseData,
     * and returns its address.
     */
    protected String bareServer() throws IOException {
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", ex -> {
            byte[] body = "{\"ResponseCode\":200,\"ResponseMessage\":\"Success.\"}".getBytes("UTF-8");
            ex.getResponseHeaders().set("Content-Type", "application/json");
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        bare.start();
        bareServers.add(bare);
        return "http://127.0.0.1:" + bare.getAddress().getPort() + "/";
    }

    /** Points an open screen's API client at a bareServer(). */
    protected void answerWithoutData(BaseActivity screen) throws IOException {
        screen.iRetroServices = new Retrofit.Builder().baseUrl(bareServer())
                .addConverterFactory(GsonConverterFactory.create()).build().create(IRetroServices.class);
    }

    /** Whether a progress dialog is showing. */
    protected static boolean waiting() {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog && dialog.isShowing()) return true;
        }
        return false;
    }

    protected static void click(View view) {
        assertTrue(view.performClick());
        idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.findViewById(id));
    }

    /**
     * A finger's tap on a list row, as RecyclerTouchListener sees it.
     */
    protected static void tapRow(androidx.recyclerview.widget.RecyclerView list, int position) {
        View row = list.getChildAt(position);
        float x = row.getLeft() + 5, y = row.getTop() + 5;
        long t = android.os.SystemClock.uptimeMillis();
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    protected static Fragment fragmentIn(FragmentActivity activity) {
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * The app's popup that is showing now (the last one shown).
     */
    protected static Dialog popup() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", dialog);
        return dialog;
    }

    /**
     * The message of the app's popup showing now, or null when the latest dialog is another one.
     */
    protected static String popupMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView message = dialog == null ? null : dialog.findViewById(R.id.txt_message);
        return message == null ? null : message.getText().toString();
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
