/*
 * Shows every SKU's stock balance from the local tbld_god_balance table as table rows holding a
 * serial number, the SKU name and the balance split into full cases and loose pieces, followed by
 * grand totals. onCreate calls initVariable, initView, initListener and godReportGenerate in that
 * order. The report must run last because it writes into the views and uses the skuModel that
 * initView creates. The per-SKU case size comes from getskuModel_order.getCaseSize. Running totals
 * are kept in the ttlCase and ttlPcs fields, which initVariable resets to zero.
 */
package com.app.babl.coke.Report;

import android.content.Context;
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
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

public class GodReportActivity extends AppCompatActivity {
    Context mContext;
    DBHandler mOpenHelper;
    TextView tvCase, tvPcs;
    int ttlCase, ttlPcs;
    getskuModel_order skuModel;
    TableLayout tblSalesOrderHistory;
    ImageView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        initView();
        initListener();
        godReportGenerate();
    }

    private void initVariable() {
        mContext = getApplicationContext();
        ttlCase = 0;
        ttlPcs = 0;
    }

    private void initView() {
        setContentView(R.layout.activity_god_report);

        tvCase = findViewById(R.id.tv_ttlCase);
        tvPcs = findViewById(R.id.tv_ttlPcs);
        tblSalesOrderHistory = findViewById(R.id.tblSalesOrderHistory);
        back = findViewById(R.id.backBtn);
        skuModel = new getskuModel_order();
    }

    private void initListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void godReportGenerate() {
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        // "WHERE 1" is always true, so every balance row is read.
        String query = "SELECT sku_id,sku_name,units_available FROM tbld_god_balance WHERE 1";
        Cursor cursor = db.rawQuery(query, null);
        Log.e("Query", "SkuReport: " + query);

        if (cursor.moveToFirst()) {
            int count = 0;
            do {
                String ssku_id = cursor.getString(0);
                String ssku_name = cursor.getString(1);
                String sunit = cursor.getString(2);
                int caseSize = 0, case1, pcs;

                LayoutInflater inflater = LayoutInflater.from(mContext);
                // The row is inflated with no parent, so the addView call below supplies its
                // layout params.
                View view = inflater.inflate(R.layout.god_table_row, null);

                TableRow tr = (TableRow) view;
                TextView sku_name = tr.findViewById(R.id.tv_sku_name);
                TextView mcase = tr.findViewById(R.id.tv_case);
                TextView mpcs = tr.findViewById(R.id.tv_pcs);
                TextView sl = tr.findViewById(R.id.tv_sl);

                // The case size is read per SKU from getskuModel_order as a string and parsed to
                // an int, and the units column is parsed the same way.
                caseSize = Integer.parseInt(skuModel.getCaseSize(mContext, ssku_id));
                int unit = Integer.parseInt(sunit);
                // Pre-incrementing gives a 1-based serial: the first row shows 1.
                ++count;

                sku_name.setText(ssku_name);
                sl.setText(count + "");

                // Split the available units into full cases and leftover pieces
                if (caseSize <= unit){
                    // For example, 25 units with a case size of 12 give 2 cases and 1 piece, and
                    // 12 units give 1 case and 0 pieces.
                    case1 = unit / caseSize;
                    pcs = unit % caseSize;

                    mcase.setText(String.valueOf(case1));
                    mpcs.setText(String.valueOf(pcs));
                    ttlCase = ttlCase + case1;
                    ttlPcs = ttlPcs + pcs;
                }else {
                    // For example, 5 units with a case size of 12 show 0 cases and 5 pieces.
                    mcase.setText("0");
                    mpcs.setText(String.valueOf(unit));
                    ttlPcs = ttlPcs+ unit;
                }

                tblSalesOrderHistory.addView(tr, new TableLayout.LayoutParams(TableLayout.LayoutParams.WRAP_CONTENT, TableLayout.LayoutParams.WRAP_CONTENT));
            }while (cursor.moveToNext());

            // Totals are written only when at least one row exists; otherwise the layout's own
            // text stays.
            tvCase.setText(String.valueOf(ttlCase));
            tvPcs.setText(String.valueOf(ttlPcs));
        }
    }

    /**
     * The system back key moves the task to the background instead of finishing. With false, this
     * takes effect only when this activity is the task root; only the on-screen back button
     * finishes the screen.
     */
    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false);
    }
}
