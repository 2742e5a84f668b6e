/*
 * Lists today's outlets for the route saved under "route_nm" in "MyPref" and shows the day's visit
 * counters for that route. onCreate loads the matching rows of the todays-route table into
 * todayRouteList, the list handed to RouteListAdapter. The search box and the outlet spinner then
 * change or re-query that same list and notify the adapter. The counters come from the
 * number_of_ordered column: "1" counts as a memo and "2" as a no-order visit. The strike rate,
 * pending count and lines-per-memo figure are derived from these counts, and onResume recomputes
 * them each time the screen comes back.
 */
package com.app.babl.coke.TodaysRoute;

import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForChannel;
import com.app.babl.coke.Outlet.Adapter.CustomSpinnerForGrade;
import com.app.babl.coke.Outlet.Adapter.OutletChannel;
import com.app.babl.coke.Outlet.Adapter.OutletGrade;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteAdapter.RouteListAdapter;
import com.app.babl.coke.TodaysRoute.RouteModel.TodayRoute;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TodaysRouteList extends AppCompatActivity {
    private static final String TAG = "TodayRouteList";

    private SearchView searchView;
    private SearchManager searchManager;
    private TextView ScheduleCall,NotOrdered,total_pcs,total_ctn, memo,pending,TLSD,StrikeRate,LPSD,SubRoute;
    private RecyclerView recyclerView;
    private RouteListAdapter adapter;
    /**
     * The same list object is given to RouteListAdapter in initView. Code here only clears it,
     * appends to it or sorts it in place and then calls notifyDataSetChanged, so the adapter keeps
     * seeing it.
     */
    private List<TodayRoute> todayRouteList;
    private Spinner spinOutlet,spinChannelVpo;
    private OutletChannel selectedOutletChannel;
    private List<OutletChannel> outletChannelList;
    private List<OutletGrade> outletGradeList;
    private SharedPreferences prefs;
    private SharedPreferences.Editor editor;
    /**
     * routeId is read once in initVariable. It is matched against market_code in every
     * todays-route query and against market_id in generate_case_pcs.
     */
    private String routeId,ctn;
    /**
     * These fields are overwritten with each row read by loadRoutesList and
     * verificatonAndCoolerWiseSearch, so they end up holding the last row's values. SubRoutes is
     * what loadRoutesList shows in the sub-route view.
     */
    private String outletName,outletcode=null;
    private String status,pcs,SubRoutes;
    private ContentResolver resolver;
    private DBHandler mOpenHelper;
    private double totalSkuValue = 0.0;
    private ImageView back;
    private List<PrefData> noOfSkuList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_route_list);

        // The order matters: the adapter and views must exist before loadRoutesList fills them.
        // saveAllthedata writes the scheduled-call count that showStrikeRate then parses back from
        // ScheduleCall.
        initVariable();
        initView();
        initListener();
        initFunctionality();
        loadRoutesList();
        saveAllthedata();
        showStrikeRate();

    }

    /**
     * This method will initialize the variables.
     */
    private void initVariable() {
        todayRouteList = new ArrayList<>();
        outletChannelList = new ArrayList<>();
        outletGradeList = new ArrayList<>();
        noOfSkuList = new ArrayList<>();

        prefs = getSharedPreferences("MyPref", MODE_PRIVATE);
        // The editor is kept so the on-screen back button can call clear on it.
        editor = prefs.edit();
        routeId = prefs.getString("route_nm","");
        resolver = getContentResolver();

    }

    /**
     * This method will initialize the view.
     */
    private void initView() {
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView = findViewById(R.id.outlet_search);
        // The searchable configuration is looked up for this activity's own component.
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        // Each field is bound to a layout id whose name differs from its own, for example
        // total_pcs shows txtCoverage and NotOrdered shows txtOrder.
        ScheduleCall = findViewById(R.id.txtTotalRetail);
        total_pcs = findViewById(R.id.txtCoverage);
        total_ctn = findViewById(R.id.txtNotOrdered);
        memo = findViewById(R.id.txtVisitedRetail);
        pending = findViewById(R.id.txtPending);
        NotOrdered = findViewById(R.id.txtOrder);
        TLSD    = findViewById(R.id.txtCPR);
        StrikeRate = findViewById(R.id.StrikeRteID);
        LPSD = findViewById(R.id.LPSCID);
        SubRoute = findViewById(R.id.subRoute);

        recyclerView = findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // The adapter is created before any rows are loaded and starts on the still-empty
        // todayRouteList.
        adapter = new RouteListAdapter(getApplicationContext(), todayRouteList);
        recyclerView.setAdapter(adapter);
        spinOutlet   = findViewById(R.id.spinOutletSearch);
        spinChannelVpo = findViewById(R.id.spinChannelVpo);
        back = findViewById(R.id.backBtn);

    }

    private void initFunctionality() {
        // Shows TLSD(), the count of order lines whose order is due for delivery today, as plain
        // text.
        TLSD.setText(String.valueOf(TLSD()));
    }

    /**
     * Only onResume calls this, so the lines-per-memo figure first appears when the activity
     * resumes after onCreate.
     */
    private void showLpsc(){
        mOpenHelper = new DBHandler(getApplicationContext());
        // The grouping on t2.id gives one row per order line of type 1 that joins to a SKU, to its
        // order, to an outlet in TBL_TODAYS_ROUTES and to a carton size. The per-line case and
        // piece columns are selected but only the rows are counted.
        String sql = " SELECT t3.sku_name,t8.outlet_name,t2.total_billed_amount,\n" +
                "                                                              ( sum(quantity_ordered )  / ctn_size ) as quantity_ordered_case,\n" +
                "                                                              ( sum(quantity_ordered )  % ctn_size ) as quantity_ordered_pcs\n" +
                "                                                               from TBLT_SALES_ORDER_LINE as t2\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   \n" +
                "                                                               inner join  tbl_sku as t3 on t2.sku_id = t3.sku_id\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinner join TBLT_SALES_ORDER as t7 on t7.so_id=t2.so_id\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinner join TBL_TODAYS_ROUTES as t8 on t8.outlet_id = t7.outlet_id\n" +
                "                                                               inner JOIN ( SELECT sku_id, max(qty) as ctn_size  FROM tbl_sku_mou group by sku_id)  as t5 on t2.sku_id = t5.sku_id\n" +
                "                                                              WHERE t2.sku_order_type_id=1 group by t2.id";
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor c1 = db.rawQuery(sql, null);
        Log.e("Query", "SkuReport: " + " SELECT t3.sku_name,t8.outlet_name,t2.total_billed_amount,\n" +
                "                                                              ( sum(quantity_ordered )  / ctn_size ) as quantity_ordered_case,\n" +
                "                                                              ( sum(quantity_ordered )  % ctn_size ) as quantity_ordered_pcs\n" +
                "                                                               from TBLT_SALES_ORDER_LINE as t2\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t   \n" +
                "                                                               inner join  tbl_sku as t3 on t2.sku_id = t3.sku_id\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinner join TBLT_SALES_ORDER as t7 on t7.so_id=t2.so_id\n" +
                "\t\t\t\t\t\t\t\t\t\t\t\t\t\t\t\tinner join TBL_TODAYS_ROUTES as t8 on t8.outlet_id = t7.outlet_id\n" +
                "                                                               inner JOIN ( SELECT sku_id, max(qty) as ctn_size  FROM tbl_sku_mou group by sku_id)  as t5 on t2.sku_id = t5.sku_id\n" +
                "                                                              WHERE t2.sku_order_type_id=1 group by t2.id");

        // Walking the cursor one step per row makes orderLineCount equal the number of rows
        // returned.
        double LPSD_Line=0.00,orderLineCount=0.00;
        if (c1.moveToFirst()) {
            do {
                orderLineCount = orderLineCount + 1;
            } while (c1.moveToNext());
        }

        int memoss = Memo();
        // Both counts must be non-zero before dividing, so either being zero leaves 0. Example: 12
        // lines and 4 memos give 3.0, and 8 lines with 3 memos give 2.666…, shown as "2.67".
        if(orderLineCount != 0 && memoss != 0)
            LPSD_Line = orderLineCount / memoss;
        LPSD.setText(String.valueOf(new DecimalFormat("##.##").format(LPSD_Line)));
    }

    /**
     * This method will initialize the listener.
     */
    private void initListener() {
        // The on-screen back button finishes this activity. The system back key does something
        // else: onBackPressed moves the task to the background.
        back.setOnClickListener(view -> {
            editor.clear();
        finish();
        });
        // Submitting and typing both pass the text to the adapter's Filter. Returning false leaves
        // SearchView's default handling in place, and any exception from filtering is only logged.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    adapter.getFilter().filter(query);
                } catch (Exception e) {
                    Log.d(TAG, "Exception: " + e.getLocalizedMessage());
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter.getFilter().filter(newText);
                } catch (Exception e) {
                    Log.d(TAG, "Exception: " + e.getLocalizedMessage());
                }
                return false;
            }
        });

        spinOutlet.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Each position rebuilds todayRouteList in place. Positions 0 to 2 do it at once;
                // 3 and 4 wait for a choice in the second spinner.
                switch (position)
                {
                    case 0:
                        spinChannelVpo.setVisibility(View.GONE);
                        // loadRoutesList appends rather than replaces, and a Spinner normally
                        // reports its first selection once laid out. Without this clear, the rows
                        // loaded in onCreate would appear twice.
                        if (!todayRouteList.isEmpty()) todayRouteList.clear();
                        loadRoutesList();
                        // Position 0 is the only choice that sorts; the others keep the provider's
                        // order or the order they pass in.
                        alphabeticalSearch(todayRouteList);
                        Log.e(TAG, "onCreate: "+todayRouteList.size() );
                        adapter.notifyDataSetChanged();
                        break;

                    case 1:
                        spinChannelVpo.setVisibility(View.GONE);
                        if (!todayRouteList.isEmpty()) todayRouteList.clear();
                        // Only location-verified outlets are shown, the earliest loc_verified_date
                        // first.
                        todayRouteList.addAll(verificatonAndCoolerWiseSearch("is_location_verified =1 ",
                                "loc_verified_date ASC "));
                        Log.e(TAG, "onCreate: "+todayRouteList.size() );
                        adapter.notifyDataSetChanged();
                        break;


                    case 2:
                        spinChannelVpo.setVisibility(View.GONE);
                        if (!todayRouteList.isEmpty()) todayRouteList.clear();
                        // Only outlets whose vesicular flag is 1 are shown, in the provider's
                        // order.
                        todayRouteList.addAll(verificatonAndCoolerWiseSearch("vesicular =1 ",null));
                        Log.e("ss", "onCreate: "+todayRouteList.size() );
                        adapter.notifyDataSetChanged();
                        break;
                    case 3:
                        spinChannelVpo.setVisibility(View.VISIBLE);
                        // spinChannelVpo serves both channel and grade choices. Its adapter and
                        // listener are replaced each time position 3 or 4 is picked, so channelpos
                        // always indexes whichever list was loaded last.
                        loadChannel();
                        spinChannelVpo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int channelpos, long id) {
                                // Index 0 is the "Select Channel" placeholder that loadChannel
                                // inserts. Choosing it empties the list; any other index maps to
                                // the channel at that position.
                                if (channelpos!=0) {
                                    if (!todayRouteList.isEmpty()) todayRouteList.clear();
                                    todayRouteList.addAll(verificatonAndCoolerWiseSearch("channel_id = " + outletChannelList.get(channelpos).getChannel_id(), null));
                                    Log.e(TAG, "onCreate: "+todayRouteList.size() );

                                }
                                else
                                {
                                    if (!todayRouteList.isEmpty()) todayRouteList.clear();
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;
                    case 4:
                        spinChannelVpo.setVisibility(View.VISIBLE);

                        loadVpo();
                        spinChannelVpo.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int channelpos, long id) {
                                // Same scheme as the channel case. Index 0 is the "Select VPO"
                                // placeholder and empties the list; any other index filters by
                                // that grade's id.
                                if (channelpos!=0) {
                                    if (!todayRouteList.isEmpty()) todayRouteList.clear();
                                    todayRouteList.addAll(verificatonAndCoolerWiseSearch("grade_id = " + outletGradeList.get(channelpos).getGrade_id(), null));
                                    Log.e(TAG, "Total Outlet: "+todayRouteList.size() );
                                    Log.e(TAG, "Selected Grade: "+outletGradeList.get(channelpos).getGrade_name()+"Grade Id"+outletGradeList.get(channelpos).getGrade_id() );
                                }
                                else
                                {
                                    if (!todayRouteList.isEmpty()) todayRouteList.clear();
                                }
                                adapter.notifyDataSetChanged();
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                        break;

                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });


    }

    public void showStrikeRate(){

        double strikeRate =0.00;
        // The memo count is divided by the scheduled-call count parsed back from ScheduleCall, so
        // saveAllthedata must run first. Because this is double division, a zero scheduled count
        // gives a non-finite value rather than throwing. Example: 6 memos out of 24 scheduled
        // calls give 25, shown as "25%".
        strikeRate = Double.parseDouble(String.valueOf(Memo())) /  Double.parseDouble(ScheduleCall.getText().toString()) * 100;
        Log.e(TAG, "onCreate: "+strikeRate+ Memo()+Integer.parseInt(ScheduleCall.getText().toString()));

        String formattedValue = new DecimalFormat("##.##").format(strikeRate);
        StrikeRate.setText(String.valueOf(formattedValue)+"%");
    }

    /**
     * This method module is used for loading route list
     */
    public void loadRoutesList() {
        String[] from = {"outlet_name",
                "outlet_code",
                "number_of_ordered",
                "route",
                "column_id"};


        // The rows are limited to today's date from SSCalendar and to routeId, and the cursor
        // columns come back in the order of the from array.
        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, from,
                "todaysDate= '" + SSCalendar.getCurrentDate() +"'"+" and "+"market_code"+" = "+"'"+routeId+"'",null,null);

        if (cursor.moveToFirst()) {
            do {
                outletName = cursor.getString(0);
                outletcode = cursor.getString(1);
                status = cursor.getString(2);
                SubRoutes = cursor.getString(3);
                String columnID= cursor.getString(4);

                // Rows are appended without clearing first, so callers that reload must empty
                // todayRouteList beforehand.
                todayRouteList.add(new TodayRoute(outletName, outletcode, status,columnID));

            } while (cursor.moveToNext());
        }

        // The sub-route label takes the route value of the last row read. If the query returns no
        // rows, the field keeps whatever value it last held.
        SubRoute.setText(SubRoutes);
        adapter.notifyDataSetChanged();
        Log.e(TAG, "onCreate: "+todayRouteList.size() );
    }


    public void loadChannel(){
        String[] from = {"channel_id",
                "name",
                "code"};


        // The list is emptied first, so repeated loads never stack channels.
        if (!outletChannelList.isEmpty()) outletChannelList.clear();
        Cursor cursor = resolver.query(DataContract.TblOutletChannel.CONTENT_URI, from,
                null,null,null);

        if (cursor.moveToFirst()) {
            do {

                String channel_id = cursor.getString(0);
                String channel_channel_name = cursor.getString(1);
                String channel_code = cursor.getString(2);

                // The constructor takes id, code and name in that order, so the code column is
                // passed before the name column.
                outletChannelList.add(new OutletChannel(channel_id, channel_code,channel_channel_name));

            } while (cursor.moveToNext());
        }

        // The placeholder is inserted after loading so it sits at index 0 and real channels start
        // at index 1, matching the spinner positions the listener reads.
        outletChannelList.add(0,new OutletChannel("0", "0","Select Channel"));
        CustomSpinnerForChannel customSpinnerAdapter = new CustomSpinnerForChannel(getApplicationContext(), android.R.layout.simple_spinner_item, outletChannelList);
        spinChannelVpo.setAdapter(customSpinnerAdapter);
    }


    private void loadVpo() {


        String[] from = {"outlet_grade_id",
                "name",
                "code"};


        if (!outletGradeList.isEmpty()) outletGradeList.clear();
        Cursor cursor = resolver.query(DataContract.TblOutletGrade.CONTENT_URI, from,
                null,null,null);

        if (cursor.moveToFirst()) {
            do {

                String grade_id = cursor.getString(0);
                String grade_name = cursor.getString(1);
                String grade_code = cursor.getString(2);

                // Same id, code, name argument order as loadChannel, and the placeholder again
                // goes to index 0.
                outletGradeList.add(new OutletGrade(grade_id, grade_code,grade_name));

            } while (cursor.moveToNext());
        }

        outletGradeList.add(0,new OutletGrade("0", "0","Select VPO"));
        CustomSpinnerForGrade customSpinnerAdapter = new CustomSpinnerForGrade(getApplicationContext(), android.R.layout.simple_spinner_item, outletGradeList);
        spinChannelVpo.setAdapter(customSpinnerAdapter);

    }


    /**
     * This method is used to sort the list from A to Z(Alphabetical)
     */
    private void alphabeticalSearch(List<TodayRoute> rtList) {
        // Routes are compared in upper case, so the sort ignores case: "apple" comes before
        // "Banana".
        Collections.sort(rtList, (route1, route2) ->
                route1.getRoute().toUpperCase().compareTo(route2.getRoute().toUpperCase()));
    }



    /**
     * Returns a new list and does not touch todayRouteList. It overwrites the outletName,
     * outletcode, status and SubRoutes fields with the last row read.
     */
    private List<TodayRoute> verificatonAndCoolerWiseSearch(String searchItem,String order) {

        List<TodayRoute> myOutletList = new ArrayList<>();
        String[] from = {"outlet_name",
                "outlet_code",
                "number_of_ordered",
                "route",
                "column_id"};


        // Like loadRoutesList, this filter keeps to today's date and this route's market_code,
        // plus searchItem. A null order leaves sorting to the provider.
        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, from,
                "todaysDate= '" + SSCalendar.getCurrentDate() +"'"+" AND market_code = ? AND "+searchItem,new String[]{routeId},order);
        if (cursor.moveToFirst()) {
            do {
                outletName = cursor.getString(0);
                outletcode = cursor.getString(1);
                status = cursor.getString(2);
                SubRoutes = cursor.getString(3);
                String columnID= cursor.getString(4);

                Log.e("TodaysRouteList", "onCreate: "+outletName );
                myOutletList.add(new TodayRoute(outletName,outletcode,status,columnID));
            } while (cursor.moveToNext());

        }
        return myOutletList;
    }

    private int TLSD() {
        int lineCount = 0;
        mOpenHelper = new DBHandler(getApplicationContext());
        // Counts every order line whose order has delivery_date equal to SQLite's current_date,
        // the UTC date as YYYY-MM-DD, joining on so_id. This differs from the SSCalendar date used
        // by the other queries.
        String sql = "select t1.so_id from  TBLT_SALES_ORDER_LINE as t1 inner join TBLT_SALES_ORDER as t2 on t2.so_id = t1.so_id and t2.delivery_date = current_date";
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor c1 = db.rawQuery(sql, null);
        if (c1.moveToFirst()) {
            do {
                lineCount= lineCount+1;
                Log.e(TAG, "onCreate: "+lineCount );
            } while (c1.moveToNext());
        }
        return lineCount;
    }

    private void saveAllthedata(){
        generate_case_pcs();
        // The memo view shows the count of rows whose number_of_ordered is "1".
        memo.setText(""+Memo());
        // Scheduled calls count every outlet of today's route, whatever filter the list shows.
        Cursor routeOutlets = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, new String[]{"column_id"},
                "todaysDate = ? and market_code = ?", new String[]{SSCalendar.getCurrentDate(), routeId}, null);
        // Only the cursor's row count is used here, so the single selected column is enough.
        ScheduleCall.setText(String.valueOf(routeOutlets.getCount()));
        int memoss = Memo();
        int NoOrdered = NoORderReasons();
        int sumall = routeOutlets.getCount();
        routeOutlets.close();
        // Any outlet that is neither a memo nor a no-order visit counts as pending, including rows
        // with any other status value. Example: 30 outlets, 8 memos and 5 no-orders leave 17
        // pending.
        int pendingTillDate = sumall -(memoss+NoOrdered);
        pending.setText(""+ pendingTillDate);
        NotOrdered.setText(""+ NoORderReasons());
    }

    public int NoORderReasons(){
        int total=0;
        String[] from = {"number_of_ordered"};
        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, from,
                "todaysDate= '" + SSCalendar.getCurrentDate() +"'"+" and "+"market_code"+" = "+"'"+routeId+"'",null,null);

        if (cursor.moveToFirst()) {
            do {

                String orderStatus = cursor.getString(0);
                // Only the exact string "2" counts as a no-order visit. Example: statuses 1, 2, 1,
                // 0 give 1.
                if (orderStatus.equals("2")){
                    total=total+1;
                }

                Log.e(TAG, "onCreate: "+total );

            } while (cursor.moveToNext());
        }

        return total;
    }

    public int Memo(){
        int total=0;
        String[] from = {"number_of_ordered"};
        Cursor cursor = resolver.query(DataContract.tbldTodaysRoute.CONTENT_URI, from,
                "todaysDate= '" + SSCalendar.getCurrentDate() +"'"+" and "+"market_code"+" = "+"'"+routeId+"'",null,null);

        if (cursor.moveToFirst()) {
            do {

                String orderStatus = cursor.getString(0);
                        // Only rows with status "1" are added, and each adds parseInt("1"), so the
                        // total is the number of such rows. Example: statuses 1, 2, 1, 0 give 2.
                        if (orderStatus.equals("1")){
                            try {
                                total = total +Integer.parseInt(orderStatus);
                            }catch (Exception e){

                            }
                        }

                Log.e(TAG, "onCreate: "+total );

            } while (cursor.moveToNext());
        }

        return total;
    }


    private void generate_case_pcs() {
        String currentdate = SSCalendar.getCurrentDate();
        mOpenHelper = new DBHandler(getApplicationContext());
        // For each SKU, the summed quantity_ordered is divided by the SKU's largest MOU qty to get
        // whole cases, and the remainder gives loose pieces. SQLite divides whole numbers when
        // both operands are integers. Example: 50 ordered with a carton of 24 gives 2 cases and 2
        // pieces.
        String sql = " SELECT t3.sku_name,\n"
                +"t2.total_billed_amount ,\n"
                +"( sum(quantity_ordered )  / ctn_size ) as quantity_ordered_case,\n"
                +"( sum(quantity_ordered )  % ctn_size ) as quantity_ordered_pcs "
                +"\n from TBLT_SALES_ORDER_LINE as t2\n"
                +" inner join  tbl_sku as t3 on t2.sku_id = t3.sku_id\n"
                +" inner JOIN ( SELECT sku_id, max(qty) as ctn_size\n"+" FROM tbl_sku_mou group by sku_id)"
                +"  as t5 on t2.sku_id = t5.sku_id\n"
                +" LEFT JOIN TBLT_SALES_ORDER as tso ON t2.so_id = tso.so_id \n"
                +" WHERE tso.planned_order_date = "+"'"+currentdate+"'"
                + " AND tso.market_id = '"+routeId+"'"
                + " \n group by t2.sku_id";

        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor c1 = db.rawQuery(sql, null);
        Log.e("Query", "SkuReport: " + sql);

        if (c1.moveToFirst()) {
            int cases = 0;
            int pcs = 0;

            do {
                try{
                    String cases_billed = c1.getString(2);
                    String pcs_billed = c1.getString(3);

                    // Cases and pieces are summed separately across SKUs and loose pieces are
                    // never folded into cases, since carton sizes differ. Example: leftovers of 20
                    // and 10 show as 30 pcs.
                    cases = cases + Integer.parseInt(cases_billed);
                    pcs = pcs + Integer.parseInt(pcs_billed);

                }catch (Exception e){
                    // A value that fails to parse adds nothing to the totals from that point on.
                    // If only the piece value fails, the cases from that row have already been
                    // added.
                    cases = cases + Integer.parseInt("0");
                    pcs = pcs + Integer.parseInt("0");

                }

            } while (c1.moveToNext());

            // The totals are written only when at least one row came back; otherwise both views
            // are left unchanged.
            total_pcs.setText(""+pcs);
            total_ctn.setText(""+cases);
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Counters, the strike rate and the lines-per-memo figure are refreshed each time the
        // screen returns to the foreground.
        saveAllthedata();
        showStrikeRate();
        showLpsc();
        // onResume also runs right after onCreate, so on first launch the counters above are
        // computed twice. A fresh adapter is then bound to the same todayRouteList.
        adapter = new RouteListAdapter(getApplicationContext(), todayRouteList);
        recyclerView.setAdapter(adapter);
        // Every resume wipes the default preferences and the "Market_Missing", "Visicular_image"
        // and "EmployeDetails" files. Anything other screens keep there lasts only until this
        // screen is shown again. apply writes each change to disk asynchronously.
        SharedPreferences cocaCola = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor coc = cocaCola.edit();
        coc.clear().apply();

        SharedPreferences marketMissingPrefs = getSharedPreferences("Market_Missing",MODE_PRIVATE);
        SharedPreferences.Editor marketMissingEditor = marketMissingPrefs.edit();
        marketMissingEditor.clear().apply();

        SharedPreferences visicularPrefs = getSharedPreferences("Visicular_image",MODE_PRIVATE);
        SharedPreferences.Editor visicularEditor = visicularPrefs.edit();
        visicularEditor.clear().apply();

        SharedPreferences coke = getSharedPreferences("EmployeDetails",MODE_PRIVATE);
        SharedPreferences.Editor cokes = coke.edit();
        cokes.clear().apply();

    }

    @Override
    public void onBackPressed() {
        // With false, moveTaskToBack only moves the task back when this activity is the root of
        // its task; otherwise the system back key has no effect here.
        moveTaskToBack(false);
    }
}
