/*
 * Shows each saved order line, a dash-separated PrefData value, as a row of name, price, discount,
 * free amount and a case/piece split worked out from the SKU's case size. Fields 1 and 2 hold
 * cases and pieces, 3 the price, 7 the SKU id, 8 the discount, 9 the free amount and 10 a
 * promotion id. Tapping the edit icon reads the row's value again, uses freeSkuIndex to find the
 * row holding the free SKU of the same promotion, and opens UP_DEL with those fields. Each bind
 * overwrites the shared parts and ids fields, so the icon check after the try reads the row bound
 * last.
 */
package com.app.babl.coke.SharedPerf;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.Order.UP_DEL;
import com.app.babl.coke.TodaysRoute.Order.getskuModel_order;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class PrefAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private final Context context;
    private final List<PrefData> mPrefDataList;
    private PrefData current, temp_current;
    private String[] parts, partsForIndex, partsForCombo, parts2;
    private String ids;
    private getskuModel_order skuModel;
    private int showCase, showPcs;

    public PrefAdapter(Context context, List<PrefData> prefDataList){
        this.context = context;
        this.mPrefDataList = prefDataList;
        skuModel = new getskuModel_order();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Create the item view using LayoutInflater
        final View view = LayoutInflater.from(context).inflate(R.layout.list_item_pref, parent, false);
        return new PrefAdapter.ViewHolder(view);

    }



    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof ViewHolder) {
            final ViewHolder viewHolder = (ViewHolder) holder;

            PrefData data = mPrefDataList.get(position);
            String value1 = data.getValue();
            ids = data.key;

            try {
                parts = value1.split("-");
                // A first field of "true" shows an empty row.
                if (parts[0].equals("true")) {
                    Log.e("Error1", "onBindViewHolder: ");
                    viewHolder.Price.setText("");
                    viewHolder.Name.setText("");
                    viewHolder.tvFree.setText("");
                    viewHolder.tvDiscount.setText("");
                    viewHolder.Pcs.setText("");
                    viewHolder.Case.setText("");
                } else {
                    viewHolder.Price.setText(parts[3]);
                    viewHolder.Name.setText(parts[0]);
                    ((ViewHolder) holder).tvFree.setText(parts[9]);
                    ((ViewHolder) holder).tvDiscount.setText(parts[8]);

                    // Calculation Start
                    int perCase = Integer.parseInt(skuModel.getCaseSize(context, parts[7]));
                    // Total pieces are cases times case size plus loose pieces. With a case size
                    // of 24, 2 cases and 30 pieces give 78, shown as 3 cases and 6 pieces.
                    int quantityAdded = ((Integer.parseInt(parts[1]) * perCase) + Integer.parseInt(parts[2]));
                    // A total below one case is shown wholly as pieces with 0 cases, e.g. 10
                    // pieces at a case size of 24. A case size of 0 with a total of 0 or more
                    // enters the if and throws on the division, ending in the catch.
                    if (perCase <= quantityAdded) {
                        showCase = quantityAdded / perCase;
                        showPcs = quantityAdded % perCase;
                        viewHolder.Pcs.setText(String.valueOf(showPcs));
                        viewHolder.Case.setText(String.valueOf(showCase));
                    } else {
                        viewHolder.Pcs.setText(String.valueOf(quantityAdded));
                        viewHolder.Case.setText("0");
                    }

                    // An empty name collapses the row to zero size. The else sets full width and
                    // wrapped height back, since a recycled holder may still carry the zero size.
                    if (parts[0].isEmpty()) {
                        viewHolder.itemView.setVisibility(View.GONE);
                        viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(0, 0));
                    } else {
                        viewHolder.itemView.setVisibility(View.VISIBLE);
                        viewHolder.itemView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    }
                    // Calculation End
                }

            } catch (Exception e2) {
                // Any parse or index failure hides the edit icon. The check below still runs; it
                // shows the icon again only when the value has ten or more fields.
                viewHolder.imag.setVisibility(View.GONE);
            }

            // INVISIBLE keeps the icon's space in the layout, unlike the GONE set in the catch.
            // The icon is usable only on rows whose field 9 is "0" and whose name is set.
            if (parts.length > 9 && parts[9].equals("0") && !parts[0].isEmpty())
                viewHolder.imag.setVisibility(View.VISIBLE);
            else
                viewHolder.imag.setVisibility(View.INVISIBLE);

            // The lambda captures the bind-time position and reads the list again at click time,
            // so it sends whatever value sits at that index then.
            viewHolder.imag.setOnClickListener(v -> {

                String value = mPrefDataList.get(position).getValue();
                parts2 = value.split("-");

                Intent it = new Intent(context, UP_DEL.class);
                it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it.putExtra("_id", position);

                // A promotion id of 0 skips the free-SKU lookup and sends -1. Any other id sends
                // the index of the matching free row, which is also -1 if none matches.
                if(Integer.parseInt(parts2[10])!=0){
                    it.putExtra("promotionSkuPosition", freeSkuIndex(Integer.parseInt(parts2[10])));
                }
                else{
                    it.putExtra("promotionSkuPosition", -1);
                }
                it.putExtra("discountAmount", parts2[8]);
                it.putExtra("skuName", parts2[0]);
                it.putExtra("skuCSE", parts2[1]);
                it.putExtra("skuPCS", parts2[2]);
                it.putExtra("skuPrice", parts2[3]);
                it.putExtra("caseNo", parts2[4]);
                it.putExtra("pcsNo", parts2[5]);
                it.putExtra("unit", parts2[6]);
                it.putExtra("skuID", parts2[7]);
                context.startActivity(it);
            });

        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        if (mPrefDataList != null) {
            return mPrefDataList.size();
        }
        return 0;
    }


    //Combo
    private void calculateCombo(){
        List<String> comboNameArray = new ArrayList<>();
        for(PrefData pref : mPrefDataList){
            partsForCombo = pref.getValue().split("-");

        }
    }

    //Get Index of Free sku
    private int freeSkuIndex(int promotionId){
        // Scans every row and keeps the last one whose field 10 equals promotionId and which is a
        // free line (field 9 not 0) or has an empty name. With promotion 5 on rows 0 (free 0) and
        // 2 (free 1), it returns 2. Rows with ten or fewer fields are skipped.
        int index=-1;
        for(int i=0; i<mPrefDataList.size(); i++){
            temp_current = mPrefDataList.get(i);
            partsForIndex = temp_current.getValue().split("-");
            if(partsForIndex.length > 10 && promotionId==Integer.parseInt(partsForIndex[10])){
                if (Integer.parseInt(partsForIndex[9])!=0 || partsForIndex[0].isEmpty())
                    index = i;
            }
        }
        return index;
    }

    /**
     * Looks up its views once in list_item_pref; Name, Case, Pcs and Price use the id1 to id4
     * views.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView Name;
        public TextView Case;
        public TextView Pcs;
        public TextView Price;
        public TextView tvFree,tvDiscount;
        public ImageView imag;

        public ViewHolder(View itemView) {
            super(itemView);
            Name = itemView.findViewById(R.id.id1);
            Case = itemView.findViewById(R.id.id2);
            Pcs = itemView.findViewById(R.id.id3);
            Price = itemView.findViewById(R.id.id4);
            tvFree = itemView.findViewById(R.id.tvFree);
            tvDiscount = itemView.findViewById(R.id.tvDiscount);
            imag = itemView.findViewById(R.id.up);
        }

    }

}
