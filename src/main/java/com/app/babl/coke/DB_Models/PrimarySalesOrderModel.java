/*
 * Writes and uploads primary sales orders placed with a depot, and records deposit details. An
 * order is stored as a header row in tbld_sales_order_primary whose po_id is the order id plus a
 * timestamp. PrimarySalesOrderLineModel writes its lines under that same po_id, and a changed
 * order is stored the same way but also carries so_id. getSalesOrder and getChangeOrderSalesOrder
 * turn unsynced headers, each with its lines as a JSON string, into name/value lists. The two
 * update methods set is_synced to 1 on the header whose po_id the server confirms.
 * insertPrimarySalesOrderLine takes a different path and hands the order straight to
 * ApiResponse.submitData.
 */
package com.app.babl.coke.DB_Models;

import android.app.Activity;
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
import com.app.babl.coke.network.ApiResponse;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class PrimarySalesOrderModel {


    ContentResolver contentResolver;
    EmployeeDetails ES;
    ExceptionSesssion exp;
    UserSessionManager session;
    /**
     * Shared line model that writes and reads the lines belonging to the headers this class
     * stores.
     */
    PrimarySalesOrderLineModel salesOrderLineModel;
    /**
     * Created empty in the constructor; insertDepositDetails takes every deposit value from this
     * object's getters.
     */
    DepositDetails details;

    public PrimarySalesOrderModel(ContentResolver contentResolver, Context mcxt) {
        this.contentResolver = contentResolver;
        salesOrderLineModel = new PrimarySalesOrderLineModel(contentResolver, mcxt);
        ES = new EmployeeDetails(mcxt);
        exp = new ExceptionSesssion(mcxt);
        session = new UserSessionManager(mcxt);
        details = new DepositDetails();

    }

    /**
     * The line model writes the line rows and builds their JSON while the arguments are evaluated,
     * so those rows exist locally before submitData runs. No header row is inserted on this path.
     * totalQuantity is passed to the line model as its total, which that model only logs.
     */
    public void insertPrimarySalesOrderLine(String soId, String total, Context cxt, double totalQuantity, String depId, String totalWeight, Activity mActivity) {
        ApiResponse.submitData(soId, total, totalQuantity, session.get_DB_ID(), "" + session.getEmpId(), depId, totalWeight,
                salesOrderLineModel.insertPrimarySalesOrderLine(soId, String.valueOf(totalQuantity), cxt), cxt, mActivity);


    }

    public void insertSalesOrder(String soId, String total, Context cxt, double totalQuantity, String depId) {

        ContentValues values = new ContentValues();
        // Example: soId "S1" and timestamp T give po_id "S1T", while column_id stays "S1".
        // total_confirmed starts equal to total_order, and nothing is delivered yet.
        values.put("po_id", soId + SSCalendar.getCurrentTimeStamp());
        values.put("column_id", soId);
        values.put("db_id", session.get_DB_ID());
        values.put("dist_emp_id", session.getEmpId());
        values.put("order_date", SSCalendar.getCurrentDate());
        values.put("po_status", "1");
        values.put("total_order", total);
        values.put("total_confirmed", total);
        values.put("total_delivered", "0");
        values.put("total_quantity", totalQuantity);
        values.put("depot_id", depId);
        // is_synced 0 with so_id left unset is exactly what getSalesOrder selects.
        values.put("is_synced", 0);
        contentResolver.insert(
                DataContract.tbld_sales_order_primary.CONTENT_URI,
                values);

        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump" + ES.getRoute_id());

        // The po_id is read back from values rather than from a second getCurrentTimeStamp call,
        // so the lines carry exactly the header's key and getSalesOrderLines finds them.
        salesOrderLineModel.insertSalesOrderLineList(values.getAsString("po_id"), String.valueOf(totalQuantity), cxt);
    }

    public void insertChangeOrderSalesOrder(String soId, String total, Context cxt, double totalQuantity, String depId) {

        ContentValues values = new ContentValues();
        // Setting so_id keeps this header out of getSalesOrder, whose selection requires so_id to
        // be null.
        values.put("so_id", soId);
        values.put("po_id", soId + SSCalendar.getCurrentTimeStamp());
        values.put("column_id", soId);
        values.put("db_id", session.get_DB_ID());
        values.put("dist_emp_id", session.getEmpId());
        values.put("order_date", SSCalendar.getCurrentDate());
        values.put("po_status", "1");
        values.put("total_order", total);
        values.put("total_confirmed", total);
        values.put("total_delivered", "0");
        values.put("total_quantity", totalQuantity);
        values.put("depot_id", depId);
        values.put("is_synced", 0);
        contentResolver.insert(
                DataContract.tbld_sales_order_primary.CONTENT_URI,
                values);

        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump" + ES.getRoute_id());

        salesOrderLineModel.insertChangeOrderSalesOrderLineList(values.getAsString("po_id"), String.valueOf(totalQuantity), cxt);
    }

    public void insertDepositDetails() {
        ContentValues values = new ContentValues();
        // depo_id is always written as "1", and the row starts unsynced.
        values.put("depo_id", "1");
        values.put("payment_date", details.getPaymentDate());
        values.put("db_id", details.getDbId());
        values.put("payment_type_id", details.getPaymentTypeId());
        values.put("payment_amount", details.getPaymentAmount());
        values.put("bank_id", details.getBankId());
        values.put("branch_name", details.getBankName());
        values.put("check_no", details.getChequeNo());
        values.put("check_image", details.getChequeImage());
        values.put("is_synced", 0);

        contentResolver.insert(
                DataContract.tbldDepositDetail.CONTENT_URI,
                values);
    }

    /**
     * Returns one name/value list per new header (is_synced 0, no so_id; a changed order has its
     * so_id and goes up through getChangeOrderSalesOrder), and an empty list when there are none.
     * The SalesOrderLine pair carries that header's lines as a JSON array string.
     */
    public ArrayList<ArrayList<NameValuePair>> getSalesOrder() {

        ArrayList<ArrayList<NameValuePair>> sales_orders = new ArrayList<>();

        // Cursor values are read by position below. Index 9 (is_synced) is selected but not sent,
        // and indices 10 to 12 must stay in step with this array.
        String[] columns = {
                "po_id",
                "db_id",
                "dist_emp_id",
                "order_date",
                "delivery_date",
                "po_status",
                "total_order",
                "total_confirmed",
                "total_delivered",
                "is_synced",
                "challan_no",
                "total_quantity",
                "depot_id",
        };


        String selection =
                "is_synced" + "=" + "'0'" + " AND so_id IS NULL";

        Cursor c = contentResolver.query(
                DataContract.tbld_sales_order_primary.CONTENT_URI,
                columns,
                selection,
                null,
                null
        );
        // An empty result skips the loop and gives an empty list.
        if (c.moveToFirst()) {
            do {

                ArrayList<NameValuePair> sales_order_details = new ArrayList<>();

                sales_order_details.add(new BasicNameValuePair("po_id", c.getString(0)));
                sales_order_details.add(new BasicNameValuePair("db_id", c.getString(1)));
                sales_order_details.add(new BasicNameValuePair("dist_emp_id", c.getString(2)));
                sales_order_details.add(new BasicNameValuePair("order_date", c.getString(3)));
                sales_order_details.add(new BasicNameValuePair("delivery_date", c.getString(4)));
                sales_order_details.add(new BasicNameValuePair("po_status", c.getString(5)));
                sales_order_details.add(new BasicNameValuePair("total_order", c.getString(6)));
                sales_order_details.add(new BasicNameValuePair("total_confirmed", c.getString(7)));
                sales_order_details.add(new BasicNameValuePair("total_delivered", c.getString(8)));
                sales_order_details.add(new BasicNameValuePair("challan_no", c.getString(10)));
                sales_order_details.add(new BasicNameValuePair("total_quantity", c.getString(11)));
                sales_order_details.add(new BasicNameValuePair("depot_id", c.getString(12)));
                // The lines are sent as one string holding a JSON array, or "[]" when the header
                // has none. The log line below runs the same query a second time.
                sales_order_details.add(new BasicNameValuePair("SalesOrderLine", salesOrderLineModel.getSalesOrderLines(c.getString(0)).toString()));
                Log.e("SalesOrderLine", salesOrderLineModel.getSalesOrderLines(c.getString(0)).toString());
                sales_orders.add(sales_order_details);
            } while (c.moveToNext());
        }
        c.close();

        return sales_orders;
    }

    /**
     * Selects every header with is_synced 0; new ones (so_id null, written by insertSalesOrder) are
     * already marked synced by the getSalesOrder upload, which runs first.
     */
    public ArrayList<ArrayList<NameValuePair>> getChangeOrderSalesOrder() {

        ArrayList<ArrayList<NameValuePair>> sales_orders = new ArrayList<>();

        String[] columns = {
                "po_id",
                "db_id",
                "dist_emp_id",
                "order_date",
                "delivery_date",
                "po_status",
                "total_order",
                "total_confirmed",
                "total_delivered",
                "is_synced",
                "challan_no",
                "total_quantity",
                "depot_id",
                "so_id",
        };


        String selection =
                "is_synced" + "=" + "'0'";

        Cursor c = contentResolver.query(
                DataContract.tbld_sales_order_primary.CONTENT_URI,
                columns,
                selection,
                null,
                null
        );
        if (c.moveToFirst()) {
            do {

                ArrayList<NameValuePair> sales_order_details = new ArrayList<>();

                sales_order_details.add(new BasicNameValuePair("po_id", c.getString(0)));
                sales_order_details.add(new BasicNameValuePair("db_id", c.getString(1)));
                sales_order_details.add(new BasicNameValuePair("dist_emp_id", c.getString(2)));
                sales_order_details.add(new BasicNameValuePair("order_date", c.getString(3)));
                sales_order_details.add(new BasicNameValuePair("delivery_date", c.getString(4)));
                sales_order_details.add(new BasicNameValuePair("po_status", c.getString(5)));
                sales_order_details.add(new BasicNameValuePair("total_order", c.getString(6)));
                sales_order_details.add(new BasicNameValuePair("total_confirmed", c.getString(7)));
                sales_order_details.add(new BasicNameValuePair("total_delivered", c.getString(8)));
                sales_order_details.add(new BasicNameValuePair("challan_no", c.getString(10)));
                sales_order_details.add(new BasicNameValuePair("total_quantity", c.getString(11)));
                sales_order_details.add(new BasicNameValuePair("depot_id", c.getString(12)));
                // so_id at index 13 is null for headers written by insertSalesOrder and set for
                // change orders.
                sales_order_details.add(new BasicNameValuePair("so_id", c.getString(13)));
                sales_order_details.add(new BasicNameValuePair("SalesOrderLine", salesOrderLineModel.getSalesOrderLines(c.getString(0)).toString()));
                Log.e("SalesOrderLine", salesOrderLineModel.getSalesOrderLines(c.getString(0)).toString());
                sales_orders.add(sales_order_details);
            } while (c.moveToNext());
        }
        c.close();

        return sales_orders;
    }

    /**
     * Matches on po_id, not column_id, so the server must return the header's po_id. Only the
     * header row changes; its line rows keep their own is_synced of "0".
     */
    public void updateChangeOrderSynced(String ServerColumnId) {
        Log.e("server_columnId", ServerColumnId);
        ContentValues args = new ContentValues();
        args.put("is_synced", 1);
        contentResolver.update(DataContract.tbld_sales_order_primary.CONTENT_URI, args, "po_id" + "=?", new String[]{ServerColumnId});
    }


    /**
     * Performs the same update as updateChangeOrderSynced. Once is_synced is 1, the header leaves
     * both getSalesOrder and getChangeOrderSalesOrder.
     */
    public void updateSynced(String ServerColumnId) {
        Log.e("server_columnId", ServerColumnId);
        ContentValues args = new ContentValues();
        args.put("is_synced", 1);
        contentResolver.update(DataContract.tbld_sales_order_primary.CONTENT_URI, args, "po_id" + "=?", new String[]{ServerColumnId});
    }
}
