package com.app.babl.coke.Report.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utility {
    private static final String MY_PREFS_NAME = "macAddress";
    private static final String MAC = "macAddress";

    /**
     * Also resets the process default locale to English, which keeps the decimal separator a dot:
     * 1234.5 gives "1234.50" and 0.5 gives "0.50".
     */
    public static String doubleFormatter(double data) {
        Locale locale = new Locale("en");
        Locale.setDefault(locale);
        return new DecimalFormat("#0.00").format(data);
    }

    /**
     * Splits entry num on "-", takes piece num2 and breaks it after indices splitNum, 2*splitNum
     * and so on, never after its last character. An out-of-range num or num2 throws.
     */
    public static String Split(List<PrefData> res, int splitNum, int num, int num2) {
        String[] string = res.get(num).getValue().split("-");
        StringBuilder Skunew = new StringBuilder();
        int count = 1;
        for (int i = 0; i < string[num2].length(); i++) {
            Skunew.append(string[num2].charAt(i));
            if (i == splitNum * count && i != string[num2].length() - 1) {
                Skunew.append("\n");
                count++;
            }
        }
        return Skunew.toString();
    }


    public static void setMacAddress(Context context, String string) {
        SharedPreferences.Editor editor = context.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(MAC, string);
        // apply writes asynchronously; commit then writes synchronously on the calling thread.
        editor.apply();
        editor.commit();
    }

    /**
     * Returns "" when nothing is stored.
     */
    public static String getMacAddress(Context mContext) {
        SharedPreferences prefs = mContext.getSharedPreferences(MY_PREFS_NAME, Context.MODE_PRIVATE);
        if (!prefs.getString(MAC, "").equals("")) {
            return prefs.getString(MAC, "");
        }
        return "";
    }
}
