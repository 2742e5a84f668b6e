/*
 * Shows the depots that have SKU mapping rows as a list and records the one the user picks.
 * onCreate first sets up the list, the database helper, the views and the listeners. It then calls
 * dpotList, which queries the local SQLite tables and fills the ListView through ShowDpoAdapter.
 * Tapping a row saves the depot's id and name under the preference keys "dpoId" and "dpoName",
 * where the brand, SKU list and single-SKU screens read them back. It then opens
 * PrimaryTabFragmentActivity.
 */
package com.app.babl.coke.Primary_Sales;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.app.babl.coke.Primary_Sales.Adapters.ShowDpoAdapter;
import com.app.babl.coke.Primary_Sales.Model.DpoNames;
import com.app.babl.coke.Primary_Sales.Primary_Tabs.PrimaryTabFragmentActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.SharedPerf.LpscPreference;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;

import java.util.ArrayList;
import java.util.List;

public class DepotStockActivity extends AppCompatActivity {



    Context mContext;
    DBHandler mOpenHelper;



    ListView dpoList;
    ImageView ivBack;
    ShowDpoAdapter showDpoAdapter;
    List<DpoNames> dpoNamesList;







    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_depot_stock);
        initVariable();
        initView();
        initListener();
        initFunctionality();
        dpotList();
    }

    /**
     * Must run before dpotList, which appends to dpoNamesList and opens the database through
     * mOpenHelper.
     */
    private void initVariable() {
        dpoNamesList = new ArrayList<DpoNames>();
        mContext=getApplicationContext();
        mOpenHelper = new DBHandler(mContext);

    }


    private void initView() {
        dpoList=(ListView)findViewById(R.id.lv_depot_list);
        ivBack=(ImageView)findViewById(R.id.backBtn);

    }

    private void initListener() {


        // The row's DpoNames object comes straight from the adapter. Its integer id is saved as
        // text, so later screens read it back as a string and bind it as a query argument.
        dpoList.setOnItemClickListener((adapterView, view, i, l) -> {
            Intent mIntent=new Intent(DepotStockActivity.this, PrimaryTabFragmentActivity.class);
            DpoNames selectedDpo = (DpoNames)dpoList.getItemAtPosition(i);
          String dpoId= selectedDpo.getId()+"";
          String dpoName= selectedDpo.getDpoName();
            LpscPreference.saveString(mContext,"dpoId",dpoId);
            LpscPreference.saveString(mContext,"dpoName",dpoName);
            startActivity(mIntent);
        });


        ivBack.setOnClickListener(view1 -> {
            finish();
        });
    }


    private void initFunctionality() {

    }


    public void dpotList(){
        SQLiteDatabase db= mOpenHelper.getWritableDatabase();
        // The inner join keeps only depots that have at least one mapping row. GROUP BY dpo_name
        // then folds them to one row per name, so two depot ids sharing a name show only once.
        Cursor cursor=db.rawQuery("SELECT DISTINCT "+
                "tdd.dpo_name, tdd.id"+
                ", tsmd.depot_id"
                +" FROM tbld_dpo_deposit AS tdd"+
                " INNER JOIN tbld_sku_mapping_data AS tsmd"+
                " ON tdd.id = tsmd.depot_id"
                +" GROUP BY dpo_name",null);
        if (cursor.moveToFirst()) {
            do {
                String dpoName=cursor.getString(0);
                String dpoId=cursor.getString(1);
                String depottId=cursor.getString(2);
                Log.e("skuBRand", "onCreate: "+dpoName);
                // Column 1 must hold integer text, or Integer.parseInt throws and the screen fails
                // to load.
                dpoNamesList.add(new DpoNames(Integer.parseInt(dpoId),dpoName));
            }while (cursor.moveToNext());
        }
        showDpoAdapter=new ShowDpoAdapter(mContext,R.id.lv_depot_list,dpoNamesList);
        dpoList.setAdapter(showDpoAdapter);
    }


    /**
     * Moves the whole task to the background instead of finishing, so Back leaves the app rather
     * than returning to the previous activity.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(false);
    }
}
