/*
 * Reads the SKU id, name and price from the intent, looks up that SKU's available units in the GOD
 * balance table and shows them. On Add it accepts a positive quantity no larger than that balance,
 * stores the line in PrimarySalesShared and finishes. Finishing returns to GodMainMenuActivity,
 * whose onResume recomputes the total.
 */
package com.app.babl.coke.Primary_Sales.God_Activity;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;

/**
 * Return quantity (PCS) of one SKU, within its GOD balance; the line is saved to
 * PrimarySalesShared under the intent's "unique" SKU id as "name-qty-skuId".
 */
public class GodSkuActivity extends AppCompatActivity {
    Context mContext;
    DBHandler mOpenHelper;
    PrimarySalesShared ps;
    TextView tvSkuName, tvPrice, tvBalance;
    EditText etQty;
    Button add;
    String id, skuName, skuPrice;
    /**
     * Units available for this SKU, read once in onCreate; it is 0 when the SKU has no balance
     * row.
     */
    int balance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_god_sku);
        mContext = getApplicationContext();
        ps = new PrimarySalesShared(mContext);
        mOpenHelper = new DBHandler(mContext);

        // getExtras() is dereferenced directly, so the starting intent must carry extras.
        id = getIntent().getExtras().getString("unique");
        skuName = getIntent().getExtras().getString("skuName");
        skuPrice = getIntent().getExtras().getString("pirceSku");

        tvSkuName = (TextView) findViewById(R.id.tv_sku_name);
        tvPrice = (TextView) findViewById(R.id.tv_price);
        tvBalance = (TextView) findViewById(R.id.tv_balance);
        etQty = (EditText) findViewById(R.id.et_qty);
        add = (Button) findViewById(R.id.btn_add);
        ImageView iv = (ImageView) findViewById(R.id.backBtn);
        iv.setOnClickListener(view -> finish());

        balance = getGodBalance(id);
        tvSkuName.setText("SKU: " + skuName);
        tvPrice.setText(skuPrice + " / PCS");
        tvBalance.setText("Balance : " + balance + " PCS");

        add.setOnClickListener(view -> {
            String qty = etQty.getText().toString().trim();
            // Empty or zero input is ignored with no message.
            if (qty.isEmpty() || Integer.parseInt(qty) == 0) {
                return;
            }
            // Example: with a balance of 10, a quantity of 12 shows the toast and keeps the screen
            // open, while a quantity of 10 is accepted.
            if (Integer.parseInt(qty) > balance) {
                Toast.makeText(mContext, "Stock is not available", Toast.LENGTH_SHORT).show();
            } else {
                // The line is keyed by SKU id, so adding the same SKU again overwrites the earlier
                // line rather than summing. The quantity is stored as typed: "007" stays "007" but
                // still parses to 7 in the total.
                ps.setValuewithKey(id, skuName + "-" + qty + "-" + id);
                finish();
            }
        });
    }

    public int getGodBalance(String skuId) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The id is bound as a parameter rather than pasted into the SQL text.
        Cursor cursor = db.rawQuery("SELECT units_available FROM tbld_god_balance WHERE sku_id = ?", new String[]{skuId});
        int units = 0;
        if (cursor.moveToFirst()) {
            // Only the first matching row is read. With no row, units stays 0, which rejects every
            // positive quantity.
            units = cursor.getInt(0);
        }
        cursor.close();
        return units;
    }
}
