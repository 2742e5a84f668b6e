/*
 * Popup editor, 80% of screen width by 40% of height, for changing the case and piece counts of
 * one saved return record. All other fields arrive as intent extras from MissingMarketPOPUP and
 * are kept as they were. On save it recomputes the total and rebuilds the nine-field dash-joined
 * record in the same order MarketReturn_singleSku_Activity writes. It then overwrites the value
 * stored under the key of the record at index "_id" in the freshly loaded list.
 */
package com.app.babl.coke.TodaysRoute.Market_missing;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MissingMarketRecyclerAdapter;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.util.List;

public class UpdateActivityMMS extends AppCompatActivity {
    EditText Case, Pcs;
    String image, excep, Name, amount;
    MarketMissingShared ms;
    private PrefData pr;

    private List<PrefData> MissinglIst;

    private MissingMarketRecyclerAdapter mPrefAdapter;
    getskuModel_order skuModel;
    String skuid;
    String BatchNo;
    String expdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_mms);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        getWindow().setLayout((int) (screenWidth * 0.8), (int) (screenHeight * .4));
        skuModel = new getskuModel_order();
        ms = new MarketMissingShared(getApplicationContext());
        MissinglIst = ms.getAllValues(getApplicationContext());
        mPrefAdapter = new MissingMarketRecyclerAdapter(getApplicationContext(), MissinglIst);

        Case = findViewById(R.id.caseEt);
        Pcs = findViewById(R.id.pcsEt);
        // The counts are prefilled from the extras, so saving unchanged input rewrites the same
        // quantities.
        Case.setText(getIntent().getExtras().getString("skuCSE"));
        Pcs.setText(getIntent().getExtras().getString("skuPCS"));
        image = getIntent().getExtras().getString("image");
        excep = getIntent().getExtras().getString("exception");
        Name = getIntent().getExtras().getString("skuName");
        amount = getIntent().getExtras().getString("totalAmount");
        // sku_id is both the case-size lookup key and the seventh record field.
        skuid = getIntent().getExtras().getString("sku_id");
        BatchNo = getIntent().getExtras().getString("BatchNo");
        expdate = getIntent().getExtras().getString("ExpireDate");


        Button saveBtn = findViewById(R.id.saveBtn);
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty field counts as "0", as in MarketReturn_singleSku_Activity. The total
                // is case size × cases + pieces.
                String skuCSE = Case.getText().toString().isEmpty() ? "0" : Case.getText().toString();
                String skuPCS = Pcs.getText().toString().isEmpty() ? "0" : Pcs.getText().toString();
                int order = Integer.parseInt(skuModel.getCaseSize(getApplicationContext(),
                        skuid)) * Integer.parseInt(skuCSE)
                        + Integer.parseInt(skuPCS);
                // The storage key comes from the list entry at this index, not from sku_id, so the
                // list order must match the one the popup used.
                int position = getIntent().getExtras().getInt("_id");
                String skuname = getIntent().getExtras().getString("skuName");
                PrefData data = MissinglIst.get(position);
                String value = Name.toString() + "-" + skuCSE + "-" + skuPCS + "-"
                        + excep.toString() + "-" + image.toString()
                        + "-" + order + "-" + skuid+"-"+BatchNo+"-"+expdate;
                // commit writes synchronously, so the record is stored before the screen closes.
                ms.setValuewithKey(data.key, value);
                onBackPressed();

            }
        });


    }


}
