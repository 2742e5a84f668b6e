/*
 * Shows today's route as a one-row list. RouteNumber queries tbldTodaysRoute for today's rows,
 * counts them and keeps the route name from the last row read. It then passes a single Route to
 * COM_RouteAdapter, whose row click leads on to the outlet list.
 */
package com.app.babl.coke.Compititor;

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

public class COM_outletListActivity extends AppCompatActivity {

    RecyclerView recyclerView;
    List<Route> routetList;
    ContentResolver resolver;
    String routeName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_route);
        recyclerView = findViewById(R.id.recylcerView);

        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        routetList = new ArrayList<>();
        ImageView imageView=findViewById(R.id.backBtn);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        resolver=getContentResolver();
        RouteNumber();
    }
    public void RouteNumber() {
        int countMOB = 0;
        String[] projection = {
                "route",
                "market_code"



        };
        // Unlike COM_RouteAdapter, this puts the date inside the selection as a quoted literal
        // instead of binding it as an argument.
        String selection =   "todaysDate" + "= '"+ SSCalendar.getCurrentDate() + "'";
        Cursor crs = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, projection, selection, null, null);
        if (crs.moveToFirst()) {
            do {

                routeName = crs.getString(0);
                // marketCode is read only for the log line.
                String marketCode = crs.getString(1);

                Log.e("TodaysRouteList", "onCreate: "+routeName+marketCode );
                countMOB++;
            } while (crs.moveToNext());
        }

        // Exactly one Route is always added: seven rows for route X give Route(X, 7), and no rows
        // give a null name with count 0.
        routetList.add(new Route(routeName,countMOB));
        Log.e("ss", "onCreate: "+routetList.size() );
        // The application context passed here is what requires the adapter's
        // FLAG_ACTIVITY_NEW_TASK.
        COM_RouteAdapter adapter = new COM_RouteAdapter(getApplicationContext(),routetList);
        recyclerView.setAdapter(adapter);
    }
}
