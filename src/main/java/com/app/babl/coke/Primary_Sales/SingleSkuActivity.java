/*
 * Dialog-sized screen where the user enters an order quantity for one SKU, in pallets or cases,
 * sees the resulting amount and weight, and saves it. onCreate sizes the window, binds views and
 * reads the intent extras. initVariables then loads the case and pallet sizes, pre-fills an
 * earlier entry and observes the depot stock. This order matters because the watchers, the add
 * button and the stock text parse the skuQtySize and skuPallet set there. The add button checks
 * the case count against stock before writing one hyphen-joined entry through PrimarySalesShared,
 * and the delete button removes an entry instead.
 */
package com.app.babl.coke.Primary_Sales;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.app.babl.coke.Primary_Sales.Adapters.DpoAdapter;
import com.app.babl.coke.Primary_Sales.Model.PrimaryStockViewModel;
import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.text.DecimalFormat;

public class SingleSkuActivity extends AppCompatActivity {

    private static final String TAG = "SingleSkuActivity";
    /**
     * Case and CaseAmount are both bound to the view with id caseP, so they are the same EditText
     * and typing there fires the CaseAmount watcher.
     */
    private EditText Case,amount,etWeight,CaseAmount;
    private EditText tvPallet;
    private TextView tvStock,tvSkuName,tvDpoName;
    private String skuPrice,check,skuName,id,skuId,dpoId;
    private Button add,btnDelete;
    private DBHandler mOpenHelper;
    private Context mContext;
    private DpoAdapter dpoAdapter;
    private String dpoName;
    private String[] strSkuQtyPallet;
    /**
     * Store for the per-SKU order entries; saving and deleting both go through it.
     */
    private PrimarySalesShared ps;
    private getskuModel_order skuModel;
    private String getCaseSizePallet;
    private String skuPallet;
    private String skuQtySize;
    private String skuSize;
    private String isOrder;

    /**
     * totalstock holds the depot's units for this SKU. It stays 0 until the stock observer first
     * delivers, so an early tap on add compares against zero.
     */
    private int getSPGodLimit, totalstock=0, godLimit;
    private String isGod;

    private String skuAmount;
    private String skuCase;
private PrimaryStockViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_sku);
        resizeThisActivity();
        initViews();
        getIntentData();
        initVariables();
        initListeners();

        // check comes from the "checkCasePalate" extra. "1" enables only the pallet box, "2" only
        // the case box, and any other value enables both. Only enabling calls are made here, so
        // the other box keeps whatever focusability its layout gives it.
        if (check.equals("1")) {
            EnableDisableEditText(true, tvPallet);
        } else if (check.equals("2")) {
            EnableDisableEditText(true, Case);
        } else {
            EnableDisableEditText(true, tvPallet);
            EnableDisableEditText(true, Case);
        }

    }







    private void initListeners() {

        // Turns a pallet count into cases and refreshes amount and weight. For example, 2 pallets
        // at 60 cases per pallet writes 120 into the case box.
        tvPallet.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Get dpo Price
                double dpoPrice;
                // An empty price counts as 0 and shows a toast, so the amount reads 0 until a
                // price is available.
                if (skuPrice.isEmpty()) {
                    dpoPrice = Double.parseDouble("0");
                    Toast.makeText(SingleSkuActivity.this, "Please wait until data loaded", Toast.LENGTH_SHORT).show();
                } else {
                    dpoPrice = Double.parseDouble(skuPrice);

                }

                // Get Sku Pallet
                double getkuPallet;
                if (skuPallet.isEmpty()) {
                    getkuPallet = Double.parseDouble("0");
                } else {
                    getkuPallet = Double.parseDouble(skuPallet);
                }

                // Get Value of Pallet and Case
                String contPallet = tvPallet.getText().toString().trim();
                String getCase = Case.getText().toString().trim().isEmpty() ? "0" : Case.getText().toString().trim();

                // Pallet
                if (TextUtils.isEmpty(contPallet)) {
                    contPallet = "0";
                }

                // Input longer than six characters leaves every field unchanged.
                if (contPallet.length() <= 6) {
                    // get case and set in pallate
                    double sumofQty = Double.parseDouble(contPallet);

                    // sum uses the case box as it was before this pallet edit, so the amount and
                    // weight set here are replaced once the case box is rewritten below.
                    int getCaseQuantity = Integer.parseInt(skuQtySize);
                    int getCaseMultApply = Integer.parseInt(getCase);
                    int sum = getCaseQuantity * getCaseMultApply;

                    // Get sku weight
                    double skuWeight = (Double.parseDouble(skuSize)
                            * (double) sum / 1000 / 1018);
                    etWeight.setText(new DecimalFormat("##.##").format(skuWeight) + " Tn");
                    Log.e("check_palate_and_case", String.valueOf(getkuPallet) + "-" + skuQtySize + " " + sum);
                    // Set the amount
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    double roundoff = dpoPrice * sum;
                    amount.setText(String.valueOf(decimalFormat.format(roundoff)));
                    // Writing the case box fires the CaseAmount watcher on the same view, which
                    // recomputes amount and weight from the new case count.
                    Case.setText(String.valueOf((new DecimalFormat("##.##").format(sumofQty * getkuPallet))));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //case

        CaseAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                // Get dpo Price
                double dpoPrice;
                if (skuPrice.isEmpty()) {
                    dpoPrice = Double.parseDouble("0");
                    Toast.makeText(SingleSkuActivity.this, "Please wait until data loaded", Toast.LENGTH_SHORT).show();
                } else {
                    dpoPrice = Double.parseDouble(skuPrice);

                }

                // Get Sku Pallet
                double getkuPallet;
                if (skuPallet.isEmpty()) {
                    getkuPallet = Double.parseDouble("0");
                } else {
                    getkuPallet = Double.parseDouble(skuPallet);
                }

                // Get Value of Pallet and Case
                String getCase = Case.getText().toString().trim();


                // Pallet
                if (TextUtils.isEmpty(getCase)) {
                    getCase = "0";
                }

                if (getCase.length() <= 6) {
                    // get case and set in pallate

                    int getCaseQuantity = Integer.parseInt(skuQtySize);
                    // getCase must be whole-number text, because Integer.parseInt is used here.
                    int getCaseMultApply = Integer.parseInt(getCase);


                    // Get sku weight
                    double skuWeight = (Double.parseDouble(skuSize)
                            * (double) (getCaseQuantity * getCaseMultApply) / 1000 / 1018);
                    etWeight.setText(new DecimalFormat("##.##").format(skuWeight) + " Tn");
                    // Set the amount
                    DecimalFormat decimalFormat = new DecimalFormat("##.##");
                    // The units are multiplied as ints and then widened. For example, 24 per case
                    // times 10 cases gives 240 units, and at price 20 the amount is 4800.
                    double roundoff = dpoPrice * (double) (getCaseQuantity * getCaseMultApply);
                    amount.setText(String.valueOf(decimalFormat.format(roundoff)));
                Log.e("balanew", "onTextChanged: "+roundoff+"-"+skuWeight);
                }


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Runs in order: a blank or "0.0" amount resets both boxes to "0", a zero amount or case
        // count stops here, and otherwise the case count is checked against stock before saving.
        add.setOnClickListener(view -> {

            // getcase is parsed from the case box as typed, before the resets below can change it.
            int getcase=Integer.parseInt(Case.getText().toString().isEmpty()?"0":Case.getText().toString());

            if (amount.getText().toString().isEmpty() ||
                    amount.getText().toString().equals(false)||
                    amount.getText().toString().equals("0.0")){
                amount.setText("0");
                Case.setText("0");
            }


            if (amount.getText().toString().equals("0")|| Case.getText().toString().equals("0")) {
                return;
            }

            if (CaseAmount.getText().toString().isEmpty()){
                CaseAmount.setText("0");
            }


            Log.d(TAG, "totalstock: " + totalstock + " getcase");
                // Stock in cases uses integer division. With 2000 units and 24 per case the limit
                // is 83 cases, so 84 shows the toast and nothing is saved.
                if (getcase > (totalstock / Integer.parseInt(skuQtySize))){
                    Toast.makeText(mContext, "Stock is not available", Toast.LENGTH_SHORT).show();
                } else {
                    // The entry is stored before finish closes the dialog.
                    saveValueInPref();
                finish();
                }


        });


        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("is_delete", "yes-" + skuId);
                // Removes the entry kept under skuId. onBackPressed is not overridden in this
                // class, so the default handling closes the screen.
                ps.removeValue(skuId);
                onBackPressed();
            }
        });
    }



    private void getIntentData() {
        // get Intent data
        id = getIntent().getExtras().getString("unique");
        skuName = getIntent().getExtras().getString("skuName");
        skuPrice = getIntent().getExtras().getString("pirceSku");
        skuId = getIntent().getExtras().getString("skuId");
        check = getIntent().getExtras().getString("checkCasePalate");
        skuSize = getIntent().getExtras().getString("skuSize");
        skuAmount=getIntent().getExtras().getString("sku_price");
        skuCase=getIntent().getExtras().getString("sku_case");
        isOrder=getIntent().getExtras().getString("IsOrder");
        Log.e("skuSized",""+skuSize);
        Log.d(TAG, "IntentData: " +
                "Id: " + id +
                " skuName: " + skuName +
                " skuId: " + skuId +
                " checkCasePalate: " + check +
                " dpoId: " + dpoId);
    }





    private void initVariables() {
        mContext = getApplicationContext();
        // Scoped to this activity, so the ViewModel outlives configuration changes such as
        // rotation.
        viewModel = new ViewModelProvider(SingleSkuActivity.this).get(PrimaryStockViewModel.class);
        ps = new PrimarySalesShared(mContext);
        skuModel = new getskuModel_order();
        mOpenHelper = new DBHandler(mContext);
        Log.e("SingleSku", "onCreate: "+id);

        // get dpo Id
        dpoId = LpscPreference.getString(mContext, "dpoId", "");
        dpoName = LpscPreference.getString(mContext, "dpoName", "");

        // Get Case size and Pallet size
        getCaseSizePallet = skuModel.getgodCaseSize(getApplicationContext(), skuId);
        strSkuQtyPallet = getCaseSizePallet.split("-");
        skuQtySize = strSkuQtyPallet[0];
        skuPallet = strSkuQtyPallet[1];
        // set value in textview
        tvSkuName.setText("SKU: " + skuName);

        // Unless the screen was opened for a new order, it edits an earlier entry: Delete is
        // shown, and case, amount and weight are filled from the "sku_case" and "sku_price"
        // extras. Filling the case box fires the case watcher, and the next line then overwrites
        // that computed amount with the stored one.
        if (isOrder.equals("yes")){
            btnDelete.setVisibility(View.GONE);
        }else {
            btnDelete.setVisibility(View.VISIBLE);
            Case.setText(""+skuCase);
            amount.setText(""+skuAmount);
            double skuWeight = (Double.parseDouble(skuSize)
                    * Double.parseDouble(skuCase)*Double.parseDouble(skuQtySize)/ 1000 / 1018);
            etWeight.setText(new DecimalFormat("##.##").format(skuWeight) + " Tn");
        }

        viewModel.getPrimaryStock(dpoId, skuId, SingleSkuActivity.this).observe(this, stocks -> {
            // Units come from the first row only (none when the depot has no row for the SKU). For
            // example, 2880 units with 24 per case and 60 cases per pallet shows 2880 / 1440 = 2
            // pallets and 2880 / 24 = 120 cases.
            totalstock = stocks.isEmpty() ? 0 : stocks.get(0).getUnitsAvaliable();
            // Units per pallet; a zero case size or pallet size makes the divisions below throw
            // ArithmeticException.
            int getTotalQuent = Integer.parseInt(skuPallet) * Integer.parseInt(skuQtySize);
            tvStock.setText("Stock : " + (totalstock / getTotalQuent) + " Palate " + totalstock / Integer.parseInt(skuQtySize) + " Case");
            tvDpoName.setText(dpoName + " Stock (CS)");
        });

    }


    private void initViews() {
        Case = (EditText) findViewById(R.id.caseP);
        amount = (EditText) findViewById(R.id.amounts);
        tvStock = (TextView) findViewById(R.id.tv_name);
        tvSkuName = (TextView) findViewById(R.id.tv_sku_name);
        tvPallet = (EditText) findViewById(R.id.tv_pallet);
        CaseAmount = (EditText) findViewById(R.id.caseP);
        add = (Button) findViewById(R.id.orderBtn);
        etWeight = (EditText) findViewById(R.id.et_weight);
        btnDelete = findViewById(R.id.btn_delete);
        tvDpoName = (TextView) findViewById(R.id.tv_depo_name);
    }




    /**
     * Shrinks the window to 85% of the screen width and 65% of its height. On a 1080×1920 display
     * that is 918×1248 pixels.
     */
    private void resizeThisActivity() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;

        getWindow().setLayout((int) (width * 0.85), (int) (height * 0.65));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.BLACK));
    }


    private void saveValueInPref() {
        // Stores name, cases, amount, price, check, size and case size, joined by "-", under the
        // row's unique id.
        ps.setValuewithKey(id, skuName + "-" + Case.getText().toString() + "-" + amount.getText().toString() + "-" + skuPrice + "-" + check + "-" + skuSize + "-" + skuQtySize);
    }


    /**
     * Adds the units of every matching row onto totalstock, keeping its earlier value, while the
     * displayed text uses only the last row's units. With no row, the text uses "0" units and an
     * empty depot name.
     */
    public void showDpoAmount(String skuId) {
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String query = "SELECT tdd.dpo_name,tdd.units_avaliable FROM tbl_sku AS ts" +
                " LEFT JOIN tbld_dpo_deposit AS tdd ON ts.sku_id = tdd.sku_id " +
                " WHERE tdd.id = ? AND ts.sku_id=" + skuId;

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(dpoId)});
        String avalaibelUnit = "0";
        String dpoName = "";
        if (cursor.moveToFirst()) {
            do {

                dpoName = cursor.getString(0);
                avalaibelUnit = cursor.getString(1);
                totalstock = totalstock + Integer.parseInt(avalaibelUnit);

            } while (cursor.moveToNext());
        }
        int getTotalQuent = Integer.parseInt(skuPallet) * Integer.parseInt(skuQtySize);
        tvStock.setText("Stock : " + (Integer.parseInt(avalaibelUnit) / getTotalQuent) + " Palate " + Integer.parseInt(avalaibelUnit) / Integer.parseInt(skuQtySize) + " Case");
        tvDpoName.setText(dpoName + " Stock (CS)");
    }


    /**
     * Toggles only focus, click, long-click and cursor; setEnabled is not called, and the text is
     * left as it is.
     */
    private void EnableDisableEditText(boolean isEnable, EditText editText) {
        editText.setFocusable(isEnable);
        editText.setFocusableInTouchMode(isEnable);
        editText.setClickable(isEnable);
        editText.setLongClickable(isEnable);
        editText.setCursorVisible(isEnable);
    }
}
