/*
 * Edits a pending primary order through the same shared-preference lines the primary screens use.
 * onCreate saves the depot id and name in LpscPreference for those screens, clears
 * PrimarySalesShared, and fetches the server's edit lines asynchronously. The callback writes each
 * line of this po_id into PrimarySalesShared. onResume and the callback both call showOrder, which
 * rebuilds the list and total from PrimarySalesShared, so lines added in PrimaryActivity appear on
 * return. Submit stores the order with its total and piece count and starts the "up" sync. Both
 * back and submit clear the shared lines and the saved depot id.
 */
package com.app.babl.coke.Activity.ChangeRequestActivity;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.DB_Models.PrimarySalesOrderModel;
import com.app.babl.coke.Primary_Sales.Adapters.OrderRecyclerAdapter;
import com.app.babl.coke.Primary_Sales.PrimaryActivity;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.SyncUtils;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;
import com.app.babl.coke.network.ApiClient;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Changes a pending primary order ("po_id", depot "dpo_id"): its lines from the server's
 * TBLT_PURCHASE_ORDER_EDIT_LINE go into PrimarySalesShared as primary order lines, are edited or
 * added through the primary screens, and Submit stores the changed order for the upload.
 */
public class OrderChangePrimaryActivity extends AppCompatActivity {
    Context mContext;
    RecyclerView recyclerViewPrefValues;
    TextView totalBill;
    PrimarySalesShared ps;
    /**
     * A snapshot of the lines, replaced by every showOrder call; Submit and getTotalPcs read this
     * snapshot, not PrimarySalesShared.
     */
    List<PrefData> orderSKu;
    PrimarySalesOrderModel sales;
    UserSessionManager session;
    getskuModel_order skuModel;
    DBHandler mOpenHelper;
    /**
     * poId filters the server rows and titles the screen; dpoId is the text form of the int extra,
     * passed to SQL arguments and to the stored order.
     */
    String poId, dpoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_change_primary);
        mContext = getApplicationContext();
        ps = new PrimarySalesShared(mContext);
        session = new UserSessionManager(mContext);
        sales = new PrimarySalesOrderModel(getContentResolver(), mContext);
        skuModel = new getskuModel_order();
        mOpenHelper = new DBHandler(mContext);

        poId = getIntent().getExtras().getString("po_id");
        // getInt yields 0 when the extra is absent, so dpoId is then "0".
        dpoId = "" + getIntent().getExtras().getInt("dpo_id");
        // The primary screens read the depot from here.
        LpscPreference.saveString(mContext, "dpoId", dpoId);
        LpscPreference.saveString(mContext, "dpoName", getDpoName(dpoId));

        totalBill = (TextView) findViewById(R.id.tvTotalBill);
        recyclerViewPrefValues = findViewById(R.id.recycler_view_pref_values);
        recyclerViewPrefValues.setLayoutManager(new LinearLayoutManager(mContext));
        ((TextView) findViewById(R.id.logo)).setText("Change Order (" + poId + ")");

        ImageView back = (ImageView) findViewById(R.id.backBtn);
        back.setOnClickListener(view -> {
            // Leaving without submitting discards the edited lines, so the next order screen does
            // not inherit them.
            ps.removeAllPreference();
            LpscPreference.removeString(mContext, "dpoId");
            finish();
        });

        FloatingActionButton fabButton = (FloatingActionButton) findViewById(R.id.fabBtn);
        fabButton.setOnClickListener(view -> startActivity(new Intent(mContext, PrimaryActivity.class)));

        Button submit = (Button) findViewById(R.id.submit);
        submit.setOnClickListener(view -> {
            // An order with no lines is never stored.
            if (orderSKu.isEmpty()) {
                Toast.makeText(mContext, "Please add item first!", Toast.LENGTH_SHORT).show();
            } else {
                // The total comes from the displayed text, which is showOrder's "##.##" rounded
                // sum, not a fresh sum.
                sales.insertChangeOrderSalesOrder(poId, totalBill.getText().toString(), mContext, getTotalPcs(), dpoId);
                ps.removeAllPreference();
                LpscPreference.removeString(mContext, "dpoId");
                SyncUtils.TriggerRefresh("up");
                Toast.makeText(mContext, "Submit Successfully", Toast.LENGTH_SHORT).show();
                finish();
            }
        });

        // Clears lines left by any earlier order before the server's lines arrive, so the list
        // holds only this order's lines plus what the user adds.
        ps.removeAllPreference();
        getLines(session.get_DB_ID());
    }

    @Override
    protected void onResume() {
        super.onResume();
        showOrder();
    }

    /**
     * Each value's third "-" field is the line amount; for example, "Cola-2-480-20-…" adds 480 to
     * the total.
     */
    private void showOrder() {
        orderSKu = ps.getAllValues(mContext);
        recyclerViewPrefValues.setAdapter(new OrderRecyclerAdapter(mContext, orderSKu));
        double value = 0;
        for (PrefData x : orderSKu) {
            value += Double.parseDouble(x.getValue().split("-")[2]);
        }
        // "##.##" keeps at most two decimals and drops trailing zeros, so 960.0 shows "960" and
        // 1234.567 shows "1234.57".
        totalBill.setText(new DecimalFormat("##.##").format(value));
    }

    // Units of each line: amount / unit price.
    public double getTotalPcs() {
        double value = 0;
        for (PrefData x : orderSKu) {
            String[] strings = x.getValue().split("-");
            value += Double.parseDouble(strings[2]) / Double.parseDouble(strings[3]);
        }
        return value;
    }

    /**
     * Each line of this order is kept as the primary screens keep one: under its SKU id,
     * "name-cases-amount-price-check-size-unitsPerCase".
     */
    private void getLines(String dbId) {
        // The request is per DB house and returns edit lines of all its orders; the loop below
        // keeps those of poId.
        Call<Map<String, Map<String, List<Map<String, Object>>>>> call = ApiClient.getApiClient().getPurchOrderEditLine(dbId);
        call.enqueue(new Callback<Map<String, Map<String, List<Map<String, Object>>>>>() {
            @Override
            public void onResponse(Call<Map<String, Map<String, List<Map<String, Object>>>>> call, Response<Map<String, Map<String, List<Map<String, Object>>>>> response) {
                // With no body or no table key, the list stays empty after the earlier clear.
                if (response.body() == null || response.body().get("TBLT_PURCHASE_ORDER_EDIT_LINE") == null) {
                    return;
                }
                SQLiteDatabase db = mOpenHelper.getWritableDatabase();
                for (Map<String, Object> item : response.body().get("TBLT_PURCHASE_ORDER_EDIT_LINE").get("data")) {
                    if (!poId.equals(item.get("po_id").toString())) {
                        continue;
                    }
                    String skuId = item.get("sku_id").toString();
                    // The first "-" field of getgodCaseSize is taken as units per case.
                    String unitsPerCase = skuModel.getgodCaseSize(mContext, skuId).split("-")[0];
                    // Cases are truncated toward zero, so 30 pieces at 12 per case store 2, while
                    // the amount field keeps the full order value.
                    int cases = (int) (Double.parseDouble(item.get("order_qty").toString()) / Integer.parseInt(unitsPerCase));
                    // The LEFT JOIN keeps an SKU that has no mapping for this depot, and its
                    // palate comes back null.
                    Cursor cursor = db.rawQuery("SELECT ts.sku_default_price, tsmd.sku_palate, ts.sku_ml_size FROM tbl_sku AS ts" +
                            " LEFT JOIN tbld_sku_mapping_data AS tsmd ON tsmd.sku_id = ts.sku_id AND tsmd.depot_id = ?" +
                            " WHERE ts.sku_id = ?", new String[]{dpoId, skuId});
                    // An SKU missing from tbl_sku gets no line.
                    if (cursor.moveToFirst()) {
                        // Field 3 here is the default price, which getTotalPcs later divides the
                        // amount by.
                        ps.setValuewithKey(skuId, item.get("sku_name") + "-" + cases + "-" + item.get("order_amount") + "-"
                                + cursor.getString(0) + "-" + cursor.getString(1) + "-" + cursor.getString(2) + "-" + unitsPerCase);
                    }
                    cursor.close();
                }
                // This callback can run after onResume's showOrder, so the list is redrawn with
                // the new lines.
                showOrder();
            }

            @Override
            public void onFailure(Call<Map<String, Map<String, List<Map<String, Object>>>>> call, Throwable t) {
                // Every failure shows this message and leaves the list empty.
                Toast.makeText(mContext, "Internet is not available ", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns "" when no depot row has this id.
     */
    private String getDpoName(String depotId) {
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        Cursor cursor = db.rawQuery("SELECT dpo_name FROM tbld_dpo_deposit WHERE id = ?", new String[]{depotId});
        String name = "";
        if (cursor.moveToFirst()) {
            name = cursor.getString(0);
        }
        cursor.close();
        return name;
    }
}
