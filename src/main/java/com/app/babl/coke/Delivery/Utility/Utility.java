/*
 * Static helpers: a two-decimal number formatter, a splitter that wraps one dash-separated part of
 * a preference value onto several lines, and a getter and setter for a MAC address in
 * SharedPreferences. The preferences file and key are both named "macAddress".
 */
package com.app.babl.coke.Delivery.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utility {
    private static final String MY_PREFS_NAME ="macAddress" ;
    private static final String MAC = "macAddress";

    public static String doubleFormatter(double value) {
        // Changes the default locale for the whole process, not just this call. DecimalFormat
        // rounds half-even, so 3.456 gives "3.46" and 5 gives "5.00".
        Locale.setDefault(new Locale("en"));
        DecimalFormat formatter = new DecimalFormat("#0.00");
        return formatter.format(value);
    }

    /**
     * Takes part number value of entry Key split on '-', and adds a newline after the character at
     * index size, 2*size and so on, unless it is the last character. With size 3 and part
     * "ABCDEFGH" the lines are "ABCD", "EFG" and "H", so the first line holds size+1 characters.
     * An out-of-range Key or value throws.
     */
    public static String Split(List<PrefData> routeModels, int size, int Key, int value) {
        String[] param = routeModels.get(Key).getValue().split("-");
        int y = 1;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < param[value].length(); i++) {
            sb.append(param[value].charAt(i));
            if ((i == (size * y)) && (i != (param[value].length() - 1))) {
                sb.append('\n');
                y++;
            }
        }
        return sb.toString();
    }

    public static void setMacAddress(Context context, String macAddress) {
        // apply queues an asynchronous write, and commit then writes the same edit synchronously.
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(MAC, macAddress);
        editor.apply();
        editor.commit();
    }

    public static String getMacAddress(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        String restoredText = prefs.getString(MAC, "");
        if (!restoredText.equals("")) {
            //An address is stored, return it.
            return restoredText;
        } else {
            //No address stored yet.
            return "";
        }
    }
}
