package com.app.babl.coke.Print.preferencedata;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Printer settings on their own preferences file; "printer_name" holds the MAC address of the
 * Bluetooth printer last connected. Reads give an empty string for absent keys.
 */
public class AppPreference {

    private static final String PREFER_NAME = "printer";
    private final SharedPreferences pref;

    private AppPreference(Context context) {
        pref = context.getApplicationContext().getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Each call wraps the same preferences file, so values set through one instance are seen by
     * all of them.
     */
    public static AppPreference getInstance(Context context) {
        return new AppPreference(context);
    }

    public String getString(String key) {
        return pref.getString(key, "");
    }

    public void setString(String key, String value) {
        pref.edit().putString(key, value).commit();
    }
}
