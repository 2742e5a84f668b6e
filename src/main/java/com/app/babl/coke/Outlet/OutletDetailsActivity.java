/*
 * Shows one outlet's name, code, owner name and owner phone in a window sized to part of the
 * screen. onCreate sizes the window, binds the text views, then reads the outlet code passed in by
 * OutletActivity and hands it to Details. Details queries the route table by that code and writes
 * the row's values into the views. The views must be bound before Details runs, since it writes
 * into them.
 */
package com.app.babl.coke.Outlet;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

public class OutletDetailsActivity extends AppCompatActivity {

    TextView Address, Name, OwnerName, OwnerPhone, Code, Due;
    String outcode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet_details);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Shrinks the window to 80% of screen width and 30% of height; on a 1080x1920 display that
        // gives 864x576 pixels.
        getWindow().setLayout((int) (width * .8), (int) (height * .3));
        Name = findViewById(R.id.outletName);
        Code = findViewById(R.id.outletCode);
        OwnerName = findViewById(R.id.ownerName);
        OwnerPhone = findViewById(R.id.ownerPhone);
        Bundle outBundle = getIntent().getExtras();
        // Despite the key name, the value is the outlet code that OutletActivity put under
        // "outletName".
        String outletCode = outBundle.getString("outletName");
        Details(outletCode);


    }

    private void Details(String outletCode) {

        ContentResolver resolver = getContentResolver();
        String[] columns = {"outlet_name", "outlet_code", "address", "owner_name", "owner_phone_no"};
        // The code is passed as a bound selection argument rather than spliced into the selection
        // string.
        Cursor curTR = resolver.query(DataContract.RouteEntry.CONTENT_URI, columns, "outlet_code = ?",
                new String[]{String.valueOf(outletCode)}, null);

        // Each matching row overwrites the four views, so the last row wins; with no row the views
        // keep whatever the layout set.
        if (curTR.moveToFirst()) {
            do {
                String outlet = curTR.getString(0);
                String codeout = curTR.getString(1);
                String add = curTR.getString(2);
                String ownerName = curTR.getString(3);
                String ownerPhone = curTR.getString(4);


                Name.setText(outlet);
                Code.setText(codeout);
                OwnerPhone.setText(ownerPhone);
                OwnerName.setText(ownerName);


            } while (curTR.moveToNext());
        }
    }

}
