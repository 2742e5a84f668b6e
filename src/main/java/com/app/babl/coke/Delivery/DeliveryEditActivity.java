/*
 * Lets the user change the delivered cases and pieces for one order line, then writes the result
 * back. onCreate runs its steps in a fixed order: it finds the views, builds the content resolver
 * and SkuViewModel, and fills the fields and ordered limits from the intent extras. Only after
 * that does it read the stock labels and stock limits for the SKU. Two text watchers re-check both
 * fields against stock and against the ordered quantity on every edit, and they keep four shared
 * flags and the price preview current. The update button refuses while any flag is set; otherwise
 * it converts the entry to pieces, stores it on the delivery line and closes.
 */
package com.app.babl.coke.Delivery;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.Stock.SkuViewModel;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

@SuppressWarnings("deprecation")
public class DeliveryEditActivity extends AppCompatActivity {
    private Context mContext = this;
    private Activity activity;
    private SkuViewModel viewModel;
    private getskuModel_order skuModel;
    private ContentResolver resolver;

    /**
     * ctnStock and pcsStock hold the SKU's stock. orderedCase and orderedPcs are the ordered
     * amounts from the intent, and each one caps its own field separately.
     */
    private int ctnStock, pcsStock, qty, orderedCase, orderedPcs;
    /**
     * Whole stock in pieces, computed as carton size × ctnStock + pcsStock; it stays 0 if any of
     * those reads fails on first creation.
     */
    private int totalPcs;
    private double unitPrice;

    private String sku_id,_id;
    /**
     * cs and pc flag an ordered-quantity breach, and also a stock breach found in onCreate until a
     * watcher re-evaluates them. cs1 and pc1 flag stock breaches found by the watchers. Any one of
     * them set blocks the update.
     */
    private boolean pc = false;
    private boolean cs = false;
    private boolean pc1 = false;
    private boolean cs1 = false;

    private TextView tvCurrentStockCase, tvCurrentStockPcs, totalPriceTv;
    private EditText caseEt, pcsEt;
    private Button updateBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery_edit);

        // The call order matters: getIntentData writes into the views found by initViews, and
        // getAvailableStocks needs both the resolver from initVariables and the sku_id read from
        // the extras.
        resizeThisActivity();
        initViews();
        initVariables();
        getIntentData();
        getAvailableStocks(sku_id);

        // A stock string such as "3.0" is parsed as a double and truncated to 3; a null or
        // non-numeric value leaves 0 cartons.
        try {
            ctnStock = (int) Double.parseDouble(viewModel.getCtnStockBySkuId(sku_id));
        } catch (Exception e) {
            ctnStock = 0;
        }

        try {
            pcsStock = (int) Double.parseDouble(viewModel.getPcsStockBySkuId(sku_id));
            // Example: a carton size of 24 with 3 cartons and 5 pieces gives 77 pieces. If any
            // value fails to parse, pcsStock drops to 0 and totalPcs keeps its earlier value.
            totalPcs = Integer.parseInt(viewModel.getCtnSizeBySkuId(sku_id)) * ctnStock + pcsStock;
        } catch (Exception e) {
            pcsStock = 0;
        }

        // getIntentData filled the fields before any watcher was attached, so those writes raised
        // no text events; these lines check the starting values once by hand.
        int caseOutput = Integer.parseInt(caseEt.getText().toString().isEmpty() ? "0" : caseEt.getText().toString());
        int pcsOutput = Integer.parseInt(!pcsEt.getText().toString().isEmpty() ? pcsEt.getText().toString() : "0");



        if (caseOutput > ctnStock){
            cs = true;
            caseEt.setError("Out of Stock");
        }

        // The pieces entry is compared with the whole stock in pieces, not with pcsStock alone.
        if (pcsOutput > totalPcs){
            pc = true;
            pcsEt.setError("Out of Stock!");
        }



        caseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Fires on every change to the case field but reads both fields, because the
                // checks and the price preview depend on both; an empty field counts as 0.
                int casePreview, pcsPreview;

                String caseStr, pcsStr;

                if (caseEt.getText().toString().trim().isEmpty())
                    caseStr = "0";
                else
                    caseStr = caseEt.getText().toString().trim();

                if (pcsEt.getText().toString().trim().isEmpty())
                    pcsStr = "0";
                else
                    pcsStr = pcsEt.getText().toString().trim();

                // A limit of six digits (999999 at most) keeps Integer.parseInt inside int range.
                // A longer entry skips every check, leaves the flags as they were and shows a
                // price of 0.
                if (caseStr.length() <= 6 && pcsStr.length() <= 6) {
                    try {
                        // Cases are turned into pieces with the SKU's carton size; if that size
                        // can't be read, the case part of the preview is 0.
                        casePreview = Integer.parseInt(viewModel.getCtnSizeBySkuId(sku_id)) * Integer.parseInt(caseStr);
                    } catch (Exception e) {
                        casePreview = 0;
                    }

                    if (Integer.parseInt(caseStr) > ctnStock){
                        cs1 = true;
                        caseEt.setError("Out of Stock");
                    }else {
                        cs1 = false;
                    }

                    try {
                        pcsPreview = Integer.parseInt(pcsStr);
                    } catch (Exception e) {
                        pcsPreview = 0;
                    }

                    if (Integer.parseInt(pcsStr) > totalPcs){
                        pc1 = true;
                        pcsEt.setError("Out of Stock!");
                    }else {
                        pc1 = false;
                    }


                    // Only a non-empty field re-evaluates cs, so clearing the field keeps its last
                    // value. This error is set after the stock error, so it replaces that one when
                    // both apply.
                    if (!caseEt.getText().toString().isEmpty()){
                        if (Integer.parseInt(caseEt.getText().toString()) > orderedCase) {
                            cs = true;
                            caseEt.setError("Can not delivered more than ordered quantity!");
                        } else {
                            cs = false;
                        }
                    }

                    int totalPcsPreview = pcsPreview + casePreview;

                    // Example: carton size 24, 2 cases, 5 pieces and a unit price of 10.0 give 53
                    // pieces and a preview of 530.0, which Maths.formatPrice then formats.
                    totalPriceTv.setText(Maths.formatPrice(unitPrice*totalPcsPreview));

                } else {
                    caseEt.setError("Case Limit Exceeded...\nCase should be 6 digit");
                    totalPriceTv.setText("0");
                }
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
                int casePreview, pcsPreview;

                String caseStr, pcsStr;

                if (caseEt.getText().toString().trim().isEmpty())
                    caseStr = "0";
                else
                    caseStr = caseEt.getText().toString().trim();

                if (pcsEt.getText().toString().trim().isEmpty())
                    pcsStr = "0";
                else
                    pcsStr = pcsEt.getText().toString().trim();

                // Runs the same checks as the case watcher. The pieces field is checked against
                // the whole stock in pieces, and separately against the ordered pieces alone
                // rather than the ordered total.
                if (pcsStr.length() <= 6 && caseStr.length() <= 6) {

                    if (Integer.parseInt(pcsStr) > totalPcs){
                        pc1 = true;
                        pcsEt.setError("Out of Stock!");
                    }else {
                        pc1 = false;
                    }


                    try {
                        pcsPreview = Integer.parseInt(pcsStr);
                    } catch (Exception e) {
                        pcsPreview = 0;
                    }

                    try {
                        casePreview = Integer.parseInt(viewModel.getCtnSizeBySkuId(sku_id)) * Integer.parseInt(caseStr);
                    } catch (Exception e) {
                        casePreview = 0;
                    }
                    int totalPcsPreview = casePreview + pcsPreview;

                    if (!pcsEt.getText().toString().isEmpty()){
                        if (pcsPreview > orderedPcs){
                            pc = true;
                            pcsEt.setError("Can not delivered more than ordered quantity!");
                        }else {
                            pc = false;
                        }
                    }

                    totalPriceTv.setText(Maths.formatPrice(unitPrice*totalPcsPreview));

                } else {
                    pcsEt.setError("PCS Limit Exceeded...\nPCS should be 6 digit");
                    totalPriceTv.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        updateBtn.setOnClickListener(view -> {

            String caseStr, pcsStr;

            if (caseEt.getText().toString().trim().isEmpty())
                caseStr = "0";
            else
                caseStr = caseEt.getText().toString().trim();

            if (pcsEt.getText().toString().trim().isEmpty())
                pcsStr = "0";
            else
                pcsStr = pcsEt.getText().toString().trim();


            // Any stock or ordered-quantity violation blocks the update
            if (cs || pc || cs1 || pc1){
                return;
            }


            int casePreview = 0;
            int pcsPreview = 0;

            // Writing "0" into the field fires that field's watcher, which re-runs the checks and
            // refreshes the price before the line is saved.
            if (caseStr.equals("0")){
                caseEt.setText("0");
                casePreview = 0;
            } else {
                casePreview = Integer.parseInt(caseStr) * Integer.parseInt(viewModel.getCtnSizeBySkuId(sku_id));
            }

            if (pcsStr.equals("0")){
                pcsEt.setText("0");
                pcsPreview = 0;
            } else if (Integer.parseInt(pcsStr) == orderedPcs) {
                pcsPreview = orderedPcs;
            } else {
                pcsPreview = Integer.parseInt(pcsStr);
            }

            // The stored quantity is in pieces: 2 cases of 24 plus 5 pieces gives 53, written as
            // "53".
            int total = casePreview + pcsPreview;

            UpdateCtn(getApplicationContext(), String.valueOf(total));

            // Closes the editor once the write has been issued; the result of the update is not
            // checked.
            onBackPressed();


        });


    }
    private void getIntentData() {
        // Requires the extras to exist and PCS, CASE, QTY and UNIT to hold numbers; otherwise a
        // NullPointerException or NumberFormatException ends onCreate.
        sku_id = getIntent().getExtras().getString("SKU_ID");
        _id = getIntent().getExtras().getString("ID");
        caseEt.setText(getIntent().getExtras().getString("CASE"));
        pcsEt.setText(""+(orderedPcs=Integer.parseInt(getIntent().getExtras().getString("PCS"))));
        // The ordered case and piece counts are captured inside these setText calls. The second
        // write to caseEt replaces the raw CASE text with its parsed form, so "03" becomes "3".
        caseEt.setText(""+(orderedCase=Integer.parseInt(getIntent().getExtras().getString("CASE"))));
        // The price label starts from the passed total, and the watchers' preview replaces it
        // after the first edit.
        totalPriceTv.setText(getIntent().getExtras().getString("TOTAL_VALUE"));

        qty = Integer.parseInt(getIntent().getExtras().getString("QTY"));
        unitPrice = Double.parseDouble(getIntent().getExtras().getString("UNIT"));
    }


    private void initVariables() {
        activity = this;

        skuModel = new getskuModel_order();
        resolver = getContentResolver();
        viewModel = new SkuViewModel(activity);
    }


    // Shows the activity as a dialog-sized window
    private void resizeThisActivity() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;
        // Example: a 1080×1920 display gives an 864×960 window.
        int dialogWindowWidth = (int) (width * 0.8);
        int dialogWindowHeight = (int) (height * 0.5);

        getWindow().setLayout(dialogWindowWidth, dialogWindowHeight);
    }

    private void initViews() {
        tvCurrentStockCase = findViewById(R.id.stockBtn);
        tvCurrentStockPcs = findViewById(R.id.pcsStockTv);
        caseEt = findViewById(R.id.inputCase);
        pcsEt = findViewById(R.id.inputPcs);
        totalPriceTv = findViewById(R.id.totalPriceTv);
        updateBtn = findViewById(R.id.updateBtn);
    }
    /**
     * The projection order makes index 0 pcs and index 1 ctn; a null or non-numeric value shows
     * as 0. With several rows the last one wins; with none the labels keep their layout text.
     */
    public void getAvailableStocks(String skuID) {
        String[] stockPro = {
                "pcs",
                "ctn"};
        String whereClause = "sku_id = ?";
        // The SKU id is bound to the ? placeholder as a selection argument.
        Cursor cursor = resolver.query(DataContract.TblCurrentStock.CONTENT_URI, stockPro, whereClause, new String[]{skuID}, null);

        if (cursor.moveToFirst()) {
            do {
                int ctn = cursor.getInt(1);
                int pcs = cursor.getInt(0);


                tvCurrentStockCase.setText("Case: " + ctn);
                tvCurrentStockPcs.setText("Pcs: " + pcs);
            } while (cursor.moveToNext());
        }
        cursor.close();
    }

    /**
     * Stores the total in pieces as quantity_ordered on every delivery line that matches the order
     * in the SO_ID extra, this SKU, and a sku_order_type_id of 1; the number of rows changed is
     * not used.
     */
    public void UpdateCtn(Context context, String quantity) {
        ContentValues values = new ContentValues();
        values.put("quantity_ordered", quantity);
        resolver.update(DataContract.tbldsalesdeliveryLine.CONTENT_URI, values, "so_id" + " = ?"
                + " AND " + "sku_id" + " = ?" + " AND " + "sku_order_type_id"+ " = "+"1",
                new String[]{getIntent().getExtras().getString("SO_ID"), sku_id});
    }


}
