/*
 * Shows the sku_name of every FOUCUS_SKU row, read through the content resolver once in onCreate,
 * as a plain text list. The back icon finishes the screen.
 */
package com.app.babl.coke.FocusSku;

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
 * Lists the focus SKUs of FOUCUS_SKU.
 */
public class FocusSkuActivity extends AppCompatActivity {

    ListView listView;
    List<String> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_focus_sku);
        listView = findViewById(R.id.listview);
        lists = new ArrayList<>();
        getFocusSku();

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void getFocusSku() {
        // Only the name column is read, with no filter or sort order, so rows appear in the
        // provider's default order.
        String projection[] = {
                "sku_name"
        };
        Cursor cursor = getContentResolver().query(DataContract.getURI("FOUCUS_SKU"),
                projection,
                null,
                null,
                null);
        // An empty table leaves the list empty; the adapter is still set.
        if (cursor.moveToFirst()) {
            do {
                lists.add(cursor.getString(0));
            } while (cursor.moveToNext());
        }
        cursor.close();

        listView.setAdapter(new ArrayAdapter<String>(FocusSkuActivity.this, android.R.layout.simple_list_item_1, lists));
    }
}
