/*
 * Shows a list of SKUs (stock-keeping units) in a RecyclerView, one row per SingleSku, with a
 * 50×50 thumbnail and the element name. Tapping a row opens SkuListSpotSalesActivity with that
 * SKU's column id. The adapter keeps the caller's list by reference, so the item count and bound
 * rows follow whatever that list holds when the RecyclerView asks.
 */
package com.app.babl.coke.SpotSales;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SpotSalesAdapter extends RecyclerView.Adapter<SpotSalesAdapter.RouteViewHolder> {

    private final Context context;
    private final List<SingleSku> singleSkuList;

    public SpotSalesAdapter(Context mCtx, List<SingleSku> singleSkuList) {
        this.context = mCtx;
        this.singleSkuList = singleSkuList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.route_spot_list, parent, false);
        return new RouteViewHolder(view);

    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        SingleSku sku = singleSkuList.get(position);

        // The image URL is the base address from the TBLD_APPLICATION_URL string resource, a
        // slash, and the SKU's image path. For example, base "B" and image "x.png" give "B/x.png".
        String img =  context.getResources().getString(R.string.TBLD_APPLICATION_URL) + "/" + sku.getImage();



        Picasso.get().load(img).resize(50, 50).centerCrop().into(holder.image);
        holder.name.setText(sku.getElementName());


        holder.line.setOnClickListener(view -> {
            Intent intent = new Intent(context, SkuListSpotSalesActivity.class);
            // The context passed to the constructor may not be an Activity. Starting an activity
            // from a non-Activity context without FLAG_ACTIVITY_NEW_TASK throws, so the flag keeps
            // the tap working for any context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", sku.getColumnId());
            context.startActivity(intent);
        });
    }

    @Override
    public int getItemCount() {
        return singleSkuList.size();
    }

    static class RouteViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public LinearLayout line;

        public RouteViewHolder(View itemView) {
            super(itemView);

            name = itemView.findViewById(R.id.titleName);
            line = itemView.findViewById(R.id.line);
            image = itemView.findViewById(R.id.image);

        }

    }

}
