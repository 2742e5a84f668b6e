package com.app.babl.coke.SyncDone.Utility;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number helpers: price text with two decimals, unique ids for new records, and integer checks.
 */
public class Maths {

    private static long lastUniqueNumber = 0;

    /**
     * Two decimals with at least one integer digit and a dot separator: 1234.5 gives "1234.50".
     */
    public static String formatPrice(double value) {
        DecimalFormat formatter = new DecimalFormat("#0.00", DecimalFormatSymbols.getInstance(Locale.US));
        return formatter.format(value);
    }

    /**
     * The current time in milliseconds as text, moved on by one when an earlier call already gave
     * that number, so two calls never return the same value.
     */
    public static synchronized String getUniqueNumber() {
        long number = System.currentTimeMillis();
        if (number <= lastUniqueNumber) {
            number = lastUniqueNumber + 1;
        }
        lastUniqueNumber = number;
        return String.valueOf(number);
    }

    public static boolean isInteger(String value) {
        try {
            Integer.parseInt(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
