package com.cynoria.timex.androidToServer;

/**
 * Values that crash reports carry and where they are kept, filled in by ExceptionHandler.setup.
 */
public class G {
    public static String FILES_PATH = null;
    public static String APP_VERSION = "unknown";
    public static String APP_PACKAGE = "unknown";
    public static String ANDROID_VERSION = "unknown";
    public static String PHONE_MODEL = "unknown";
    public static String URL = null;
    public static final String TAG = "ExceptionHandler";
}
