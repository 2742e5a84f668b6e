/*
 * Stores and reads the line items of a GRB order in DataContract.tbldGrbLineOrder.
 * GodGrbModel.insertGrbOrder writes the header and passes its go_id, together with a PrefData
 * list, to insertSalesOrderLineList, which turns each value into one row. getSalesOrderLines
 * returns the lines of a go_id as a JSONArray for the header upload, and updateSyncedGrbLine marks
 * all lines of a go_id as sent.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GodGrbLineModel {

    ContentResolver contentResolver;
    PrimarySalesShared primarySalesShared;
    private List<PrefData> mPrefDataList;
    EmployeeDetails ES;
    DBHandler mOpenHelper;
    String[]  parts;
    UserSessionManager session;
    String[]  parts2;
    int total;
    public GodGrbLineModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
        primarySalesShared = new PrimarySalesShared(mctx);
        mPrefDataList = new ArrayList<>();
        // Every insertSalesOrderLineList call replaces this list with the caller's list, so the
        // value read here is kept only until the first insert.
        mPrefDataList = primarySalesShared.getAllValues(mctx);
        ES = new EmployeeDetails(mctx);
        session=new UserSessionManager(mctx);
    }

    /**
     * Inserts one line per entry in preflist under the header's go_id and keeps preflist in the
     * field afterwards.
     */
    public void insertSalesOrderLineList(String go_id,List<PrefData> preflist) {
        mPrefDataList =preflist;
        for (int i = 0; i < mPrefDataList.size(); i++) {
            String line=mPrefDataList.get(i).getValue();
            Log.e("ssssss", "insertSalesOrderLineList: "+ line);
          parts= line.split("-");
            Log.e("ssssss", "insertSalesOrderLineList: "+ parts );
            // An entry whose first field is empty is skipped. An empty value splits to a single
            // empty string, so it is skipped too.
            if (!parts[0].isEmpty()){
                // Otherwise the value needs at least three fields: for 'a-5-101', order_qty is '5'
                // and sku_id is '101'. Fewer fields throw ArrayIndexOutOfBoundsException.
                String sku_id=parts[2];
                String order_qty=parts[1];
                ContentValues values = new ContentValues();
                values.put("go_id", go_id);
                // column_id takes the session's get_DB_ID() value rather than a per-line id, so
                // all lines of one call share it.
                values.put("column_id",  session.get_DB_ID());
                values.put("sku_id", sku_id);
                values.put("order_qty",order_qty );
                values.put("is_synced", "0");
                contentResolver.insert(DataContract.tbldGrbLineOrder.CONTENT_URI, values);
            }

        }
    }



    public JSONArray getSalesOrderLines(String go_id) {

        JSONArray jArray = new JSONArray();
        String[] projections = {"go_id", "sku_id", "order_qty", "is_synced"};
        String where = "go_id=?";
        String[] whereArgs = {go_id};

        Cursor cursor = contentResolver.query(DataContract.tbldGrbLineOrder.CONTENT_URI, projections, where, whereArgs, null);
        // Indices follow the order of projections, and an unknown go_id gives an empty array.
        if (cursor.moveToFirst()) {
            do {
                HashMap<String, String> obj = new HashMap<String, String>();
                obj.put("go_id", cursor.getString(0));
                obj.put("sku_id", cursor.getString(1));
                obj.put("order_qty", cursor.getString(2));
                obj.put("is_synced", cursor.getString(3));

                jArray.put(new JSONObject(obj));

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return jArray;
    }



    public void updateSyncedGrbLine(String server_columnId) {
        Log.e("Grb_column_id", server_columnId);
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        String where = "go_id=?";
        // Every line under the go_id is marked, independently of the header row in tbldGrbOrder.
        contentResolver.update(DataContract.tbldGrbLineOrder.CONTENT_URI, values, where, new String[]{server_columnId});
    }


}
