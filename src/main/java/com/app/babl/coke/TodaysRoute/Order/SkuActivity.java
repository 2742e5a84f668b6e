/*
 * Shows the SKUs of one brand category in a vertical list. The category comes from the "BrandCat"
 * intent extra, and matching rows are read from the brand table through the content resolver.
 * onCreate must bind the views, obtain the resolver and read the extra before it runs the query,
 * because the query uses all three. The back image closes the screen, while the system back action
 * sends the whole task to the background.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.RouteAdapter.SkuListAdapter;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;

import java.util.ArrayList;
import java.util.List;

public class SkuActivity extends AppCompatActivity {

    private ImageView backBtn;
    private RecyclerView recyclerView;
    private String brandCategory;
    private List<SingleSku> singleSkuList;
    private ContentResolver resolver;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku);
        initViews();
        initVariables();
        getIntentData();
        getSkuList();
        initListeners();
    }

    /**
     * Reads only brand rows whose element_category_id is 2 and whose brand_category equals the
     * extra. If nothing matches, moveToFirst is false and an empty list is still attached to the
     * RecyclerView.
     */
    private void getSkuList() {
        singleSkuList = new ArrayList<>();

        final String[] colmn = {
                "column_id",
                "element_name",
                "image"
        };

        Cursor cursor = resolver.query(DataContract.tbld_brand.CONTENT_URI, colmn, "element_category_id=2 AND brand_category=?", new String[]{brandCategory}, null);
        if (cursor.moveToFirst()) {
            do {
                String column = cursor.getString(0);
                String itemName = cursor.getString(1);
                String itemImage = cursor.getString(2);

                // SingleSku takes the image before the name, so the cursor indexes are passed out
                // of projection order.
                singleSkuList.add(new SingleSku(column, itemImage, itemName));
            } while (cursor.moveToNext());
        }
        cursor.close();
        SkuListAdapter skuListAdapter = new SkuListAdapter(getApplicationContext(), singleSkuList);
        recyclerView.setAdapter(skuListAdapter);


    }

    private void initListeners() {
        backBtn.setOnClickListener(view -> {
            finish();
        });
    }

    private void getIntentData() {
        brandCategory = getIntent().getStringExtra("BrandCat");

    }

    private void initVariables() {
        recyclerView = findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        resolver = getContentResolver();
    }


    private void initViews() {
        backBtn = findViewById(R.id.backBtn);

    }




    /**
     * The screen is not finished here; moveTaskToBack(false) sends the task to the background and
     * leaves this activity on its stack.
     */
    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false);
    }
}
