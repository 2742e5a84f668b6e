/*
 * Writes primary sales order lines from the items kept in PrimarySalesShared preferences and reads
 * them back as JSON. Each preference entry's key is stored as sku_id, and its value is a
 * dash-separated string that supplies the subtotal and the purchase price. The ordered and
 * confirmed quantity is derived as subtotal divided by price. The three insert methods run the
 * same loop and differ in the po_id they write and in whether they also return the lines as JSON.
 * getSalesOrderLines returns the rows stored under one po_id in that same JSON shape.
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
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrimarySalesOrderLineModel {
    ContentResolver contentResolver;
    PrimarySalesShared ps;
    DBHandler mOpenHelper;
    String[] parts;
    String[] parts2;
    EmployeeDetails ES;
    int total;
    private List<PrefData> mPrefDataList;

    public PrimarySalesOrderLineModel(ContentResolver contentResolver, Context cxt) {
        this.contentResolver = contentResolver;
        mPrefDataList = new ArrayList<>();
        ES = new EmployeeDetails(cxt);
    }

    /**
     * Inserts one line row per preference entry and returns the same values as a JSON array of
     * string maps. Each po_id and column_id is soId followed by a timestamp taken from a separate
     * getCurrentTimeStamp call each time. The total argument only appears in the log.
     */
    public JSONArray insertPrimarySalesOrderLine(String soId, String total, Context cxt) {
        JSONArray array = new JSONArray();
        ps = new PrimarySalesShared(cxt);
        // The list is reloaded from preferences on every call, replacing whatever an earlier call
        // left in mPrefDataList.
        mPrefDataList = ps.getAllValues(cxt);

        for (int i = 0; i < mPrefDataList.size(); i++) {
            PrefData mPrefData = mPrefDataList.get(i);
            // Each value must have at least four dash-separated fields, with the subtotal at index
            // 2 and the purchase price at index 3; thousands commas are dropped, as the Order tab
            // does. A number containing a minus sign shifts every later field. Fewer than four
            // fields throws ArrayIndexOutOfBoundsException, and a non-numeric field throws
            // NumberFormatException.
            parts = mPrefData.getValue().replace(",", "").split("-");
            String str_subtotal = parts[2];
            String str_pprice = parts[3];
            double subtotal = Double.parseDouble(str_subtotal);
            double price = Double.parseDouble(str_pprice);
            // Worked example: third and fourth fields "1,200" and "40" lose their commas, so cal =
            // 1200 / 40 = 30.0, which is stored as both quantity_order and quantity_confirmed.
            // Because this is double division, a price of 0 gives Infinity, or NaN when the
            // subtotal is also 0.
            double cal = subtotal / price;

            ContentValues values = new ContentValues();
            values.put("po_id", soId + SSCalendar.getCurrentTimeStamp());
            values.put("column_id", soId + SSCalendar.getCurrentTimeStamp());
            // The field strings themselves, with commas already removed, are stored for price and
            // subtotal rather than the parsed doubles.
            values.put("purchase_price", parts[3]);
            values.put("sku_id", mPrefData.key);
            values.put("subtotal", parts[2]);
            values.put("quantity_order", cal);
            values.put("quantity_confirmed", cal);
            // Nothing is delivered yet and the line has not been uploaded, so quantity_delivered
            // and is_synced both start at "0".
            values.put("quantity_delivered", "0");
            values.put("is_synced", "0");

            Log.e("Nothing", "insertSalesOrderLine: Sales ORder dump" + total);

            contentResolver.insert(
                    DataContract.SalesOrderLineEntryPrimary.CONTENT_URI,
                    values);
            HashMap<String, String> sales_order_line_data = new HashMap<String, String>();
            sales_order_line_data.put("po_id", soId + SSCalendar.getCurrentTimeStamp());
            sales_order_line_data.put("sku_id", mPrefData.key);
            sales_order_line_data.put("purchase_price", parts[3]);
            sales_order_line_data.put("subtotal", parts[2]);
            // The JSON copy holds quantities as strings such as "30.0", while the table row gets
            // the double itself.
            sales_order_line_data.put("quantity_order", "" + cal);
            sales_order_line_data.put("quantity_confirmed", "" + cal);
            sales_order_line_data.put("quantity_delivered", "0");
            sales_order_line_data.put("is_synced", "0");
            array.put(new JSONObject(sales_order_line_data));
        }
        return array;
    }

    /**
     * Same inserts as insertPrimarySalesOrderLine, without building JSON, under the po_id of the
     * header row that insertSalesOrder has just written.
     */
    public void insertSalesOrderLineList(String poId, String total, Context cxt) {

        ps = new PrimarySalesShared(cxt);
        mPrefDataList = ps.getAllValues(cxt);

        for (int i = 0; i < mPrefDataList.size(); i++) {
            PrefData mPrefData = mPrefDataList.get(i);
            parts = mPrefData.getValue().replace(",", "").split("-");
            String str_subtotal = parts[2];
            String str_pprice = parts[3];
            double subtotal = Double.parseDouble(str_subtotal);
            double price = Double.parseDouble(str_pprice);
            double cal = subtotal / price;

            ContentValues values = new ContentValues();
            // Every line of the order gets poId as both po_id and column_id, and po_id is what
            // getSalesOrderLines selects on later.
            values.put("po_id", poId);
            values.put("column_id", poId);
            values.put("purchase_price", parts[3]);
            values.put("sku_id", mPrefData.key);
            values.put("subtotal", parts[2]);
            values.put("quantity_order", cal);
            values.put("quantity_confirmed", cal);
            values.put("quantity_delivered", "0");
            values.put("is_synced", "0");

            Log.e("Nothing", "insertSalesOrderLine: Sales ORder dump" + total);

            contentResolver.insert(
                    DataContract.SalesOrderLineEntryPrimary.CONTENT_URI,
                    values);
        }
    }

    /**
     * Same inserts again, called from the change-order path with its header's po_id.
     */
    public void insertChangeOrderSalesOrderLineList(String poId, String total, Context cxt) {

        ps = new PrimarySalesShared(cxt);
        mPrefDataList = ps.getAllValues(cxt);

        for (int i = 0; i < mPrefDataList.size(); i++) {
            PrefData mPrefData = mPrefDataList.get(i);
            parts = mPrefData.getValue().replace(",", "").split("-");
            String str_subtotal = parts[2];
            String str_pprice = parts[3];
            double subtotal = Double.parseDouble(str_subtotal);
            double price = Double.parseDouble(str_pprice);
            double cal = subtotal / price;

            ContentValues values = new ContentValues();
            values.put("po_id", poId);
            values.put("column_id", poId);
            values.put("purchase_price", parts[3]);
            values.put("sku_id", mPrefData.key);
            values.put("subtotal", parts[2]);
            values.put("quantity_order", cal);
            values.put("quantity_confirmed", cal);
            values.put("quantity_delivered", "0");
            values.put("is_synced", "0");

            Log.e("Nothing", "insertSalesOrderLine: Sales ORder dump" + total);

            contentResolver.insert(
                    DataContract.SalesOrderLineEntryPrimary.CONTENT_URI,
                    values);
        }
    }


    /**
     * Returns an empty array when no line has this po_id. Every value comes back as a string from
     * the cursor, so numbers appear as text in the JSON.
     */
    public JSONArray getSalesOrderLines(String po_id) {
        JSONArray array = new JSONArray();
        String[] columns = {
                "po_id",
                "sku_id",
                "purchase_price",
                "subtotal",
                "quantity_order",
                "quantity_confirmed",
                "quantity_delivered",
                "is_synced"
        };
        // po_id is bound as a selection argument instead of being pasted into the SQL, so its
        // characters are matched literally.
        String selection =
                "po_id" + "=?";

        Cursor c = contentResolver.query(
                DataContract.SalesOrderLineEntryPrimary.CONTENT_URI,
                columns,
                selection,
                new String[]{po_id},
                null
        );
        // Columns are read by index, so the order of the columns array above must stay in step
        // with these getString calls.
        if (c.moveToFirst()) {
            do {
                HashMap<String, String> sales_order_line_data = new HashMap<String, String>();
                sales_order_line_data.put("po_id", c.getString(0));
                sales_order_line_data.put("sku_id", c.getString(1));
                sales_order_line_data.put("purchase_price", c.getString(2));
                sales_order_line_data.put("subtotal", c.getString(3));
                sales_order_line_data.put("quantity_order", c.getString(4));
                sales_order_line_data.put("quantity_confirmed", c.getString(5));
                sales_order_line_data.put("quantity_delivered", c.getString(6));
                sales_order_line_data.put("is_synced", c.getString(7));

                array.put(new JSONObject(sales_order_line_data));

            } while (c.moveToNext());
        }
        c.close();
        return array;
    }
}
