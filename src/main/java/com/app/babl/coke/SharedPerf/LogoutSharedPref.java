/*
 * Stores string pairs in the private "logout" preference file. One editor, made in the
 * constructor, serves the single-key writes and removals, while getAllValues reads every entry
 * back as PrefData key/value pairs.
 */
package com.app.babl.coke.SharedPerf;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class LogoutSharedPref {

    Context _context;
    SharedPreferences pref;
    int PRIVATE_MODE = 0;
    SharedPreferences.Editor editor;

    private static final String PREFER_NAME = "logout";

    public LogoutSharedPref(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);

        editor = pref.edit();
    }


    public void setValuewithKey(String Key, String value) {
        editor.putString(Key, value);
        // commit writes synchronously, so a read right after this call sees the value; removeValue
        // uses apply, which writes in the background.
        editor.commit();
    }


    public String getValuewithKey(String key) {
        // A missing key gives an empty string, not null.
        return pref.getString(key, "");
    }

    public void removeValue(String key) {
        editor.remove(key);
        editor.apply();
    }

    public void removeAllPreference(){
        pref.edit().clear().commit();
    }

    public List<PrefData> getAllValues(Context context){

        pref = context.getSharedPreferences(PREFER_NAME,PRIVATE_MODE);
        Map<String, ?> allEntries = pref.getAll();
        List<PrefData> list = new ArrayList<>();
        for (Map.Entry<String, ?> entry : allEntries.entrySet()) {
            PrefData data = new PrefData();
            data.key = entry.getKey();
            // Each value is turned into text, so non-string entries appear in their string form.
            data.value = entry.getValue().toString();
            list.add(data);
        }
        return list;
    }
}
