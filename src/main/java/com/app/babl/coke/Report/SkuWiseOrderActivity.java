/*
 * Shows today's ordered quantity per SKU as a table of cases and loose pieces, with grand totals
 * under it. onCreate binds the views and then runs generate_sku_wise once, which queries the local
 * database and adds one table row per SKU. The on-screen back arrow and the system back key act
 * differently: the arrow calls actionForBackPress to run the default back handling, while the key
 * only sends the task to the background.
 */
package com.app.babl.coke.Report;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;

public class SkuWiseOrderActivity extends AppCompatActivity {
    TextView totalCases, totalPcs;
    TableLayout tblSalesOrderHistory;
    DBHandler mOpenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_wise_order);
        totalCases = findViewById(R.id.totals1);
        totalPcs = findViewById(R.id.totals2);
        tblSalesOrderHistory = findViewById(R.id.tblSalesOrderHistory);
        ImageView mImageView = findViewById(R.id.backBtn);
        mImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionForBackPress();
            }
        });

        generate_sku_wise();
    }



    /**
     * Each result row splits a SKU's summed ordered quantity by its carton size, the largest qty
     * listed for that SKU in tbl_sku_mou; with integer values, 50 units and a size of 24 give 2
     * cases and 2 pieces.
     */
    private void generate_sku_wise() {

        String today = SSCalendar.getCurrentDate();
        int totalQuanityOrderedCase = 0;
        int totalQuanityOrderedPcs = 0;

        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // The WHERE test on the order's date drops order lines with no matching TBLT_SALES_ORDER
        // row, since their date is null, so the LEFT JOIN behaves like an inner join here.
        String query = " SELECT t3.sku_name,\n" +
                "t2.total_billed_amount ,\n" +
                "( sum(quantity_ordered )  / ctn_size ) as quantity_ordered_case,\n" +
                "( sum(quantity_ordered )  % ctn_size ) as quantity_ordered_pcs \n" +
                " from TBLT_SALES_ORDER_LINE as t2\n" +
                " inner join  tbl_sku as t3 on t2.sku_id = t3.sku_id\n" +
                " inner JOIN ( SELECT sku_id, max(qty) as ctn_size\n" +
                " FROM tbl_sku_mou group by sku_id)  as t5 on t2.sku_id = t5.sku_id\n" +
                " LEFT JOIN TBLT_SALES_ORDER as tso ON t2.so_id = tso.so_id \n" +
                " WHERE tso.planned_order_date = '" + today + "' \n" +
                " group by t2.sku_id";
        Cursor cursor = db.rawQuery(query, null);
        Log.e("Query", "SkuReport: " + query);
        if (cursor.moveToFirst()) {
            do {
                String sku_name = cursor.getString(0);
                cursor.getString(1);
                String quantity_ordered_case = cursor.getString(2);
                String quantity_ordered_pcs = cursor.getString(3);
                TableRow row = (TableRow) LayoutInflater.from(getApplicationContext()).inflate(R.layout.sales_sku_table_row_sku_wises, null, false);
                TextView skuNameTextView = (TextView) row.findViewById(R.id.ID1);
                TextView casesTextView = (TextView) row.findViewById(R.id.ID2);
                TextView pcsTextView = (TextView) row.findViewById(R.id.ID3);


               // Totals add the per-SKU case and piece counts as they stand; pieces are not
               // carried into cases, so the piece total can exceed a carton size.
               totalQuanityOrderedCase = totalQuanityOrderedCase + Integer.parseInt(quantity_ordered_case);
                totalQuanityOrderedPcs = totalQuanityOrderedPcs + Integer.parseInt(quantity_ordered_pcs);


                skuNameTextView.setText(sku_name);
                casesTextView.setText(quantity_ordered_case);
                pcsTextView.setText(quantity_ordered_pcs);
                tblSalesOrderHistory.addView(row, new TableLayout.LayoutParams(TableRow.LayoutParams.WRAP_CONTENT, TableRow.LayoutParams.WRAP_CONTENT));

            } while (cursor.moveToNext());
            // Totals are set only when the query returned rows; with none, the table gets no rows
            // and the total views keep their layout text.
            totalCases.setText(totalQuanityOrderedCase+"");
            totalPcs.setText(totalQuanityOrderedPcs+"");
        }


    }


    @Override
    public void onBackPressed() {
        // The system back key hides the app instead of closing this screen.
        moveTaskToBack(false);
    }

    public void actionForBackPress() {
        super.onBackPressed();
    }
}
