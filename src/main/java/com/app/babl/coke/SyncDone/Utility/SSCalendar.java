/*
 * Static date helpers that read dates as yyyy-MM-dd or yyyy-MM-dd HH:mm:ss with Locale.US and
 * return them either in those forms or in long forms with an English ordinal day. pickDate is the
 * one stateful part: it shows a date dialog, reports the choice through MyDate, and keeps the last
 * pick in a shared calendar.
 */
package com.app.babl.coke.SyncDone.Utility;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.util.Log;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SSCalendar {
    /**
     * Shared by every pickDate call: it starts at the time the class loads and then holds the last
     * picked date, so each new dialog opens on the previous choice.
     */
    final static private Calendar myCalendar = Calendar.getInstance();
    private static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    public static String getCurrentTimeStamp() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        return sdf.format(new Date());
    }

    public static String getCurrentDate() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return sdf.format(new Date());
    }

    /**
     * Formats today and parses it back to get midnight, then steps back one day. Calendar.add
     * carries across month and year ends, so the first of a month gives the last day of the month
     * before.
     */
    public static String getPreviousDate() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date = null;
        try {
            date = simpleDateFormat.parse(getCurrentDate());
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.add(Calendar.DATE, -1);

        return simpleDateFormat.format(c.getTime());
    }

    /**
     * The input must be yyyy-MM-dd. After parsing, the same formatter switches to the requested
     * pattern, so "dd/MM/yyyy" turns year-month-day text into day/month/year.
     */
    public static String formatDate(String date, String format) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date date1 = null;
        try {
            date1 = simpleDateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        simpleDateFormat.applyPattern(format);
        return simpleDateFormat.format(date1);
    }

    /**
     * Returns null when the text does not parse as yyyy-MM-dd.
     */
    public static Date getDateFromSting(String dt) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = null;
        try {
            d = sdf.parse(dt);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return d;
    }

    public static String getFormattedDate(String string_date) {
        Log.e("dates", string_date);
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Date d = null;
        try {
            d = f.parse(string_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar mCal = Calendar.getInstance();
        mCal.setTime(d);

        int day = mCal.get(Calendar.DAY_OF_MONTH);
        String dayNumberSuffix = getDayNumberSuffix(day);

        // The suffix is quoted so its letters are not read as pattern letters. The result starts
        // with a space, e.g. day 3 gives " 3rd" followed by the full month name and year.
        SimpleDateFormat dateFormat = new SimpleDateFormat(" d'" + dayNumberSuffix + "' MMMM yyyy", Locale.US);
        return dateFormat.format(mCal.getTime());
    }

    public static String getMsgDate(String string_date) {
        Log.e("dates", string_date);

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date d = null;
        try {
            d = f.parse(string_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        Calendar mCal = Calendar.getInstance();
        mCal.setTime(d);

        int day = mCal.get(Calendar.DAY_OF_MONTH);
        String dayNumberSuffix = getDayNumberSuffix(day);

        // KK is the hour from 0 to 11 and a adds AM or PM, so an input hour of 12 shows as 00 with
        // PM.
        SimpleDateFormat dateFormat = new SimpleDateFormat("d'" + dayNumberSuffix + "' MMMM yyyy KK:mm a", Locale.US);
        return dateFormat.format(mCal.getTime());
    }

    /**
     * Days 11 to 13 take "th" before the last-digit check, so 12 gives "th", while 22 gives 22 %
     * 10 = 2, "nd".
     */
    private static String getDayNumberSuffix(int day) {
        if (day >= 11 && day <= 13) {
            return "th";
        }
        switch (day % 10) {
            case 1:
                return "st";
            case 2:
                return "nd";
            case 3:
                return "rd";
            default:
                return "th";
        }
    }

    public static void pickDate(Activity activity, MyDate listener) {
        // The dialog reports the month zero-based, like Calendar.MONTH, so it is stored without
        // adjustment.
        DatePickerDialog.OnDateSetListener dateSetListener = (view, year, month, dayOfMonth) -> {
            myCalendar.set(Calendar.YEAR, year);
            myCalendar.set(Calendar.MONTH, month);
            myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            listener.onPickDate(simpleDateFormat.format(myCalendar.getTime()));
        };
        new DatePickerDialog(activity, dateSetListener, myCalendar
                .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                myCalendar.get(Calendar.DAY_OF_MONTH)).show();
    }
}
