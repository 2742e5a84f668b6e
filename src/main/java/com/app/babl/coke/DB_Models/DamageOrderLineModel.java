/*
 * Stores and reads damage-order lines through a ContentResolver on
 * DataContract.tbld_damage_order_line. The constructor loads the list of PrefData entries from
 * MarketMissingShared once. insertSalesOrderLineList turns each entry into one line row, and
 * getSalesOrderLines later returns the lines of one do_id as a JSONArray. DamageOrderModel calls
 * the insert right after writing its header and uses the read when it builds its upload
 * parameters.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissingShared;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DamageOrderLineModel {

    ContentResolver contentResolver;
    MarketMissingShared MMS;
    List<PrefData> MissingList;
    EmployeeDetails ES;
    DBHandler mOpenHelper;
    String[]  parts;
    String[]  parts2;
    int total;
    public DamageOrderLineModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
        MMS = new MarketMissingShared(mctx);
        MissingList = new ArrayList<>();
        // The list is a snapshot taken at construction, so entries saved to MarketMissingShared
        // afterwards are not seen until a new instance is made.
        MissingList = MMS.getAllValues(mctx);
        ES = new EmployeeDetails(mctx);
    }


    public void insertSalesOrderLineList() {

        for (int i = 0; i < MissingList.size(); i++) {
            // Each value must split on '-' into at least seven fields, or the index reads below
            // throw ArrayIndexOutOfBoundsException. For example, 'a-b-c-d-img-3-101' gives image
            // 'img', quantity '3' and sku '101'.
            parts = MissingList.get(i).getValue().split("-");


                ContentValues values = new ContentValues();
                // do_id has the same outlet-code-plus-timestamp form as the header's do_id in
                // DamageOrderModel.insertSalesOrder, and getSalesOrderLines matches lines on that
                // exact string.
                values.put("do_id", ES.getoutletCode() + SSCalendar.getCurrentTimeStamp());
                values.put("column_id", ES.getoutletCode() + SSCalendar.getCurrentTimeStamp());
                values.put("do_status", "2");
                values.put("sku_id", parts[6] );
                values.put("damage_order_type_id", "2");
                // The single field parts[5] fills the ordered, delivered and confirmed quantities
                // alike.
                values.put("quantity_order", parts[5]);
                values.put("quantity_delivered", parts[5]);
                values.put("quantity_confirm", parts[5]);
                values.put("image", parts[4]);
                values.put("is_synced", "0");
                Log.e("fuckkk", "insertSalesOrderLineList: " );
                contentResolver.insert(DataContract.tbld_damage_order_line.CONTENT_URI, values);
            }

    }

    public JSONArray getSalesOrderLines(String soId) {

        JSONArray jArray = new JSONArray();
        String[] projections = {"do_id", "sku_id", "do_status", "damage_order_type_id", "quantity_order", "quantity_confirm", "quantity_delivered", "image"};
        String where = "do_id=?";
        String[] whereArgs = {soId};

        Cursor cursor = contentResolver.query(DataContract.tbld_damage_order_line.CONTENT_URI, projections, where, whereArgs, null);
        // The getString indices follow the order of projections, so a column added there must be
        // read at its matching index. With no matching rows the array stays empty.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> obj = new HashMap<String, String>();
                obj.put("do_id", cursor.getString(0));
                obj.put("sku_id", cursor.getString(1));
                obj.put("do_status", cursor.getString(2));
                obj.put("damage_order_type_id", cursor.getString(3));
                obj.put("quantity_order", cursor.getString(4));
                obj.put("quantity_confirm", cursor.getString(5));
                obj.put("quantity_delivered", cursor.getString(6));
                obj.put("image", cursor.getString(7));
                jArray.put(new JSONObject(obj));

            }
            while (cursor.moveToNext());
        }
        return jArray;
    }


}
