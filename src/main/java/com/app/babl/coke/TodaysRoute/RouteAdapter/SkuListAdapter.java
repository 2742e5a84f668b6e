/*
 * Shows SKU elements as rows with a 50x50 thumbnail and a name. Tapping a row opens
 * SkuListActivity with the element's column id under "id". Image URLs are built from the
 * TBLD_APPLICATION_URL string resource, a slash and the element's image path, and Picasso loads
 * and scales each image into its row.
 */
package com.app.babl.coke.TodaysRoute.RouteAdapter;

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
import com.app.babl.coke.TodaysRoute.Order.SkuListActivity;
import com.app.babl.coke.TodaysRoute.RouteModel.SingleSku;
import com.squareup.picasso.Picasso;

import java.util.List;

public class SkuListAdapter extends RecyclerView.Adapter<SkuListAdapter.RouteViewHolder> {
    private final List<SingleSku> singleSkuList;
    private final Context context;

    public SkuListAdapter(Context mCtx, List<SingleSku> singleSkus) {
        this.context = mCtx;
        this.singleSkuList = singleSkus;
    }

    @Override
    public RouteViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(context).inflate(R.layout.route_list_sku, parent, false);
        RouteViewHolder routeViewHolder = new RouteViewHolder(view);
        return routeViewHolder;
    }

    @Override
    public void onBindViewHolder(RouteViewHolder holder, int position) {

        final SingleSku singleSku = singleSkuList.get(position);
        String str = context.getResources().getString(R.string.TBLD_APPLICATION_URL);
        // With a base value B and an image path "p.png", this builds the URL B + "/p.png".
        String image = str + "/" + singleSku.getImage();
        // Picasso loads the image off the main thread and places it into the ImageView of
        // whichever row is bound here.
        Picasso.get().
                load(image).
                resize(50, 50)
                .into(holder.image);
        holder.name.setText(singleSku.getElementName());
        holder.line.setOnClickListener(view -> {

            Intent intent = new Intent(context, SkuListActivity.class);
            // NEW_TASK lets the launch work even when context is not an Activity.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("id", singleSku.getColumnId());
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return singleSkuList.size();
    }

    /**
     * The holder is static because it uses no adapter state; click handling is set in
     * onBindViewHolder, where the row's SingleSku is known.
     */
    static class RouteViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public ImageView image;
        public LinearLayout line;

        public RouteViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.titleName);
            image = itemView.findViewById(R.id.image);
            line = itemView.findViewById(R.id.line);

        }

    }
}
