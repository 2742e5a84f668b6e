/*
 * Stores sales orders taken at an outlet together with their lines, lists unsent orders with their
 * lines for upload, and tracks each order's status. insertSalesOrder writes a header with status
 * "2", an empty delivery date and total_delivered "0", then has SalesOrderLineModel insert the
 * lines under the same key. updateSalesOrder marks a row delivered and puts it back among the
 * unsent orders. getSalesOrder reads every header whose is_synced is '0' and attaches its lines as
 * JSON text. updateSynced sets is_synced to 1 by so_id, which removes the order from that set.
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

public class SalesOrderModel {
    private final ContentResolver resolver;
    private final EmployeeDetails ES;
    private final ExceptionSesssion exp;
    private final UserSessionManager session;
    private final SalesOrderLineModel salesOrderLineModel;

    public SalesOrderModel(ContentResolver contentResolver, Context mctx) {
        this.resolver = contentResolver;
        // The line model reads the stored order lines when it is built, so the lines written by
        // insertSalesOrder are the ones that existed when this model was created.
        salesOrderLineModel = new SalesOrderLineModel(contentResolver, mctx);
        ES = new EmployeeDetails(mctx);
        exp = new ExceptionSesssion(mctx);
        session = new UserSessionManager(mctx);
    }

    public void insertSalesOrder(String uniqueNumber, String exception_id) {
        ContentValues sales_order = new ContentValues();
        // The key is the outlet id followed by uniqueNumber. For example, "1045" and "7" give
        // "10457". The same value fills so_id and column_id and is passed to the lines, so the
        // header and its lines share one key.
        String soId = ES.getOUTLET_ID() + uniqueNumber;
        sales_order.put("so_id", soId);
        sales_order.put("route_id", ES.getRoute_id());
        sales_order.put("column_id", soId);
        sales_order.put("market_id", ES.getMKT_ID());
        sales_order.put("outlet_id", ES.getOUTLET_ID());
        sales_order.put("planned_order_date", SSCalendar.getCurrentDate());
        sales_order.put("order_date_time", SSCalendar.getCurrentDate());
        sales_order.put("shipping_date", SSCalendar.getCurrentDate());
        sales_order.put("delivery_date", "");
        // Integer.valueOf throws NumberFormatException if the stored employee id is not a whole
        // number, and the header is then not inserted.
        sales_order.put("sr_id", Integer.valueOf(session.getEmpId()));
        sales_order.put("db_id", session.get_DB_ID());
        sales_order.put("so_status", "2");
        sales_order.put("total_order", ES.getTOTAL());
        sales_order.put("total_due", ES.getoutletDue());
        sales_order.put("total_confirmed", ES.getoutletDue());
        sales_order.put("total_delivered", "0");
        sales_order.put("cash_received", ES.getoutletDue());
        sales_order.put("sales_order_type_id", "1");
        sales_order.put("manual_discount", "0");
        sales_order.put("distance_flag", "0");
        sales_order.put("distance", ES.getDISTANCE());
        sales_order.put("start_time", ES.getSTART_TIME());
        sales_order.put("end_time", ES.getEND_TIME());
        sales_order.put("is_synced", 0);
        resolver.insert(DataContract.tbld_sales_order.CONTENT_URI, sales_order);
        salesOrderLineModel.insertSalesOrderLineList(soId);
    }

    /**
     * Matches on the id column, not so_id, so rowId must be that row's id. Setting is_synced to 0
     * makes the delivered order appear again in getSalesOrder.
     */
    public void updateSalesOrder(String rowId) {
        ContentValues sales_order = new ContentValues();
        sales_order.put("so_status", "5");
        sales_order.put("delivery_date", SSCalendar.getCurrentDate());
        // The delivered total is the outlet due held in the session at the time of the call, not a
        // sum of the line amounts.
        sales_order.put("total_delivered", ES.getoutletDue());
        sales_order.put("is_synced", 0);
        resolver.update(DataContract.tbld_sales_order.CONTENT_URI, sales_order, "id=?", new String[]{String.valueOf(rowId)});

    }

    public ArrayList<ArrayList<NameValuePair>> getSalesOrder() {
        ArrayList<ArrayList<NameValuePair>> data = new ArrayList<ArrayList<NameValuePair>>();
        ArrayList<NameValuePair> item;
        String[] assignedRouteProjection = {"so_id",
                "route_id",
                "market_id",
                "outlet_id",
                "planned_order_date",
                "order_date_time",
                "shipping_date",
                "delivery_date",
                "sr_id",
                "db_id",
                "so_status",
                "total_order",
                "total_due",
                "total_confirmed",
                "total_delivered",
                "cash_received",
                "sales_order_type_id",
                "is_synced",
                "manual_discount",
                "distance_flag",
                "distance",
                "start_time",
                "end_time",

        };
        // Only headers whose is_synced is the text '0' are returned. That covers new orders and
        // orders put back by updateSalesOrder.
        Cursor cursor = resolver.query(DataContract.tbld_sales_order.CONTENT_URI, assignedRouteProjection, "is_synced='0'", null, null);
        if (cursor.moveToFirst()) {
            do {
                item = new ArrayList<NameValuePair>();

                item.add(new BasicNameValuePair("so_id", cursor.getString(0)));
                item.add(new BasicNameValuePair("route_id", cursor.getString(1)));
                item.add(new BasicNameValuePair("market_id", cursor.getString(2)));
                item.add(new BasicNameValuePair("outlet_id", cursor.getString(3)));
                item.add(new BasicNameValuePair("planned_order_date", cursor.getString(4)));
                item.add(new BasicNameValuePair("order_date_time", cursor.getString(5)));
                item.add(new BasicNameValuePair("shipping_date", cursor.getString(6)));
                item.add(new BasicNameValuePair("delivery_date", cursor.getString(7)));
                item.add(new BasicNameValuePair("sr_id", cursor.getString(8)));
                item.add(new BasicNameValuePair("db_id", cursor.getString(9)));
                item.add(new BasicNameValuePair("so_status", cursor.getString(10)));
                item.add(new BasicNameValuePair("total_order", cursor.getString(11)));
                item.add(new BasicNameValuePair("total_due", cursor.getString(12)));
                item.add(new BasicNameValuePair("total_confirmed", cursor.getString(13)));
                item.add(new BasicNameValuePair("total_delivered", cursor.getString(14)));
                item.add(new BasicNameValuePair("cash_received", cursor.getString(15)));
                item.add(new BasicNameValuePair("sales_order_type_id", cursor.getString(16)));
                item.add(new BasicNameValuePair("is_synced", cursor.getString(17)));
                // Index 18, manual_discount, and index 19, distance_flag, are in the projection
                // but are skipped here, so the pair list goes from is_synced straight to distance.
                item.add(new BasicNameValuePair("distance", cursor.getString(20)));
                item.add(new BasicNameValuePair("start_time", cursor.getString(21)));
                item.add(new BasicNameValuePair("end_time", cursor.getString(22)));
                // The lines travel as one field holding JSON array text, which is "[]" when the
                // order has no lines.
                item.add(new BasicNameValuePair("SalesOrderLine", salesOrderLineModel.getSalesOrderLines(cursor.getString(0)).toString()));
                // The lines are queried a second time only to log them.
                Log.e("SalesOrderLine", salesOrderLineModel.getSalesOrderLines(cursor.getString(0)).toString());
                data.add(item);
            } while (cursor.moveToNext());
        }
        // An empty result skips the loop, and the method returns an empty list once the cursor is
        // closed.
        cursor.close();
        return data;
    }

    public void updateSynced(String Id) {
        Log.e("server_columnId", Id);
        ContentValues sales_order = new ContentValues();
        sales_order.put("is_synced", 1);
        // This matches on so_id, unlike updateSalesOrder, which matches on id. If no row matches,
        // nothing changes.
        resolver.update(DataContract.tbld_sales_order.CONTENT_URI, sales_order, "so_id=?", new String[]{String.valueOf(Id)});
    }
}
