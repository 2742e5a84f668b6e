/*
 * Writes damage-order headers to DataContract.tbld_damage_order and prepares them for upload.
 * insertSalesOrder stores one header and then has DamageOrderLineModel insert the lines from its
 * shared list. getSalesOrder gathers every header still marked is_synced 0 and attaches its lines
 * as a JSON string, and updateSynced sets is_synced to 1 for one do_id. The expected order is
 * insert, then getSalesOrder for the upload, then updateSynced for each do_id the server accepts,
 * so that a header is not sent again.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DamageOrderModel {

    ContentResolver contentResolver;
    DamageOrderLineModel damageOrderLineModel;
    EmployeeDetails ES;
    UserSessionManager session;
    public DamageOrderModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
        // The line model reads its shared list here, so the lines inserted by insertSalesOrder are
        // those present when this object was built.
        damageOrderLineModel = new DamageOrderLineModel(contentResolver, mctx);
        ES = new EmployeeDetails(mctx);
        session = new UserSessionManager(mctx);
    }


    public void insertSalesOrder( String column_id) {
        ContentValues values = new ContentValues();
        values.put("do_id", ES.getoutletCode()+ SSCalendar.getCurrentTimeStamp());
        values.put("column_id",column_id );
        values.put("outlet_id", ES.getoutletCode());
        values.put("order_date", SSCalendar.getCurrentDate());
        values.put("delivery_date", SSCalendar.getCurrentDate());
        // Integer.valueOf throws NumberFormatException when getEmpId() is not a plain integer, and
        // the header is then not inserted.
        values.put("sr_id", Integer.valueOf(session.getEmpId()));
        values.put("db_id", session.get_DB_ID());
        values.put("user_role_code", "CE");
        // The workflow fields start empty, and the header starts with is_synced 0 so that
        // getSalesOrder picks it up.
        values.put("user_id", "");
        values.put("flow_id_fk", "");
        values.put("last_action_by", "");
        values.put("stage", "");
        values.put("flow_end_date", "");
        values.put("flow_start_date", "");
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.tbld_damage_order.CONTENT_URI, values);
        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump" + ES.getRoute_id() );
        // Lines are inserted only after the header; an exception from the header insert also skips
        // them.
        damageOrderLineModel.insertSalesOrderLineList();
    }

    public ArrayList<ArrayList<NameValuePair>> getSalesOrder() {

        ArrayList<ArrayList<NameValuePair>> params = new ArrayList<>();


        String[] projections = {"do_id", "column_id", "outlet_id", "order_date", "delivery_date", "sr_id", "db_id", "is_synced","user_role_code"
                ,"user_id","flow_id_fk","last_action_by","flow_end_date","stage","flow_start_date"};
        // Only rows still waiting for upload are read, and updateSynced removes a header from this
        // set.
        String where = "is_synced='0'";

        Cursor cursor = contentResolver.query(DataContract.tbld_damage_order.CONTENT_URI, projections, where, null, null);
        if (cursor.moveToFirst()) {
            do {

                ArrayList<NameValuePair> httpPostParams = new ArrayList<>();
                httpPostParams.add(new BasicNameValuePair("do_id", cursor.getString(0)));
                httpPostParams.add(new BasicNameValuePair("column_id", cursor.getString(1)));
                httpPostParams.add(new BasicNameValuePair("outlet_id", cursor.getString(2)));
                httpPostParams.add(new BasicNameValuePair("order_date", cursor.getString(3)));
                httpPostParams.add(new BasicNameValuePair("delivery_date", cursor.getString(4)));
                httpPostParams.add(new BasicNameValuePair("sr_id", cursor.getString(5)));
                httpPostParams.add(new BasicNameValuePair("db_id", cursor.getString(6)));
                httpPostParams.add(new BasicNameValuePair("is_synced", cursor.getString(7)));
                httpPostParams.add(new BasicNameValuePair("user_role_code", cursor.getString(8)));
                httpPostParams.add(new BasicNameValuePair("user_id", cursor.getString(9)));
                httpPostParams.add(new BasicNameValuePair("flow_id_fk", cursor.getString(10)));
                httpPostParams.add(new BasicNameValuePair("last_action_by", cursor.getString(11)));
                httpPostParams.add(new BasicNameValuePair("flow_end_date", cursor.getString(12)));
                httpPostParams.add(new BasicNameValuePair("stage", cursor.getString(13)));
                httpPostParams.add(new BasicNameValuePair("flow_start_date", cursor.getString(14)));
                // The lines are looked up by this header's do_id and sent as one JSON array string
                // under the key SalesOrderLine. A header with no lines sends '[]'.
                httpPostParams.add(new BasicNameValuePair("SalesOrderLine", damageOrderLineModel.getSalesOrderLines(cursor.getString(0)).toString()));
                Log.e("SalesOrderLine", damageOrderLineModel.getSalesOrderLines(cursor.getString(0)).toString());
                params.add(httpPostParams);

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        // Each inner list is the parameter set for one header, and the outer list is empty when
        // nothing is waiting.
        return params;
    }

    public void updateSynced(String server_columnId) {
        Log.e("server_columnId", server_columnId);
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        String where = "do_id=?";
        // Only the header row changes here; the rows in tbld_damage_order_line keep their own
        // is_synced value.
        contentResolver.update(DataContract.tbld_damage_order.CONTENT_URI, values, where, new String[]{server_columnId});
    }

}
