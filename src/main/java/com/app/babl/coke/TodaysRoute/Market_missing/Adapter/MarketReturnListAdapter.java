/*
 * Shows SingleSku entries as rows with a server-loaded thumbnail and a name; tapping a row opens
 * MarketMissing_Listporducts for that entry's column id. Picasso fetches each image from a URL
 * built from an app string resource followed by the entry's image path.
 */
package com.app.babl.coke.TodaysRoute.Market_missing.Adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.app.babl.coke.R;
import com.app.babl.coke.TodaysRoute.Market_missing.MarketMissing_Listporducts;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;
import com.squareup.picasso.Picasso;

import java.util.List;

public class MarketReturnListAdapter extends RecyclerView.Adapter<MarketReturnListAdapter.RouteViewHolder> {

    private Context mCtx;
    private List<SingleSku> brandList;

    public MarketReturnListAdapter(Context mCtx, List<SingleSku> brandList) {
        this.mCtx = mCtx;
        this.brandList = brandList;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Log.e("adapter", "onCreate: " + brandList.size());
        //inflating and returning our view holder
        LayoutInflater inflater = LayoutInflater.from(mCtx);
        View view = inflater.inflate(R.layout.route_list_sku, null);
        return new RouteViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {
        //getting the product of the specified position


        final SingleSku product = brandList.get(position);
        //binding the data with the view holder views
        String urls = mCtx.getResources().getString(R.string.TBLD_APPLICATION_URL) + "/" + product.getImage();
        // The URL is the TBLD_APPLICATION_URL resource, a slash, then the image path; a base "B"
        // with image "a.png" gives "B/a.png".
        Log.e("urls", "onBindViewHolder: " + urls);
        // Picasso loads asynchronously, scales to 50 by 50 pixels and centre-crops to fill without
        // distortion. Loading into the same holder.image cancels any pending request left on a
        // recycled row.
        Picasso.get()
                .load(urls)
                .resize(50, 50)
                .centerCrop().into(holder.image);

        holder.name.setText(product.getElementName());

        holder.line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("click", "onClick: " + product.getColumnId());
                Intent i = new Intent(mCtx, MarketMissing_Listporducts.class);
                // NEW_TASK is needed when mCtx is not an Activity context. The list activity
                // receives the column id under the key "id".
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                i.putExtra("id", product.getColumnId());
                mCtx.startActivity(i);


            }
        });
    }


    @Override
    public int getItemCount() {
        // The adapter holds the caller's list by reference, so changes to it show only after the
        // caller notifies the adapter.
        return brandList.size();
    }


    class RouteViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        ImageView image;
        LinearLayout line;

        public RouteViewHolder(View itemView) {
            super(itemView);
            Log.e("adapter", "onCreate: " + brandList.size());

            name = itemView.findViewById(R.id.titleName);
            image = itemView.findViewById(R.id.image);
            line = itemView.findViewById(R.id.line);

        }
    }
}
