/*
 * Reads and updates the message table. getMessages loads every message row into Message objects,
 * getMessage collects the rows whose read_flag is 1 as name/value lists, and updateMessageSts sets
 * read_flag to 2 on the row whose id the server returns. getMessages opens the database directly
 * through a new DBHandler, while the other two methods go through the content resolver and the
 * message content URI.
 */
package com.app.babl.coke.DB_Models;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.app.babl.coke.Messages.Message;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import java.util.ArrayList;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class MessageModel {
    ContentResolver contentResolver;
    Context mContext;
    DBHandler mOpenHelper;

    public MessageModel(ContentResolver contentResolver, Context mContext) {
        this.contentResolver = contentResolver;
        this.mContext = mContext;

    }

    public ArrayList<Message> getMessages() {
        mOpenHelper = new DBHandler(mContext);
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();

        ArrayList<Message> MsgList = new ArrayList<>();


        // WHERE 1 matches every row, and ordering by read_flag ascending puts lower flag values
        // first. The cursor is read by index, so this column order must match the Message
        // constructor's argument order below.
        String selectQuery = "SELECT column_id,time_stamp,msg_type_name,from_user,msg,subject,read_flag FROM tbld_msg WHERE 1 ORDER BY read_flag ASC";

        Cursor c = db.rawQuery(selectQuery, null);

        // An empty table skips the loop and returns an empty list.
        if (c.moveToFirst()) {
            do {
                Message msg = new Message(c.getString(0), c.getString(1), c.getString(2), c.getString(3), c.getString(4),
                        c.getString(5), c.getString(6));
                MsgList.add(msg);

            } while (c.moveToNext());

        }
        return MsgList;
    }

    public ArrayList<ArrayList<NameValuePair>> getMessage() {

        ArrayList<ArrayList<NameValuePair>> message = new ArrayList<>();


        String[] columns = {
                "column_id",
                "read_flag"
        };


        // Only rows still at read_flag 1 are picked, so a row that updateMessageSts has moved to 2
        // drops out of later calls.
        String selection =
                "read_flag" + "=" + "'1'";

        Cursor c = contentResolver.query(
                DataContract.tbldMessage.CONTENT_URI,
                columns,
                selection,
                null,
                null
        );
        if (c.moveToFirst()) {
            do {

                ArrayList<NameValuePair> message_details = new ArrayList<>();

                message_details.add(new BasicNameValuePair("column_id", c.getString(0)));
                message_details.add(new BasicNameValuePair("read_flag", c.getString(1)));

                message.add(message_details);
            } while (c.moveToNext());
        }

        return message ;
    }

    public void updateMessageSts(String ServerColumnId) {
        // A reply of "fail" leaves the row untouched, so a row at read_flag 1 stays there and
        // getMessage picks it again.
        if (!ServerColumnId.equals("fail")) {
            Log.e("server_columnId", ServerColumnId);
            ContentValues args = new ContentValues();
            args.put("read_flag", 2);
            contentResolver.update(DataContract.tbldMessage.CONTENT_URI, args, "column_id" + "=?", new String[]{ServerColumnId});
        }
    }
}
