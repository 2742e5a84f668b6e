/*
 * Reads two per-SKU values from the synced tables through the content resolver. getCaseSize takes
 * qty from MOU list rows with the given sku_code and mou_id 5. getPrice takes sku_default_price
 * from the SKU row with the given sku_id. Each method walks every matching row and returns the
 * last value; with no match it returns the field's earlier value, which is null on a fresh
 * instance.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

public class getSkuModel {
    String price;
    String size;

    public String getCaseSize(Context mCtx, String column_id) {

        ContentResolver cr = mCtx.getContentResolver();
        String[] projection = new String[]{
                "qty",

        };
        Cursor c = cr.query(DataContract.tbldskuMoulist.CONTENT_URI, projection, "sku_code=? AND mou_id= 5", new String[]{column_id}, null);

        if (c.moveToFirst()) {
            do {
                size = c.getString(0);
                Log.e("skulist", "onCreate: " + column_id + "ctn" + size);

            } while (c.moveToNext());

        }

        return size;

    }

    public String getPrice(Context mCtx, String column_id) {

        ContentResolver cr = mCtx.getContentResolver();
        String[] projection = new String[]{
                "sku_default_price",

        };
        Cursor c = cr.query(DataContract.tbldskulist.CONTENT_URI, projection, "sku_id=?", new String[]{column_id}, null);

        if (c.moveToFirst()) {
            do {
                price = c.getString(0);
                Log.e("skulist", "onCreate: " + price);

            } while (c.moveToNext());

        }

        return price;
    }
}
