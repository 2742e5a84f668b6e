package com.app.babl.coke.SharedPerf;

import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One stored preference entry: its key and its value as text.
 */
public class PrefData {
    public String key;
    public String value;

    public PrefData() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /** Every entry of a preferences file, each value as text. */
    public static List<PrefData> getAllValues(SharedPreferences pref) {
        List<PrefData> prefList = new ArrayList<PrefData>();
        for (Map.Entry<String, ?> entry : pref.getAll().entrySet()) {
            PrefData p = new PrefData();
            p.key = entry.getKey();
            p.value = entry.getValue().toString();
            prefList.add(p);
        }
        return prefList;
    }
}
