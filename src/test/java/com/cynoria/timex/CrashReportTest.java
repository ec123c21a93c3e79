/*
 * Checks that ExceptionHandler saves a .stacktrace file in the app's files directory, both when a
 * sign-in call fails and when an exception goes uncaught. A later setup then posts the file to the
 * server and deletes it. The Processor built by processor() allows or refuses submitting through
 * beginSubmit. Its handlerInstalled and submitDone both raise one shared counter, which the second
 * test reads.
 */
package com.cynoria.timex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Build;
import android.widget.EditText;

import com.cynoria.timex.activities.BaseActivity;
import com.cynoria.timex.activities.DrawerActivity;
import com.cynoria.timex.activities.MemberActivity;
import com.cynoria.timex.androidToServer.ExceptionHandler;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import stubserver.ApiServer;

/**
 * J21: crash reports from uncaught exceptions and failed calls, sent by the next setup.
 */
public class CrashReportTest extends AppTest {

    /**
     * listFiles returns null when the directory cannot be listed, which is why the first wait
     * checks for null before taking the length.
     */
    private static File[] traces() {
        return RuntimeEnvironment.getApplication().getFilesDir().listFiles((dir, name) -> name.endsWith(".stacktrace"));
    }

    /**
     * Always allows submitting; nothing in these tests reads its counter.
     */
    private static final ExceptionHandler.Processor QUIET = processor(true, new AtomicInteger());

    private static ExceptionHandler.Processor processor(boolean submit, AtomicInteger calls) {
        return new ExceptionHandler.Processor() {
            @Override
            public boolean beginSubmit() {
                return submit;
            }

            @Override
            public void handlerInstalled() {
                calls.incrementAndGet();
            }

            @Override
            public void submitDone() {
                calls.incrementAndGet();
            }
        };
    }

    @Test
    public void aFailedCallIsReportedByTheNextDashboard() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ExceptionHandler.setup(app, QUIET);
        MemberActivity member = launch(MemberActivity.class);
        ((EditText) member.findViewById(R.id.edemail)).setText("owner@example.com");
        ((EditText) member.findViewById(R.id.edpass)).setText("secret1");
        // The server stops before the tap, so the sign-in call fails with a connection error, and
        // that error is saved as a trace.
        server.stop();
        click(member, R.id.btnlogin);
        waitFor("trace file", () -> traces() != null && traces().length == 1);
        assertEquals(app.getString(R.string.internet_error_msg), popupMessage());

        // A new server starts on a fresh port and the base URL property is updated, so the
        // dashboard's setup can reach it and submit the saved trace.
        server = ApiServer.start(0);
        System.setProperty("timex.baseUrl", server.baseUrl());
        signIn("owner@example.com", "secret1");
        launch(DrawerActivity.class);
        // Both conditions must hold: the server holds the report and the file is gone, which shows
        // that submitting deletes what it sent.
        waitFor("report received", () -> server.crashReports.size() == 1 && traces().length == 0);
        JsonObject report = server.crashReports.get(0);
        assertEquals("9.1", report.get("package_version").getAsString());
        assertEquals(Build.MODEL, report.get("phone_model").getAsString());
        assertTrue(report.get("stacktrace").getAsString().contains("ConnectException"));
    }

    @Test
    public void uncaughtExceptionsAreSavedThenSubmittedOnlyWhenAllowed() throws Exception {
        // Clears the static installed flag so this test's setup installs the handler afresh; the
        // finally block clears it again for later tests.
        Field installed = ExceptionHandler.class.getDeclaredField("installed");
        installed.setAccessible(true);
        installed.set(null, false);
        Thread.UncaughtExceptionHandler original = Thread.getDefaultUncaughtExceptionHandler();
        AtomicReference<Throwable> handedOn = new AtomicReference<>();
        // Records the exception that reaches the previous default handler, so the test can check
        // that the installed handler passes the exception on.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.set(e));
        try {
            AtomicInteger calls = new AtomicInteger();
            // No trace exists yet and setup returns false here, while handlerInstalled raises the
            // counter to 1.
            assertFalse(ExceptionHandler.setup(RuntimeEnvironment.getApplication(), processor(true, calls)));
            assertEquals(1, calls.get());
            IllegalStateException boom = new IllegalStateException("boom");
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), boom);
            assertSame(boom, handedOn.get());
            // The file name starts with the package version, and the file's first three lines hold
            // the OS release, the device model and the stack trace.
            File trace = traces()[0];
            assertTrue(trace.getName().startsWith("9.1-"));
            List<String> lines = Files.readAllLines(trace.toPath());
            assertEquals(Build.VERSION.RELEASE, lines.get(0));
            assertEquals(Build.MODEL, lines.get(1));
            assertTrue(lines.get(2).contains("IllegalStateException: boom"));

            // beginSubmit refuses here, so after a 500 ms sleep, longer than the 300 given to
            // setMinDelay, the trace is still on disk and the server has received nothing.
            ExceptionHandler.setUrl(BaseActivity.baseUrl() + "api/");
            ExceptionHandler.setMinDelay(300);
            assertTrue(ExceptionHandler.setup(RuntimeEnvironment.getApplication(), processor(false, calls)));
            Thread.sleep(500);
            assertEquals(1, traces().length);
            assertTrue(server.crashReports.isEmpty());

            // The counter restarts at 0, and the wait below ends once the processor's hooks have
            // been called twice.
            calls.set(0);
            assertTrue(ExceptionHandler.setup(RuntimeEnvironment.getApplication(), processor(true, calls)));
            waitFor("submitted", () -> calls.get() == 2);
            assertEquals(0, traces().length);
            assertEquals(1, server.crashReports.size());
        } finally {
            // Restores the process-wide default handler and the installed flag even when an
            // assertion fails, so later tests start from the same state.
            Thread.setDefaultUncaughtExceptionHandler(original);
            installed.set(null, false);
        }
    }
}
