package com.app.babl.coke.SharedPerf;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Static key/value store on its own "lpsc" preferences file (start flag, chosen depot, SKU names),
 * kept apart from the order lines of PrefUtil, which use the same SKU id keys.
 */
public class LpscPreference {

    private static final String PREFER_NAME = "lpsc";

    public static String getString(Context context, String key, String defValue) {
        SharedPreferences pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        return pref.getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void removeString(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }
}
