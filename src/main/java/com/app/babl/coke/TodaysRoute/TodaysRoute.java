/*
 * Lists the routes found in route_outlet with the number of outlets on each, read through a raw
 * SQL query on the DBHandler database. onCreate runs its four steps in order: helpers, views, the
 * back-arrow listener, then the query that fills routetList and the RecyclerView. The market code
 * of the last route read is also stored in EmployeeDetails.
 */
package com.app.babl.coke.TodaysRoute;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.RouteAdapter.RouteAdapter;
import com.app.babl.coke.TodaysRoute.RouteModel.Route;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.util.ArrayList;
import java.util.List;

public class TodaysRoute extends AppCompatActivity {
    private DBHandler mOpenHelper;
    private RecyclerView recyclerView;

    private ImageView ivBack;
    private   EmployeeDetails es;
    private List<Route> routetList;
    private ContentResolver resolver;
    private String route;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_route);
        initVariable();
        initView();
        initListener();
        initFunctionality();
    }

    private void initVariable() {
        es = new EmployeeDetails(getApplicationContext());
        routetList = new ArrayList<>();
        resolver = getContentResolver();
    }

    private void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        ivBack = findViewById(R.id.backBtn);
    }

    private void initListener() {
        ivBack.setOnClickListener(v -> actionForBackPress());
    }

    private void initFunctionality() {
        RouteNumber();
    }

    public void RouteNumber(){
        mOpenHelper = new DBHandler(getApplicationContext());
        // "where 1" matches every row; grouping by route gives one row per route with count(route)
        // as its outlet count, and market_code is a bare column, so SQLite takes it from one row
        // of each group. Example: three rows for route R1 give one row R1, 3.
        String sql = " SELECT route,count(route) as outletno,market_code  from route_outlet  where 1  group by route ";

        Cursor cursor = mOpenHelper.getWritableDatabase().rawQuery(sql,null);        
        if (cursor.moveToFirst()) {
            do {
                route = cursor.getString(0);
                String outletCount = cursor.getString(1);
                String market = cursor.getString(2);

                Log.e("TodaysRouteList","onCreate: "+route+"-"+outletCount);

                // The outlet count comes back as text and is parsed to int for the Route model.
                routetList.add(new Route(route, Integer.parseInt(outletCount),market));

                // Called for every row, so after the loop it holds the last route's market code.
                es.setmarket_Code(market);
                Log.e("ss","onCreate: "+routetList.size());

                // A new adapter is set after each row, so once the loop ends the list shows every
                // route read.
                RouteAdapter adapter = new RouteAdapter(TodaysRoute.this, routetList);
                recyclerView.setAdapter(adapter);

            }while (cursor.moveToNext());
        }

    }



    @Override
    public void onBackPressed() {
        // System Back does not finish this screen; moveTaskToBack(false) moves the task behind
        // others only when this activity is the task's root.
        super.moveTaskToBack(false);
    }

    /**
     * The back arrow uses the default Back of AppCompatActivity, which finishes this screen,
     * unlike the overridden system Back above.
     */
    public void actionForBackPress() {
        super.onBackPressed();
    }
}
