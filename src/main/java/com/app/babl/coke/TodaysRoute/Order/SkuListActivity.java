/*
 * Lists the SKUs whose parent_id equals the "id" extra, read from the SKU list table through the
 * content resolver, and filters them as the user types in a SearchView. The query runs once in
 * onCreate, and onResume wraps the same skuList in a new adapter every time the screen comes to
 * the front. Text changes and submitted queries both go to that adapter's filter. The back image
 * closes the screen, and the system back action only sends the task to the background.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.app.Activity;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.SyncDone.SyncAdapter.provider.DataContract;
import com.app.babl.coke.TodaysRoute.RouteAdapter.SkuItemsAdapter;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.ArrayList;
import java.util.List;

public class SkuListActivity extends AppCompatActivity {

    private static final String TAG = "SkuListActivity";
    private ImageView backBtn;
    private RecyclerView recyclerView;
    private String parentId;
    private List<SkuList> skuList;
    private ContentResolver resolver;
    private SearchView searchView;
    private SkuItemsAdapter adapter;
    private SearchManager searchManager;
    private Activity mActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initViews must run before initVariables, which configures searchView. initVariables must
        // run before getSkuList, which needs parentId, the resolver and the RecyclerView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sku_list);
        initViews();
        initVariables();
        getSkuList();
        backBtn.setOnClickListener(view -> {
            finish();
        });
        initListener();
    }

    /**
     * If no rows match parentId, the list stays empty but an adapter is still attached. The
     * adapter must be set here because initListener, called after this, filters through it.
     */
    private void getSkuList() {
        skuList = new ArrayList<>();

        final String[] colmn = {
                "sku_name",
                "sku_default_price",
                "column_id",
                "sku_id"
        };

        Cursor cursor = resolver.query(DataContract.tbldskulist.CONTENT_URI, colmn, "parent_id=?", new String[]{parentId}, null);
        if (cursor.moveToFirst()) {
            do {
                String name = cursor.getString(0);
                String price = cursor.getString(1);
                String column_id = cursor.getString(2);
                String skuId = cursor.getString(3);

                // skuId is passed in both of the last two constructor positions.
                skuList.add(new SkuList(name, price, column_id,skuId,skuId ));
            } while (cursor.moveToNext());
        }
        cursor.close();
        adapter = new SkuItemsAdapter(getApplicationContext(), skuList, mActivity);
        recyclerView.setAdapter(adapter);


    }


    private void initVariables() {
        mActivity = this;
        // Ties the SearchView to this activity's searchable configuration. A maximum width of
        // Integer.MAX_VALUE lets the view expand to fill the toolbar.
        searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        searchView.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        searchView.setMaxWidth(Integer.MAX_VALUE);
        Bundle extras = getIntent().getExtras();
        // The launching intent must carry extras with an "id" entry; that value is the parent_id
        // used in the query.
        parentId = extras.getString("id");// id passed by the previous activity
        recyclerView = findViewById(R.id.recylcerView);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        resolver = getContentResolver();
    }


    private void initViews() {
        searchView = findViewById(R.id.sv_sku_search);
        backBtn = findViewById(R.id.backBtn);

    }

    /**
     * Both callbacks filter the current adapter, so each keystroke narrows the list without a new
     * query. A failure in the filter is logged, not thrown. Returning false leaves the SearchView
     * to perform its default handling.
     */
    private void initListener(){
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                try {
                    adapter.getFilter().filter(query);
                }catch (Exception e){
                    Log.e(TAG, e.getLocalizedMessage()+"");
                }
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                try {
                    adapter.getFilter().filter(newText);
                }catch (Exception e){
                    Log.e(TAG, e.getLocalizedMessage()+"");
                }
                return false;
            }
        });

    }

    /**
     * onResume also runs right after onCreate, so the adapter made in getSkuList is replaced at
     * once. Each return to this screen builds a fresh adapter over skuList, and whatever the
     * previous adapter held is not carried over.
     */
    @Override
    protected void onResume() {
        super.onResume();
        adapter = new SkuItemsAdapter(getApplicationContext(), skuList, mActivity);
        recyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    /**
     * The activity is kept on its stack; moveTaskToBack(false) only moves the whole task behind
     * others.
     */
    @Override
    public void onBackPressed() {
        super.moveTaskToBack(false);
    }
}
