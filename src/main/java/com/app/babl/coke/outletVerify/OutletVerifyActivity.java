/*
 * Shows today's route outlets whose location is still unverified and lets the user narrow them
 * with a search box. onCreate runs initVariable, initView and initListener in that order, because
 * the view setup needs the context and SearchManager fetched first. Each onResume re-reads the
 * local SQLite table into the shared outletLists field, builds a fresh OutletVerifyAdapter over it
 * and attaches it. The search listeners then hand every query to that adapter's filter. The
 * on-screen back arrow closes the screen, while the system back key only sends the task to the
 * background.
 */
package com.app.babl.coke.outletVerify;

import android.app.Activity;
import android.app.SearchManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Outlet.Model.OutletDetails;
import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DBHandler;
import com.app.babl.coke.SyncDone.Utility.SSCalendar;
import com.app.babl.coke.outletVerify.adapter.OutletVerifyAdapter;

import java.util.ArrayList;

public class OutletVerifyActivity extends AppCompatActivity {

    private ImageView back;
    private RecyclerView rvOutletList;
    private SearchView searchView;

    private Context mContext;
    private SearchManager searchManager;
    private DBHandler mOpenHelper;
    private SQLiteDatabase db;
    private Activity mActivity;


    private OutletVerifyAdapter mAdapter;
    private ArrayList<OutletDetails> outletLists;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
    }

    private void initVariable(){
        mActivity = this;
        mContext = getApplicationContext();
        // initView needs this to give the search widget this activity's searchable configuration.
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        mOpenHelper = new DBHandler(getApplicationContext());
        // The single database handle that getOutletData reads on every resume.
        db = mOpenHelper.getWritableDatabase();
        // getOutletData appends to this shared list, and onResume empties it before each reload.
        outletLists = new ArrayList<>();

    }


    private void initView(){
        setContentView(R.layout.activity_outlet_verify);
        back = (ImageView) findViewById(R.id.backBtn);
        rvOutletList = (RecyclerView) findViewById(R.id.rv_outlet_list);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvOutletList.setLayoutManager(linearLayoutManager);
        rvOutletList.addItemDecoration(new DividerItemDecoration(mContext, DividerItemDecoration.HORIZONTAL));

        searchView = (SearchView) findViewById(R.id.sv_outlet_search);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        // Lets the search field stretch across all the width its layout allows instead of stopping
        // at a default cap.
        searchView.setMaxWidth(Integer.MAX_VALUE);
    }

    private void initListener(){
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionForBackPress();
            }
        });

        // Both callbacks filter through whichever adapter is current when the user types, and
        // onResume replaces that adapter each time the screen returns. Returning false keeps the
        // SearchView's own default handling as well.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                mAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                mAdapter.getFilter().filter(newText);
                return false;
            }
        });


    }

    // Today's outlets whose location has not been verified yet
    public ArrayList<OutletDetails> getOutletData(){
        // Matches rows whose stored todaysDate equals the string from SSCalendar.getCurrentDate(),
        // so both must use the same date format. The is_location_verified = 0 test keeps only
        // outlets not yet verified.
        String sql = "select outlet_name , outlet_code  from TBL_TODAYS_ROUTES where todaysDate = '" +
                SSCalendar.getCurrentDate() + "' and is_location_verified = 0";
        Log.e("Queryss", "Outlet: " + sql);
        Cursor cursor = db.rawQuery(sql, null);
        // Column 0 is outlet_name and column 1 is outlet_code, following the select order. With no
        // matching rows the list is returned as it stands, empty after onResume's clear.
        if (cursor.moveToFirst()) {
            do {
                String outletName = cursor.getString(0);
                String outletCode = cursor.getString(1);
                outletLists.add(new OutletDetails(outletName, outletCode));


            } while (cursor.moveToNext());
        }

        return outletLists;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Without this clear, each resume would append the same outlets again; for example, 5
        // outlets would show as 10 after a second resume.
        if(outletLists.size() > 0) outletLists.clear();
        mAdapter = new OutletVerifyAdapter(mActivity, mContext, getOutletData());
        mAdapter.notifyDataSetChanged();
        rvOutletList.setAdapter(mAdapter);

    }

    @Override
    public void onBackPressed() {
        // With false, the task goes to the background only when this activity is the root of its
        // task; otherwise the call does nothing and the screen stays open.
        super.moveTaskToBack(false);
    }

    public void actionForBackPress() {
        // Runs the default back behaviour, which finishes the activity and bypasses the override
        // above. The back arrow uses this.
        super.onBackPressed();
    }
}
