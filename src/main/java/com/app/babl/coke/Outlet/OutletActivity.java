/*
 * Lists the outlets on today's route and lets the user open one or start creating a new one.
 * onCreate binds the list view, then outlet() reads outlet name and code for the current date from
 * the route provider into OutletDetails items and attaches the adapter. Tapping a row hands that
 * outlet's code to OutletDetailsActivity, and the floating button opens NewOutletActivity. The
 * system back key is redirected to moving the task to the background, while the on-screen back
 * button closes the screen normally.
 */
package com.app.babl.coke.Outlet;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.outletVerify.Verify_Adapter;
import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class OutletActivity extends AppCompatActivity {
    ListView outlet;
    List<OutletDetails> lists;
    Verify_Adapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_outlet);
        lists = new ArrayList<>();

        outlet = findViewById(R.id.listview);
        // Must follow the findViewById above, because outlet() sets the adapter on this list view.
        outlet();
        ImageView back = findViewById(R.id.backBtn);

        back.setOnClickListener(v -> actionForBackPress());
        FloatingActionButton newOutlet = findViewById(R.id.addOutlet);
        newOutlet.setOnClickListener(v -> {
            Intent newOutlet1 = new Intent(getApplicationContext(), NewOutletActivity.class);
            startActivity(newOutlet1);
        });

        outlet.setOnItemClickListener((parent, view, position, id) -> {
            // The extra is keyed "outletName" but carries the outlet code, which
            // OutletDetailsActivity reads under the same key to look the outlet up.
            OutletDetails outletDetailsItem = (OutletDetails) outlet.getItemAtPosition(position);
            Intent details = new Intent(getApplicationContext(), OutletDetailsActivity.class);
            details.putExtra("outletName", outletDetailsItem.getOutletCode());
            startActivity(details);
        });
    }

    public void outlet() {

        ContentResolver resolver = getContentResolver();
        String[] columns = {"outlet_name", "outlet_code"};
        // The selection matches rows whose todaysDate equals SSCalendar's current date string
        // exactly, so only today's route appears.
        Cursor curTR = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, columns, "todaysDate= '"
                + SSCalendar.getCurrentDate() + "'", null, null);
        // No matching rows leaves lists empty; the adapter is still attached and shows an empty
        // list.
        if (curTR.moveToFirst()) {
            do {
                String outletName = curTR.getString(0);
                String outletCode = curTR.getString(1);
                lists.add(new OutletDetails(outletName, outletCode));

            } while (curTR.moveToNext());
        }
        adapter = new Verify_Adapter(getApplicationContext(), R.id.listView, lists);
        outlet.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {


        // moveTaskToBack(false) backgrounds the task only when this activity is the task's root;
        // otherwise nothing happens and the activity stays open.
        super.moveTaskToBack(false);

    }

    /**
     * Bound to the on-screen back button so the screen can still be closed, since onBackPressed
     * above no longer finishes it.
     */
    public void actionForBackPress() {
        super.onBackPressed();
    }


}
