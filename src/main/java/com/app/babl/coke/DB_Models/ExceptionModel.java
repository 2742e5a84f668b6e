/*
 * Records one outlet visit exception in DataContract.tbld_exception and later marks it uploaded.
 * insertException fills the row from the session objects built in the constructor, so those must
 * already hold the current outlet, reason and times when it is called. updateSynced sets is_synced
 * to 1 for the row with the given column_id.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.app.babl.coke.Outlet.SharedPreference.OutletCreateDetails;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.ExceptionSesssion;
import com.app.babl.coke.TodaysRoute.VisicularImage.VisicularShared;

public class ExceptionModel {
    SalesOrderLineModel salesOrderLineModel;
    ContentResolver contentResolver;
    EmployeeDetails ES;
    UserSessionManager session;
    ExceptionSesssion exp;
    OutletCreateDetails details;
    VisicularShared vs;
    public ExceptionModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;

        ES = new EmployeeDetails(mctx);
        vs = new VisicularShared(mctx);
        session = new UserSessionManager(mctx);
        details = new OutletCreateDetails(mctx);
        exp = new ExceptionSesssion(mctx);

    }

    public void insertException(String column_id) {

        ContentValues values = new ContentValues();
        values.put("column_id", column_id);
        // route_plan_instance_id is fixed at '0' and the visit date and status fields start empty;
        // only column_id comes from the caller.
        values.put("route_plan_instance_id", "0");
        values.put("route_id", ES.getRoute_id());
        // Integer.valueOf throws NumberFormatException if getEmpId() is not a plain integer, and
        // in that case no row is written.
        values.put("dist_emp_id", Integer.valueOf(session.getEmpId()));
        values.put("outlet_id", ES.getOUTLET_ID());
        values.put("route_class_id", ES.getoutletCode());
        values.put("planned_visit_date", "");
        values.put("actual_visit_date", "");
        values.put("actual_visit_date", "");
        values.put("visit_status_id", "");
        values.put("visit_exception_reason_id", exp.getEXP_ID());
        values.put("distance_flag","");
        values.put("distance", exp.getIMAGE());
        values.put("remarks", exp.getCOMMENTS());
        values.put("start_time", ES.getSTART_TIME());
        values.put("end_time", ES.getEND_TIME());
        // is_synced 0 marks the row as waiting until updateSynced is called with its column_id.
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.tbld_exception.CONTENT_URI, values);
        Log.e("Ssssss", "insertSalesOrder: Sales ORder dump" + exp.getCOMMENTS() );

    }

    public void updateSynced(String server_columnId) {
        Log.e("server_columnId", server_columnId);
        ContentValues values = new ContentValues();
        values.put("is_synced", 1);
        String where = "column_id=?";
        // The match is on column_id, the value passed to insertException, so every row inserted
        // with the same column_id is marked.
        contentResolver.update(DataContract.tbld_exception.CONTENT_URI, values, where, new String[]{server_columnId});
    }

}
