package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.app.babl.coke.TodaysRoute.VisicularImage.VisicularShared;

/**
 * The visi-cooler check of an outlet visit: one TBLT_VISICULAR_IMAGE row from the values the
 * cooler tab kept in VisicularShared, sent by the "up" sync.
 */
public class VisicularOrderModel {

    ContentResolver contentResolver;
    EmployeeDetails ES;
    VisicularShared vs;

    public VisicularOrderModel(ContentResolver contentResolver, Context mctx) {
        this.contentResolver = contentResolver;
        ES = new EmployeeDetails(mctx);
        vs = new VisicularShared(mctx);
    }

    /**
     * column_id is stored exactly as given, the number that also links the visit's sales order.
     */
    public void insertSalesOrder(String column_id) {
        ContentValues values = new ContentValues();
        values.put("column_id", column_id);
        values.put("outlet_id", ES.getOUTLET_ID());
        values.put("image", vs.getImage());
        values.put("purity", vs.getPurity());
        values.put("charging", vs.getCharging());
        values.put("cooler", vs.getCoolers());
        values.put("is_synced", 0);
        contentResolver.insert(DataContract.getURI("TBLT_VISICULAR_IMAGE"), values);
        Log.e("VisicularOrderModel", "insertSalesOrder: " + column_id);
    }
}
