/*
 * Wraps the app's default SharedPreferences in a lazily built singleton. It has typed getters and
 * setters for a few fixed keys, generic store and get methods for any key, and Gson-based storage
 * of whole objects as JSON strings. getInstance must run before any other method, because it is
 * the only place the shared static preferences handle is assigned. Writes use apply(), so the
 * in-memory values change at once and reach disk in the background, and reads return a fixed
 * default ("", 0, 0f, false) when a key is absent.
 */
package com.cynoria.timex;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

public class SharedPrefs {
    /**
     * These fields hold key names, not values; the setters write through this.x because each
     * parameter shadows the field of the same name.
     */
    private String addressString = "addressString";
    private String cityName = "cityName";
    private String stateName = "stateName";
    private String countryName = "countryName";
    private String postalCode = "postalCode";
    private String token = "token";
    private String notification = "notification";
    private String userobject = "user";
    /**
     * Static, so every instance shares one handle; it stays null until the first getInstance call,
     * and any method used before that throws NullPointerException.
     */
    private static SharedPreferences pref;
    private Context context;

    public String getToken() {
        return pref.getString(token, "");
    }

    public void setToken(String token) {
        pref.edit().putString(this.token, token).apply();
    }

    public String getAddressString() {
        return pref.getString(addressString, "");
    }

    public void setAddressString(String addressString) {
        pref.edit().putString(this.addressString, addressString).apply();
    }

    public String getCityName() {
        return pref.getString(cityName, "");
    }

    public void setCityName(String cityName) {
        pref.edit().putString(this.cityName, cityName).apply();
    }

    public String getStateName() {
        return pref.getString(stateName, "");
    }

    public void setStateName(String stateName) {
        pref.edit().putString(this.stateName, stateName).apply();
    }

    public String getCountryName() {
        return pref.getString(countryName, "");
    }

    public void setCountryName(String countryName) {
        pref.edit().putString(this.countryName, countryName).apply();
    }

    public String getPostalCode() {
        return pref.getString(postalCode, "");
    }

    public void setPostalCode(String postalCode) {
        pref.edit().putString(this.postalCode, postalCode).apply();
    }

    /**
     * Returns 0 when nothing has been stored yet.
     */
    public int getNotification() {
        return pref.getInt(notification, 0);
    }

    public void setNotification(int notification) {
        pref.edit().putInt(this.notification, notification).apply();
    }

    private static SharedPrefs prefs;

    private SharedPrefs(Context context) {
        this.context = context;
    }

    /**
     * Builds the instance only on the first call. Later calls ignore their context argument and
     * return the same object, which keeps the first context for the life of the process.
     */
    public static SharedPrefs getInstance(Context context) {
        if (prefs == null) {
            prefs = new SharedPrefs(context);

            pref = PreferenceManager.getDefaultSharedPreferences(context);

        }
        return prefs;
    }

    public void storeStringValue(String key, String value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putString(key, value);
        editor.apply();
    }

    /**
     * Reads the stored JSON and rebuilds an instance of c. When the key is absent, the empty
     * default gives Gson nothing to parse and the result is null, so callers must cast and
     * null-check it.
     */
    public Object getObject(String key, Class c) {
        Gson gson = new Gson();
        String json = pref.getString(key, "");
        return gson.fromJson(json, c);
    }

    /**
     * Serializes obj to JSON and stores it as a string, so getObject with the same key and class
     * restores it; any earlier value under that key is replaced.
     */
    public void storeObject(String key, Object obj) {
        SharedPreferences.Editor editor = pref.edit();
        Gson gson = new Gson();
        String json = gson.toJson(obj);
        editor.putString(key, json);
        editor.apply();
    }

    public void storeIntValue(String key, int value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putInt(key, value);
        editor.apply();

    }

    public void storeLongValue(String key, long value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putLong(key, value);
        editor.apply();

    }

    public void storeFloatValue(String key, float value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putFloat(key, value);
        editor.apply();

    }

    public void storeBooleanValue(String key, boolean value) {
        SharedPreferences.Editor editor = pref.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public String getStringValue(String key) {
        return pref.getString(key, "");
    }

    /**
     * With a default of 0, a stored 0 and an absent key look the same to the caller.
     */
    public int getIntValue(String key) {
        return pref.getInt(key, 0);
    }

    public float getFloatValue(String key) {
        return pref.getFloat(key, 0);
    }

    public long getLongValue(String key) {
        return pref.getLong(key, 0);
    }

    public boolean getBooleanData(String key) {
        return pref.getBoolean(key, false);
    }

    /**
     * Clears every key in the default preferences file, including values written by other code
     * that uses the same file, not only the keys defined here.
     */
    public void removePrefrences() {
        pref.edit().clear().apply();
    }
}
