/*
 * Shows today's routes as a single summary entry, from which the user opens the outlet
 * verification list. onCreate sets up the RecyclerView and back arrow, then RouteNumber counts
 * today's rows through the content resolver and hands a one-item list to OutletVerifyRouteAdapter.
 * The back arrow finishes the screen, while the system back key only sends the task to the
 * background.
 */
package com.app.babl.coke.outletVerify;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;

import java.util.ArrayList;
import java.util.List;

public class outletListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<Route> routetList;
    ContentResolver resolver;
    String routeName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_route);

        recyclerView = findViewById(R.id.recylcerView);
        // Declares that the list's size does not depend on its contents, so RecyclerView can skip
        // relayouts when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        routetList = new ArrayList<>();
        ImageView Back = findViewById(R.id.backBtn);
        Back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        resolver = this.getContentResolver();
        RouteNumber();
    }

    // Builds a single route entry from today's routes, with the number of rows as its count
    public void RouteNumber() {
        String[] columns = new String[] {
                "route",
                "market_code"
        };
        int count=0;
        // The date is written straight into the selection string, so the stored todaysDate must
        // match SSCalendar.getCurrentDate() exactly.
        String selection = "todaysDate= '" + SSCalendar.getCurrentDate() + "'";
        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, columns, selection, null, null);
        // Every row for today adds one. routeName ends up holding the route of the last row read.
        if (cursor.moveToFirst()) {
            do {
                routeName = cursor.getString(0);
                String marketCode = cursor.getString(1);
                count++;
                Log.e("TodaysRouteList", "onCreate: " + routeName+""+marketCode);
            } while (cursor.moveToNext());
        }
        // Exactly one entry is added whatever the row count; for example, 12 rows for today give
        // one Route with count 12. With no rows, count is 0 and routeName stays null.
        routetList.add(new Route(routeName, count));
            Log.e("ss", "onCreate: " + routetList.size());
        // The application context is passed here, which is why the adapter starts its activity
        // with FLAG_ACTIVITY_NEW_TASK.
        OutletVerifyRouteAdapter adapter = new OutletVerifyRouteAdapter(getApplicationContext(), routetList);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onBackPressed() {
        // As in OutletVerifyActivity, moveTaskToBack(false) acts only when this activity is the
        // root of its task.
        super.moveTaskToBack(false);
    }

}
