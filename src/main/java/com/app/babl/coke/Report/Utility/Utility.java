/*
 * Static helpers for receipt text and for a stored printer address: doubleFormatter gives
 * two-decimal text, Split wraps one dash-separated piece of a stored preference value, and the MAC
 * pair saves and reads one string in private shared preferences.
 */
package com.app.babl.coke.Report.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utility {
    /**
     * The same string names both the preferences file and the key inside it.
     */
    private static final String MY_PREFS_NAME = "macAddress";
    private static final String MAC = "macAddress";

    public static String doubleFormatter(double data) {
        // With the default locale set to English, the pattern prints a dot separator and no
        // grouping, so 1234.5 becomes 1234.50; the change stays in force for the whole process.
        Locale.setDefault(new Locale("en"));
        return new DecimalFormat("#0.00").format(data);
    }

    /**
     * Splits entry entryIndex on "-", takes piece partIndex and breaks it after indices splitNum,
     * 2*splitNum and so on, never after its last character. An out-of-range index throws.
     */
    public static String Split(List<PrefData> res, int splitNum, int entryIndex, int partIndex) {
        String[] parts = res.get(entryIndex).getValue().split("-");
        StringBuilder wrapped = new StringBuilder();
        int count = 1;
        for (int i = 0; i < parts[partIndex].length(); i++) {
            wrapped.append(parts[partIndex].charAt(i));
            if (i == splitNum * count && i != parts[partIndex].length() - 1) {
                wrapped.append("\n");
                count++;
            }
        }
        return wrapped.toString();
    }


    public static void setMacAddress(Context context, String macAddress) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(MAC, macAddress);
        editor.apply();
        editor.commit();
    }

    public static String getMacAddress(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        // An absent value and an empty stored value both give an empty string.
        if (!prefs.getString(MAC, "").equals("")) {
            return prefs.getString(MAC, "");
        }
        return "";
    }
}
