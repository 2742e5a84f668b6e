/*
 * Spot sales screen with a horizontal brand strip, a route spinner and a list of line items that
 * the quantity screens saved in shared preferences. onResume reloads those entries and recomputes
 * the total, so the order button uses the total from the last resume. The button inserts one sales
 * order for the selected sub-route, triggers an upward sync and closes the screen. The system back
 * action sends the task to the background instead, while the on-screen back button finishes
 * normally.
 */
package com.app.babl.coke.SpotSales;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.DB_Models.SpotSalesOrderModel;
import com.app.babl.coke.Delivery.Adapters.CustomSpinnerAdapterDelivery;
import com.app.babl.coke.Delivery.Model.DeliveryItems;
import com.app.babl.coke.Delivery.Model.DeliveryModelsDB;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapterForSpotSales;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.List;

public class SpotSalesActivity extends AppCompatActivity{

    private RecyclerView recyclerView,recyclerViewPrefValues;
    private List<SingleSku> SpotList;
    private ImageView backBtn;
    private TextView dateTv;
    private ContentResolver resolver;
    private PrefAdapterForSpotSales mPrefAdapter;
    private List<PrefData> mPrefDataList;
    /**
     * Totals over the saved entries: ttlAmount from each amount field and countCtn from each case
     * field. Both are reset on every count.
     */
    private double ttlAmount = 0, countCtn = 0;
    private FloatingActionButton fabBtn;
    private Context mContext;

    private SpotSalesOrderModel sales;

    private EmployeeDetails employeeDetails;

    //Objects ..................
    private DeliveryModelsDB deliver;

    //Lists.......................
    private List<DeliveryItems> routelist;

    //Spinner ...................
    private Spinner routeSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spot_sales);
        initViews();
        initVariables();
        initListeners();
        initRecyclerView();
    }

    private void initViews() {
        backBtn = findViewById(R.id.backBtn);
        dateTv = findViewById(R.id.dateTv);
        fabBtn = findViewById(R.id.fabBtn);
        routeSpinner = findViewById(R.id.routeSpinner);
        recyclerView = findViewById(R.id.recyclerView);
        recyclerViewPrefValues = findViewById(R.id.recycler_view_pref_values);
    }

    private void initVariables() {

        dateTv.setText(SSCalendar.getCurrentDate());
        SpotList = new ArrayList<>();
        mPrefDataList = new ArrayList<>();
        routelist = new ArrayList<>();
        resolver = this.getContentResolver();

        mContext = this;

        sales = new SpotSalesOrderModel(mContext.getContentResolver(),mContext);

        employeeDetails = new EmployeeDetails(getApplicationContext());

        recyclerViewPrefValues.setLayoutManager(new LinearLayoutManager(this));

        //Spinner .........................
        deliver = new DeliveryModelsDB(this.getApplication().getContentResolver());
        // Spinner positions index straight into routelist, so the list must not change after the
        // adapter is built over it.
        routelist.addAll(deliver.getSubRouteList(getApplicationContext()));
        CustomSpinnerAdapterDelivery adapterDelivery = new CustomSpinnerAdapterDelivery(SpotSalesActivity.this, android.R.layout.simple_list_item_1, routelist);
        routeSpinner.setAdapter(adapterDelivery);
    }

    private void initListeners() {

        backBtn.setOnClickListener(view -> actionForBackPress());

        fabBtn.setOnClickListener(view -> {

            // With no sub-route there is nothing selected (-1) to take the route from.
            if (routeSpinner.getSelectedItemPosition() < 0) {
                Toast.makeText(getApplicationContext(),"Please select a route first!",Toast.LENGTH_SHORT).show();
                return;
            }
            String routeId = routelist.get(routeSpinner.getSelectedItemPosition()).getId();
            // A new order id is taken from Maths.getUniqueNumber on each tap.
            String soID = Maths.getUniqueNumber();
            // Entries are reloaded here so the empty check sees the latest saved state, but
            // ttlAmount is not recomputed from them.
            mPrefDataList = PrefUtil.getAllValues(SpotSalesActivity.this);
            if (mPrefDataList.size() > 0) {
                // A "setup_complete" key is dropped only when it comes first in the returned list.
                if (mPrefDataList.get(0).key.equals("setup_complete"))
                    mPrefDataList.remove(0);
            }
            if (mPrefDataList.isEmpty()){
                Toast.makeText(getApplicationContext(),"Please add order item first!",Toast.LENGTH_SHORT).show();
            }else{


                // The total is passed as text, e.g. 1300.5 becomes "1300.5".
                sales.insertSalesOrder(soID,this,routeId,""+ttlAmount);

                // The sync is requested before finish, so the new order goes out with the next
                // upward sync.
                SyncUtils.TriggerRefresh("up");
                finish();
            }


        });
    }

    /**
     * Reads the dash-separated layout written by SpotSales: index 1 is the case text, 3 the amount
     * and 11 the "Yes"/"No" flag. For example, entries with amounts 1300.5 and 200 and cases 2 and
     * 0 give ttlAmount 1500.5 and countCtn 2. A non-numeric case field ends the loop with an
     * exception.
     */
    private void countTtlAmount(){

        ttlAmount = 0;
        countCtn=0;
        for(PrefData prefData: mPrefDataList){
            String [] sku_detail = prefData.value.split("-");

            //if the SKU is flagged "Yes", remove it from pref list and ignore
            if(sku_detail[11].equals("Yes")){
                // Only the stored copy is removed. The entry stays in mPrefDataList, which is
                // bound to the adapter, until the next reload.
                PrefUtil.removeString(mContext,prefData.key);
                continue;
            }

            countCtn+=Integer.parseInt(sku_detail[1]);
            ttlAmount += Double.parseDouble(sku_detail[3]);
        }
        Log.e("ttl_amount_and_ctn",""+ttlAmount);
    }

    /**
     * Replaces the list instead of refilling it, so clear() only empties the previous instance and
     * the new adapter gets a fresh list. This must run before countTtlAmount, which reads
     * mPrefDataList.
     */
    private void initValues() {
        mPrefDataList.clear();
        mPrefDataList = PrefUtil.getAllValues(SpotSalesActivity.this);
        if (!mPrefDataList.isEmpty() && mPrefDataList.get(0).key.equals("setup_complete")) {
            mPrefDataList.remove(0);
        }
        mPrefAdapter = new PrefAdapterForSpotSales(this, mPrefDataList);
        recyclerViewPrefValues.setAdapter(mPrefAdapter);
    }

    private void initRecyclerView() {

        LinearLayoutManager lm = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(lm);

        initBrandHorzin();
    }

    private void initBrandHorzin() {
        String[] projection_brand = {
                "column_id",
                "element_name",
                "image"
        };
        // Only brand rows in category 2 appear in the horizontal strip.
        String whereClause = "element_category_id=2";
        Cursor cursor = resolver.query(DataContract.tbld_brand.CONTENT_URI, projection_brand, whereClause, null, null);

        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(0);
                String element_name = cursor.getString(1);
                String image = cursor.getString(2);

                SpotList.add(new SingleSku(id, image, element_name));
            } while (cursor.moveToNext());
        }
        cursor.close();

        SpotSalesAdapter skusAdapter = new SpotSalesAdapter(getApplicationContext(), SpotList);
        recyclerView.setAdapter(skusAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initValues();
        countTtlAmount();
    }


    @Override
    public void onBackPressed() {
        // Keeps the activity and its entries alive instead of finishing. With false, the task
        // moves back only when this activity is the task's root.
        moveTaskToBack(false);
    }

    /**
     * The on-screen back button uses this to get the default back behaviour that onBackPressed
     * overrides.
     */
    public void actionForBackPress() {
        super.onBackPressed();
    }
}
