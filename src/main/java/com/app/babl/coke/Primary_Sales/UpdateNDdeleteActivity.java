/*
 * Edits or removes one saved SKU line in the PrimarySalesShared store, in a window sized to part
 * of the screen. onCreate runs in a fixed order: it reads the extras and the SKU's size and pallet
 * count, builds the views, fills the fields and attaches listeners, enables fields by the check
 * flag, and then sums the stock available for the dpoId in LpscPreference. Editing the pallet
 * field rewrites the case field, and editing the case field recomputes the amount. Update writes
 * the line back only if the cases fit within stock; delete removes the key.
 */
package com.app.babl.coke.Primary_Sales;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Primary_Sales.Sharedpref.PrimarySalesShared;
import com.app.babl.coke.Primary_Sales.Sharedpref.SingleShared;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.text.DecimalFormat;
import java.util.List;

public class UpdateNDdeleteActivity extends AppCompatActivity {
    EditText Case;
    EditText amount;
    EditText etPalate;
    Button update;
    Button delete;
    String sku_id,skuPallet,skuQtySize,isGod, sku_price,getCaseSizePallet;
    String sku_name, sku_case;
    String[] strSkuQtyPallet;
    /**
     * Holds the stock total filled by showDpoAmount. It stays 0 when no row matches, and then
     * update refuses any case count above 0.
     */
    int totalstock;
    Context mContext;
    String check;
    String dpoId,sku_price_unit;
    PrimarySalesShared ps;
    private List<PrefData> mPrefDataList;
    private List<PrefData> godPrefDataList;
    getskuModel_order skuModel;
    int godAnotherValue, godLimit;
    DBHandler mOpenHelper;
    SingleShared singleShared;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initVariable();
        initView();
        initListener();
        initFunctionality();

        // This runs last in onCreate, so totalstock is filled before the update button can be
        // pressed.
        showDpoAmount(sku_id);
    }

    private void initVariable(){
        mContext = getApplicationContext();
        ps = new PrimarySalesShared(getApplicationContext());
        mOpenHelper = new DBHandler(mContext);
        skuModel = new getskuModel_order();

        this.mPrefDataList = ps.getAllValues(getApplicationContext());
        this.godPrefDataList = SingleShared.getAllValues(mContext);

        // Every extra read here is used without null checks, and sku_case and sku_price must parse
        // as numbers later.
        sku_id = getIntent().getExtras().getString("sku_id");
        sku_name = getIntent().getExtras().getString("sku_name");
        sku_price = getIntent().getExtras().getString("sku_price");
        sku_case = getIntent().getExtras().getString("sku_case");
        sku_price_unit = getIntent().getExtras().getString("sku_unit_price");
        check = getIntent().getExtras().getString("check_palate_case");
        dpoId = LpscPreference.getString(mContext,"dpoId","");

        getCaseSizePallet = skuModel.getgodCaseSize(getApplicationContext(),sku_id);
        strSkuQtyPallet = getCaseSizePallet.split("-");
        skuQtySize = strSkuQtyPallet[0];
        skuPallet = strSkuQtyPallet[1];
    }

    private void initView(){

        setContentView(R.layout.activity_update_nddelete);

        amount = findViewById(R.id.amounts);

        Case = findViewById(R.id.caseP);
        etPalate = findViewById(R.id.et_palate);
        update = (Button) findViewById(R.id.UpdateBtn);
        delete = (Button) findViewById(R.id.DeleteBtn);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;
        int height = dm.heightPixels;

        // Sizes the window to 80% of screen width and 60% of height; for example, a 1080x1920
        // screen gives an 864x1152 window.
        getWindow().setLayout((int) (width * 0.8), (int) (height * 0.6));
    }

    private void initListener(){

        // Prefills the fields from the saved case count. With sku_case 25 and pallet 10, the
        // pallet field shows 25 / 10 = 2 and the case field keeps 25; a count at or below the
        // pallet count shows 0 pallets. The text is set before the watchers are attached, so it
        // fires no recalculation.
        if (Integer.parseInt(sku_case) > Integer.parseInt(skuPallet)){
            int skuPalletNew = Integer.parseInt(sku_case) / Integer.parseInt(skuPallet);
            int skuCase = Integer.parseInt(sku_case);
            etPalate.setText(""+skuPalletNew);
            Case.setText(""+skuCase);

        }else {
            etPalate.setText("0");
            Case.setText(sku_case);

        }

        // Shows the saved amount with at most two decimals; for example, 100.0 shows as 100.
        double amountCal = Double.parseDouble(sku_price);
        // round off
        DecimalFormat format = new DecimalFormat("##.##");
        amount.setText(String.valueOf(format.format(amountCal)));

        etPalate.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                double skuPriceUnit;
                double skuPallet;
                double palletValue;
                double skuAmountLast;

                // An empty unit price counts as 0, so the amount becomes 0 and a toast asks the
                // user to wait.
                if (sku_price_unit.isEmpty()){
                    skuPriceUnit = Double.parseDouble("0");
                    Toast.makeText(UpdateNDdeleteActivity.this, "Please wait until data loaded", Toast.LENGTH_SHORT).show();
                }else {
                    skuPriceUnit = Double.parseDouble(sku_price_unit);
                }

                if (UpdateNDdeleteActivity.this.skuPallet.isEmpty()){
                    skuPallet = Double.parseDouble("0");
                }else {
                    skuPallet = Double.parseDouble(UpdateNDdeleteActivity.this.skuPallet);
                }


                if (etPalate.getText().toString().isEmpty()){
                    palletValue = Double.parseDouble("0");
                }else {
                    palletValue = Double.parseDouble(etPalate.getText().toString());
                }

                // The amount here uses the case field's current text, not the new pallet value.
                // Example: size 24, 5 cases and unit price 10 give 24 × 5 × 10 = 1200.
                double qtyPriceMul = Integer.parseInt(UpdateNDdeleteActivity.this.skuQtySize) * Integer.parseInt(!Case.getText().toString().isEmpty() ? Case.getText().toString() : "0");
                skuAmountLast = qtyPriceMul * skuPriceUnit;

                Log.e("balanew","onTextChanged: "+(skuAmountLast)+"-"+sku_price_unit);

                DecimalFormat format = new DecimalFormat("##.##");
                amount.setText(String.valueOf(format.format(skuAmountLast)));

                DecimalFormat format2 = new DecimalFormat("##.##");
                // The case count becomes pallets times pallet count; for example, 2 pallets of 10
                // give 20. Setting the case text fires the case watcher, which recomputes the
                // amount from the new count.
                double caseLastValue = palletValue * skuPallet;
                Case.setText(String.valueOf(format2.format(caseLastValue)));

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        Case.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                double skuPriceUnit;
                double skuPallet;
                double skuAmountLast;

                if (sku_price_unit.isEmpty()){
                    skuPriceUnit = Double.parseDouble("0");
                    Toast.makeText(UpdateNDdeleteActivity.this, "Please wait until data loaded", Toast.LENGTH_SHORT).show();
                }else {
                    skuPriceUnit = Double.parseDouble(sku_price_unit);
                }

                if (UpdateNDdeleteActivity.this.skuPallet.isEmpty()){
                    skuPallet = Double.parseDouble("0");
                }else {
                    skuPallet = Double.parseDouble(UpdateNDdeleteActivity.this.skuPallet);
                }

                // Empty case text counts as 0 cases and gives an amount of 0.
                double qtyPriceMul = Integer.parseInt(UpdateNDdeleteActivity.this.skuQtySize) * Integer.parseInt(!Case.getText().toString().isEmpty() ? Case.getText().toString() : "0");
                skuAmountLast = qtyPriceMul * skuPriceUnit;

                Log.e("balanew","onTextChanged: "+(skuAmountLast)+"-"+sku_price_unit);

                DecimalFormat format = new DecimalFormat("##.##");
                amount.setText(String.valueOf(format.format(skuAmountLast)));


            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        update.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cases are compared with whole cases in stock. Example: totalstock 100 with size
                // 24 allows 100 / 24 = 4 cases, so entering 5 shows the toast. Empty case text
                // counts as 0.
                if (Integer.parseInt(Case.getText().toString().isEmpty() ? "0" : Case.getText().toString()) > (totalstock / Integer.parseInt(skuQtySize))) {
                    Toast.makeText(mContext, "Stock is not available", Toast.LENGTH_SHORT).show();

                } else {
                    // Replaces the value under sku_id with name, cases, amount, unit price and
                    // check, joined by '-' in that order.
                    ps.setValuewithKey(sku_id,
                            sku_name + "-" + Case.getText().toString() + "-" + amount.getText().toString()+ "-" + sku_price_unit +"-"+check);
                    onBackPressed();
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the entry for sku_id and closes the screen without asking for
                // confirmation.
                ps.removeValue(sku_id);
                onBackPressed();
            }
        });

    }

    private void initFunctionality(){
        // A check of "1" enables only the pallet field, "2" only the case field, and any other
        // value both. Fields not enabled here keep their focus settings from the layout.
        if (check.equals("1")){
            EnableDisableEditText(true,etPalate);

        }else if (check.equals("2")){
            EnableDisableEditText(true,Case);

        }else {
            EnableDisableEditText(true,etPalate);
            EnableDisableEditText(true,Case);

        }
    }


    /**
     * Adds units_avaliable over the rows whose deposit id is dpoId and whose sku_id matches; the
     * WHERE condition on tdd drops any unmatched rows from the LEFT JOIN. Each call adds to
     * totalstock, so calling it twice doubles the total.
     */
    public void showDpoAmount(String skuId) {
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db = mOpenHelper.getWritableDatabase();
        String sql = "SELECT tdd.dpo_name,tdd.units_avaliable FROM tbl_sku AS ts " +
                " LEFT JOIN tbld_dpo_deposit AS tdd ON ts.sku_id = tdd.sku_id " +
                " WHERE tdd.id = ? AND ts.sku_id=?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(dpoId), String.valueOf(skuId)});
        if (cursor.moveToFirst()) {
            do {
                String dpoName = cursor.getString(0);
                String availableUnit = cursor.getString(1);

                totalstock += Integer.parseInt(availableUnit);
            } while (cursor.moveToNext());
        }
    }

    /**
     * Toggles focus, click, long-click and cursor settings only; the enabled state is not changed.
     */
    private void EnableDisableEditText(boolean isEnable, EditText editText) {
        editText.setFocusable(isEnable);
        editText.setFocusableInTouchMode(isEnable);
        editText.setClickable(isEnable);
        editText.setLongClickable(isEnable);
        editText.setCursorVisible(isEnable);
    }


}
