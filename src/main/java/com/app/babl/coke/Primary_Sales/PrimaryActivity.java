/*
 * Lists the brands that have stock at the depot chosen earlier and opens the SKU list for the
 * brand the user taps. onCreate reads the saved "dpoId" preference, then Brand queries the local
 * tables and fills the ListView through PrimaryBrandAdapter. After that, onCreate wires the row
 * and back-button clicks. A row click passes the brand's column id as "brandCode" and the depot id
 * as "dpoId" extras to PrimarySkuListActivity.
 */
package com.app.babl.coke.Primary_Sales;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Primary_Sales.Adapters.PrimaryBrandAdapter;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;

import java.util.ArrayList;
import java.util.List;

public class PrimaryActivity extends AppCompatActivity {
    Context mContext;
    ListView lvBrands;
    List<SingleSku> Brands;
    DBHandler mOpenHelper;
    String dpoId;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_primary);
        mContext=getApplicationContext();
        lvBrands=(ListView)findViewById(R.id.listview);
        Brands=new ArrayList<SingleSku>();
        // get dpo Id
        dpoId = LpscPreference.getString(mContext, "dpoId", "");
        // dpoId must be read before Brand runs, because it is the query's only bound argument.
        Brand();

        lvBrands.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // getColumnId gives the brand's column_id read in Brand, which
                // PrimarySkuListActivity matches against tbl_sku.parent_id.
                SingleSku brand=(SingleSku) lvBrands.getItemAtPosition(i);
                Intent mIntent=new Intent(getApplicationContext(), PrimarySkuListActivity.class);
                mIntent.putExtra("brandCode",brand.getColumnId());
                mIntent.putExtra("dpoId",dpoId);
                startActivity(mIntent);
            }
        });

        ImageView iv=(ImageView)findViewById(R.id.backBtn);
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });

    }

    public void Brand(){
        mOpenHelper = new DBHandler(getApplicationContext());
        SQLiteDatabase db= mOpenHelper.getWritableDatabase();
        // Brand, SKU, depot and mapping rows are linked through column_id/parent_id and sku_id.
        // Because the WHERE clause filters on tdd columns, the left joins only keep rows where
        // they matched. So only brands with a SKU that is mapped to this depot and has
        // units_avaliable above zero remain, and DISTINCT keeps one row per name, id and image.
        Cursor cursor=db.rawQuery(" SELECT DISTINCT tb.element_name, tb.column_id, tb.image FROM tbld_Brand AS tb "+
                " LEFT JOIN tbl_sku AS ts ON tb.column_id = ts.parent_id "+
                " LEFT JOIN tbld_dpo_deposit AS tdd ON ts.sku_id = tdd.sku_id "+
                " INNER JOIN tbld_sku_mapping_data AS tsmd ON tdd.id = tsmd.depot_id AND ts.sku_id = tsmd.sku_id"+
                " WHERE tdd.id = ? AND tdd.units_avaliable>0",new String[]{String.valueOf(dpoId)});
        if (cursor.moveToFirst()) {
            do {
                String skuBrand=cursor.getString(0);
                String id=cursor.getString(1);
                String image=cursor.getString(2);
                Log.e("skuBRand", "onCreate: "+skuBrand+image);
                // SingleSku serves as the brand holder here: id, image, then brand name.
                Brands.add(new SingleSku(id,image,skuBrand));
            }while (cursor.moveToNext());
        }

        PrimaryBrandAdapter adapter=new PrimaryBrandAdapter(getApplicationContext(),R.id.listView,Brands);
        lvBrands.setAdapter(adapter);

    }
    /**
     * As on the depot list, Back sends the task to the background rather than finishing this
     * screen.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }

}
