/*
 * Runs the app from the splash as a single JUnit test and prints where it ends up. start() steps
 * the main looper in 100 ms slices a hundred times, about ten seconds of looper time, with a short
 * real sleep each turn so background network work can progress, and launches any activity started
 * meanwhile so the route is followed screen by screen. Afterward it walks the final window's view
 * tree and prints each visible non-empty text.
 */
package com.cynoria.timex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cynoria.timex.activities.SplashActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The start command (see README): the host's part only. Launches SplashActivity against the
 * stand-in server, lets the splash run, and prints the screen reached and its visible text.
 */
public class StartApp extends AppTest {

    @Test
    public void start() {
        System.out.println("API stand-in at " + server.baseUrl());
        Activity screen = launch(SplashActivity.class);
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            sleep();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                // Launches the started activity's class with its intent, making it the screen
                // printed at the end.
                screen = launch((Class<? extends Activity>) classOf(next), next);
            }
        }
        System.out.println("Screen: " + screen.getClass().getSimpleName());
        print(screen.getWindow().getDecorView());
    }

    private static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void print(View view) {
        // An invisible or gone view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
