/*
 * Shows the name of each TbldPromotion in a RecyclerView, one item_promotion row per entry, and
 * logs each entry's offer type as it is bound.
 */
package com.app.babl.coke.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Promotions.promotion_entities.TbldPromotion;
import com.app.babl.coke.R;

import java.util.ArrayList;

public class PromotionAdapter extends RecyclerView.Adapter<PromotionAdapter.PromotionViewHolder> {

    private Context mContext;
    private ArrayList<TbldPromotion> dataList;

    /**
     * Keeps the given list itself, so later changes to it appear once the adapter is notified.
     */
    public PromotionAdapter(Context mContext, ArrayList<TbldPromotion> dataList) {
        this.mContext = mContext;
        this.dataList = dataList;
    }

    @NonNull
    @Override
    public PromotionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(mContext).inflate(R.layout.item_promotion,null );
        return new PromotionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PromotionViewHolder holder, int position) {
        TbldPromotion tbldPromotion= dataList.get(position);
        Log.e("promotionOffer", tbldPromotion.getPromoOfferType());
        holder.tvPromotion.setText(tbldPromotion.getPromoName());
    }

    @Override
    public int getItemCount() {
        // The list must not be null, because the count comes straight from its size.
        return dataList.size();
    }

    /**
     * Holds the single text view of a row, found once when the row is created.
     */
    public class PromotionViewHolder extends RecyclerView.ViewHolder{

        TextView tvPromotion;

        public PromotionViewHolder(@NonNull View itemView) {
            super(itemView);
            tvPromotion= itemView.findViewById(R.id.tv_promotion);

        }
    }
}
