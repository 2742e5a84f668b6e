/*
 * Shows one message whose id arrives as the "messageId" intent extra. It queries tbld_msg by
 * column_id and fills the sender, type and body views. When the back icon is tapped, it sets the
 * message's read_flag to 1 through the content provider and closes. onCreate reads the id first
 * and inflates the views before getMessage runs, because the query writes straight into those
 * views.
 */
package com.app.babl.coke.Messages;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

public class MessageDetails extends AppCompatActivity {

    TextView tvSenderName, tvMessageDetails, tvMessageType;
    ImageView ivBack;
    String mesgId;
    DBHandler mOpenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
        initFunctionality();
        // This must follow initView, or the TextViews set inside getMessage would still be null.
        getMessage(mesgId);
    }

    private void initVariable() {
        // Needs a launching intent that carries extras. MessageListAdapter supplies "messageId" as
        // the string form of the message id.
        mesgId=this.getIntent().getExtras().getString("messageId");
    }

    private void initView() {
        setContentView(R.layout.activity_message_details);
        tvMessageDetails = (TextView) findViewById(R.id.tv_msgDetails);
        tvSenderName = (TextView) findViewById(R.id.tv_SenderName);
        tvMessageType = (TextView) findViewById(R.id.tv_message_type);
        ivBack=(ImageView)findViewById(R.id.imgBackId);
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the back icon reaches updateReadStatus; leaving with the system back key
                // leaves read_flag unchanged.
                updateReadStatus(mesgId);
                finish();
            }
        });
    }

    private void getMessage(String mesgId) {
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The id is bound as a query argument rather than joined into the SQL text.
        Cursor c=db.rawQuery(" SELECT time_stamp,msg_type_name,from_user,msg FROM tbld_msg WHERE column_id = ?",
                new String[]{String.valueOf(mesgId)});
        // If no row matches, the views keep their layout defaults. If several rows match, each one
        // overwrites the views, so the last row is the one shown.
        if (c.moveToFirst()) {
            do {
                String date=c.getString(0);
                String messageType=c.getString(1);
                String senderName=c.getString(2);
                String messageDetails=c.getString(3);
                tvSenderName.setText(senderName);
                tvMessageType.setText(messageType);
                tvMessageDetails.setText(messageDetails);
            }
            while (c.moveToNext());
        }
    }

    private void updateReadStatus(String mesgId) {

        ContentResolver resolver = this.getContentResolver();
        ContentValues values = new ContentValues();
        values.put("read_flag", 1);
        String selection="column_id = ?";
        // The update goes through the provider's tbldMessage URI and sets read_flag to 1 only on
        // the row whose column_id equals the id. The list adapter then paints that row white
        // instead of green.
        resolver.update(DataContract.tbldMessage.CONTENT_URI,values,selection,new String[]{String.valueOf(mesgId)});

    }

    private void initFunctionality() {

    }
}
