/*
 * A small popup for one stored order line, chosen by the "_id" index into the preference list
 * loaded in onCreate. Update passes all the received extras to TodaysRoute.Order.UpdateOrder, adds
 * the line's stored discount and a promotion position of -1, then closes. Delete removes the
 * preference entry and the list item, then goes back.
 */
package com.app.babl.coke.SpotSales;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;

import java.util.List;

public class UP_DEL extends AppCompatActivity {

    private List<PrefData> mPrefDataList;
    private PrefData pr;
    Context mContext = this;
    private PrefAdapter mPrefAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up__del);

        pr = new PrefData();
        mPrefDataList = PrefUtil.getAllValues(mContext);
        mPrefAdapter = new PrefAdapter(getApplicationContext(), mPrefDataList);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        int height = dm.heightPixels;

        getWindow().setLayout((int) (width * .8), (int) (height * .1));


        Button updateBtn = (Button) findViewById(R.id.updateBtn);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String skuName = getIntent().getExtras().getString("skuName");
                String skuCSE = getIntent().getExtras().getString("skuCSE");
                String skuPCS = getIntent().getExtras().getString("skuPCS");
                String skuPrice = getIntent().getExtras().getString("skuPrice");
                String caseNo = getIntent().getExtras().getString("caseNo");
                String pcsNo = getIntent().getExtras().getString("pcsNo");
                String unit = getIntent().getExtras().getString("unit");
                String skuID = getIntent().getExtras().getString("skuID");
                int position = getIntent().getExtras().getInt("_id");      // position

                // The update target is the UpdateOrder class in the TodaysRoute.Order package, not
                // the one in this package.
                Intent intent = new Intent(getApplicationContext(),  com.app.babl.coke.TodaysRoute.Order.UpdateOrder.class);
                intent.putExtra("_id", position);
                intent.putExtra("skuName", skuName);
                intent.putExtra("skuCSE", skuCSE);
                intent.putExtra("skuPCS", skuPCS);
                intent.putExtra("skuPrice", skuPrice);
                intent.putExtra("caseNo", caseNo);
                intent.putExtra("pcsNo", pcsNo);
                intent.putExtra("unit", unit);
                intent.putExtra("skuID", skuID);
                // The stored value is split on '-' and the ninth field is sent as the discount. In
                // the layout written by this package's UpdateOrder.savePrefValue, that ninth field
                // is the discount slot.
                intent.putExtra("discountAmount", mPrefDataList.get(position).getValue().split("-")[8]);
                intent.putExtra("promotionSkuPosition", -1);
                startActivity(intent);
                finish();


            }
        });


        Button deteleBtn = (Button) findViewById(R.id.deleteBtn);
        deteleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {



                int position = getIntent().getExtras().getInt("_id");      // position
                PrefData prefData = mPrefDataList.get(position);
                // Removing the preference key is the lasting delete. The list and adapter steps
                // that follow only change this activity's in-memory objects.
                PrefUtil.removeString(mContext, prefData.key);     //delete preferences values
                // Because position is an int, List.remove(int) runs, so the item is removed by
                // index, not by value.
                mPrefDataList.remove(position);        // delete data set
                mPrefAdapter.notifyDataSetChanged();     // delete adapter value

                onBackPressed();

            }
        });



    }
}
