/*
 * Helpers for the print module: formatting amounts to two decimals, cutting part of a
 * dash-separated preference value into wrapped lines, and saving and reading a string under
 * "macAddress" in a preference file of that name.
 */
package com.app.babl.coke.Print.Utility;

import android.content.Context;
import android.content.SharedPreferences;

import com.app.babl.coke.SharedPerf.PrefData;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Locale;

public class Utility {


    private static final String MY_PREFS_NAME = "macAddress";

    private static final String MAC = "macAddress";

    public static String doubleFormatter(double value) {
        // This changes the default locale for the whole process, not just this call; with "en" the
        // output uses a dot, so 195 gives "195.00" and 0.5 gives "0.50".
        Locale locale = new Locale("en");
        Locale.setDefault(locale);

        DecimalFormat formatter = new DecimalFormat("#0.00");

        return formatter.format(value);
    }

    /**
     * Takes the value at position, splits it on "-", keeps part index, and adds a newline
     * after positions split, 2*split and so on, never after the last character. With split 3,
     * "ABCDEFGH" gives "ABCD\nEFG\nH". An out-of-range position or index throws.
     */
    public static String Split(List<PrefData> prefdata, int split, int position, int index){


        String temp =prefdata.get(position).getValue().toString();


        // A value with no "-" yields a single part, so only index 0 is valid for it.
        String[]abc=temp.split("-");

        String temp2 = abc[index];

        StringBuilder pcsBuilder = new StringBuilder();
        char currentSpecialCharacter;
        int temp_space=1;

        for (int i = 0; i < temp2.length(); i++) {
            currentSpecialCharacter = temp2.charAt(i);
            pcsBuilder.append(currentSpecialCharacter);

            if (i == split*temp_space && i!=temp2.length()-1) {
                temp_space++;
                pcsBuilder.append("\n");

            }
        }

        return pcsBuilder.toString();
    }

    public static void setMacAddress(Context context,String value) {

        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, 0);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(MAC,value);
        editor.apply();
        editor.commit();
    }


    public static String getMacAddress(Context context) {

        SharedPreferences prefs = context.getSharedPreferences(MY_PREFS_NAME, 0);
        String name = prefs.getString(MAC, "");
        // A missing key and a stored empty string both return "".
        if (name.equals("")){
            return "";
        }else {
            return prefs.getString(MAC, "");
        }

    }

}
