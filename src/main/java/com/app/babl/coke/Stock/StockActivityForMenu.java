/*
 * Shows the full local stock list. onCreate inflates the layout, fills lists through getstocks
 * from the current-stock table and binds the result to the ListView via StockAdapter. The
 * on-screen back arrow finishes the activity, while the system back key does not.
 */
package com.app.babl.coke.Stock;

import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Delivery.Adapters.StockAdapter;
import com.app.babl.coke.Delivery.Model.Stocks;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;

import java.util.ArrayList;
import java.util.List;

public class StockActivityForMenu extends AppCompatActivity {

    ListView listView;
    StockAdapter stockAdapter;
    List<Stocks> lists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);
        listView = findViewById(R.id.listView);
        lists = new ArrayList<>();
        getstocks();

        ImageView backBtn = findViewById(R.id.backBtn);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    /**
     * Rows are only appended to lists, never cleared, so calling this more than once would show
     * every SKU again.
     */
    public void getstocks() {
        String projection[] = {
                "id",
                "sku_id",
                "sku_name",
                "pcs",
                "ctn"
        };
        Cursor cursor = getContentResolver().query(DataContract.TblCurrentStock.CONTENT_URI,
                projection,
                null,
                null,
                null);
        if (cursor.moveToFirst()) {
            do {
                // As in SkuViewModel.getStocks, the carton value is cut at its first dot, turning
                // "3.0" into "3"; the other four columns are passed as read.
                if (cursor.getString(4).contains(".") && cursor.getString(4).indexOf(".") != -1) {
                    lists.add(new Stocks(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4).substring(0, cursor.getString(4).indexOf("."))));
                } else {
                    lists.add(new Stocks(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4)));
                }

            } while (cursor.moveToNext());
        }
        cursor.close();

        stockAdapter = new StockAdapter(getApplicationContext(), R.id.listView, lists);
        listView.setAdapter(stockAdapter);
    }

    @Override
    public void onBackPressed() {
        // Skips super.onBackPressed, so the activity is not finished; moveTaskToBack(false) moves
        // the task behind others only when this activity is the task's root.
        super.moveTaskToBack(false);
    }

}
