/*
 * Stores outlets created on the device and later marks them synced. insertNewOutlet builds one
 * tbld_new_outlet row from several sources: the session's employee and distributor house ids, the
 * form values held in OutletCreateDetails, the given coordinates, and the market code that
 * marketId looks up in today's route. The row is written with verify_status "0" and is_synced 0.
 * updateSynced then sets is_synced to 1 on the row whose column_id the server reports back.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.Outlet.SharedPreference.OutletCreateDetails;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.VisicularImage.VisicularShared;

public class NewOutletModel {
    ContentResolver contentResolver;
    EmployeeDetails ES;
    OutletCreateDetails details;
    UserSessionManager session;
    VisicularShared vs;
    SalesOrderLineModel salesOrderLineModel;

    public NewOutletModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
        ES = new EmployeeDetails(mctx);
        vs = new VisicularShared(mctx);
        session = new UserSessionManager(mctx);
        details = new OutletCreateDetails(mctx);
    }


    /**
     * columnId becomes the row key that updateSynced matches on later; lat and lon are stored as
     * the strings they arrive as.
     */
    public void insertNewOutlet(String columnId, String lat, String lon) {
        ContentValues values = new ContentValues();
        values.put("column_id", columnId);
        values.put("emp_id", session.getEmpId());

        values.put("dbhouse_id", session.get_DB_ID());
        values.put("outlet_name", details.getoutletName());
        values.put("outlet_code", details.getOutlet_code());
        values.put("outlet_address", details.getOutlet_address());
        values.put("outlet_address_home", details.getOutlet_home_address());
        values.put("outlet_owner", details.getOutlet_owner());
        values.put("owner_contact", details.getOwner_contact());
        values.put("outlet_category", details.getOutlet_category());
        values.put("outlet_grade", details.getOutlet_grade());
        values.put("outlet_channel", details.getOutlet_channel());
        values.put("outlet_type", details.getOutlet_type());
        values.put("outlet_visi_cooler", details.getOutlet_visi_cooler());
        values.put("outlet_image", details.getOutlet_image());
        values.put("visicular_image", details.getVisicular_image());
        values.put("lat", lat);
        values.put("lon", lon);
        // mkt_id is null when no route row exists for today, so the outlet is then stored without
        // a market.
        values.put("mkt_id", marketId());
        values.put("verify_status", "0");
        // is_synced 0 marks the row as not yet uploaded, and nothing in this class changes
        // verify_status after it starts at "0".
        values.put("is_synced", 0);

        contentResolver.insert(
                DataContract.tbld_new_outlet.CONTENT_URI,
                values);

        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump" + ES.getRoute_id());
    }


    /**
     * Matches on column_id, so the server's id must equal the columnId given to insertNewOutlet
     * for the row to be found. An unmatched id updates no row.
     */
    public void updateSynced(String ServerColumnId) {
        Log.e("server_columnId", ServerColumnId);
        ContentValues args = new ContentValues();
        args.put("is_synced", 1);
        contentResolver.update(DataContract.tbld_new_outlet.CONTENT_URI, args, "column_id" + "=?", new String[]{ServerColumnId});
    }

    // Market code of the last route found for today's date
    public String marketId() {

        String md_id = null;

        String[] columns = {
                "route",
                "market_code",
        };


        // todaysDate is compared as a string literal, so rows match only if they were stored in
        // the same format that SSCalendar.getCurrentDate returns.
        String selection =
                "todaysDate" + "= " + "'" + SSCalendar.getCurrentDate() + "'";

        Cursor c2 = contentResolver.query(
                DataContract.tbldTodaysRoute.CONTENT_URI,
                columns,
                selection,
                null,
                null
        );
        // With no row for today the loop never runs and null is returned; the cursor is closed
        // before returning in both cases.
        if (c2.moveToFirst()) {
            do {
                String rou_id = c2.getString(0);
                md_id = c2.getString(1);

                Log.e("TodaysRouteList", "onCreate: " + md_id + rou_id);
            } while (c2.moveToNext());
        }
        c2.close();
        return md_id;
    }
}
