package com.app.babl.coke.SyncDone.SyncAdapter.SyncModel;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.app.babl.coke.SyncDone.SyncAdapter.DataObject.DataSync;

import java.util.ArrayList;
import java.util.HashMap;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Table-independent reads and writes for the sync services, on any provider URI.
 */
public class DataSyncModel {
    ContentResolver contentResolver;

    public DataSyncModel(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * The values of keyColumn held locally, each mapped to itself. A null or empty where reads
     * every row.
     */
    public HashMap<String, String> getUniqueColumn(Uri uri, String keyColumn, String where) {
        HashMap<String, String> data = new HashMap<>();
        Cursor cursor = contentResolver.query(uri, new String[]{keyColumn}, where, null, null);
        if (cursor.moveToFirst()) {
            do {
                data.put(cursor.getString(0), cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Maps each keyColumn value to its two quantity columns joined by "_#_", e.g. "3_#_12".
     */
    public HashMap<String, String> getQuantity(Uri uri, String keyColumn, String firstColumn, String secondColumn, String where) {
        HashMap<String, String> data = new HashMap<>();
        Cursor cursor = contentResolver.query(uri, new String[]{keyColumn, firstColumn, secondColumn}, where, null, null);
        if (cursor.moveToFirst()) {
            do {
                data.put(cursor.getString(0), cursor.getString(1) + "_#_" + cursor.getString(2));
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * One list of name-value pairs per row matching where, with every column of the row under
     * its column name.
     */
    public ArrayList<ArrayList<NameValuePair>> getUpData(Uri uri, String where) {
        ArrayList<ArrayList<NameValuePair>> data = new ArrayList<>();
        Cursor cursor = contentResolver.query(uri, null, where, null, null);
        if (cursor.moveToFirst()) {
            do {
                ArrayList<NameValuePair> item = new ArrayList<>();
                for (int i = 0; i < cursor.getColumnCount(); i++) {
                    item.add(new BasicNameValuePair(cursor.getColumnName(i), cursor.getString(i)));
                }
                data.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

    /**
     * Sets the service's update column to 1 on the rows whose unique column holds the id the
     * server returned.
     */
    public void updateSynced(Uri uri, String serverId, DataSync service) {
        ContentValues cv = new ContentValues();
        cv.put(service.getUpdateColumn(), 1);

        String where = service.getUniqueColumn() + "=?";

        this.contentResolver.update(uri, cv, where, new String[]{serverId});
    }
}
