package com.app.babl.coke.Primary_Sales.Sharedpref;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.util.List;

/**
 * Static key/value store on the "Single_Shared" preferences file, beside PrimarySalesShared; the
 * primary screens clear its "GOD" entry when an order is done.
 */
public class SingleShared {

    private static final String PREFER_NAME = "Single_Shared";

    public static List<PrefData> getAllValues(Context context) {
        SharedPreferences pref = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE);
        return PrefData.getAllValues(pref);
    }

    public static void removeString(Context context, String key) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREFER_NAME, Context.MODE_PRIVATE).edit();
        editor.remove(key);
        editor.commit();
    }
}
