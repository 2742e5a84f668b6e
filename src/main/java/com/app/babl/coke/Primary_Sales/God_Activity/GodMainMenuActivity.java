/*
 * Loads every SKU of the GOD balance table once in onCreate and shows them through a GodAdapter
 * that is rebuilt on each onResume. Return lines are not held by this activity: GodSkuActivity
 * writes them to PrimarySalesShared, and this screen only reads them. It totals their quantities
 * and, on Submit, passes them to GodGrbModel as one order with a fresh unique number. After that
 * insert it clears the stored lines and requests an upload sync.
 */
package com.app.babl.coke.Primary_Sales.God_Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.DB_Models.GodGrbModel;
import com.app.babl.coke.Primary_Sales.Adapters.GodAdapter;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.ArrayList;
import java.util.List;

/**
 * GOD return (GRB order): the SKUs of the GOD balance, each opened in GodSkuActivity; Submit
 * stores the lines held in PrimarySalesShared as a GRB order for the next upload.
 */
public class GodMainMenuActivity extends AppCompatActivity {
    /**
     * The application context is used for the database, preferences, toasts and adapter, so none
     * of them hold the activity.
     */
    Context mContext;
    DBHandler mOpenHelper;
    RecyclerView recyclerView;
    List<SkuList> skuList;
    PrimarySalesShared ps;
    GodGrbModel godGrbModel;
    TextView tvTotal;
    Button submit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_main_menu);
        mContext = getApplicationContext();
        mOpenHelper = new DBHandler(mContext);
        ps = new PrimarySalesShared(mContext);
        godGrbModel = new GodGrbModel(getContentResolver(), mContext);
        // Must exist before godSkuList fills it and before onResume passes it to the adapter.
        skuList = new ArrayList<SkuList>();

        recyclerView = (RecyclerView) findViewById(R.id.recylcerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        tvTotal = (TextView) findViewById(R.id.tv_total_qty);
        submit = (Button) findViewById(R.id.btn_submit);
        ImageView iv = (ImageView) findViewById(R.id.backBtn);
        iv.setOnClickListener(view -> finish());

        // Runs only on creation, so balance rows that change while this screen is open show only
        // after the activity is recreated.
        godSkuList();

        submit.setOnClickListener(view -> {
            List<PrefData> lines = ps.getAllValues(mContext);
            if (lines.isEmpty()) {
                Toast.makeText(mContext, "Please add item first!", Toast.LENGTH_SHORT).show();
            } else {
                // The insert comes before removeAllPreference, so the lines still exist while the
                // order is built; clearing them afterwards starts the next return empty. The total
                // is passed as a string.
                godGrbModel.insertGrbOrder(Maths.getUniqueNumber(), "" + getTotalQty(lines), lines);
                ps.removeAllPreference();
                // "up" asks the sync layer for an upload pass so the saved order leaves the
                // device.
                SyncUtils.TriggerRefresh("up");
                Toast.makeText(mContext, "Submit Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilt on every return from GodSkuActivity, so added lines show green.
        recyclerView.setAdapter(new GodAdapter(mContext, skuList));
        // Recomputed from the stored lines each time. Because GodSkuActivity keys each line by SKU
        // id, re-adding a SKU replaces its quantity instead of adding to it. Example: lines
        // "Cola-5-12" and "Fanta-3-14" show "Total : 8 PCS".
        tvTotal.setText("Total : " + getTotalQty(ps.getAllValues(mContext)) + " PCS");
    }

    public void godSkuList() {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT sku_id, sku_name, units_available FROM tbld_god_balance", null);
        if (cursor.moveToFirst()) {
            do {
                String skuId = cursor.getString(0);
                // The SKU id fills two constructor slots and the second argument is an empty
                // string, so rows built here carry no price text.
                skuList.add(new SkuList(cursor.getString(1), "", skuId, skuId, cursor.getString(2)));
            } while (cursor.moveToNext());
        }
        // An empty balance table leaves skuList empty and the list blank.
        cursor.close();
    }

    // Each line is "name-qty-skuId".
    public int getTotalQty(List<PrefData> lines) {
        int total = 0;
        for (PrefData line : lines) {
            // Takes the second dash-separated part, so "Cola-5-12" adds 5. SKU names must hold no
            // dash, or the quantity shifts to a different part. An empty list gives 0.
            total += Integer.parseInt(line.getValue().split("-")[1]);
        }
        return total;
    }
}
