/*
 * Shows a small popup for one saved order line, which the caller identifies through intent extras.
 * Update passes the extras unchanged to UpdateOrder and finishes. Delete removes the entry at
 * index _id from the list returned by PrefUtil.getAllValues and removes its key from PrefUtil.
 * When discountAmount is "0", Delete also removes the linked promotion entry at
 * promotionSkuPosition. Both indexes must match the order of that list.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefAdapter;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.SharedPerf.PrefUtil;

import java.util.List;

public class UP_DEL extends AppCompatActivity {
    private Button deleteBtn, updateBtn;
    private Context mContext=this;
    private PrefData pr;

    private List<PrefData> mPrefDataList;
    private PrefAdapter mPrefAdapter;




    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_up__del);
        // The window is sized before the views are looked up; for example, a 1080×2340 display
        // gives an 864×234 popup.
        resizeThisActivity();
        initViews();

         pr = new PrefData();

         // The list is read once here, so the _id and promotionSkuPosition extras must index this
         // same ordering.
         mPrefDataList=PrefUtil.getAllValues(mContext);

         mPrefAdapter = new PrefAdapter(getApplicationContext(),mPrefDataList);



        // Extras are read at click time and forwarded under the same keys. finish() keeps this
        // popup from reappearing when the user goes back from UpdateOrder.
        updateBtn.setOnClickListener(view -> {



            String skuName = getIntent().getExtras().getString("skuName");
            String skuCSE = getIntent().getExtras().getString("skuCSE");
            String skuPCS = getIntent().getExtras().getString("skuPCS");
            String skuPrice = getIntent().getExtras().getString("skuPrice");
            String caseNo = getIntent().getExtras().getString("caseNo");
            String pcsNo = getIntent().getExtras().getString("pcsNo");
            String unit = getIntent().getExtras().getString("unit");
            String skuID = getIntent().getExtras().getString("skuID");
            int _id = getIntent().getExtras().getInt("_id");
            int promotionSkuPosition = getIntent().getExtras().getInt("promotionSkuPosition");
            String discountedAmount = getIntent().getExtras().getString("discountAmount");

            Intent i = new Intent(getApplicationContext(), UpdateOrder.class);
            i.putExtra("_id", _id);
            i.putExtra("skuName", skuName);
            i.putExtra("skuCSE", skuCSE);
            i.putExtra("skuPCS", skuPCS);
            i.putExtra("skuPrice", skuPrice);
            i.putExtra("caseNo", caseNo);
            i.putExtra("pcsNo", pcsNo);
            i.putExtra("unit", unit);
            i.putExtra("skuID", skuID);
            i.putExtra("promotionSkuPosition", promotionSkuPosition);
            i.putExtra("discountAmount", discountedAmount);
            startActivity(i);
            finish();
        });

        deleteBtn.setOnClickListener(view -> {
            int promotionSkuPosition= getIntent().getExtras().getInt("promotionSkuPosition");
            int _id= getIntent().getExtras().getInt("_id");


            String discount= getIntent().getExtras().getString("discountAmount");
            // A discount other than "0" removes only the selected line; "0" also removes the
            // linked promotion line.
            if(!discount.equals("0"))

            {
                PrefData pr = mPrefDataList.get(_id);
                PrefUtil.removeString(mContext, pr.key);
                mPrefDataList.remove(_id);
                mPrefAdapter.notifyDataSetChanged();

                onBackPressed();
            }

            else {
                PrefData pr = mPrefDataList.get(_id);
                PrefUtil.removeString(mContext, pr.key);
                mPrefDataList.remove(_id);
                mPrefAdapter.notifyDataSetChanged();

                // -1 means no linked line, and a value equal to _id means the linked line is the
                // entry already removed.
                if (promotionSkuPosition!=-1 && promotionSkuPosition!=_id) {

                    // the list shifted after the removal above
                    if(promotionSkuPosition > _id)
                    {
                        // For example, with _id 2 and promotionSkuPosition 5, the linked entry has
                        // moved to index 4 after the first removal.
                        int newPromoSKuPos = promotionSkuPosition-1;
                        PrefData prr = mPrefDataList.get(newPromoSKuPos);
                        PrefUtil.removeString(mContext, prr.key);
                        mPrefDataList.remove(newPromoSKuPos);
                        mPrefAdapter.notifyDataSetChanged();
                    }
                    else {

                        // Entries before the removed index do not move; for example, with _id 5
                        // and promotionSkuPosition 2, index 2 is removed as given.
                        PrefData prr = mPrefDataList.get(promotionSkuPosition);
                        PrefUtil.removeString(mContext, prr.key);
                        mPrefDataList.remove(promotionSkuPosition);
                        mPrefAdapter.notifyDataSetChanged();
                    }
                }
                onBackPressed();
            }
        });
    }

    private void initViews() {
        updateBtn=findViewById(R.id.updateBtn);
        deleteBtn=findViewById(R.id.deleteBtn);
    }

    private void resizeThisActivity() {
        DisplayMetrics dm=new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width=dm.widthPixels;
        int height=dm.heightPixels;

        getWindow().setLayout((int)(width*.8),(int)(height*.1));
    }
}
