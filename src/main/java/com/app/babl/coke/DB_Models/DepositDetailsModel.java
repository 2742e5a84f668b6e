/*
 * Keeps deposit records in DataContract.tbldDepositDetail for upload. insertDepositDetails stores
 * one deposit with is_synced 0, getDepositDetails returns every unsynced deposit as one list of
 * name-value pairs per row, and updateSynced marks one depo_id as sent. The caller posts the pairs
 * and then calls updateSynced with each accepted depo_id, so that row is left out of later
 * uploads.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.Primary_Sales.Model.DepositDetails;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.ExceptionSesssion;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class DepositDetailsModel {


    ContentResolver contentResolver;

    EmployeeDetails ES;
    UserSessionManager session;
    ExceptionSesssion exp;
    DepositDetails details;
    public DepositDetailsModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;

        ES = new EmployeeDetails(mctx);
        exp = new ExceptionSesssion(mctx);
        session = new UserSessionManager(mctx);
        details = new DepositDetails();

    }

    public void insertDepositDetails(String paymentDate, int payment_type_id, String payment_amount
            , int bank_id, String branch_name, String check_no, String check_image) {

        ContentValues values = new ContentValues();
        // depo_id is the current timestamp alone, so it tells deposits apart only as far as their
        // timestamps differ. updateSynced later finds the row by this value.
        values.put("depo_id", SSCalendar.getCurrentTimeStamp());
        values.put("payment_date", paymentDate);
        // db_id comes from the session rather than from the arguments, so it reflects the session
        // at insert time.
        values.put("db_id", session.get_DB_ID());
        values.put("payment_type_id", payment_type_id);
        values.put("payment_amount", payment_amount);
        values.put("bank_id", bank_id);
        values.put("branch_name", branch_name);
        values.put("check_no", check_no);
        values.put("check_image", check_image);
        // is_synced 0 puts the row in the set that getDepositDetails reads.
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.tbldDepositDetail.CONTENT_URI, values);
        Log.e("Ssssss", "insertDepositDetails: Sales ORder dump" + ES.getRoute_id() );

    }

    public ArrayList<ArrayList<NameValuePair>> getDepositDetails() {
        ArrayList<ArrayList<NameValuePair>> params = new ArrayList<>();
        // is_synced is projected as index 9 but is not copied into the parameters; the pairs stop
        // at check_image.
        String[] projections = {"depo_id", "payment_date", "db_id", "payment_type_id", "payment_amount",
         "bank_id", "branch_name", "check_no", "check_image", "is_synced"};
        String where = "is_synced='0'";
        Cursor cursor = contentResolver.query(DataContract.tbldDepositDetail.CONTENT_URI, projections, where, null, null);
        // Column indices follow the order of projections, and with no unsynced rows the returned
        // list is empty.
        if (cursor.moveToFirst()) {
            do {
                ArrayList<NameValuePair> httpPostParams = new ArrayList<>();
                httpPostParams.add(new BasicNameValuePair("depo_id", cursor.getString(0)));
                httpPostParams.add(new BasicNameValuePair("payment_date", cursor.getString(1)));
                httpPostParams.add(new BasicNameValuePair("db_id", cursor.getString(2)));
                httpPostParams.add(new BasicNameValuePair("payment_type_id", cursor.getString(3)));
                httpPostParams.add(new BasicNameValuePair("payment_amount", cursor.getString(4)));
                httpPostParams.add(new BasicNameValuePair("bank_id", cursor.getString(5)));
                httpPostParams.add(new BasicNameValuePair("branch_name", cursor.getString(6)));
                httpPostParams.add(new BasicNameValuePair("check_no", cursor.getString(7)));
                httpPostParams.add(new BasicNameValuePair("check_image", cursor.getString(8)));
                params.add(httpPostParams);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return params;
    }


    public void updateSynced(String server_columnId) {
        Log.e("server_columnId", server_columnId);
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        String where = "depo_id=?";
        // Every row whose depo_id equals the given value is marked, so rows that share a timestamp
        // are marked together.
        contentResolver.update(DataContract.tbldDepositDetail.CONTENT_URI, values, where, new String[]{server_columnId});
    }
}
