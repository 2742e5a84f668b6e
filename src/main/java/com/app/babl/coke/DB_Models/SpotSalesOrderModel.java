package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;

/**
 * Records a counter (spot) sale, which has no outlet visit, as a sales order in the same tables
 * as SalesOrderModel. Reading unsynced orders back for upload (getSalesOrder) and marking them
 * synced by so_id (updateSynced) are SalesOrderModel's, so a spot sale goes out with the first
 * corporateSalesOrder upload that finds it unsynced and is not sent again once marked.
 */
public class SpotSalesOrderModel extends SalesOrderModel {
    private final ContentResolver resolver;
    private final UserSessionManager session;

    public SpotSalesOrderModel(ContentResolver contentResolver, Context mctx) {
        super(contentResolver, mctx);
        this.resolver = contentResolver;
        session = new UserSessionManager(mctx);
    }

    /**
     * The lines are the preference values saved at the time of this call, so the line model is
     * built here rather than with this model.
     */
    public void insertSalesOrder(String soId, Context context, String routeId, String totalAmount) {
        ContentValues sales_order = new ContentValues();
        sales_order.put("so_id", soId);
        sales_order.put("route_id", routeId);
        sales_order.put("column_id", soId);
        // There is no outlet, so the outlet's values stay empty or zero.
        sales_order.put("market_id", "");
        sales_order.put("outlet_id", "");
        sales_order.put("planned_order_date", SSCalendar.getCurrentDate());
        sales_order.put("order_date_time", SSCalendar.getCurrentDate());
        sales_order.put("shipping_date", SSCalendar.getCurrentDate());
        sales_order.put("delivery_date", "");
        sales_order.put("sr_id", Integer.valueOf(session.getEmpId()));
        sales_order.put("db_id", session.get_DB_ID());
        sales_order.put("so_status", "2");
        sales_order.put("total_order", totalAmount);
        sales_order.put("total_due", "0");
        sales_order.put("total_confirmed", "0");
        sales_order.put("total_delivered", "0");
        sales_order.put("cash_received", "0");
        sales_order.put("sales_order_type_id", "1");
        sales_order.put("manual_discount", "0");
        sales_order.put("distance_flag", "0");
        sales_order.put("distance", "0");
        sales_order.put("start_time", "");
        sales_order.put("end_time", "");
        sales_order.put("is_synced", 0);
        resolver.insert(DataContract.tbld_sales_order.CONTENT_URI, sales_order);
        new SalesOrderLineModel(resolver, context).insertSalesOrderLineList(soId);
    }
}
