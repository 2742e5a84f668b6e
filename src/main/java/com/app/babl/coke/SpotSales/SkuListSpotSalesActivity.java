/*
 * Shows the SKUs whose parent_id matches the "id" extra of the launching intent, read from the SKU
 * table through the content resolver into a vertical RecyclerView backed by
 * SkusITemsSpotSalesAdapter. onCreate binds views first, then reads the extra and the resolver,
 * then runs the query, because the query needs the resolver and id and the adapter needs the
 * configured RecyclerView. onResume binds a fresh adapter over the same list, so row colours
 * reflect items saved while another screen was on top.
 */
package com.app.babl.coke.SpotSales;

import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.ArrayList;
import java.util.List;

public class SkuListSpotSalesActivity extends AppCompatActivity {

    private ImageView backBtn;
    private RecyclerView recyclerView;
    private List<SkuList> skuList;
    private String skuId;
    private ContentResolver resolver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_list);


        initViews();
        initVariables();
        getSkuList();


        backBtn.setOnClickListener(v -> onBackPressed());
    }

    /**
     * Rebuilds the list from scratch on each call. Columns are read by position, so indices 0 to 4
     * follow the projection order; sku_default_price is requested twice and fills both the second
     * and the fifth constructor argument.
     */
    private void getSkuList() {
        skuList = new ArrayList<>();

        String [] projection = {
                "sku_name",
                "sku_default_price",
                "column_id",
                "sku_id",
                "sku_default_price"
        };

        String whereClause = "parent_id=?";

        Cursor cursor = resolver.query(DataContract.tbldskulist.CONTENT_URI,projection,whereClause,new String[]{String.valueOf(skuId)},null);

        if(cursor.moveToFirst()){
            do{
                String title = cursor.getString(0);
                String price = cursor.getString(1);
                String id = cursor.getString(2);
                String sku_id = cursor.getString(3);
                String skuPrice = cursor.getString(4);

                skuList.add(new SkuList(title,price,id,sku_id,skuPrice));

            }while(cursor.moveToNext());
        }

        // The cursor is closed only after every row has been copied into skuList, so the adapter
        // never touches the cursor.
        cursor.close();


        SkusITemsSpotSalesAdapter skusITemsAdapter = new SkusITemsSpotSalesAdapter(getApplicationContext(),skuList);
        recyclerView.setAdapter(skusITemsAdapter);

    }

    private void initVariables() {
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();

        skuId = extras.getString("id");

        resolver = this.getContentResolver();

        // Must run after initViews, because recyclerView is null until findViewById has run.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
    }

    private void initViews() {
        backBtn = findViewById(R.id.backBtn);
        recyclerView = findViewById(R.id.recylcerView);
    }

    /**
     * onResume also runs right after onCreate, so the first display builds the adapter twice.
     * Rebuilding on return makes onBindViewHolder re-check which SKUs are now saved.
     */
    @Override
    protected void onResume() {
        super.onResume();

        SkusITemsSpotSalesAdapter skusITemsAdapter = new SkusITemsSpotSalesAdapter(getApplicationContext(),skuList);
        recyclerView.setAdapter(skusITemsAdapter);
        skusITemsAdapter.notifyDataSetChanged();
    }

}
