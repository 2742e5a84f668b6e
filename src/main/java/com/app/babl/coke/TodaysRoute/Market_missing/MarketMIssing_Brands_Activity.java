/*
 * Shows a list of brand rows whose element_category_id is 2, read from the brand table through the
 * content resolver and shown with MarketReturnListAdapter. onCreate binds the views, then sets up
 * the list and the resolver, then runs the query. The back button returns to the previous screen.
 * Each cursor row becomes one SingleSku.
 */
package com.app.babl.coke.TodaysRoute.Market_missing;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MarketReturnListAdapter;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;

import java.util.ArrayList;
import java.util.List;

public class MarketMIssing_Brands_Activity extends AppCompatActivity {
    private List<SingleSku> singleSkuList;
    private RecyclerView recyclerView;
    private ContentResolver resolver;
    private ImageView backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_missing__brands_);
        // This order is required: initVariables configures the recyclerView found by initViews,
        // and getSkuList needs the resolver that initVariables sets.
        initViews();
        initVariables();
        getSkuList();
        backBtn.setOnClickListener(_view -> {
            onBackPressed();
        });
    }

    private void getSkuList() {
        singleSkuList = new ArrayList<>();
        String[] columnName = {"column_id"
                , "element_name"
                , "image"};

        Cursor cursor = resolver.query(DataContract.tbld_brand.CONTENT_URI
                , columnName
                , "element_category_id=" + 2, null, null);

        // An empty result skips the loop, so the adapter gets an empty list and no rows show.
        if (cursor.moveToFirst()) {
            do {
                String id = cursor.getString(0);
                String skuName = cursor.getString(1);
                String image = cursor.getString(2);
                // The constructor takes id, image, name, which is not the projection order of id,
                // name, image.
                singleSkuList.add(new SingleSku
                        (id
                                , image
                                , skuName));
            } while (cursor.moveToNext());
        }
        cursor.close();
        MarketReturnListAdapter adapter = new MarketReturnListAdapter(getApplicationContext(), singleSkuList);
        recyclerView.setAdapter(adapter);
    }

    private void initVariables() {
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        resolver = getContentResolver();
    }

    private void initViews() {
        backBtn = findViewById(R.id.backBtn);
        recyclerView = findViewById(R.id.recylcerView);
    }
}
