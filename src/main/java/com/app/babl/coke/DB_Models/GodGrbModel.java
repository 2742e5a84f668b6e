/*
 * Writes GRB order headers to DataContract.tbldGrbOrder and prepares them for upload.
 * insertGrbOrder stores a header and hands its go_id and PrefData list to GodGrbLineModel for the
 * lines. getSalesOrder collects every header with is_synced 0 together with its lines as JSON, and
 * updateSynced marks one header as sent. getGodLastLimit reads tbld_god_limit directly through a
 * DBHandler database instead of the ContentResolver.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class GodGrbModel {
    ContentResolver contentResolver;
    GodGrbLineModel grbLineModel;
    DBHandler mOpenHelper;
    UserSessionManager session;

    public GodGrbModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
        grbLineModel = new GodGrbLineModel(contentResolver, mctx);
        session=new UserSessionManager(mctx);
        // Within this class, the DBHandler is used only by getGodLastLimit for its raw query.
        mOpenHelper = new DBHandler(mctx);
    }


    public void insertGrbOrder(String column_id,String total_qty, List<PrefData> preflist) {
        ContentValues values = new ContentValues();
        // go_id is column_id followed by the current timestamp string. For example, column_id '12'
        // gives '12' with the timestamp appended.
        values.put("go_id", column_id + SSCalendar.getCurrentTimeStamp());
        values.put("column_id", column_id);
        values.put("db_id", session.get_DB_ID());
        // Integer.valueOf throws NumberFormatException when getEmpId() is not a plain integer,
        // before anything is written.
        values.put("emp_id", Integer.valueOf(session.getEmpId()));
        values.put("total_qty", total_qty);
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.tbldGrbOrder.CONTENT_URI, values);
        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump" + session.get_DB_ID() );
        // The go_id is read back from values rather than recomputed, so the lines carry exactly
        // the header's key and getSalesOrderLines finds them.
        grbLineModel.insertSalesOrderLineList(values.getAsString("go_id"),preflist);
    }

    /**
     * With several rows, the value from the last row read is returned. With no rows, it is 0.
     */
    public int getGodLastLimit() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String last_limit="0";
        Cursor cursor = db.rawQuery(" SELECT grb_limit from tbld_god_limit where 1 ", null);
        if (cursor.moveToFirst()) {
            do {
                last_limit = cursor.getString(0);
            }
            while (cursor.moveToNext());
        }
        // Integer.parseInt throws NumberFormatException if the stored grb_limit is null or is not
        // a plain integer.
        return Integer.parseInt(last_limit);
    }

    public ArrayList<ArrayList<NameValuePair>> getSalesOrder() {

        ArrayList<ArrayList<NameValuePair>> params = new ArrayList<>();
        String[] projections = {"db_id", "go_id", "emp_id", "total_qty", "is_synced"};
        String where = "is_synced='0'";

        Cursor cursor = contentResolver.query(DataContract.tbldGrbOrder.CONTENT_URI, projections, where, null, null);
        if (cursor.moveToFirst()) {
            do {

                ArrayList<NameValuePair> httpPostParams = new ArrayList<>();
                httpPostParams.add(new BasicNameValuePair("db_id", cursor.getString(0)));
                httpPostParams.add(new BasicNameValuePair("go_id", cursor.getString(1)));
                httpPostParams.add(new BasicNameValuePair("emp_id", cursor.getString(2)));
                httpPostParams.add(new BasicNameValuePair("total_qty", cursor.getString(3)));
                httpPostParams.add(new BasicNameValuePair("is_synced", cursor.getString(4)));
                // Lines are fetched by this header's go_id (index 1) and sent as one JSON array
                // string under GrbOrderLine.
                httpPostParams.add(new BasicNameValuePair("GrbOrderLine", grbLineModel.getSalesOrderLines(cursor.getString(1)).toString()));
                Log.e("SalesOrderLine", grbLineModel.getSalesOrderLines(cursor.getString(1)).toString());

                Gson gson = new Gson();
                Log.e("gson God order", gson.toJson(httpPostParams));

                params.add(httpPostParams);

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        // The result holds one parameter list per unsynced header and is empty when none are
        // waiting.
        return params;
    }


    public void updateSynced(String server_columnId) {
        Log.e("server_columnId", server_columnId);
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        String where = "go_id=?";
        // Only the header is marked here; its lines are marked separately through
        // GodGrbLineModel.updateSyncedGrbLine.
        contentResolver.update(DataContract.tbldGrbOrder.CONTENT_URI, values, where, new String[]{server_columnId});
    }

}
