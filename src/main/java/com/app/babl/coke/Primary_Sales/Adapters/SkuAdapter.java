/*
 * RecyclerView adapter that shows each SkuList's name and per-piece price. Tapping a row starts
 * SingleSkuActivity with that SKU's details as string extras. The list and context are kept as
 * given, not copied, so later changes to the caller's list show after the adapter is notified.
 */
package com.app.babl.coke.Primary_Sales.Adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.Primary_Sales.SingleSkuActivity;
import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.RouteModel.SkuList;

import java.util.List;

/**
 * Lists the SKUs of a depot brand; tapping one opens SingleSkuActivity for a new order line, kept
 * under the SKU id as the order lines of the primary order are.
 */
public class SkuAdapter extends RecyclerView.Adapter<SkuAdapter.RouteViewHolder> {
    private List<SkuList> skuList;
    private Context mCtx;

    public SkuAdapter(Context mCtx, List<SkuList> skuList) {
        this.mCtx = mCtx;
        this.skuList = skuList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        // The row is inflated with a null parent, so the RecyclerView supplies the row's layout
        // params.
        View view = inflater.inflate(R.layout.route_list_sku_items_new, null);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        final SkuList product = skuList.get(position);

        holder.name.setText(product.getSkuName());
        // The price is concatenated as returned: "25" shows as "25 / PCS".
        holder.price.setText(product.getPrice() + " / PCS");

        // The listener captures the product of this bind, so when a recycled holder is bound again
        // it gets a new listener for its new item.
        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCtx, SingleSkuActivity.class);
                // NEW_TASK is needed because mCtx may not be an Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // The SKU id goes out twice. "unique" is the key a receiving screen uses to store
                // its line (GodSkuActivity reads it that way), and "skuId" carries the id itself.
                intent.putExtra("unique", product.getSku_id());
                intent.putExtra("skuName", product.getSkuName());
                // Receivers must read this exact key, "pirceSku", as GodSkuActivity does.
                intent.putExtra("pirceSku", product.getPrice());
                intent.putExtra("skuId", product.getSku_id());
                intent.putExtra("checkCasePalate", product.getCheckSkuOrPalate());
                intent.putExtra("skuSize", product.getSkuSize());
                // Sent as the string "yes", not as a boolean extra.
                intent.putExtra("IsOrder", "yes");
                mCtx.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return skuList.size();
    }

    /**
     * Looks up the three row views once per created view, so binding skips findViewById.
     */
    class RouteViewHolder extends RecyclerView.ViewHolder {

        TextView name, price;
        LinearLayout line;

        public RouteViewHolder(View itemView) {
            super(itemView);
            line = (LinearLayout) itemView.findViewById(R.id.line);
            name = (TextView) itemView.findViewById(R.id.titleName);
            price = (TextView) itemView.findViewById(R.id.price);
        }
    }
}
