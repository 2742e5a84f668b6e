/*
 * Quantity entry popup for one SKU. It shows the SKU's current case and piece stock, lets the user
 * type cases and pieces, and recomputes the amount on every keystroke. It then saves the line as a
 * dash-separated string in shared preferences, keyed by the "unique" extra. onCreate sizes the
 * window, binds views, creates helpers, reads extras and attaches listeners, then loads stock
 * before the user can type. Both text watchers write the shared flags caseOutOfStock and
 * pcsOutOfStock and the totals F_case and F_pcs, which the add button and saveValueInPref read.
 */
package com.app.babl.coke.SpotSales;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.Stock.SkuViewModel;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.Locale;

public class SpotSales extends AppCompatActivity {

    private static final String TAG = "SpotSales";

    //Variables ...............
    private int F_case,F_pcs;
    /**
     * sku_id (the "sku" extra) keys the stock lookups in onCreate. skuId (the "unique" extra) keys
     * case size, price, the stock label query and the preference entry.
     */
    private String sku_id,skuId,skuName,skuPrice;
    private PrefData pr;
    private Activity activity;
    private ContentResolver resolver;
    private Context mContext = this;
    /**
     * totalPcs is case size times cartons plus loose pieces, e.g. 24 per case, 3 cartons and 5
     * pieces give 77. It stays 0 if either parse fails.
     */
    private int ctnStock,pcsStock,totalPcs;
    private boolean pcsOutOfStock = false,caseOutOfStock = false;
    private SkuViewModel viewModel;


    //Views .....................
    private TextView stockCtnTv,pcsStockTv;
    private EditText caseEt,pcsEt,amountEt;
    private Button addBtn;

    //Objects ...................
    private getskuModel_order skuModel;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suk_po_p);
        resizeThisActivity();
        initViews();
        initVariables();
        getIntentData();
        initListeners();

        try{
           // The value is parsed as a double and then cast, so "12.0" and "12.7" both give 12.
           // Missing or non-numeric stock falls back to 0, which makes any positive case entry out
           // of stock.
           ctnStock = (int)Double.parseDouble(viewModel.getCtnStockBySkuId(sku_id));
        }catch (Exception e){
            ctnStock = 0;
        }

        try{
            pcsStock = (int)Double.parseDouble(viewModel.getPcsStockBySkuId(sku_id));
            // If getCaseSize or its parse throws here, the catch resets pcsStock to 0 even when
            // pcsStock itself parsed.
            totalPcs = (Integer.parseInt(skuModel.getCaseSize(mContext,sku_id)) * ctnStock) + pcsStock;

        }catch (Exception e){
            pcsStock = 0;
        }

        // The on-screen stock labels come from a separate query on the current stock table by
        // skuId, not from the values parsed above.
        getStocks(skuId);
    }

    private void getIntentData() {
        skuId   = getIntent().getExtras().getString("unique");
        skuName = getIntent().getExtras().getString("skuName");
        skuPrice = getIntent().getExtras().getString("pirceSku");
        sku_id = getIntent().getExtras().getString("sku");
    }

    private void initListeners() {

        // Formats to at most two decimals, rounding away from zero, with a dot separator whatever
        // the device locale. For example, 10.001 shows as "10.01" and 1300.5 as "1300.5".
        DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.UP);

        caseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String format_case;
                // Empty fields count as zero, so a partly filled form still gives an amount.
                if (caseEt.getText().toString().trim().isEmpty()) {
                    format_case = "0";
                } else {
                    format_case = caseEt.getText().toString().trim();
                }

                String format_pcs;
                if (pcsEt.getText().toString().trim().isEmpty()) {
                    format_pcs = "0";

                } else {
                    format_pcs = pcsEt.getText().toString().trim();
                }

                // Six digits at most keeps both values within int range for Integer.parseInt. When
                // a field is too long, the amount is reset to "0" while the flags and totals keep
                // their previous values.
                if (format_case.length() > 6 || format_pcs.length() > 6) {
                    Toast.makeText(mContext, "Case Limit Exceeded...\nCase should be 6 digit", Toast.LENGTH_LONG).show();
                    amountEt.setText("0");
                    return;
                }

                // Cases are turned into pieces before pricing, e.g. case size 24 and 2 cases give
                // 48.
                int format_case_int = Integer.parseInt(skuModel.getCaseSize(mContext, skuId)) * Integer.parseInt(format_case);
                int format_pcs_int = Integer.parseInt(format_pcs);

                double pcs = format_case_int + format_pcs_int;

                // Only the case count is checked here, against ctnStock; the piece flag stays as
                // the pcs watcher last set it.
                if (Integer.parseInt(format_case) > ctnStock) {
                    caseOutOfStock = true;
                    caseEt.setError("Out of Stock");
                } else {

                    caseOutOfStock = false;

                }

                F_case = format_case_int;
                F_pcs = format_pcs_int;

                // The amount is price per piece times total pieces, e.g. 25.5 × (48 + 3) = 1300.5.
                amountEt.setText("" + df.format(Double.parseDouble(skuModel.getPrice(mContext, skuId)) * pcs));


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        pcsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String format_case;
                if (caseEt.getText().toString().trim().isEmpty()) {
                    format_case = "0";
                } else {
                    format_case = caseEt.getText().toString().trim();
                }

                String format_pcs;
                if (pcsEt.getText().toString().trim().isEmpty()) {
                    format_pcs = "0";
                } else {
                    format_pcs = pcsEt.getText().toString().trim();
                }

                if (format_pcs.length() > 6 || format_case.length() > 6) {
                    Toast.makeText(mContext, "PCS Limit Exceeded...\nPCS should be 6 digit", Toast.LENGTH_LONG).show();
                    amountEt.setText("0");
                    return;
                }

                // Same total as in the case watcher: case size × cases + pieces.
                double pcs = (Integer.parseInt(skuModel.getCaseSize(mContext, skuId)) * Integer.parseInt(format_case)) + Integer.parseInt(format_pcs);

                // Loose pieces are compared only with pcsStock, not with totalPcs, so pieces that
                // full cartons could cover still count as out of stock.
                if (Integer.parseInt(format_pcs) > pcsStock) {
                    pcsOutOfStock = true;
                    pcsEt.setError("Out of Stock!");
                } else {
                    pcsOutOfStock = false;
                }

                int format_pcs_int = 0, format_case_int = 0;

                try {
                    format_pcs_int = Integer.parseInt(format_pcs);
                } catch (Exception e) {
                    format_pcs_int = 0;
                }

                try {
                    format_case_int = Integer.parseInt(skuModel.getCaseSize(mContext, skuId)) * Integer.parseInt(format_case);
                } catch (Exception e) {
                    format_case_int = 0;
                }

                F_case = format_case_int;
                F_pcs = format_pcs_int;

                double price = Double.parseDouble(skuModel.getPrice(mContext, skuId));

                amountEt.setText("" + df.format(price * pcs));

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        addBtn.setOnClickListener(v -> {

            // Setting "0" in an empty field fires that field's watcher, which recomputes the
            // amount and the flags before the checks below run.
            if (caseEt.getText().toString().isEmpty()) {
                caseEt.setText("0");
            }

            if (pcsEt.getText().toString().isEmpty()) {
                pcsEt.setText("0");
            }

            if (caseOutOfStock || pcsOutOfStock) return;

            // Only the exact text "0" in both fields counts as no quantity.
            if (caseEt.getText().toString().equals("0") && pcsEt.getText().toString().equals("0"))
                return;

            // Closing right after saving returns to the screen below, whose onResume can pick up
            // the new entry.
            saveValueInPref();
            onBackPressed();

        });
    }

    private void initVariables() {
        activity = this;
        skuModel = new getskuModel_order();
        pr = new PrefData();
        resolver = this.getContentResolver();
        viewModel = new SkuViewModel(activity);
    }

    private void initViews() {
        stockCtnTv = findViewById(R.id.stockBtn);
        pcsStockTv = findViewById(R.id.pcsStockTv);
        caseEt = findViewById(R.id.caseEt);
        pcsEt = findViewById(R.id.pcsEt);
        amountEt = findViewById(R.id.amountEt);
        addBtn = findViewById(R.id.saveBtn);
    }

    /**
     * Shows the activity as a floating box at 80% of screen width and 60% of screen height, e.g.
     * 864 × 1152 on a 1080 × 1920 display.
     */
    private void resizeThisActivity(){

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        Window window = getWindow();
        window.setLayout((int) (width*.8),(int)(height*.6));

    }

    /**
     * Rounds to the nearest whole number first, then prints two decimals in the default locale, so
     * 12.6 gives "13.00" in a US locale. The FLOOR mode has nothing left to round, because the
     * fraction is already zero.
     */
    public static String formatPrice(double n) {

        NumberFormat df = DecimalFormat.getInstance();
        df.setRoundingMode(RoundingMode.FLOOR);
        df.setMinimumFractionDigits(2);
        df.setMaximumFractionDigits(2);
        return df.format(Math.round(n));
    }

    /**
     * Each matching row overwrites both labels, so the last row wins. With no rows, the labels
     * keep their layout text.
     */
    public void getStocks(String skuID){
        String [] projection = {
                "pcs",
                "ctn"
        };

        String where = "sku_id = ?";

        Cursor cursor = resolver.query(DataContract.TblCurrentStock.CONTENT_URI,projection,where,new String[]{String.valueOf(skuID)},null);

        if(cursor.moveToFirst()){
            do{
                // Index 1 is ctn and index 0 is pcs, following the projection order. getInt
                // truncates like onCreate, and a null or non-numeric value gives 0.
                int ctn = cursor.getInt(1);
               int pcs = cursor.getInt(0);
                stockCtnTv.setText("Case: "+ctn);
                pcsStockTv.setText("Pcs: "+pcs);



            }while (cursor.moveToNext());
        }

        cursor.close();
    }

    /**
     * The fields are, in order: name, case text, piece text, amount text, case pieces, loose
     * pieces, price, skuId, three zeros and "No". SpotSalesActivity splits on "-" and reads
     * indexes 1, 3 and 11, so those positions hold only while no field contains a dash. Saving
     * under skuId replaces any earlier entry for the same SKU.
     */
    private void saveValueInPref() {
        String value = skuName + "-" + caseEt.getText().toString() + "-" + pcsEt.getText().toString()+"-"+amountEt.getText().toString()+"-"+
                F_case+"-"+F_pcs+"-"+skuPrice+"-"+skuId+"-"+0+"-"+0+"-"+0+"-"+"No";

        Log.e(TAG, "saveValueInPref: ");

        // pr only holds the latest value in memory; the persisted copy is the one written to
        // preferences.
        pr.setValue(value);
        PrefUtil.saveString(mContext, skuId, value);
    }
}
