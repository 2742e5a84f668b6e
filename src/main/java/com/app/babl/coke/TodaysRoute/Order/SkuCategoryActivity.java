/*
 * Shows a fixed two-column grid with two SKU categories, "CSD" with id "1" and "Water" with id
 * "2". The adapter is created over an empty list, and the list is filled afterwards, so it must be
 * notified of the change. initVariable must run first, because initView hands mContext and
 * dataList to the adapter. Only the back image leaves the screen.
 */
package com.app.babl.coke.TodaysRoute.Order;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.TypedValue;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.Order.adapter.SkuCategoryAdapter;
import com.app.babl.coke.TodaysRoute.Order.model.SkuCategory;
import com.app.babl.coke.utils.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

public class SkuCategoryActivity extends AppCompatActivity{
    private Context mContext;
    private ImageView ivBack;
    private RecyclerView rvSkuCategory;
    private List<SkuCategory> dataList;
    private SkuCategoryAdapter mAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initVariable();
        initView();
        initListener();
        initFunctionality();

    }

    private void initVariable(){
        mContext = getApplicationContext();
        dataList = new ArrayList<>();
    }

    /**
     * The LinearLayoutManager set first is replaced a few lines later by the two-column
     * GridLayoutManager, which is the one that lays out the items.
     */
    private void initView(){
        setContentView(R.layout.activity_water_and_csd);
        ivBack = findViewById(R.id.backImgBtn);
        rvSkuCategory = findViewById(R.id.rv_sku_category);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvSkuCategory.setLayoutManager(layoutManager);
        mAdapter = new SkuCategoryAdapter(mContext, dataList);
        rvSkuCategory.setAdapter(mAdapter);

        GridLayoutManager lLayout = new GridLayoutManager(this, 2);
        rvSkuCategory.setLayoutManager(lLayout);
        // The spacing decoration is given the same span count, 2, as the grid, and a gap converted
        // from 10dp to pixels.
        rvSkuCategory.addItemDecoration(new GridSpacingItemDecoration(2, dpToPx(10), true));
        rvSkuCategory.setItemAnimator(new DefaultItemAnimator());
    }

    private void initListener(){
        ivBack.setOnClickListener(view -> finish());
    }

    private void initFunctionality(){
        populateCategoryData();
    }


    /**
     * Items are appended to the same list object the adapter holds, so notifyDataSetChanged is
     * needed for them to appear.
     */
    private void populateCategoryData(){
        SkuCategory category = new SkuCategory(
                "1",
                "CSD"
        );
        dataList.add(category);

        category = new SkuCategory(
                "2",
                "Water"
        );
        dataList.add(category);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The value is scaled by the display density and rounded: at density 2.0, 10dp gives 20px, and
     * at 1.5 it gives 15px.
     */
    private int dpToPx(int dp) {
        Resources r = getResources();
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, r.getDisplayMetrics()));
    }

    @Override
    public void onBackPressed() {
        // Back navigation is disabled on this screen
    }
}
