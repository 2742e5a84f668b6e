/*
 * Records an order whose header has every date, including the delivery date, set to today. It
 * writes the order's lines, lists the unsent headers for upload and marks them sent.
 * insertSalesOrder puts the outlet due into total_due, total_confirmed, total_delivered and
 * cash_received, then has SalesOrderLineModel write the lines from stored preferences under the
 * same key. getSalesOrder returns the headers whose is_synced is '0'. updateSynced, matching on
 * so_id, takes an order out of that set.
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
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.ExceptionSesssion;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SalesOrderDeliveredModel {
    ContentResolver contentResolver;
    EmployeeDetails ES;
    ExceptionSesssion exp;
    UserSessionManager session;
    SalesOrderLineModel salesOrderLineModel;
    public SalesOrderDeliveredModel(ContentResolver contentResolver,Context mctx){
        this.contentResolver=contentResolver;
        // SalesOrderLineModel loads the stored order lines when it is built here, so
        // insertSalesOrder writes the lines that were stored when this model was created.
        salesOrderLineModel=new SalesOrderLineModel(contentResolver,mctx);
        ES=new EmployeeDetails(mctx);
        exp=new ExceptionSesssion(mctx);
        session=new UserSessionManager(mctx);
    }
    /**
     * The order key is the outlet code followed by uniqueNumber. For example, code "1045" and
     * uniqueNumber "7" give so_id "10457", which its lines share, while column_id keeps only "7".
     */
    public void insertSalesOrder(String uniqueNumber,String exception_id){
        ContentValues salesorder = new ContentValues();
        salesorder.put("so_id", ES.getoutletCode()+uniqueNumber);
        salesorder.put("route_id", ES.getRoute_id());
        salesorder.put("column_id",  uniqueNumber);
        salesorder.put("market_id", ES.getMKT_ID());
        salesorder.put("outlet_id", ES.getoutletCode());
        salesorder.put("planned_order_date", SSCalendar.getCurrentDate());
        salesorder.put("order_date_time", SSCalendar.getCurrentDate());
        salesorder.put("shipping_date", SSCalendar.getCurrentDate());
        salesorder.put("delivery_date", SSCalendar.getCurrentDate());
        // Integer.valueOf throws NumberFormatException if the stored employee id is not a whole
        // number, and in that case nothing is inserted.
        salesorder.put("sr_id",Integer.valueOf(session.getEmpId()));
        salesorder.put("db_id",session.get_DB_ID());
        // Status "2" is the value a new header starts with. updateSynced later moves it to 5.
        salesorder.put("so_status","2");
        salesorder.put("total_order", ES.getTOTAL());
        salesorder.put("total_due", ES.getoutletDue());
        salesorder.put("total_confirmed", ES.getoutletDue());
        salesorder.put("total_delivered", ES.getoutletDue());
        salesorder.put("cash_received", ES.getoutletDue());
        salesorder.put("sales_order_type_id", "1");
        salesorder.put("manual_discount", "0");
        salesorder.put("distance_flag",  "0");
        salesorder.put("distance", ES.getDISTANCE());
        salesorder.put("start_time",ES.getSTART_TIME());
        salesorder.put("end_time", ES.getEND_TIME());
        salesorder.put("is_synced", 0);
        contentResolver.insert(DataContract.tbld_sales_order.CONTENT_URI, salesorder);
        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump"+ ES.getRoute_id() );
        // The line key is built the same way as so_id above, so getSalesOrderLines can find these
        // lines by the header's so_id.
        salesOrderLineModel.insertSalesOrderLineList(ES.getoutletCode()+uniqueNumber);
    }
    public ArrayList<ArrayList<NameValuePair>> getSalesOrder() {
        ArrayList<ArrayList<NameValuePair>> data=new ArrayList<ArrayList<NameValuePair>>();
        ArrayList<NameValuePair> item;
        // Only these four columns are read, so the upload built from this list carries the key,
        // the delivery date, the status and the delivered total, and nothing else.
        String[] assignedRouteProjection ={"so_id", "delivery_date","so_status","total_delivered"};
        Cursor cursor=contentResolver.query(DataContract.tbld_sales_order.CONTENT_URI,assignedRouteProjection,"is_synced='0'",null,null);
        if (cursor.moveToFirst()) {
            do {
                item = new ArrayList<NameValuePair>();

                item.add(new BasicNameValuePair("so_id", cursor.getString(0)));

                item.add(new BasicNameValuePair("delivery_date",  cursor.getString(1)));
                item.add(new BasicNameValuePair("so_status",  cursor.getString(2)));
                item.add(new BasicNameValuePair("total_delivered",  cursor.getString(3)));
                data.add(item);
            } while (cursor.moveToNext());
        }
        return data;
    }
    /**
     * Sets is_synced to 1, so this order no longer appears in getSalesOrder. It also moves the
     * status to 5, stores totalDelivered as the delivered total and stamps today as the delivery
     * date.
     */
    public void updateSynced(String Id,String totalDelivered){
        Log.e("server_columnId", Id);
        ContentValues salesorder = new ContentValues();
        salesorder.put("is_synced",1);
        salesorder.put("so_status",5);
        salesorder.put("total_delivered",totalDelivered);
        salesorder.put("delivery_date",SSCalendar.getCurrentDate());

        // If no row has this so_id, the update changes nothing and reports no error.
        contentResolver.update(DataContract.tbld_sales_order.CONTENT_URI,salesorder,"so_id=?",new String[]{String.valueOf(Id)});

    }
}
