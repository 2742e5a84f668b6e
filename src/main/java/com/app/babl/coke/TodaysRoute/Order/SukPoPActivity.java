/*
 * Runs an order-entry screen for one SKU at one outlet. It shows live stock, lists the outlet's
 * promotions for that SKU, and recomputes the line amount whenever the case or piece field
 * changes. On Add it runs PromotionCalculation and stores the line as a dash-joined string in
 * PrefUtil, plus the SKU name in LpscPreference, then closes. onCreate must call initViews,
 * initVariables and getIntentData before anything that uses the views, the handlers or skuId.
 * F_case and F_pcs are written by the text watchers and read later when the line is saved.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Promotions.PromotionCalculation;
import com.app.babl.coke.Promotions.promotion_entities.PromotionDatabaseHandler;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotionDefinition;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.Stock.SkuViewModel;
import com.app.babl.coke.SyncDone.Utility.UserSessionManager;
import com.app.babl.coke.adapter.PromotionAdapter;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class SukPoPActivity extends AppCompatActivity {
    private EditText caseEt, pcsEt, amountEt;
    private String skuId, skuName, skuPrice, outletId;
    private UserSessionManager sessionManager;
    private boolean pc = false, cs = false;
    private Context mContext = this;
    private PrefData pr;
    private Button addBtn;
    /**
     * F_case holds the case entry already converted to pieces (case size times cases), not the
     * case count; F_pcs holds loose pieces.
     */
    private int F_case, F_pcs;
    private PromotionDatabaseHandler promoDbHandler;
    private LinearLayout llyFreeQty, llyFreeTk;
    private ArrayList<TbldPromotion> promotions;
    private ArrayList<TbldPromotionDefinition> promotionDefinitions;
    private Activity activity;
    private SkuViewModel viewModel;
    private TextView tvCase, tvPcs;
    /**
     * totalPcs is case size times ctnStock plus pcsStock, recomputed whenever the stock observer
     * delivers.
     */
    private int ctnStock = 0, pcsStock = 0, totalPcs = 0;
    private PromotionAdapter promotionAdapter;
    private RecyclerView rvPromotion;
    private static final String TAG = "SukPoPActivity";
    private ContentResolver resolver;
    private int orderTotalQty;
    private getskuModel_order skuModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suk_po_p);
        initViews();
        initVariables();
        getIntentData();
        initListeners();

        // Stock arrives through an observer, so the totalPcs computation later in onCreate may
        // still see zero stock; the observer recomputes it once values arrive.
        getSkuStock(skuId);

        rvPromotion.setHasFixedSize(true);

        //getting promotion

        promotions.addAll(promoDbHandler.getPromotionForOutlet(outletId, Integer.parseInt(skuId)));
        // The adapter gets the same list that was just filled, so it shows every promotion
        // returned for this outlet and SKU.
        promotionAdapter = new PromotionAdapter(mContext, promotions);
        rvPromotion.setAdapter(promotionAdapter);

        ArrayList<TbldPromotionDefinition> allDefinitions = new ArrayList<>();

        for (TbldPromotion promotion : promotions) {
            allDefinitions.addAll(promoDbHandler.getPromotionDefinition(promotion));
        }
        // A definition is kept if its condition SKU is this SKU or its rule type is "offer"; a
        // definition for another SKU with any other rule type is dropped.
        for (TbldPromotionDefinition definition : allDefinitions) {
            if (definition.getConditionSkuId()==Integer.parseInt(skuId) || definition.getRuleType().equals("offer")) {
                promotionDefinitions.add(definition);
            }
        }

        // If the case size cannot be parsed, pcsStock is reset to 0 and totalPcs keeps its
        // previous value.
        try {
            totalPcs = (Integer.parseInt(skuModel.getCaseSize(mContext,skuId)) * ctnStock) + pcsStock;

        } catch (Exception e) {
            pcsStock = 0;
        }
        Log.e(TAG, "onCreate: "+skuId+"-"+skuModel.getskuID(getApplicationContext(),skuId) );
    }

    private void getSkuStock(String skuId) {
        // The cast works because an AppCompatActivity is a LifecycleOwner. The labels are updated
        // before the parse, so they still show the stock even when the case-size parse fails and
        // its exception is swallowed.
        viewModel.getSkuStock(sessionManager.get_DB_ID(), skuId, activity).observe((LifecycleOwner) activity, skuStock -> {
            tvCase.setText("Case: " + skuStock.getCtn());
            tvPcs.setText("Pcs: " + skuStock.getPcs());
            try {
                ctnStock = skuStock.getCtn();
                pcsStock = skuStock.getPcs();
                totalPcs = (Integer.parseInt(skuModel.getCaseSize(mContext,skuId)) * ctnStock) + pcsStock;

            } catch (Exception e) {

            }
        });
    }

    private void initListeners() {
        // The pattern allows at most two decimals, and RoundingMode.UP rounds away from zero, so
        // 12.341 becomes "12.35". US symbols keep the separator a dot, so Double.parseDouble can
        // read the amount back in the Add handler.
        final DecimalFormat formatter = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
        formatter.setRoundingMode(RoundingMode.UP);

        caseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field counts as "0", so clearing one field still prices the other.
                String caseText = "0";
                String pcsText = "0";
                int case_no, pcs_no;

                caseText = caseEt.getText().toString().trim().isEmpty() ? caseText : caseEt.getText().toString().trim();
                pcsText = pcsEt.getText().toString().trim().isEmpty() ? pcsText : pcsEt.getText().toString().trim();


                // The six-character limit keeps parseInt within int range. For example, with case
                // size 24, case "2", pcs "5" and price 10.5: case_no = 48, pcs_no = 5, totalQty =
                // 53, and the amount is "556.5".
                if (caseText.length() <= 6 && pcsText.length() <= 6
                ) {
                    case_no = Integer.parseInt(skuModel.getCaseSize(mContext,skuId)) * Integer.parseInt(caseText);

                    pcs_no = Integer.parseInt(pcsText);


                    double totalQty = (double) case_no + pcs_no;


                    F_case = case_no;
                    F_pcs = pcs_no;

                    amountEt.setText("" + formatter.format(Double.parseDouble(skuModel.getPrice(mContext,skuId)) * totalQty));
                }
                else {
                    // On overlong input the amount shows "0", but F_case and F_pcs keep their last
                    // valid values.
                    Toast.makeText(mContext, "Case Limit Exceeded...\nCase should be 6 digit", Toast.LENGTH_LONG).show();
                    amountEt.setText("0");
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // This watcher repeats the case watcher and reads both fields, so editing either field
        // gives the same amount.
        pcsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String caseText = "0";
                String pcsText = "0";
                int case_no, pcs_no;

                caseText = caseEt.getText().toString().trim().isEmpty() ? caseText : caseEt.getText().toString().trim();
                pcsText = pcsEt.getText().toString().trim().isEmpty() ? pcsText : pcsEt.getText().toString().trim();


                if(pcsText.length()<=6 && caseText.length()<=6)
                {
                    case_no = Integer.parseInt(skuModel.getCaseSize(mContext,skuId)) * Integer.parseInt(caseText);
                    pcs_no = Integer.parseInt(pcsText);
                    Log.d(TAG, "onTextChanged: b " +skuModel.getCaseSize(mContext,skuId));

                    double totalQty = (double) case_no + pcs_no;



                    F_case = case_no;
                    F_pcs = pcs_no;


                    amountEt.setText("" + formatter.format(Double.parseDouble(skuModel.getPrice(mContext,skuId)) * totalQty));
                }
                else{
                    Toast.makeText(mContext, "PCS Limit Exceeded...\nPCS should be 6 digit", Toast.LENGTH_LONG).show();
                    amountEt.setText("0");
                }



            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        addBtn.setOnClickListener(view -> {

            // Filling empty fields with "0" fires the text watchers, which recompute the amount
            // before it is read below.
            if (caseEt.getText().toString().isEmpty()) {
                caseEt.setText("0");
            }
            if (pcsEt.getText().toString().isEmpty()) {
                pcsEt.setText("0");
            }

            // When both fields are "0", or either is past the six-digit limit, nothing is saved and
            // the screen stays open.
            if ((!caseEt.getText().toString().equals("0") || !pcsEt.getText().toString().equals("0"))
                    && caseEt.getText().length() <= 6 && pcsEt.getText().length() <= 6) {
                int totalCS = Integer.parseInt(skuModel.getCaseSize(mContext,skuId)) * Integer.parseInt(caseEt.getText().toString().isEmpty() ? "0" : caseEt.getText().toString());
                int totalQty = totalCS + Integer.parseInt(pcsEt.getText().toString());

                // The amount is cut to an int toward zero, so "556.5" is passed to
                // PromotionCalculation as 556.
                int tk = (int) Double.parseDouble(amountEt.getText().toString()); // total_price

                PromotionCalculation pc = new PromotionCalculation(pr, mContext, tk, totalQty, promotions, promotionDefinitions);
                /*promotion calculation*/
                int promoDiscount = 0;
                int promoId = 0;
                String promoApplied = "No";

                // With no promotions, the line is saved with discount 0, promotion id 0 and "No".
                if (!promotions.isEmpty()) {
                     promoDiscount = pc.getSingleSkuOfferCalculation(); // Promotion Amount
                     promoId = pc.getPromotionId();
                     promoApplied = pc.isPromoApplied();
                }
                /*promotion ends*/

                saveValueInPref(promoDiscount, promoId, promoApplied);
                // After the order line is saved under the SKU id, the SKU name is saved under the
                // same key in LpscPreference, and onBackPressed then closes the screen.
                saveSkupref();
                onBackPressed();
            }

        });
    }

    /**
     * The launching intent must carry extras, and SKU_ID must be numeric because onCreate parses
     * it with Integer.parseInt.
     */
    private void getIntentData() {
        skuId = getIntent().getExtras().getString("SKU_ID");
        skuName = getIntent().getExtras().getString("SKU_NAME");
        skuPrice = getIntent().getExtras().getString("SKU_PRICE");
        outletId = getIntent().getExtras().getString("OUTLET_ID");
    }

    private void initVariables() {
        activity = this;
        sessionManager = new UserSessionManager(mContext);
        promoDbHandler = new PromotionDatabaseHandler(getApplicationContext());
        promotions = new ArrayList<>();
        promotionDefinitions = new ArrayList<>();
        skuModel = new getskuModel_order();

        pr = new PrefData();
        // The view model is scoped to this activity, so it is shared with nothing outside this
        // screen.
        viewModel = new ViewModelProvider(SukPoPActivity.this).get(SkuViewModel.class);
    }

    private void initViews() {

        tvCase = findViewById(R.id.tv_case_stock);
        tvPcs = findViewById(R.id.pcsStockTv);
        rvPromotion = findViewById(R.id.rv_promotion);

        llyFreeQty = findViewById(R.id.lly_free_pcs);
        llyFreeTk = findViewById(R.id.lly_free_tk);
        caseEt = findViewById(R.id.caseEt);
        pcsEt = findViewById(R.id.pcsEt);
        amountEt = findViewById(R.id.amountEt);
        addBtn = findViewById(R.id.saveBtn);
    }

    private void saveValueInPref(int discount, int promoId, String isPromoApplied) {
        String key = skuId;
        // The twelve fields in order are: name, case text, pcs text, amount text, case pieces,
        // loose pieces, price, SKU id, discount, a fixed 0, promotion id and the applied flag.
        String value = skuName + "-" + caseEt.getText().toString() + "-" + pcsEt.getText().toString() + "-" + amountEt.getText().toString() + "-" + F_case + "-" + F_pcs + "-" + skuPrice + "-" + skuId + "-" + discount + "-" + 0 + "-" + promoId + "-" + isPromoApplied;
        Log.e(TAG, "saveValueInPref:" + value);
        pr.setValue(value);
        PrefUtil.saveString(mContext, key, value);
    }

    private void saveSkupref() {
        String key = skuId;
        String value = skuName;
        Log.e(TAG, "saveValueInPref: ");
        pr.setValue(value);
        LpscPreference.saveString(mContext, key, value);
    }

}
