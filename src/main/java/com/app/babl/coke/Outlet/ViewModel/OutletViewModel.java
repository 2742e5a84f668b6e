/*
 * Looks up one outlet in the route table by its outlet_id and returns it as an OutletDetails,
 * while also recording it in the EmployeeDetails session. The constructor takes the activity's
 * content resolver and builds an EmployeeDetails from the same activity. getOutletDetailsById
 * reads fourteen columns per matching row, applies the session's visicular flag, builds the model,
 * and saves the outlet's id, name, due, code, route, market id and visicular value into the
 * session.
 */
package com.app.babl.coke.Outlet.ViewModel;

import android.app.Activity;
import android.content.ContentResolver;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

public class OutletViewModel {

    private static final String TAG = "OutletViewModel";
    private final ContentResolver resolver;
    private final EmployeeDetails ED;


    public OutletViewModel(Activity context) {
        this.resolver = context.getContentResolver();
        this.ED = new EmployeeDetails(context);
    }

    /**
     * Columns are read by position, so this array's order must match the getString indexes below.
     * Returns null when no row matches; when several match, the last row becomes both the result
     * and the saved session.
     */
    public OutletDetails getOutletDetailsById(String outletId) {
        String[] columns = {
                "outlet_name",
                "outlet_code",
                "address",
                "owner_name",
                "owner_phone_no",
                "outlet_due",
                "outlet_grb",
                "outlet_crate",
                "lat",
                "lon",
                "route_id",
                "mkt_id",
                "outlet_vesicular",
                "outlet_id"
        };
        Cursor curTR = resolver.query(DataContract.RouteEntry.CONTENT_URI,
                columns,
                "outlet_id = ?",
                new String[]{String.valueOf(outletId)}, null);

        OutletDetails details = null;

        if (curTR.moveToFirst()) {
            do {
                String outlet = curTR.getString(0);
                String codeout = curTR.getString(1);
                String add = curTR.getString(2);
                String ownerName = curTR.getString(3);
                String ownerPhone = curTR.getString(4);
                String outletDue = curTR.getString(5);
                String outletGrb = curTR.getString(6);
                String outletCrate = curTR.getString(7);
                String outletLat = curTR.getString(8);
                String outletLon = curTR.getString(9);
                String outletRoute = curTR.getString(10);
                String mktId = curTR.getString(11);
                String outletVesicular = curTR.getString(12);
                String outletId1 = curTR.getString(13);

                // A session flag of "0" overrides the column, so both the returned model and the
                // saved session carry "0" for visicular.
                if (ED.getOUTLET_VISICULAR().equals("0")) {
                    outletVesicular = "0";
                }
                details = new OutletDetails(outlet, codeout, add, ownerName, ownerPhone, outletDue,
                        outletGrb, outletCrate, outletLat, outletLon, outletRoute, mktId,
                        outletVesicular,
                        outletId1
                );

                // Saves the requested outletId, not the id read from the row, together with the
                // row's other values.
                ED.outletDetails(outletId, outlet, outletDue, codeout, outletRoute, mktId
                        , outletVesicular);
                Log.e("outletDetails", outletId + codeout + outletRoute + mktId + outletVesicular + outlet + add + ownerPhone);
            } while (curTR.moveToNext());
        }
        // Reached on both the found and not-found paths, so the cursor is released before
        // returning either way.
        curTR.close();
        return details;
    }
}
