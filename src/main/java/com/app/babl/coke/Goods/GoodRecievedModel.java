/*
 * Keeps the receipt state of purchase orders in TBLD_PURCHASE_ORDER. updateRecieved marks a row
 * received and unsynced. The sync reads every unsynced row through getRecievedOrder, and after the
 * server answers it calls updateSynced with the returned column_id, which takes the row out of the
 * next read.
 */
package com.app.babl.coke.Goods;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Goods received against the purchase orders of TBLD_PURCHASE_ORDER: GoodsActivity marks an order
 * received, the sync posts each pending one to Delivery_Information/goodRecieved.
 */
public class GoodRecievedModel {
    ContentResolver contentResolver;

    public GoodRecievedModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
    }

    /**
     * Resetting is_synced to 0 is what makes getRecievedOrder pick this row up for the next
     * upload.
     */
    public void updateRecieved(String column_id) {
        ContentValues values = new ContentValues();
        values.put("is_received", 1);
        values.put("received_date", SSCalendar.getCurrentTimeStamp());
        values.put("is_synced", 0);
        contentResolver.update(DataContract.getURI("TBLD_PURCHASE_ORDER"), values, "column_id=?", new String[]{column_id});
    }

    /**
     * Builds one name/value list per row with is_synced '0' (column_id, po_id, received_date,
     * is_received), so any unsynced row is included, not only received ones.
     */
    public ArrayList<ArrayList<NameValuePair>> getRecievedOrder() {

        ArrayList<ArrayList<NameValuePair>> params = new ArrayList<>();
        String[] projections = {"column_id", "po_id", "received_date", "is_received"};
        String where = "is_synced='0'";

        Cursor cursor = contentResolver.query(DataContract.getURI("TBLD_PURCHASE_ORDER"), projections, where, null, null);
        if (cursor.moveToFirst()) {
            do {
                ArrayList<NameValuePair> httpPostParams = new ArrayList<>();
                httpPostParams.add(new BasicNameValuePair("column_id", cursor.getString(0)));
                httpPostParams.add(new BasicNameValuePair("po_id", cursor.getString(1)));
                httpPostParams.add(new BasicNameValuePair("received_date", cursor.getString(2)));
                httpPostParams.add(new BasicNameValuePair("is_received", cursor.getString(3)));

                Gson gson = new Gson();
                Log.e("gson Goods recieved", gson.toJson(httpPostParams));

                // Returns an empty list when no row is pending.
                params.add(httpPostParams);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return params;
    }

    /**
     * Matches by column_id, so the server must echo the same column_id that was sent.
     */
    public void updateSynced(String server_columnId) {
        Log.e("server_columnId", server_columnId);
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        String where = "column_id=?";
        contentResolver.update(DataContract.getURI("TBLD_PURCHASE_ORDER"), values, where, new String[]{server_columnId});
    }
}
