/*
 * Wraps the private preferences file "Market_Missing", which holds one string value per key.
 * Screens in this package store a dash-joined return record under each key. setValuewithKey
 * commits each write at once, removeValue applies removals in the background, and getAllValues
 * turns every stored entry into a PrefData key/value pair.
 */
package com.app.babl.coke.TodaysRoute.Market_missing;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MarketMissingShared {
    SharedPreferences pref;
    Context _context;
    int PRIVATE_MODE = 0;
    private static final String PREFER_NAME = "Market_Missing";
    SharedPreferences.Editor editor;

    public MarketMissingShared(Context context) {
        this._context = context;
        pref = _context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        editor = pref.edit();
    }

    public void setValuewithKey(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public String getValuewithKey(String key) {
        // Returns null when the key has no entry.
        return pref.getString(key, null);
    }

    public void removeValue(String key) {
        editor.remove(key);
        editor.apply();
    }

    public List<PrefData> getAllValues(Context context) {
        pref = context.getSharedPreferences(PREFER_NAME, PRIVATE_MODE);
        Map<String, ?> keys = pref.getAll();
        List<PrefData> prefList = new ArrayList<PrefData>();
        // The list follows the map's iteration order, and callers in this package index the result
        // by position.
        for (Map.Entry<String, ?> entry : keys.entrySet()) {
            PrefData p = new PrefData();
            p.key = entry.getKey();
            p.value = entry.getValue().toString();
            prefList.add(p);
        }
        return prefList;
    }
}
