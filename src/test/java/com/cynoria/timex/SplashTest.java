package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.cynoria.timex.activities.MemberActivity;
import com.cynoria.timex.activities.SplashActivity;
import com.cynoria.timex.fragments.LoginFragment;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

public class SplashTest extends AppTest {

    @Test
    public void offlineWithNoUserOpensLogin() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        launch(SplashActivity.class);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        MemberActivity member = follow(MemberActivity.class);
        assertTrue(fragmentIn(member) instanceof LoginFragment);
        assertEquals(0, server.verifications.size());
    }
}
