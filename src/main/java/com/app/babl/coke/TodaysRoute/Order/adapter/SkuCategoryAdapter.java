/*
 * Shows SKU categories as a tappable list. Tapping a row opens SkuActivity with that row's
 * category id under the "BrandCat" extra. The adapter reads the caller's list directly, so changes
 * to that list need a notify call. The view holder is an inner class so its click handler can
 * reach mContext and dataList.
 */
package com.app.babl.coke.TodaysRoute.Order.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.Order.SkuActivity;
import com.app.babl.coke.TodaysRoute.Order.model.SkuCategory;

import java.util.List;

public class SkuCategoryAdapter extends RecyclerView.Adapter<SkuCategoryAdapter.CategoryViewHolder> {
    private final Context mContext;
    private final List<SkuCategory> dataList;

    public SkuCategoryAdapter(Context context, List<SkuCategory> dataList) {
        mContext = context;
        this.dataList = dataList;
    }

    @Override
    public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_sku_category, parent, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CategoryViewHolder holder, int position) {
        SkuCategory category = dataList.get(position);
        holder.tvCategoryName.setText(category.getCategoryName());
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }

    public class CategoryViewHolder extends RecyclerView.ViewHolder {
        public TextView tvCategoryName;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tv_sku_category_name);
            // The listener is attached once per holder. It looks up the row through
            // getAdapterPosition when the click happens, so a recycled holder opens the category
            // it currently shows, not the one it first showed.
            itemView.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, SkuActivity.class);
                // NEW_TASK is added because mContext may be a non-Activity context, and starting
                // an activity from one requires this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("BrandCat", dataList.get(getAdapterPosition()).getSkuCategoryId());
                mContext.startActivity(intent);
            });
        }
    }
}
