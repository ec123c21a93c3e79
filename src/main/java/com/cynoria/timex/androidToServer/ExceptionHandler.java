/*
 * Keeps crash reports across restarts and sends them on a later start. setup fills G with the
 * device and package values and lists the reports already on disk. It then installs a default
 * handler, once per process, that writes new reports and passes the crash on. Finally it sends the
 * listed reports on a background thread when the Processor agrees. setUrl must be called before
 * setup, since submit reads G.URL. The Processor hears handlerInstalled on every setup call, and
 * hears submitDone, from the worker thread, only when a submission ran.
 */
package com.cynoria.timex.androidToServer;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Random;

/**
 * Crash reporting: uncaught exceptions are written as "APP_VERSION-n.stacktrace" files under
 * G.FILES_PATH (Android version line, phone model line, then the trace), and the next setup posts
 * the pending files to the URL given by setUrl and deletes those the server accepted.
 */
public class ExceptionHandler {

    public interface Processor {
        /**
         * Asked before pending reports are sent; false keeps them for later.
         */
        boolean beginSubmit();

        /**
         * Called on every setup, after the handler is in place and before any submission starts.
         */
        void handlerInstalled();

        /**
         * Called on the submitting thread after every report has been tried and the minimum delay
         * has passed.
         */
        void submitDone();
    }

    /**
     * Zero means no padding.
     */
    private static int minDelay = 0;
    /**
     * Used for both the connect and read timeouts; 0, the default, lets HttpURLConnection wait
     * without limit.
     */
    private static int httpTimeout = 0;
    /**
     * Static, so the handler is chained only once per process, however often setup runs.
     */
    private static boolean installed = false;
    private static Context context;

    public static void setUrl(String url) {
        G.URL = url;
    }

    /**
     * The submission lasts at least this long before submitDone is called.
     */
    public static void setMinDelay(int millis) {
        minDelay = millis;
    }

    public static void setHttpTimeout(int millis) {
        httpTimeout = millis;
    }

    public static void notifyContextGone() {
        context = null;
    }

    /**
     * Installs the handler once and starts sending pending reports. Returns whether there were
     * any.
     */
    public static boolean setup(Context ctx, final Processor processor) {
        context = ctx;
        G.FILES_PATH = ctx.getFilesDir().getAbsolutePath();
        G.APP_PACKAGE = ctx.getPackageName();
        G.PHONE_MODEL = Build.MODEL;
        G.ANDROID_VERSION = Build.VERSION.RELEASE;
        try {
            G.APP_VERSION = ctx.getPackageManager().getPackageInfo(G.APP_PACKAGE, 0).versionName;
        } catch (Exception e) {
            Log.e(G.TAG, "No package info", e);
        }
        // The files are listed before the handler is installed, so only reports from earlier runs
        // are sent; listFiles gives null if the directory cannot be read, which counts as nothing
        // pending.
        final File[] traces = new File(G.FILES_PATH).listFiles((dir, name) -> name.endsWith(".stacktrace"));
        if (!installed) {
            final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
            // The new handler saves the trace and then hands the crash to the previous handler, so
            // the platform's normal crash handling still happens.
            Thread.setDefaultUncaughtExceptionHandler((thread, throwable) -> {
                saveStackTrace(throwable);
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            });
            installed = true;
        }
        processor.handlerInstalled();
        boolean pending = traces != null && traces.length > 0;
        if (pending && processor.beginSubmit()) {
            // The network work runs off the caller's thread, over the file array fixed at listing
            // time.
            new Thread(() -> {
                long start = SystemClock.uptimeMillis();
                for (File trace : traces) {
                    submit(trace);
                }
                // Example: with minDelay 3000 and sends that took 1200 ms, the thread sleeps 1800
                // ms; if they took 4000 ms, it does not sleep.
                long left = minDelay - (SystemClock.uptimeMillis() - start);
                if (left > 0) {
                    SystemClock.sleep(left);
                }
                processor.submitDone();
            }).start();
        }
        // True means reports were found, even when beginSubmit said no and nothing was sent.
        return pending;
    }

    private static void saveStackTrace(Throwable throwable) {
        StringWriter trace = new StringWriter();
        throwable.printStackTrace(new PrintWriter(trace));
        // nextInt(99999) gives 0 to 99998; the same version and number drawn again overwrite the
        // older report.
        String name = G.APP_VERSION + "-" + new Random().nextInt(99999) + ".stacktrace";
        try (FileWriter out = new FileWriter(new File(G.FILES_PATH, name))) {
            // This layout is the one submit reads back: two header lines, then the trace.
            out.write(G.ANDROID_VERSION + "\n" + G.PHONE_MODEL + "\n" + trace);
        } catch (IOException e) {
            Log.e(G.TAG, "Error saving exception stacktrace", e);
        }
    }

    /**
     * Posts one report as a form and deletes its file when the server answers 200.
     */
    private static void submit(File file) {
        try {
            String androidVersion;
            String phoneModel;
            StringBuilder trace = new StringBuilder();
            try (BufferedReader in = new BufferedReader(new FileReader(file))) {
                // A file with fewer lines leaves these null, and String.valueOf below sends them
                // as the text "null".
                androidVersion = in.readLine();
                phoneModel = in.readLine();
                for (String line = in.readLine(); line != null; line = in.readLine()) {
                    trace.append(line).append('\n');
                }
            }
            // The version is everything before the last '-', so a version with its own dashes
            // survives: "1.0-beta-123.stacktrace" gives "1.0-beta".
            String version = file.getName().substring(0, file.getName().lastIndexOf('-'));
            String form = "package_name=" + URLEncoder.encode(G.APP_PACKAGE, "UTF-8")
                    + "&package_version=" + URLEncoder.encode(version, "UTF-8")
                    + "&phone_model=" + URLEncoder.encode(String.valueOf(phoneModel), "UTF-8")
                    + "&android_version=" + URLEncoder.encode(String.valueOf(androidVersion), "UTF-8")
                    + "&stacktrace=" + URLEncoder.encode(trace.toString(), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(G.URL).openConnection();
            connection.setConnectTimeout(httpTimeout);
            connection.setReadTimeout(httpTimeout);
            connection.setDoOutput(true);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.getBytes("UTF-8"));
            }
            // Any other status, or any exception, keeps the file so that the next setup tries it
            // again.
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                file.delete();
            }
            connection.disconnect();
        } catch (Exception e) {
            Log.e(G.TAG, "Error submitting " + file.getName(), e);
        }
    }
}
