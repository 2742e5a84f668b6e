/*
 * Reads the deposit records that have not yet been sent, meaning is_synced is '0', from the
 * deposit detail table through the content resolver. It turns each row into a list of name-value
 * pairs for upload. The constructor builds session helpers from the context, but getDepositDetails
 * uses only the resolver.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;

import com.app.babl.coke.Primary_Sales.Model.DepositDetails;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.ExceptionSesssion;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class RouteModel {
    ContentResolver contentResolver;
    EmployeeDetails ES;
    ExceptionSesssion exp;
    UserSessionManager session;
    DepositDetails details;

    public RouteModel(ContentResolver contentResolver,Context mctx){
        this.contentResolver=contentResolver;
        ES=new EmployeeDetails(mctx);
        exp=new ExceptionSesssion(mctx);
        session=new UserSessionManager(mctx);
        details =new DepositDetails();
    }
    public ArrayList<ArrayList<NameValuePair>> getDepositDetails() {
        ArrayList<ArrayList<NameValuePair>> data=new ArrayList<>();
        ArrayList<NameValuePair> item;
        String[] projection ={"depo_id",
                "payment_date",
                "db_id",
                "payment_type_id",
                "payment_amount",
                "bank_id",
                "branch_name",
                "check_no",
                "check_image",
                "is_synced"};
        // The filter compares is_synced with the text '0', so only rows still waiting to be sent
        // are read, in whatever order the provider returns them.
        Cursor cursor=contentResolver.query(DataContract.tbldDepositDetail.CONTENT_URI,projection,"is_synced='0'",null,null);
        // An empty result skips the loop and returns an empty outer list, not null.
        if (cursor.moveToFirst()) {
            do {
                item = new ArrayList<>();

                // The cursor indexes follow the projection order. Only indexes 0 to 8 are copied,
                // so is_synced at index 9 is read but never added to the pair list.
                item.add(new BasicNameValuePair("depo_id", cursor.getString(0)));
                item.add(new BasicNameValuePair("payment_date", cursor.getString(1)));
                item.add(new BasicNameValuePair("db_id", cursor.getString(2)));
                item.add(new BasicNameValuePair("payment_type_id", cursor.getString(3)));
                item.add(new BasicNameValuePair("payment_amount", cursor.getString(4)));
                item.add(new BasicNameValuePair("bank_id", cursor.getString(5)));
                item.add(new BasicNameValuePair("branch_name", cursor.getString(6)));
                item.add(new BasicNameValuePair("check_no", cursor.getString(7)));
                item.add(new BasicNameValuePair("check_image", cursor.getString(8)));

                data.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        return data;
    }

}
