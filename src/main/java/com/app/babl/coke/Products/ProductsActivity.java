/*
 * Queries the SKU table through the content resolver for each SKU's name and default price. It
 * shows one two-line text row per SKU in a plain ListView.
 */
package com.app.babl.coke.Products;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the SKUs of tbl_sku with their default price.
 */
public class ProductsActivity extends AppCompatActivity {

    ListView listView;
    List<String> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_products);
        listView = findViewById(R.id.listview);
        lists = new ArrayList<>();
        // Runs on the main thread inside onCreate, so the query and list setup finish before the
        // screen is first drawn.
        getProducts();

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getProducts() {
        String projection[] = {
                "sku_name",
                "sku_default_price"
        };
        // There is no selection or sort order, so rows come in whatever order the provider returns
        // them.
        Cursor cursor = getContentResolver().query(DataContract.tbldskulist.CONTENT_URI,
                projection,
                null,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                // Example: "Cola" with price "20" gives "Cola\nPrice: 20". A null column value
                // appears as the text "null".
                lists.add(cursor.getString(0) + "\nPrice: " + cursor.getString(1));
            } while (cursor.moveToNext());
        }
        cursor.close();

        // lists is not cleared here, so each call adds its rows after any that are already
        // present.
        listView.setAdapter(new ArrayAdapter<String>(ProductsActivity.this, android.R.layout.simple_list_item_1, lists));
    }
}
