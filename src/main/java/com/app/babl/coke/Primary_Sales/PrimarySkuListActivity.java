/*
 * Shows the in-stock SKUs of one brand at the selected depot in a RecyclerView. onCreate takes the
 * brand code from the launching intent and the depot id from the "dpoId" preference.
 * skuListDetails then queries the local tables and attaches a SkuAdapter. skuList is filled once
 * and kept as the screen's state, and onResume wraps it in a fresh adapter each time the screen
 * comes back.
 */
package com.app.babl.coke.Primary_Sales;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Primary_Sales.Adapters.SkuAdapter;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.ArrayList;
import java.util.List;

public class PrimarySkuListActivity extends AppCompatActivity {
    List<SkuList> skuList;
    RecyclerView recyclerView;
    Context mContext;
    DBHandler mOpenHelper;
    String brandCode;
    String dpoId;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary_sku_list);
        mContext=getApplicationContext();
        recyclerView=(RecyclerView)findViewById(R.id.recylcerView);
        // Declares that adapter changes never alter the RecyclerView's own size, which lets it
        // skip a layout pass when items change.
        recyclerView.setHasFixedSize(true);
        // use a linear layout manager
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        skuList=new ArrayList<SkuList>();
        ImageView iv=(ImageView)findViewById(R.id.backBtn);
        iv.setOnClickListener(view -> finish());


        // getExtras() must be non-null. The code is PrimaryActivity's "brandCode" extra, the
        // brand's column_id.
        brandCode=getIntent().getExtras().getString("brandCode");
        // get dpo id from Shared Preference
        dpoId = LpscPreference.getString(mContext, "dpoId", "");
        skuListDetails();
    }


    public void skuListDetails(){
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db= mOpenHelper.getWritableDatabase();
        // The brand code is placed into the SQL text, while the depot id is bound as the single
        // argument. A row appears only for a SKU whose parent_id equals the brand code, that has a
        // mapping row for this depot, and whose units_avaliable is above zero. The pallet value
        // comes from the mapping table and every other column from tbl_sku.
        Cursor cursor=db.rawQuery("SELECT DISTINCT ts.sku_name, ts.sku_default_price, ts.column_id, ts.sku_id, " +
                "tsmd.sku_palate, ts.sku_ml_size FROM tbl_sku AS ts " +
                " LEFT JOIN tbld_dpo_deposit AS tdd ON ts.sku_id = tdd.sku_id " +
                " INNER JOIN tbld_sku_mapping_data AS tsmd ON tdd.id = tsmd.depot_id AND tsmd.sku_id=tdd.sku_id " +
                "WHERE tdd.id = ? AND ts.parent_id="+brandCode+" AND tdd.units_avaliable>0 ",new String[]{String.valueOf(dpoId)});
        if (cursor.moveToFirst()) {
            do {
                String skuName=cursor.getString(0);
                String skuPrice=cursor.getString(1);
                String columnId=cursor.getString(2);
                String skuId=cursor.getString(3);
                String skuPallet=cursor.getString(4);
                String skuSize=cursor.getString(5);
                Log.e("skuBRand", "onCreate: "+skuName+skuPrice+"-"+skuId);
                // skuId fills two of the seven SkuList constructor slots.
                skuList.add(new SkuList(skuName,skuPrice,columnId,skuId,skuId,skuPallet,skuSize));

            }while (cursor.moveToNext());
        }

        Log.e("ss", "onCreate: "+skuList.size());
        SkuAdapter adapter=new SkuAdapter(getApplicationContext(),skuList);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This also runs right after onCreate, so the adapter is set twice on first start. It
        // rebuilds from the loaded skuList without querying the database again.
        SkuAdapter adapter=new SkuAdapter(getApplicationContext(),skuList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * Back sends the task to the background instead of closing the list.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

}
