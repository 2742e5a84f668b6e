/*
 * Looks up SKU data for order entry through the content resolver. It covers the SKU id for a
 * column_id, the case size and pallet figure from MOU list rows with mou_id above 1, carton and
 * piece stock from the current stock table, and the default price. Each method scans every
 * matching row and returns the last one's value. With no match, getctnstocks and getpcsstocks
 * return an empty string, and the others return whatever their field last held.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

public class getskuModel_order {
    String pallet;
    String price;
    String size;

    /**
     * Writes into size, the field that getCaseSize and getgodCaseSize also use. A later lookup on
     * this instance that finds no row therefore returns the value an earlier call left there.
     */
    public String getskuID(Context mCtx, String column_id) {

        ContentResolver cr = mCtx.getContentResolver();
        String[] projection = new String[]{
                "sku_id",

        };
        Cursor c = cr.query(DataContract.tbldskuMoulist.CONTENT_URI, projection, "column_id=?", new String[]{column_id}, null);

        if (c.moveToFirst()) {
            do {
                size = c.getString(0);
                Log.e("skulist", "onCreate: " + size);

            } while (c.moveToNext());

        }

        return size;


    }
///// methods for get case size and sku pallet qty and get sku price from sku table

    public String getCaseSize(Context mCtx, String column_id) {

        // When several rows have mou_id above 1, the last row the provider returns wins. With no
        // row, size keeps its previous value.
        ContentResolver cr = mCtx.getContentResolver();
        String[] projection = new String[]{
                "qty",

        };
        Cursor c = cr.query(DataContract.tbldskuMoulist.CONTENT_URI, projection, "sku_id=? AND mou_id > 1", new String[]{column_id}, null);

        if (c.moveToFirst()) {
            do {
                size = c.getString(0);
                Log.e("skulist", "onCreate: " + size);

            } while (c.moveToNext());

        }

        return size;


    }

    /**
     * Returns qty and sku_palate joined by a dash, for example "24-60". On a fresh instance with
     * no matching row it returns "null-null", because both fields are still null.
     */
    public String getgodCaseSize(Context mCtx, String column_id) {

        ContentResolver cr = mCtx.getContentResolver();
        String[] projection = new String[]{
                "qty",
                "sku_palate",


        };
        Cursor c = cr.query(DataContract.tbldskuMoulist.CONTENT_URI, projection, "sku_id=? AND mou_id > 1", new String[]{column_id}, null);

        if (c.moveToFirst()) {
            do {
                size = c.getString(0);
                pallet = c.getString(1);
                Log.e("skulist", "onCreate: " + size);

            } while (c.moveToNext());

        }

        return size + "-" + pallet;


    }

    /**
     * Returns the carton count as text, or "" when the SKU has no stock row. UpdateOrder parses
     * this with parseDouble, so the empty case lands in its catch and counts as 0.
     */
    public String getctnstocks(String code, Context mContext) {
        String ctn = "";

        // get carton stock
        String[] projection = new String[]{
                "ctn",
        };

        ContentResolver contentResolver = mContext.getContentResolver();

        Cursor cursor = contentResolver.query(
                DataContract.TblCurrentStock.CONTENT_URI,
                projection,
                "sku_id=?",
                new String[]{code},
                null);

        if (cursor.moveToFirst()) {
            do {
                ctn = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        return ctn;
    }

    /**
     * Same lookup as getctnstocks, reading the pcs column instead.
     */
    public String getpcsstocks(String code, Context mCtx) {
        String pcs = "";

        // get piece stock
        String[] projection = new String[]{
                "pcs",
        };

        ContentResolver contentResolver = mCtx.getContentResolver();

        Cursor cursor = contentResolver.query(
                DataContract.TblCurrentStock.CONTENT_URI,
                projection,
                "sku_id=?",
                new String[]{code},
                null);

        if (cursor.moveToFirst()) {
            do {
                pcs = cursor.getString(0);
            } while (cursor.moveToNext());
        }
        return pcs;
    }


    /**
     * Matches on column_id and returns the last matching row's default price. When no row matches,
     * it returns the price stored by an earlier call on this instance.
     */
    public String getPrice(Context mCtx, String column_id) {

        ContentResolver cr = mCtx.getContentResolver();
        String[] projection = new String[]{
                "sku_default_price",

        };
        Cursor c = cr.query(DataContract.tbldskulist.CONTENT_URI, projection, "column_id=?", new String[]{column_id}, null);

        if (c.moveToFirst()) {
            do {
                price = c.getString(0);
                Log.e("skulist", "onCreate: " + size);

            } while (c.moveToNext());

        }

        return price;
    }


}
