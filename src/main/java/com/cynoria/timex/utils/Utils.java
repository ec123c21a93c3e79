package com.cynoria.timex.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Patterns;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * Formats a time in milliseconds with the given pattern, in the default time zone.
     */
    public static String convertUTS(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * True when there is no connected network.
     */
    public static boolean isNetworkNotAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info == null || !info.isConnected();
    }

    /**
     * Letters, spaces and dots only, as in a name.
     */
    public static boolean isValidCharacter(String text) {
        return text.matches("[\\p{L} .]+");
    }

    public static boolean isValidEmail(CharSequence email) {
        return Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * A ten-digit mobile number.
     */
    public static boolean isValidMobile(String mobile) {
        return mobile.matches("\\d{10}");
    }

    /**
     * Loads the font named name (with or without its extension) from the assets folder, or
     * returns null when there is none.
     */
    public static Typeface findTypeface(Context context, String folder, String name) {
        try {
            String[] files = context.getAssets().list(folder);
            if (files == null || name == null) {
                return null;
            }
            for (String file : files) {
                if (file.equals(name) || file.startsWith(name + ".")) {
                    return Typeface.createFromAsset(context.getAssets(), folder + "/" + file);
                }
            }
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
        return null;
    }
}
