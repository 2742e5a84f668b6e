/*
 * Lists the SKUs whose parent_id equals the "id" extra of the launching intent, read from the SKU
 * list table and shown with MarketMissingListAdapter. onCreate wires the back button and the list
 * layout, then getList queries and sets the adapter. onResume later rebuilds the adapter from that
 * same list.
 */
package com.app.babl.coke.TodaysRoute.Market_missing;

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
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MarketMissingListAdapter;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.ArrayList;
import java.util.List;

public class MarketMissing_Listporducts extends AppCompatActivity {

    List<SkuList> skuList;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_missing__listporducts);
        ImageView back = findViewById(R.id.backBtn);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });


        // skuList must exist before getList fills it and before onResume reads it, since onResume
        // runs after onCreate.
        skuList = new ArrayList<>();
        recyclerView = findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        getList();
    }

    private void getList() {
        ContentResolver resolver = getContentResolver();
        String[] columnName = {"sku_name", "sku_default_price"
                , "column_id"
                , "sku_id"};

        // The extra goes into the selection unquoted, so "7" gives parent_id=7. No selection
        // arguments are used.
        String parent_id = getIntent().getExtras().getString("id");
        Cursor c = resolver.query(DataContract.tbldskulist.CONTENT_URI, columnName,
                "parent_id=" + parent_id, null, null);
        // An empty result leaves skuList empty, and the adapter shows no rows.
        if (c.moveToFirst()) {
            do {
                String sku_name = c.getString(0);
                String sku_price = c.getString(1);
                String column_id = c.getString(2);
                String sku_id = c.getString(3);
                Log.e("skuBRand", "onCreate: " + sku_name + sku_price);

                // sku_id fills both the fourth and the fifth constructor arguments.
                skuList.add(new SkuList(sku_name, sku_price, column_id, sku_id, sku_id));

            } while (c.moveToNext());
        }
        Log.e("ss", "onCreate: " + skuList.size());
        MarketMissingListAdapter adapter = new MarketMissingListAdapter(getApplicationContext(), skuList);
        recyclerView.setAdapter(adapter);
    }

    /**
     * On first start this runs right after onCreate, so the adapter is set twice. On returning
     * from another screen, the rows are rebuilt from skuList without querying again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MarketMissingListAdapter adapter = new MarketMissingListAdapter(getApplicationContext(), skuList);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

}
