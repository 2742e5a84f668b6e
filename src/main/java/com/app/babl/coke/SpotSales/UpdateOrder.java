/*
 * Edits a stored order line picked by the "_id" index into the preference list, shown as a popup
 * at 80% of screen width and 40% of height. Fields start from the intent extras. Two watchers
 * recompute the amount as price × (case size × cases + pieces), looking up both numbers by the
 * entry's preference key, and keep F_case and F_pcs in step. Save fills empty counts with "0" and
 * writes the line through savePrefValue with no discount or promotion. The back key is redirected,
 * so save's finish call is how the popup closes.
 */
package com.app.babl.coke.SpotSales;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Promotions.promotion_entities.PromotionDatabaseHandler;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotionDefinition;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.SyncDone.Utility.Maths;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Edit popup for a stored order line. Case and pieces take at most six digits; it formats the
 * amount with DecimalFormat, and saves four extra promotion fields.
 */
public class UpdateOrder extends AppCompatActivity {

    getskuModel_order skuModel;
    public PrefData pr;
    private PrefAdapter mPrefAdapter;
    private List<PrefData> mPrefDataList;
    String unit;
    Context mContext;
    String skuid;
    int cheking;
    EditText Pcs;
    EditText Amount;
    EditText Case;
    int F_case;
    int F_pcs;
    String casess, pcsss;

    PrefData prefData_;
    private ArrayList<TbldPromotion> promotions;
    private ArrayList<TbldPromotionDefinition> promotionDefinitions;
    private PromotionDatabaseHandler promoDbHandler;

    EmployeeDetails ED;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);
        // The application context is used for the preference reads and writes and for the SKU
        // lookups.
        mContext = getApplicationContext();
        skuModel = new getskuModel_order();
        pr = new PrefData();
        mPrefDataList = PrefUtil.getAllValues(mContext);
        mPrefAdapter = new PrefAdapter(getApplicationContext(), mPrefDataList);

        ED = new EmployeeDetails(getApplicationContext());

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getWindow().setLayout((int) (width * .8), (int) (height * .4));
        Case = (EditText) findViewById(R.id.caseEt);
        Pcs = (EditText) findViewById(R.id.pcsEt);
        // Six digits at most, as in SpotSales, so the counts parse as int.
        Case.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        Pcs.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});

        Amount = (EditText) findViewById(R.id.amountEt);


        cheking = getIntent().getExtras().getInt("_id");
        String skuCase = getIntent().getExtras().getString("skuCSE");
        String skuPcs = getIntent().getExtras().getString("skuPCS");
        String skuPrice = getIntent().getExtras().getString("skuPrice");
        casess = getIntent().getExtras().getString("caseNo");
        pcsss = getIntent().getExtras().getString("pcsNo");
        skuid = getIntent().getExtras().getString("skuID");
        unit = getIntent().getExtras().getString("unit");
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

        // The counts and amount are set before any watcher is attached. Until a count is edited,
        // the amount shows the skuPrice extra unchanged.
        Case.setText(skuCase);
        Pcs.setText(skuPcs);
        Amount.setText(skuPrice);

        int position = getIntent().getExtras().getInt("_id");           // position

        prefData_ = mPrefDataList.get(position);

        Log.e("checkskuname", "onCreate: " + skuid + cheking + prefData_.key);
        // The pattern ".##" keeps at most two decimals, and RoundingMode.UP rounds away from zero.
        // For example, 12.341 becomes "12.35" and 12.30 becomes "12.3". The US symbols force a dot
        // as the decimal separator.
        DecimalFormat df = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
        df.setRoundingMode(RoundingMode.UP);

        // case for textchange lisiners
        Case.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // An empty case field counts as 0. F_case becomes pieces from cases: with case
                // size 12 and 3 cases it is 36, and with 4 loose pieces the amount is price × 40.
                int casess = Integer.parseInt(skuModel.getCaseSize(mContext, prefData_.key)) * Integer.parseInt(Case.getText().toString().isEmpty() ? "0" : Case.getText().toString());
                int pcs = Integer.parseInt(!Pcs.getText().toString().isEmpty() ? Pcs.getText().toString() : "0");

                F_case = casess;
                F_pcs = pcs;

                Log.e("sssss", "onTextChanged: " + pcs);
                Amount.setText("" + df.format(Double.parseDouble(skuModel.getPrice(mContext, prefData_.key)) * (casess + pcs)));

                // This second computation only feeds the log line. The field itself shows the
                // df-formatted value.
                double newRate = Double.parseDouble(skuModel.getPrice(mContext, prefData_.key));
                double newPrice = newRate * (casess + pcs);
                Log.e("newssss", "onTextChanged: " + Maths.formatPrice(newPrice));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // case for textchange lisiners

        // pcs for textchange lisiners
        Pcs.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {


                int casess = Integer.parseInt(skuModel.getCaseSize(mContext, prefData_.key)) * Integer.parseInt(Case.getText().toString().isEmpty() ? "0" : Case.getText().toString());
                int pcs = Integer.parseInt(!Pcs.getText().toString().isEmpty() ? Pcs.getText().toString() : "0");


                F_case = casess;
                F_pcs = pcs;

                Log.e("sssss", "onTextChanged: " + pcs);
                Amount.setText("" + df.format(Double.parseDouble(skuModel.getPrice(mContext, prefData_.key)) * (casess + pcs)));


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
                if (Case.getText().toString().isEmpty()) {
                    Case.setText("0");
                }
                if (Pcs.getText().toString().isEmpty()) {
                    Pcs.setText("0");
                }

                // In this handler the case size is looked up by skuid, while the watchers look it
                // up by the preference key.
                int skuen = Integer.parseInt(skuModel.getCaseSize(mContext, skuid));
                int casess = Integer.parseInt(!Case.getText().toString().isEmpty() ? Case.getText().toString() : "0");
                int pcs = Integer.parseInt(Pcs.getText().toString());
                double finalTotal = Double.valueOf(Amount.getText().toString());

                // The line is saved with discount 0, promotion id 0 and the flag "No". finish() is
                // then called directly, since the back key does not close this popup.
                savePrefValue(0, 0, "No");
                finish();

            }

        });


    }

    /**
     * Builds the stored line from the current field text, the F_case and F_pcs values left by the
     * watchers, and the unit and SKU id extras. It then writes the line under the preference key
     * of the entry at the "_id" index, replacing that entry's old value.
     */
    private void savePrefValue(int discount, int promoId, String isPromoApplied) {
        int position = getIntent().getExtras().getInt("_id");      // position
        String skuName = getIntent().getExtras().getString("skuName");


        PrefData prefData = mPrefDataList.get(position);


        // The fields are joined by '-' in this order: name, case text, pieces text, amount, pieces
        // from cases, loose pieces, unit, SKU id, discount, a fixed 0, promotion id, promotion
        // flag. That makes twelve fields, with the discount ninth.
        String value = skuName.toString() + '-' + Case.getText().toString() + '-' + Pcs.getText().toString() + '-' + Amount.getText().toString() + '-' + F_case + '-' + F_pcs + '-' + unit + '-' + skuid + '-' + discount + "-" + 0 + "-" + promoId + "-" + isPromoApplied;
        pr.setValue(value);
        PrefUtil.saveString(mContext, prefData.key, value);
    }

    /**
     * Back does not finish this activity. moveTaskToBack(false) sends the task to the background
     * only when this activity is the root of its task; otherwise the key press has no effect.
     */
    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false);
    }


}
