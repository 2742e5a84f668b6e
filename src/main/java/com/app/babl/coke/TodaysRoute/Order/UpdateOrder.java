/*
 * Lets the user edit the case and piece counts of one stored order line in a window sized to part
 * of the screen. It recalculates the amount and checks it against current stock whenever either
 * field changes. onCreate reads the line's values from intent extras and loads stock, case size
 * and the promotions for this outlet and SKU. It then attaches two text watchers that share the
 * running totals and the two out-of-stock flags. Save runs only while both flags are clear: it
 * removes the old entry through deleteExSku, runs PromotionCalculation on the new quantity and
 * price, writes the new record with savePrefValue and closes.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Promotions.PromotionCalculation;
import com.app.babl.coke.Promotions.promotion_entities.PromotionDatabaseHandler;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.Promotions.promotion_entities.TbldPromotionDefinition;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;
import com.app.babl.coke.TodaysRoute.SessionManagerTodaysRoute.EmployeeDetails;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class UpdateOrder extends AppCompatActivity {


    private EditText caseEt, pcsEt, amountEt;
    private Button saveBtn;
    private Context mContext = this;
    private PrefAdapter mPrefAdapter;

    public PrefData pr;
    private List<PrefData> mPrefDataList;

    /**
     * Stock available in pieces: case size times carton stock plus loose piece stock. It stays 0
     * if the stock or case-size lookup fails.
     */
    private int totalPcs;
    private int pcsStock;
    private int ctnStock;
    private String skuid;
    private String pcsNo, caseNo;
    /**
     * These start as the parsed caseNo and pcsNo extras. Each watcher run replaces them with the
     * pieces that come from cases and the loose pieces, and both go into the saved record.
     */
    private int F_case, F_pcs;
    private EmployeeDetails ED;
    private int linePosition;
    private PrefData prefData_;
    private getskuModel_order skuModel;
    /**
     * The case and piece watchers set these flags respectively. Save ignores the click while
     * either one is true.
     */
    private boolean pcsOutOfStock = false, caseOutOfStock = false;

    private String unit;
    private PromotionDatabaseHandler promoDbHandler;
    /**
     * Promotions for this outlet and SKU. When the list is empty, the save step skips the
     * promotion calculation.
     */
    private ArrayList<TbldPromotion> promotions;
    /**
     * Definitions kept by the filter in onCreate from all definitions of the promotions above.
     */
    private ArrayList<TbldPromotionDefinition> promotionDefinitions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_order);

        resizeThisActivity();   // resize the Dialog Activity

        initViews();

        skuModel = new getskuModel_order();
        pr = new PrefData();

        mPrefDataList = PrefUtil.getAllValues(mContext);
        mPrefAdapter = new PrefAdapter(getApplicationContext(), mPrefDataList);

        ED = new EmployeeDetails(getApplicationContext());


        //--------------- Getting Values from Intent -----------------//
        linePosition = getIntent().getExtras().getInt("_id");
        String cse = getIntent().getExtras().getString("skuCSE");
        String pcs = getIntent().getExtras().getString("skuPCS");
        String price = getIntent().getExtras().getString("skuPrice");
        caseNo = getIntent().getExtras().getString("caseNo");
        pcsNo = getIntent().getExtras().getString("pcsNo");
        skuid = getIntent().getExtras().getString("skuID");
        unit = getIntent().getExtras().getString("unit");

        // getctnstocks returns an empty string when the SKU has no stock row. parseDouble rejects
        // that, so ctnStock falls back to 0. The cast also drops any fraction in the stock value.
        try {

            ctnStock = (int) Double.parseDouble(skuModel.getctnstocks(skuid, mContext));
        } catch (Exception e)

        {
            ctnStock = 0;
        }

        // If the piece stock or the case size fails to parse, totalPcs keeps its default 0, and
        // every positive quantity is then flagged out of stock. Example: case size 24, 3 cartons
        // and 5 pieces give 24*3+5 = 77 pieces.
        try {

            pcsStock = (int) Double.parseDouble(skuModel.getpcsstocks(skuid, mContext));

            totalPcs = Integer.parseInt(skuModel.getCaseSize(mContext, skuid)) * ctnStock + pcsStock;

        } catch (Exception e)

        {
            pcsStock = 0;
        }


        promoDbHandler = new PromotionDatabaseHandler(getApplicationContext());
        promotions = new ArrayList();
        promotionDefinitions = new ArrayList<>();
        //Add promotions to promo buy list
        promotions.addAll(promoDbHandler.getPromotionForOutlet(ED.getOUTLET_ID(), Integer.parseInt(skuid)));

        ArrayList<TbldPromotionDefinition> tempPromoDef = new ArrayList<>();


        // Gathers every definition of every matching promotion before filtering.
        for (TbldPromotion promotion : promotions) {
            tempPromoDef.addAll(promoDbHandler.getPromotionDefinition(promotion));
        }

        // Get offers
        for (TbldPromotionDefinition promotionDef : tempPromoDef) {
            // Keeps a definition when its condition SKU is this SKU or its rule type is "offer".
            // An offer rule therefore passes whichever SKU it names.
            if (promotionDef.getConditionSkuId() == Integer.parseInt(skuid) || (promotionDef.getRuleType().equals("offer"))) {
                promotionDefinitions.add(promotionDef);
            }
        }

        // A missing or non-numeric caseNo or pcsNo extra counts as 0.
        try {
            F_case = Integer.parseInt(caseNo);
        } catch (Exception e) {
            F_case = 0;
        }
        try {
            F_pcs = Integer.parseInt(pcsNo);
        } catch (Exception e) {
            F_pcs = 0;
        }

        // The fields are filled before the watchers are attached, so these starting values trigger
        // no recalculation or stock check.
        caseEt.setText(cse);
        pcsEt.setText(pcs);
        amountEt.setText(price);

        int pID = getIntent().getExtras().getInt("_id");
        int promotionSkuPosition = getIntent().getExtras().getInt("promotionSkuPosition");

        // The entry at the "_id" position supplies the key that the watchers use to look up case
        // size and price.
        prefData_ = mPrefDataList.get(pID);

        Log.e("checkskuname", "onCreate: " + skuid + linePosition + prefData_.key);

        // Amounts show at most two decimals, rounded away from zero, with a US decimal point. For
        // example, 10.333 shows as 10.34 and 30.999 as 31.
        final DecimalFormat my_format = new DecimalFormat(".##", DecimalFormatSymbols.getInstance(Locale.US));
        my_format.setRoundingMode(RoundingMode.UP);

        //---------------------- Handling CASE ET ------------------------------//
        caseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mCase;
                String mPcs;

                // Blank fields count as 0. Both fields are read fresh because each watcher
                // recomputes the full total.
                if (caseEt.getText().toString().trim().isEmpty() == true)
                    mCase = "0";
                else
                    mCase = caseEt.getText().toString().trim();

                if (pcsEt.getText().toString().trim().isEmpty() == true)
                    mPcs = "0";
                else
                    mPcs = pcsEt.getText().toString().trim();


                // The six-character cap keeps both parseInt calls within int range. When the cap
                // is exceeded, the amount shows 0 and this field's flag blocks Save.
                if (mCase.length() <= 6 && mPcs.length() <= 6) {

                    // Example: case size 24, 2 cases and 5 pieces give 48 + 5 = 53 pieces. With 77
                    // pieces in stock the flags clear; with 50, this field's flag is set.
                    int totalQtyinCase = Integer.parseInt(skuModel.getCaseSize(mContext, prefData_.key)) * Integer.parseInt(mCase);
                    int totalQtyInPcs = Integer.parseInt(mPcs);
                    int Total = totalQtyinCase + totalQtyInPcs;
                    // True here means the requested total exceeds stock. A total within stock
                    // clears both flags, since both watchers check the same total.
                    if (Total > totalPcs) {
                        caseOutOfStock = true;
                        caseEt.setError("Out of Stock");

                    } else
                        caseOutOfStock = pcsOutOfStock = false;

                    F_case = totalQtyinCase;
                    F_pcs = totalQtyInPcs;

                    // The amount is unit price times total pieces, for example 53 x 12.5 = 662.5.
                    amountEt.setText(my_format.format(Double.parseDouble(skuModel.getPrice(mContext, prefData_.key)) * Total) + "");

                } else {
                    // Only this field's flag is set here. A later edit that brings both lengths
                    // within the cap and the total within stock clears both flags.
                    Toast.makeText(mContext, "Case Limit Exceeded...\nCase should be 6 digit", Toast.LENGTH_LONG).show();
                    caseOutOfStock = true;
                    amountEt.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        //-------------------------- Handling PCS ET -----------------------//
        pcsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                String mCase;
                String mPcs;

                if (caseEt.getText().toString().trim().isEmpty() == true)
                    mCase = "0";
                else
                    mCase = caseEt.getText().toString().trim();

                if (pcsEt.getText().toString().trim().isEmpty() == true)
                    mPcs = "0";
                else
                    mPcs = pcsEt.getText().toString().trim();


                // Same calculation as the case watcher. Only the flag it sets and the field that
                // shows the error differ.
                if (mPcs.length() <= 6 && mCase.length() <= 6) {

                    int totalQtyinCase = Integer.parseInt(skuModel.getCaseSize(mContext, prefData_.key)) * Integer.parseInt(mCase);
                    int totalQtyInPcs = Integer.parseInt(mPcs);
                    int Total = totalQtyinCase + totalQtyInPcs;

                    if (Total > totalPcs) {
                        pcsOutOfStock = true;
                        pcsEt.setError("Out of Stock!");
                    } else
                        pcsOutOfStock = caseOutOfStock = false;

                    F_case = totalQtyinCase;
                    F_pcs = totalQtyInPcs;
                    amountEt.setText(my_format.format(Double.parseDouble(skuModel.getPrice(mContext, prefData_.key)) * Total) + "");

                } else {
                    Toast.makeText(mContext, "PCS Limit Exceeded...\nPCS should be 6 digit", Toast.LENGTH_LONG).show();
                    pcsOutOfStock = true;
                    amountEt.setText("0");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        //------------------------- SAVE BUTTON CLICK METHOD ---------------//
        saveBtn.setOnClickListener(view -> {

            if (!caseOutOfStock && !pcsOutOfStock) {

                // Writing "0" into a blank field fires that field's watcher, which recomputes the
                // amount from the same totals.
                if (caseEt.getText().toString().isEmpty())
                    caseEt.setText("0");

                if (pcsEt.getText().toString().isEmpty())
                    pcsEt.setText("0");

                // When both counts are exactly "0", the click does nothing and the window stays
                // open.
                if (caseEt.getText().toString().equals("0") && pcsEt.getText().toString().equals("0")) {

                } else {

                    // The old entry is removed before the new record is written. Without a
                    // discount, its linked promotion line is removed too.
                    deleteExSku();
                    int totalQtyInCase = Integer.parseInt(skuModel.getCaseSize(mContext, skuid)) * Integer.parseInt((caseEt.getText().toString().isEmpty() ? "0" : caseEt.getText().toString()));
                    int totalQtyInPcsNew = Integer.parseInt(pcsEt.getText().toString()) + totalQtyInCase;
                    // The cast truncates the shown amount, so 662.5 reaches the promotion
                    // calculation as 662.
                    int totalPrice = (int) Double.parseDouble(amountEt.getText().toString());

                    PromotionCalculation promotionCalculation = new PromotionCalculation(pr, mContext, totalPrice, totalQtyInPcsNew, promotions, promotionDefinitions);
                    int discountAmount = 0;
                    int promoID = 0;
                    String isPromoApplied = "No";
                    // Without promotions, the record gets discount 0, promotion id 0 and "No".
                    if (!promotions.isEmpty()) {
                        discountAmount = promotionCalculation.getSingleSkuOfferCalculation();
                        promoID = promotionCalculation.getPromotionId();
                        isPromoApplied = promotionCalculation.isPromoApplied();
                    }

                    savePrefValue(discountAmount, promoID, isPromoApplied);
                    finish();
                }
            }
        });
    }


    //-------------------Delete & update----------------------------//
    private void deleteExSku() {
        // Removes the entry at the "_id" position from preferences and from the list. When the
        // "discountAmount" extra is "0", it also removes the entry at "promotionSkuPosition",
        // unless that position is -1 or equals the first one.
        int promotionSkuPosition = getIntent().getExtras().getInt("promotionSkuPosition");
        int pID = getIntent().getExtras().getInt("_id");
        if (!getIntent().getExtras().getString("discountAmount").equals("0")) {

            PrefData prefDataPromo = mPrefDataList.get(pID);
            PrefUtil.removeString(mContext, prefDataPromo.key);
            mPrefDataList.remove(pID);
            mPrefAdapter.notifyDataSetChanged();
        } else {

            PrefData prefDataPromo = mPrefDataList.get(pID);
            PrefUtil.removeString(mContext, prefDataPromo.key);
            mPrefDataList.remove(pID);
            mPrefAdapter.notifyDataSetChanged();

            if (promotionSkuPosition != -1 && promotionSkuPosition != pID) {
                // Removing the first entry shifted every later entry down by one, so a position
                // after pID is reduced by one. For example, with pID 2 and position 5, the linked
                // entry now sits at index 4. A position before pID is unaffected.
                if (promotionSkuPosition > pID) {
                    PrefData prefDataSku = mPrefDataList.get(promotionSkuPosition - 1);
                    PrefUtil.removeString(mContext, prefDataSku.key);
                    mPrefDataList.remove(promotionSkuPosition - 1);
                    mPrefAdapter.notifyDataSetChanged();
                } else {
                    PrefData prefDataSku = mPrefDataList.get(promotionSkuPosition);
                    PrefUtil.removeString(mContext, prefDataSku.key);
                    mPrefDataList.remove(promotionSkuPosition);
                    mPrefAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    /**
     * Sizes the window to 80% of the screen width and 40% of its height. A 1080x2400 display gives
     * 864x960 pixels.
     */
    private void resizeThisActivity() {

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getWindow().setLayout((int) (width * .8), (int) (height * .4));
    }

    private void initViews() {
        caseEt = (EditText) findViewById(R.id.caseEt);
        pcsEt = (EditText) findViewById(R.id.pcsEt);
        amountEt = (EditText) findViewById(R.id.amountEt);
        saveBtn = (Button) findViewById(R.id.saveBtn);
    }

    /**
     * Builds the record from twelve dash-separated fields: name, case text, piece text, amount
     * text, F_case, F_pcs, unit, SKU id, discount, a fixed 0, promotion id and the applied flag.
     * It stores the record with the SKU id as the key.
     */
    private void savePrefValue(int discountAmount, int promoID, String isPromoApplied) {

        String name = getIntent().getExtras().getString("skuName");

        String data = name + "-" + caseEt.getText().toString() + "-" + pcsEt.getText().toString() + "-" + amountEt.getText().toString() + "-" + F_case + "-" + F_pcs + "-" + unit + "-" + skuid + "-" + discountAmount + "-" + "0" + "-" + promoID + "-" + isPromoApplied;
        pr.setValue(data);
        PrefUtil.saveString(mContext, skuid, data);

    }

    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false); // moves the task to the background instead of closing this activity
    }
}
