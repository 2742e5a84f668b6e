/*
 * Reads and updates delivery data for the delivery screens and for sync. Route and sub-route pairs
 * come through the ContentResolver from the delivery module table; order summaries and SKU lines
 * come from raw SQL on a DBHandler database. getDeliveredOrder collects deliveries with mobile1
 * '0' and their SKU lines as name-value pairs for upload. UpdateStatus marks an order delivered
 * and unsynced, and updateSynced sets the sync flags once a column_id is confirmed. Each list
 * method builds a new list, stores it in a field and returns it.
 */
package com.app.babl.coke.Delivery.Model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.google.gson.Gson;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONObject;

public class DeliveryModelsDB {
    /**
     * Used by getRoute, getDeliveredOrder, getDeliveryOrderLines and the two update methods;
     * getSubRouteList takes its resolver from the Context it is given.
     */
    ContentResolver mContentResolver;
    List<DeliveryItems> routeList;
    List<DeliveryItems> subRouteList;
    List<DeliveryOrderLine> deliLine;
    List<DeliveryDetails> deliveryDetailsList;
    /**
     * Replaced with a new DBHandler on each getLists or getDeliveryDetailss call.
     */
    DBHandler mOpenHelper;

    public DeliveryModelsDB(ContentResolver mContentResolver) {
        this.mContentResolver = mContentResolver;
    }

    public List<DeliveryItems> getRoute() {
        routeList = new ArrayList<>();
        String mRoute;
        String mRouteID;
        // DISTINCT is placed in the first projection column, so it gives unique (route_id,
        // route_name) pairs when the provider puts the projection straight into SELECT.
        String[] aProjection = {"DISTINCT route_id",
                "route_name"};
        Cursor routeCursor = this.mContentResolver.query(DataContract.tblddeliveryModule.CONTENT_URI,
                aProjection,
                null,
                null, null);
        // An empty cursor returns an empty list.
        if (routeCursor.moveToFirst()) {
            do {
                mRouteID = routeCursor.getString(0);
                mRoute = routeCursor.getString(1);
                Log.e("skuBRand", "onCreate: " + mRoute + "" + mRouteID);
                routeList.add(new DeliveryItems(mRouteID, mRoute));
            } while (routeCursor.moveToNext());
        }
        return routeList;
    }


    public List<DeliveryItems> getSubRouteList(Context context) {
        subRouteList = new ArrayList<>();
        String subRoute;
        String subRouteID;
        // Uses the resolver of the given context, not the one passed to the constructor.
        ContentResolver mContentResolver = context.getContentResolver();
        String[] inProjections = {"DISTINCT sub_route_id",
                "sub_route_name"};

        Cursor mCursorInbSubRoute = mContentResolver.query(DataContract.tblddeliveryModule.CONTENT_URI,
                inProjections,
                null,
                null, null);
        if (mCursorInbSubRoute.moveToFirst()) {
            do {
                subRouteID = mCursorInbSubRoute.getString(0);
                subRoute = mCursorInbSubRoute.getString(1);

                Log.e("RouteList", "onCreate: " + subRoute + "" + subRouteID);
                subRouteList.add(new DeliveryItems(subRouteID, subRoute));
            } while (mCursorInbSubRoute.moveToNext());
        }
        return subRouteList;
    }


    /**
     * Returns one row per delivery order in market sub_route_id on order_date with so_status 2,
     * counting only lines of sku_order_type_id 1. Cartons use each SKU's largest tbl_sku_mou qty:
     * 30 ordered at qty 12 gives cast(30/12) = 2 cartons and 30 % 12 = 6 pieces, and at a unit
     * price of 1.5 the amount is 45. These values are summed over the order's lines.
     */
    public List<DeliveryOrderLine> getLists(Context context, String sub_route_id, String order_data) {
        deliLine = new ArrayList<>();
        mOpenHelper = new DBHandler(context);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        String rawQuery = " SELECT t1.id, t1.outlet_id, t1.outlet_code, t1.outlet_name, round(sum(t2.quantity_ordered * t2.unit_sale_price),2) as amount, " +
                " t1.so_status, round(sum(cast(t2.quantity_ordered/t3.qty as integer)),2)  as ctn, round(sum(t2.quantity_ordered % t3.qty),2) as piece, t1.total_order " +
                " FROM TBLT_DELIVERY_ORDER as t1 " +
                " INNER JOIN TBLT_DELIVERY_ORDER_LINE as t2 on t1.id = t2.so_id and t2.sku_order_type_id=1 " +
                " INNER JOIN ( SELECT sku_id, max(qty) as qty " +
                " FROM tbl_sku_mou group by sku_id) as t3 on t2.sku_id = t3.sku_id " +
                " where t1.market_id = ? AND t1.order_date = ? AND t1.so_status = 2 group by t1.id ";
        Log.e("sssssss", "getLists: " + order_data + rawQuery);
        // The market id and date are passed as bound arguments, not built into the SQL text.
        Cursor queryCursor = db.rawQuery(rawQuery, new String[]{String.valueOf(sub_route_id), String.valueOf(order_data)});
        if (queryCursor.moveToFirst()) {
            do {

                String id = queryCursor.getString(0);
                String outletID = queryCursor.getString(1);
                String outletCode = queryCursor.getString(2);
                String outletName = queryCursor.getString(3);
                String amount = queryCursor.getString(4);
                String status = queryCursor.getString(5);
                String ctn = queryCursor.getString(6);
                String piece = queryCursor.getString(7);
                String total_order = queryCursor.getString(8);

                // The arguments follow the SELECT column order, which matches the
                // DeliveryOrderLine constructor.
                deliLine.add(new DeliveryOrderLine(id, outletID, outletCode,
                        outletName, amount, status, ctn, piece, total_order));
                Log.e("skuBRandssss", "onCreate: " + id + "-");
            } while (queryCursor.moveToNext());
        }
        return deliLine;
    }

    /**
     * Unlike getLists, the total uses tbl_sku.sku_default_price instead of the line's
     * unit_sale_price.
     */
    public List<DeliveryDetails> getDeliveryDetailss(Context context, String delivery_order_id) {

        deliveryDetailsList = new ArrayList<>();
        mOpenHelper = new DBHandler(context);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        // Joins every tbl_sku_mou row with mou_id above 1, so an SKU with several such rows yields
        // several lines. round() with no digits rounds to whole numbers. A qty of 0 gives no
        // cartons, so the whole quantity counts as pieces.
        String rawQuery = "SELECT t3.sku_name,t2.sku_id,ifnull(round(t2.quantity_ordered / t4.qty),0) as order_ctn, ifnull(round(t2.quantity_ordered % t4.qty),t2.quantity_ordered) as order_pcs, " +
                "t3.sku_default_price as unit_sales_pice, round( t2.quantity_ordered * t3.sku_default_price,2) as total,t2.quantity_ordered as qty, t2.so_id, t4.column_id from TBLT_DELIVERY_ORDER as t1 " +
                "inner join TBLT_DELIVERY_ORDER_LINE as t2 on t1.id = t2.so_id inner join tbl_sku as t3 on t2.sku_id = t3.sku_id inner join tbl_sku_mou as t4 on t2.sku_id = t4.sku_id and t4.mou_id >1 where t1.id = ? " +
                " and t2.sku_order_type_id in(1)";

        Cursor queryCursor = db.rawQuery(rawQuery, new String[]{String.valueOf(delivery_order_id)});
        Log.e("Query", "getDeliveryDetailss: " + rawQuery);
        // US symbols, so the strings parse back whatever the phone's locale.
        DecimalFormat twoDecimals = new DecimalFormat("##.##", DecimalFormatSymbols.getInstance(Locale.US));
        if (queryCursor.moveToFirst()) {
            do {

                String skuName = queryCursor.getString(0);
                String skuId = queryCursor.getString(1);

                // Each numeric column is parsed and reformatted: a carton value of "2.0" becomes
                // "2", and a total of 45.456 becomes "45.46".
                double double_ctn = Double.parseDouble(queryCursor.getString(2));
                String ctn = twoDecimals.format(double_ctn);

                double double_pcs = Double.parseDouble(queryCursor.getString(3));
                String pcs = twoDecimals.format(double_pcs);

                // The unit price is passed on as the raw column text, without formatting.
                String unit_sales_pice = queryCursor.getString(4);

                double double_total = Double.parseDouble(queryCursor.getString(5));
                String totalValue = twoDecimals.format(double_total);

                // Column 6 is the raw quantity_ordered. It is stored as qty.
                double double_qty = Double.parseDouble(queryCursor.getString(6));
                String qty = twoDecimals.format(double_qty);

                String so_id = queryCursor.getString(7);
                String column_id = queryCursor.getString(8);


                // Pieces go before cartons, as the DeliveryDetails constructor expects.
                deliveryDetailsList.add(new DeliveryDetails(skuName, pcs, ctn, totalValue, unit_sales_pice, skuId, qty, so_id, column_id));
                Log.e("skuBRandssss", "onCreate: " + skuName + "-");
                Log.d("deliveryDetailsList", new Gson().toJson(deliveryDetailsList) + "");
            } while (queryCursor.moveToNext());
        }
        return deliveryDetailsList;
    }


    /**
     * Builds one list of pairs for each tbldsalesdelivery row not yet synced. The cursor index
     * does not follow the order of the pairs: so_status is index 3 and total_delivered index 2.
     */
    public ArrayList<ArrayList<NameValuePair>> getDeliveredOrder() {
        ArrayList<ArrayList<NameValuePair>> dataList = new ArrayList<>();

        String[] aProjection = {
                "column_id",
                "delivery_date",
                "total_delivered",
                "so_status",
                "mobile1"
        };

        // mobile1 '0' marks rows that UpdateStatus has written and updateSynced has not yet
        // confirmed.
        String aSearch = "mobile1='0'";
        Cursor mCursor = this.mContentResolver.query(DataContract.tbldsalesdelivery.CONTENT_URI, aProjection, aSearch, null, null);
        if (mCursor.moveToFirst()) {
            do {

                ArrayList<NameValuePair> detailsValue = new ArrayList<>();

                detailsValue.add(new BasicNameValuePair("column_id", mCursor.getString(0)));
                detailsValue.add(new BasicNameValuePair("delivery_date", mCursor.getString(1)));
                detailsValue.add(new BasicNameValuePair("so_status", mCursor.getString(3)));
                detailsValue.add(new BasicNameValuePair("total_delivered", mCursor.getString(2)));
                detailsValue.add(new BasicNameValuePair("mobile1", mCursor.getString(4)));
                // One extra query per delivery row; the value is a JSON array string with an
                // object holding sku_id and ctn for each completed line.
                detailsValue.add(new BasicNameValuePair("SalesOrderLine", getDeliveryOrderLines(mCursor.getString(0)).toString()));
                dataList.add(detailsValue);

            }
            while (mCursor.moveToNext());
        }

        return dataList;
    }

    /**
     * Returns an empty array when no tbld_delivery_order_complete row has this column_id.
     */
    public JSONArray getDeliveryOrderLines(String column_id) {
        JSONArray lines = new JSONArray();
        String[] aProjection = {"sku_id",
                "ctn"};
        String aSearch = "column_id=?";
        Cursor mCursor = this.mContentResolver.query(DataContract.tbld_delivery_order_complete.CONTENT_URI,
                aProjection,
                aSearch,
                new String[]{column_id},
                null);
        if (mCursor.moveToFirst()) {
            do {


                HashMap<String, String> sku = new HashMap<String, String>();

                sku.put("sku_id", mCursor.getString(0));
                sku.put("ctn", mCursor.getString(1));


                lines.put(new JSONObject(sku));
            }
            while (mCursor.moveToNext());
        }
        return lines;
    }

    /**
     * Matches on id, not column_id. Setting mobile1 to 0 and so_status to 5 queues the row for
     * getDeliveredOrder, and ordertotal is written to both total_delivered and total_order.
     */
    public void UpdateStatus(String orderId, String ordertotal) {
        ContentResolver cr = this.mContentResolver;

        ContentValues cv = new ContentValues();
        cv.put("mobile1", 0);
        cv.put("so_status", 5);
        cv.put("total_delivered", ordertotal);
        cv.put("delivery_date", SSCalendar.getCurrentDate());
        cv.put("total_order", ordertotal);
        cr.update(DataContract.tbldsalesdelivery.CONTENT_URI,
                cv,
                "id = ?", new String[]{orderId});
    }

    /**
     * Two separate provider updates with no shared transaction: the delivery row gets mobile1 1,
     * which takes it out of getDeliveredOrder, and its completed lines get is_synced 1.
     */
    public void updateSynced(String server_columnId) {
        ContentResolver cr = this.mContentResolver;

        Log.e("server_columnId", server_columnId);
        ContentValues syncvalues = new ContentValues();
        syncvalues.put("mobile1", 1);
        cr.update(DataContract.tbldsalesdelivery.CONTENT_URI,
                syncvalues,
                "column_id=?",
                new String[]{server_columnId});

        ContentValues cv = new ContentValues();
        cv.put("is_synced", 1);
        cr.update(DataContract.tbld_delivery_order_complete.CONTENT_URI,
                cv,
                "column_id=?",
                new String[]{server_columnId});
    }
}
