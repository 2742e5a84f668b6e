/*
 * Shows a small popup offering Update or Delete for one saved return record, chosen by the "_id"
 * extra. When created, it loads all stored records from MarketMissingShared and uses "_id" as an
 * index into that list. Update copies the record's fields from this screen's own extras to
 * UpdateActivityMMS with updateType "2" and then finishes. Delete removes the record's key from
 * storage and from the in-memory list, then goes back.
 */
package com.app.babl.coke.TodaysRoute.Market_missing;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.PrefData;
import com.app.babl.coke.TodaysRoute.Market_missing.Adapter.MissingMarketRecyclerAdapter;

import java.util.List;

public class MissingMarketPOPUP extends AppCompatActivity {
    MarketMissingShared ms;
    private PrefData pr;


    private List<PrefData> MissinglIst;

    private MissingMarketRecyclerAdapter mPrefAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_missing_market_popup);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;

        // Sizes the window to 80% of screen width and 10% of screen height. On a 1080 × 1920
        // display that is 864 × 192 pixels.
        getWindow().setLayout((int)(screenWidth * 0.8),(int)(screenHeight * .10));

        ms=new MarketMissingShared(this.getApplicationContext());
        MissinglIst = ms.getAllValues(this.getApplicationContext());
        mPrefAdapter = new MissingMarketRecyclerAdapter(this.getApplicationContext(),MissinglIst);

        Button updateBtn=findViewById(R.id.updateBtn);
        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skuName = getIntent().getExtras().getString("skuName");
                String skuCSE = getIntent().getExtras().getString("skuCSE");
                String skuPCS = getIntent().getExtras().getString("skuPCS");
                String image = getIntent().getExtras().getString("image");
                String exception = getIntent().getExtras().getString("exception");
                String totalAmount = getIntent().getExtras().getString("totalAmount");
                String sku_id = getIntent().getExtras().getString("sku_id");

                String BatchNo = getIntent().getExtras().getString("BatchNo");
                String ExpireDate = getIntent().getExtras().getString("ExpireDate");
                // Bundle.getInt returns 0 when "_id" is missing, so the first record would be
                // targeted.
                int position = getIntent().getExtras().getInt("_id");

                Intent intent = new Intent(getApplicationContext(), UpdateActivityMMS.class);
                intent.putExtra("updateType", "2");
                intent.putExtra("_id",position);
                intent.putExtra("skuName", skuName);
                intent.putExtra("skuCSE", skuCSE);
                intent.putExtra("skuPCS", skuPCS);
                intent.putExtra("image", image);
                intent.putExtra("exception", exception);
                intent.putExtra("totalAmount", totalAmount);
                intent.putExtra("sku_id", sku_id);
                intent.putExtra("BatchNo", BatchNo);
                intent.putExtra("ExpireDate", ExpireDate);
                startActivity(intent);
                // finish removes the popup, so going back from the update screen does not land on
                // it again.
                finish();
            }
        });

        Button deleteBtn=findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = getIntent().getExtras().getInt("_id");
                // Throws IndexOutOfBoundsException if "_id" is not below the number of stored
                // records.
                PrefData data = MissinglIst.get(position);
                ms.removeValue(data.key);
                // position is an int, so remove(int) removes by index and keeps the list aligned
                // with storage.
                MissinglIst.remove(position);
                mPrefAdapter.notifyItemRemoved(position);
                onBackPressed();
            }
        });

    }
    /**
     * Uses the spherical law of cosines: the central angle in degrees, times 60 nautical miles per
     * degree, times 1.1515 gives statute miles. Unit "K" turns that into kilometres and "N" into
     * nautical miles; any other unit keeps miles. For example, two points on the equator one
     * degree of longitude apart give about 69.09 miles, or 111.19 km.
     */
    private static double distance(double lat1, double lon1, double lat2, double lon2, String unit) {
        double theta = lon1 - lon2;
        double dist = Math.sin(deg2rad(lat1))
                * Math.sin(deg2rad(lat2))
                + Math.cos(deg2rad(lat1))
                * Math.cos(deg2rad(lat2))
                * Math.cos(deg2rad(theta));
        dist = Math.acos(dist);
        dist = rad2deg(dist);
        dist = dist * 60 * 1.1515;
        if (unit == "K") {
            dist = dist * 1.609344;
        } else if (unit == "N") {
            dist = dist * 0.8684;
        }
        return (dist);
    }

    private static double deg2rad(double deg) {
        return (deg * Math.PI / 180.0);
    }

    private static double rad2deg(double rad) {
        return (rad * 180.0 / Math.PI);
    }
}
