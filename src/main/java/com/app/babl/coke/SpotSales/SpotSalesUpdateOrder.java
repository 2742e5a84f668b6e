/*
 * A popup that edits one spot-sales order line kept in shared preferences. The line is picked by
 * the "_id" extra, an index into the list from PrefUtil.getAllValues. The fields start from the
 * intent extras. Two text watchers then recompute the amount as price × (case size × cases +
 * pieces), using the line's preference key to look up both numbers. The watchers also update
 * F_case and F_pcs, which the save button reads. Save writes a dash-joined string back under the
 * same key and returns to the previous screen.
 */
package com.app.babl.coke.SpotSales;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.util.List;

public class SpotSalesUpdateOrder extends AppCompatActivity {

    getskuModel_order skuModel;
    public PrefData pr;
    private PrefAdapter mPrefAdapter;
    private List<PrefData> mPrefDataList;
    String unit;
    Context mContext = this;
    String skuid;
    int cheking;
    EditText pcsEt;
    EditText amountEt;
    EditText caseEt;
    int F_case;
    int F_pcs;
    String casess, pcsss;

    PrefData prefData_;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);

        skuModel = new getskuModel_order();
        pr = new PrefData();
        mPrefDataList = PrefUtil.getAllValues(mContext);
        mPrefAdapter = new PrefAdapter(getApplicationContext(), mPrefDataList);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getWindow().setLayout((int) (width * .8), (int) (height * .5));
        caseEt = findViewById(R.id.caseEt);
        pcsEt = findViewById(R.id.pcsEt);

        amountEt = findViewById(R.id.amountEt);


        // The "_id" extra is read here and again below for the list lookup and on save. All of
        // these readings are the same index into mPrefDataList.
        cheking = getIntent().getExtras().getInt("_id");
        String skuCase = getIntent().getExtras().getString("skuCSE");
        String skuPcs = getIntent().getExtras().getString("skuPCS");
        String skuPrice = getIntent().getExtras().getString("skuPrice");
        casess = getIntent().getExtras().getString("caseNo");
        pcsss = getIntent().getExtras().getString("pcsNo");
        skuid = getIntent().getExtras().getString("skuID");
        unit = getIntent().getExtras().getString("unit");
        // If the caseNo or pcsNo extras are missing or not whole numbers, Integer.parseInt throws.
        // The count then falls back to 0, so F_case and F_pcs always start as ints.
        try {
            F_case = Integer.parseInt(casess);
        } catch (Exception e) {
            F_case = 0;
        }
        try {
            F_pcs = Integer.parseInt(pcsss);
        } catch (Exception e) {
            F_pcs = 0;
        }

        // The fields are filled before the watchers are attached, so the prefill does not trigger
        // a recompute. The amount field keeps the skuPrice extra exactly as it was passed until
        // the user edits a count.
        caseEt.setText(skuCase);
        pcsEt.setText(skuPcs);
        amountEt.setText(skuPrice);

        int position = getIntent().getExtras().getInt("_id");      // position
        // The key of this preference entry is the lookup key that the watchers pass to getCaseSize
        // and getPrice.
        prefData_ = mPrefDataList.get(position);
        // case for textchange lisiners
        caseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                String Case1 = caseEt.getText().toString().trim().isEmpty() ? "0" : caseEt.getText().toString().trim();
                String pcs1 = pcsEt.getText().toString().trim().isEmpty() ? "0" : pcsEt.getText().toString().trim();

                // If either trimmed field is longer than six characters, the amount shows "0" and
                // F_case and F_pcs keep their last values. Those older values are what save would
                // write.
                if (pcs1.length() > 6 || Case1.length() > 6) {

                    Toast.makeText(mContext, "CASE Limit Exceeded...\nCASE should be 6 digit", Toast.LENGTH_LONG).show();

                    amountEt.setText("0");
                    return;
                } else {

                    // F_case holds pieces contributed by cases, not the case count. With case size
                    // 24, cases "2" and pieces "3": casePcs is 48 and pcs is 3. At a price of 10.5
                    // the amount is 10.5 × 51 = 535.5.
                    int casePcs = Integer.parseInt(skuModel.getCaseSize(mContext, prefData_.key)) * Integer.parseInt(Case1);
                    int pcs = Integer.parseInt(pcs1);

                    F_case = casePcs;
                    F_pcs = pcs;

                    Log.e("sssss", "onTextChanged: " + pcs);
                    double newRate = Double.parseDouble(skuModel.getPrice(mContext, prefData_.key));
                    double newPrice = newRate * (casePcs + pcs);
                    amountEt.setText(Maths.formatPrice(newPrice));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // case for textchange lisiners

        // pcs for textchange lisiners
        pcsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                String Case1 = caseEt.getText().toString().trim().isEmpty() ? "0" : caseEt.getText().toString().trim();
                String pcs1 = pcsEt.getText().toString().trim().isEmpty() ? "0" : pcsEt.getText().toString().trim();

                if (pcs1.length() > 6 || Case1.length() > 6) {

                    Toast.makeText(mContext, "PCS Limit Exceeded...\nPCS should be 6 digit", Toast.LENGTH_LONG).show();

                    amountEt.setText("0");
                } else {

                    int casePcs = Integer.parseInt(skuModel.getCaseSize(mContext, prefData_.key)) * Integer.parseInt(Case1);
                    int pcs = Integer.parseInt(pcs1);

                    F_case = casePcs;
                    F_pcs = pcs;

                    Log.e("sssss", "onTextChanged: " + pcs);
                    double newRate = Double.parseDouble(skuModel.getPrice(mContext, prefData_.key));
                    double newPrice = newRate * (casePcs + pcs);
                    amountEt.setText(Maths.formatPrice(newPrice));
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // pcs for textchange lisiners


        Button saveBtn = (Button) findViewById(R.id.saveBtn);

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replacing an empty field with "0" fires that field's watcher. This recomputes
                // the amount and F_case/F_pcs before the line is built.
                if (caseEt.getText().toString().isEmpty()) {
                    caseEt.setText("0");
                }
                if (pcsEt.getText().toString().isEmpty()) {
                    pcsEt.setText("0");
                }


                // Nothing is saved when both fields read exactly "0". The popup then stays open.
                if (!caseEt.getText().toString().equals("0") || !pcsEt.getText().toString().equals("0")) {
                    int position = getIntent().getExtras().getInt("_id");      // position
                    String skuName = getIntent().getExtras().getString("skuName");


                    PrefData prefData = mPrefDataList.get(position);


                    // The stored layout, in order, is: name, case text, pieces text, amount text,
                    // pieces from cases, loose pieces, unit, SKU id. The fields are joined by '-'
                    // characters.
                    String value = skuName.toString() + '-' + caseEt.getText().toString() + '-' + pcsEt.getText().toString() + '-' + amountEt.getText().toString() + '-' + F_case + '-' + F_pcs + '-' + unit + '-' + skuid;
                    pr.setValue(value);
                    PrefUtil.saveString(mContext, prefData.key, value);
                    onBackPressed();
                }

            }
        });
    }

}
