/*
 * Reads the profile row through the content resolver and fills four text views with the DB house
 * name, code, mobile number and TIN.
 */
package com.app.babl.coke.Profile;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

/**
 * Shows the DB house profile of TBLD_PROFILE.
 */
public class ProfileActivity extends AppCompatActivity {

    TextView dbhouseName, dbhouseCode, dbMobile, tinNo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        dbhouseName = findViewById(R.id.tv_dbhouse_name);
        dbhouseCode = findViewById(R.id.tv_dbhouse_code);
        dbMobile = findViewById(R.id.tv_db_mobile);
        tinNo = findViewById(R.id.tv_tin_no);
        // Called only after the four views are found, since it writes into them.
        getProfile();

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getProfile() {
        // The column order here sets the cursor indexes 0 to 3 read below.
        String[] profileCol = new String[]{"dbhouse_name", "dbhouse_code", "db_mobile", "tin_no"};
        Cursor cursor = getContentResolver().query(DataContract.ProfileEntry.CONTENT_URI, profileCol, null, null, null);
        // Only the first row is shown. With no rows, the views keep the text from the layout.
        if (cursor.moveToFirst()) {
            dbhouseName.setText(cursor.getString(0));
            dbhouseCode.setText(cursor.getString(1));
            dbMobile.setText(cursor.getString(2));
            tinNo.setText(cursor.getString(3));
        }
        cursor.close();
    }
}
