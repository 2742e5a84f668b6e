/*
 * Writes login records through the content provider and later flags them as synced.
 * insertLoginInfo stores the session's employee id and role, two current timestamps, fixed lat/lon
 * strings and is_synced 0 under the given column_id. updateSynced sets is_synced to 1 on the row
 * with that column_id, so the same id must be used for both calls.
 */
package com.app.babl.coke.Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;

public class LoginInfoModel {
    ContentResolver contentResolver;

    public LoginInfoModel(ContentResolver contentResolver) {
        this.contentResolver=contentResolver;
    }
    public void insertLoginInfo(UserSessionManager sessionManager,String columnId){
        ContentValues cv=new ContentValues();
        cv.put("column_id",columnId);
        cv.put("emp_id",sessionManager.getEmpId());
        cv.put("emp_role",sessionManager.getRoleCode());
        // date_time and curr_time come from two separate getCurrentTimeStamp calls, so they can
        // differ slightly.
        cv.put("date_time", SSCalendar.getCurrentTimeStamp());
        cv.put("curr_time", SSCalendar.getCurrentTimeStamp());
        cv.put("lat","23.68");
        cv.put("lon","93.78");
        cv.put("is_synced",0);
        contentResolver.insert(DataContract.LoginInfoEntry.CONTENT_URI,cv);

    }

    public void updateSynced(String columnId) {
        Log.e("server_columnId",columnId);
        ContentValues cv=new ContentValues();
        cv.put("is_synced",1);
        // If no row has this column_id, the update changes nothing and raises no error.
        contentResolver.update(DataContract.LoginInfoEntry.CONTENT_URI,cv,"column_id=?",new String[]{columnId});
    }
}
