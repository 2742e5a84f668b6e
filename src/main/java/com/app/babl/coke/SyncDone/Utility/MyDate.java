/*
 * Callback through which SSCalendar.pickDate hands back the chosen date as yyyy-MM-dd.
 */
package com.app.babl.coke.SyncDone.Utility;

public interface MyDate {
    void onPickDate(String date);
}
