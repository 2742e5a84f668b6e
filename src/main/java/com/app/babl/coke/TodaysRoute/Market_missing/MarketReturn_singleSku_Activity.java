/*
 * Form for recording one SKU's return: cases, pieces, a damage reason, batch number, date and a
 * photo taken through the CameraActivity base class. Reasons are loaded from the damage table into
 * a spinner, and each selection stores the reason's column id in damageId. On save, if either
 * quantity is non-zero, the total piece count is worked out from the SKU's case size. A nine-field
 * record is then stored in MarketMissingShared under the "unique" extra, replacing any earlier
 * record for that key, and the screen closes. Otherwise the quantity fields reset to "0" and an
 * error shows.
 */
package com.app.babl.coke.TodaysRoute.Market_missing;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.CustomSpinnerAdapter;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.ItemsDamage;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;
import com.app.babl.coke.TodaysRoute.camera.CameraActivity;
import com.app.babl.coke.utils.AppUtility;

import java.util.ArrayList;
import java.util.List;

public class MarketReturn_singleSku_Activity extends CameraActivity {

    /**
     * Set only by the spinner callback, and stays null until the first selection arrives.
     */
    private String damageId;
    private int F_case;
    private TextView dateEt;
    private int F_pcs;
    private Activity activity;
    private ImageView backBtn
            , camerabtn
            , camerashow;
    private EditText pcsEt, caseEt, BatchNo;
    private TextView errorTv;
    private Button saveBtn;

    private ContentResolver resolver;
    private Spinner reasonSp;
    private List<ItemsDamage> damageList;
    private ItemsDamage selectedDamage;
    private ImageView im;
    /**
     * Passed to setImageName during initVariables, before any photo is taken.
     */
    private String imageName = "none";
    private getskuModel_order skuModel;

    private MarketMissingShared ms;

    private List<PrefData> newlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_market_return_single_sku_);
        // initViews must come first, because initVariables hands camerashow to
        // registerCameraLauncher and the rest of onCreate uses the bound views and the resolver.
        initViews();
        initVariables();
        backBtn.setOnClickListener(_view -> {
            onBackPressed();
        });


        dateEt.setOnClickListener(_v -> {
            // The picked date is shown as text in dateEt, and save reads it back from there.
            SSCalendar.pickDate(activity, date -> {
                dateEt.setText("" + date);
            });
        });
        camerabtn.setOnClickListener(_v -> {
            pickImage();
        });


        caseEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Clears the error from a rejected save as soon as the case count is edited.
                errorTv.setText("");
            }
        });

        pcsEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Does the same for the piece count.
                errorTv.setText("");
            }
        });


        newlist = new ArrayList<>();

        saveBtn.setOnClickListener(_v -> {

            Bundle extras = getIntent().getExtras();
            String unique = extras.getString("unique");
            String skuname = getIntent().getExtras().getString("skuName");
            // An empty field counts as "0", so the check below always sees some text.
            String skuCSE = caseEt.getText().toString().isEmpty() ? "0" : caseEt.getText().toString();
            String skuPCS = pcsEt.getText().toString().isEmpty() ? "0" : pcsEt.getText().toString();
            // Both strings are non-empty here, so this passes when either one is not the text "0".
            // The test compares text, so "00" also passes.
            if ((!skuCSE.isEmpty() && !skuCSE.equals("0")) || (!skuPCS.isEmpty() && !skuPCS.equals("0"))) {

                // The case size is looked up by the "unique" extra. For example, a case size of 24
                // with 2 cases and 5 pieces gives 24 × 2 + 5 = 53. Integer.parseInt throws if any
                // of the three strings is not a whole number.
                String cseQty = skuModel.getCaseSize(getApplicationContext(), unique);
                int totalAmount = Integer.parseInt(cseQty) * Integer.parseInt(skuCSE) + Integer.parseInt(skuPCS);
                // An empty batch number or date is stored as "0", which keeps the field count
                // fixed.
                String Bno = BatchNo.getText().toString().isEmpty() ? "0" : BatchNo.getText().toString();
                String date = dateEt.getText().toString().isEmpty() ? "0" : dateEt.getText().toString();
                String image = getImageName();

                // Nine fields joined with '-': name, cases, pieces, reason id, image, total,
                // unique, batch, date. A field that itself contains '-' changes the count for
                // anything that splits on it. A null damage id is written as "null".
                ms.setValuewithKey(unique, skuname + "-" + skuCSE + "-" + skuPCS
                        + "-" + damageId
                        + "-" + image + "-" + totalAmount + "-" + unique + "-" + Bno + "-" + date);
                onBackPressed();

            } else {
                // Resets both fields to "0" so the user sees the zero values that were rejected.
                caseEt.setText("0");
                pcsEt.setText("0");
                errorTv.setText(R.string.msg_enter_order_value);
            }
        });

        damageList = new ArrayList<>();
        String[] columnName = {"damage_criteria_name",
                "column_id"};
        // There is no selection, so every damage row becomes a spinner entry, in the order the
        // provider returns them.
        Cursor c = resolver.query(DataContract.tblddamage.CONTENT_URI, columnName, null,
                null, null);
        if (c.moveToFirst()) {
            do {
                // Index 1 holds the id and index 0 the name, the reverse of the projection order.
                String exception_id = c.getString(1);
                String exception = c.getString(0);
                damageList.add(new ItemsDamage(exception_id, exception));
            } while (c.moveToNext());
        }

        CustomSpinnerAdapter adapter = new CustomSpinnerAdapter(MarketReturn_singleSku_Activity.this, android.R.layout.simple_spinner_item, damageList);
        reasonSp.setAdapter(adapter);

        try {
            reasonSp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        // The selected item is read from the adapter, since the row view may be
                        // null on the first callback.
                        selectedDamage = (ItemsDamage) parent.getItemAtPosition(position);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs even if the cast above failed, and then reads whatever selectedDamage
                    // last held.
                    damageId = selectedDamage.getColumn_id();
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }




    }


    private void initVariables() {
        activity = MarketReturn_singleSku_Activity.this;
        skuModel = new getskuModel_order();
        ms = new MarketMissingShared(getApplicationContext());
        resolver = getContentResolver();
        setImageName(imageName);
        registerCameraLauncher(camerashow);
    }

    private void initViews() {
        backBtn = findViewById(R.id.backBtn);
        camerabtn = findViewById(R.id.cmeraBtn);
        camerashow = findViewById(R.id.camerashow);
        reasonSp = findViewById(R.id.reasonSp);
        caseEt = findViewById(R.id.caseEt);
        pcsEt = findViewById(R.id.pcsEt);
        errorTv = findViewById(R.id.errorTv);
        dateEt = findViewById(R.id.dateEt);
        BatchNo = findViewById(R.id.batchID);
        saveBtn = findViewById(R.id.saveBtn);

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // For request code 500 the camera opens only when grantResults is non-empty and its third
        // entry is granted. Otherwise a toast and AppUtility's camera dialog show. Other request
        // codes go only to the superclass.
        switch (requestCode) {
            case 500:
                if (grantResults.length > 0 && grantResults[2] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(activity, "Permission Denied", Toast.LENGTH_SHORT).show();
                    AppUtility.cameraAlertDialog(activity);
                }
                break;

            default:
                break;
        }
    }
}
