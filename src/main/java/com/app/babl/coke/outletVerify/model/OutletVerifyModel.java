/*
 * Reads outlet verification records not yet uploaded from the content provider and marks them
 * uploaded afterwards. getOutlet turns each row whose is_synced is '0' into a list of name-value
 * pairs keyed by column name. updateSynced sets is_synced to 1 for one column_id, so that row no
 * longer appears in later getOutlet results.
 */
package com.app.babl.coke.outletVerify.model;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.util.Log;

import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class OutletVerifyModel {

    ContentResolver contentResolver;
    Context context;
    public OutletVerifyModel(ContentResolver contentResolver,Context mctx){
        this.contentResolver =contentResolver;
        this.context =mctx;
    }

 public ArrayList<ArrayList<NameValuePair>> getOutlet(){
        ArrayList<ArrayList<NameValuePair>> out = new ArrayList<>();
        // Order matters: the cursor reads below use fixed indexes 0 to 13, so adding or moving a
        // column here means shifting every getString index to match.
        String[] projections = {
                "column_id",
                "outlet_name",
                "outlet_code",
                "outlet_address",
                "outlet_owner",
                "owner_contact",
                "outlet_category",
                "outlet_grade",
                "outlet_channel",
                "outlet_image",
                "visicooler_image",
                "lat",
                "lon",
                "is_synced"
        };

        String where_clause = "is_synced='0'";
        Cursor cursor = contentResolver.query(DataContract.tbld_verify_outlet.CONTENT_URI, projections,
                where_clause, null, null);

        // moveToFirst is false on an empty result, so the loop is skipped and an empty outer list
        // is returned.
        if(cursor.moveToFirst()){
            do {
                // One inner list per row, in projection order; for example the third pair is
                // outlet_code, read from index 2.
                ArrayList<NameValuePair> OutPostData = new ArrayList<>();
                OutPostData.add(new BasicNameValuePair("column_id", cursor.getString(0)));
                OutPostData.add(new BasicNameValuePair("outlet_name", cursor.getString(1)));
                OutPostData.add(new BasicNameValuePair("outlet_code", cursor.getString(2)));
                OutPostData.add(new BasicNameValuePair("outlet_address", cursor.getString(3)));
                OutPostData.add(new BasicNameValuePair("outlet_owner", cursor.getString(4)));
                OutPostData.add(new BasicNameValuePair("owner_contact", cursor.getString(5)));
                OutPostData.add(new BasicNameValuePair("outlet_category", cursor.getString(6)));
                OutPostData.add(new BasicNameValuePair("outlet_grade", cursor.getString(7)));
                OutPostData.add(new BasicNameValuePair("outlet_channel", cursor.getString(8)));
                OutPostData.add(new BasicNameValuePair("outlet_image", cursor.getString(9)));
                OutPostData.add(new BasicNameValuePair("visicooler_image", cursor.getString(10)));
                OutPostData.add(new BasicNameValuePair("lat", cursor.getString(11)));
                OutPostData.add(new BasicNameValuePair("lon", cursor.getString(12)));
                OutPostData.add(new BasicNameValuePair("is_synced", cursor.getString(13)));
                out.add(OutPostData);

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        return out;
    }

    /**
     * Takes the column_id as text and passes it as a bound argument, so the update touches only
     * rows with that id; an id matching no row changes nothing.
     */
    public void updateSynced(String server_columnId) {
        Log.e("server_columnId",server_columnId);

        ContentValues updateValues = new ContentValues();
        updateValues.put("is_synced", 1);
        contentResolver.update(DataContract.tbld_verify_outlet.CONTENT_URI, updateValues, "column_id=?", new String[]{server_columnId});
    }


}
