package com.app.babl.coke.SharedPerf;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.List;

/**
 * Static key/value store on the default preferences file, where the order lines are kept under
 * their SKU id. Other entries of that file, such as SyncUtils' "setup_complete", are listed too.
 */
public class PrefUtil {

    public static List<PrefData> getAllValues(Context context) {
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
        return PrefData.getAllValues(pref);
    }

    public static void saveString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        editor.commit();
    }

    public static void removeString(Context context, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.remove(key);
        editor.commit();
    }
}
